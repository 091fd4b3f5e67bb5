/*
 * Holds the page's share request: the content to share, a share type and a list of scene strings.
 * isShareDirect and getDirectScene turn these into the choice between sharing straight to one
 * scene and showing a panel.
 */
package com.taldabex.guanjia.global.business.webview.entity;

import com.taldabex.guanjia.global.business.webview.bean.WebShareBean;
import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class WebShareEntity  extends BaseBean {

    private static final String TypeDirect = "Direct"; //直接分享

    private static final String TypePanel = "Panel"; //弹出分享面板

    private WebShareBean shareContent;

    private List<String> shareScene;

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    private String shareType;

    public WebShareBean getShareContent() {
        return shareContent;
    }

    public void setShareContent(WebShareBean shareContent) {
        this.shareContent = shareContent;
    }

    public List<String>getShareScene() {
        return shareScene;
    }

    public void setShareScene(List<String> shareScene) {
        this.shareScene = shareScene;
    }

    /**
     * equals is called on the constant, so a null shareType gives false and not an exception; the
     * match is case-sensitive, so "direct" also gives false.
     */
    public boolean isShareDirect(){
        //shareScene结构体为数组形式，该阶段只取第一个元素
        if(TypeDirect.equals(shareType)){
            return true;
        }
        return false;
    }

    /**
     * Returns the first scene only in direct mode: shareType "Direct" with scenes ["a","b"] gives
     * "a"; "Direct" with an empty or null list gives null; any other type gives null.
     */
    public String getDirectScene(){
        String scene = null;
        if(isShareDirect()&&shareScene!=null&&shareScene.size()>0){
            scene = shareScene.get(0);
        }
        return scene;
    }
}
