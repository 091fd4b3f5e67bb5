/*
 * Share target that, instead of sending directly, opens GJSocialGroupListActivity so the user
 * picks a community group, then turns that activity's success or failure into the share
 * framework's callback under the module name.
 */
package com.taldabex.guanjia.global.func.share;

import android.content.Context;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.global.func.share.activity.GJSocialGroupListActivity;
import com.taldabex.share.bean.QDShareBean;
import com.taldabex.share.module.base.QDBaseShareModule;
import com.taldabex.share.module.base.ShareResultCallback;

public class GJSocialGroupModule extends QDBaseShareModule {

    /**
     * Name reported to ShareResultCallback and returned by getModuleName.
     */
    public static final String Name = "SocialGroup";

    @Override
    public String getModuleName() {
        return Name;
    }

    @Override
    public boolean isSupport(QDShareBean.ShareType shareType) {
        // Offered for every share type, with no filtering.
        return true;
    }

    @Override
    public int getIcon() {
        return R.drawable.common_icon_share_group_normal;
    }

    @Override
    public String getTitle() {
        return "社区群组";
    }

    @Override
    public void share(final Context context, QDShareBean qdShareBean, final ShareResultCallback shareResultCallback) {
            // Returns as soon as the activity is started; the result arrives later through these
            // callbacks, each of which checks for a null shareResultCallback.
            GJSocialGroupListActivity.start(context, qdShareBean, new GJSocialGroupListActivity.ShareGroupCallback() {
                @Override
                public void onSuccess() {
                    if (shareResultCallback!=null){
                        shareResultCallback.onSuccess(Name);
                    }
                }

                @Override
                public void onFail() {
                    if (shareResultCallback!=null){
                        // Failure always reports code 1010 with the message 分享失败, whatever went
                        // wrong in the send.
                        shareResultCallback.onFail(Name,1010,"分享失败");
                    }
                }
            });

    }
}
