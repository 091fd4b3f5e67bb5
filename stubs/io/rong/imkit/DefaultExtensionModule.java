/*
 * Stand-in for RongCloud IMKit 2.x io.rong.imkit.DefaultExtensionModule (vendor SDK, not served): the
 * kit's own input-bar module, registered when the kit starts; it adds no plug-ins here.
 */
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.model.Conversation;

public class DefaultExtensionModule implements IExtensionModule {
    @Override
    public void onInit(String appKey) {
    }

    @Override
    public void onConnect(String token) {
    }

    @Override
    public void onDisconnect() {
    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        return new ArrayList<>();
    }
}
