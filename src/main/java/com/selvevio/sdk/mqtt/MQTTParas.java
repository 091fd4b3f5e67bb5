/*
 * Declares, as a Parcelable contract for subclasses, the settings an MQTT client needs: broker
 * host and port, topics with QoS levels, client id, credentials, and logging switches.
 */
package com.selvevio.sdk.mqtt;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class MQTTParas implements Parcelable{

    /**
     * Reads nothing from the parcel, so each subclass must restore its own fields.
     */
    public MQTTParas(Parcel parcel) {}

    public abstract String getHostIP();

    public abstract int getPortNumber();

    public abstract String[] getTopics();

    public abstract int[] getTopicsQOS();

    public abstract String getClientId();

    public abstract String getUserName();

    public abstract String getPassword();

    public abstract boolean isRequireAuthenticate();

    public abstract boolean shouldSaveLog();

    public abstract boolean shouldOutputLog();

}
