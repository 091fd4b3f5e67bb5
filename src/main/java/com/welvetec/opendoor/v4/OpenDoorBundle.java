/*
 * Carries the inputs of one v4 open, built only through OpenDoorBundleBuilder. The bundle's device
 * list is a copy made by build, so later changes to the builder do not reach bundles already
 * built.
 */
package com.welvetec.opendoor.v4;

import java.util.ArrayList;
import java.util.List;

/**
 * What one v4 open needs: the door user id, the doors (by mac) the user may open, and how long the
 * door stays open (ms).
 */
public class OpenDoorBundle {
    /**
     * Zero when setAppUserId was never called, since the builder keeps Java's default value.
     */
    private final long appUserId;
    /**
     * Milliseconds; zero when the builder was never given a value.
     */
    private final int openDoorKeepTime;
    /**
     * Returned as the list itself, so a caller that changes it changes this bundle.
     */
    private final List<DeviceInfo> openDoorDeviceInfo;

    private OpenDoorBundle(long appUserId, int openDoorKeepTime, List<DeviceInfo> openDoorDeviceInfo) {
        this.appUserId = appUserId;
        this.openDoorKeepTime = openDoorKeepTime;
        this.openDoorDeviceInfo = openDoorDeviceInfo;
    }

    public long getAppUserId() {
        return appUserId;
    }

    public int getOpenDoorKeepTime() {
        return openDoorKeepTime;
    }

    public List<DeviceInfo> getOpenDoorDeviceInfo() {
        return openDoorDeviceInfo;
    }

    public static class OpenDoorBundleBuilder {
        private long appUserId;
        private int openDoorKeepTime;
        private final List<DeviceInfo> devices = new ArrayList<>();

        public OpenDoorBundleBuilder setAppUserId(long appUserId) {
            this.appUserId = appUserId;
            return this;
        }

        public OpenDoorBundleBuilder setOpenDoorKeepTime(int openDoorKeepTime) {
            this.openDoorKeepTime = openDoorKeepTime;
            return this;
        }

        /** Adds a door by its mac, with the default signal threshold. */
        public OpenDoorBundleBuilder addDeviceBundle(String mac) {
            // No duplicate check: adding the same mac twice yields two entries. Each entry gets
            // DeviceInfo's default minimum signal value.
            devices.add(new DeviceInfo(mac, DeviceInfo.BLUETOOTH_DEFAULT_MIN_VALUE));
            return this;
        }

        public OpenDoorBundle build() {
            // Copies the list. Example: add A, build b1, add B, build b2; b1 holds [A] and b2
            // holds [A, B].
            return new OpenDoorBundle(appUserId, openDoorKeepTime, new ArrayList<>(devices));
        }
    }
}
