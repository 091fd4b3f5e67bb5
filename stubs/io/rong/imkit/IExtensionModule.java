/*
 * Stand-in for RongCloud IMKit 2.x io.rong.imkit.IExtensionModule (vendor SDK, not served): a module
 * that adds plug-ins (photo, location, ...) to the chat input bar.
 */
package io.rong.imkit;

import java.util.List;

import io.rong.imlib.model.Conversation;

public interface IExtensionModule {
    void onInit(String appKey);

    void onConnect(String token);

    void onDisconnect();

    List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType);
}
