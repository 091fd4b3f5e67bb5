/*
 * Stand-in for Umeng Social SDK 4.x com.umeng.socialize.bean.SocializeEntity (vendor SDK, not
 * served): the descriptor of the share service a result belongs to.
 */
package com.umeng.socialize.bean;

public class SocializeEntity {
    private final String descriptor;

    public SocializeEntity(String descriptor) {
        this.descriptor = descriptor;
    }

    public String getDescriptor() {
        return descriptor;
    }
}
