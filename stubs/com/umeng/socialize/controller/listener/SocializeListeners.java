/*
 * Stand-in for Umeng Social SDK 4.x com.umeng.socialize.controller.listener.SocializeListeners
 * (vendor SDK, not served): the share listener; eCode 200 means shared.
 */
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

public class SocializeListeners {
    public interface SnsPostListener {
        void onStart();

        void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity);
    }
}
