/*
 * Concrete dispatcher shared through a lazily created instance; it registers a WeChat session
 * handler, then a WeChat timeline handler, and takes its dialog theme color from the application's
 * c1 color resource.
 */
package com.taldabex.guanjia.global.business.share;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.framework.application.GJApplicationUtils;
import com.taldabex.guanjia.global.business.share.handler.WeChatSessionShareHandler;
import com.taldabex.guanjia.global.business.share.handler.WeChatTimelineShareHandler;

public class ShareManager extends BaseShareDispatcher {

    private static ShareManager instance;

    public static ShareManager getInstance() {
        // The instance is created on the first call; the constructor is also public, so separate
        // instances can be made.
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    public ShareManager() {
        super();
        // The color is set after the super constructor has already registered the handlers.
        setThemeColor(GJApplicationUtils.getContext().getResources().getColor(R.color.c1));
    }

    @Override
    protected void initHandlers() {
        // Registration order decides which handler wins a name lookup.
        addHandler(new WeChatSessionShareHandler());
        addHandler(new WeChatTimelineShareHandler());
    }

}
