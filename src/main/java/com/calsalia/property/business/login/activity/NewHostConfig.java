/*
 * Holds the new-domain flag that CrmLoginActivity sets from the launch bundle, in a singleton that
 * the holder class creates on first getInstance call.
 */
package com.calsalia.property.business.login.activity;

public class NewHostConfig {

    private NewHostConfig() {
    }

    public static NewHostConfig getInstance(){
        return InstanceHolder.instance;
    }

    public static class InstanceHolder {
        private static final NewHostConfig instance =new NewHostConfig();
    }

    private boolean newHost;

    public boolean isNewHost() {
        return newHost;
    }

    public void setNewHost(boolean newHost) {
        this.newHost = newHost;
    }
}
