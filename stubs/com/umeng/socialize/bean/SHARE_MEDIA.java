/*
 * Stand-in for Umeng Social SDK 4.x com.umeng.socialize.bean.SHARE_MEDIA (vendor SDK, not served by
 * any registry; the newer umsdk share artifacts have another API): the share platforms, each with
 * the package of its client app.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm"), WEIXIN_CIRCLE("com.tencent.mm"), QQ("com.tencent.mobileqq"), QZONE("com.tencent.mobileqq");

    private final String clientPackage;

    SHARE_MEDIA(String clientPackage) {
        this.clientPackage = clientPackage;
    }

    public String getClientPackage() {
        return clientPackage;
    }
}
