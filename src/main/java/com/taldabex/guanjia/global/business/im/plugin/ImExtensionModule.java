package com.taldabex.guanjia.global.business.im.plugin;

import io.rong.imkit.DefaultExtensionModule;

/**
 * The chat input bar of this app, put in place of the kit's default module (RongCloudEvent); it
 * offers the default plug-ins.
 */
public class ImExtensionModule extends DefaultExtensionModule {
}
