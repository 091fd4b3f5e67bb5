/*
 * Robolectric shadow for AMapLocationClient, so no real locating happens. The constructor and
 * option setter do nothing and the listener is kept. startLocation marks the client started and,
 * when both a listener and a position are set, calls onLocationChanged at once on the calling
 * thread. Tests set position, usually through at, before the app starts locating; with a null
 * position the listener is never called.
 */
package com.calsalia.punching;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The AMap location client under test: when the app starts locating it gets the position the test
 * set in {@link #position}.
 */
@Implements(AMapLocationClient.class)
public class ShadowAMapLocationClient {
    /**
     * Static, so every client instance shares it, and it keeps its value across tests until it is
     * set again.
     */
    public static AMapLocation position;
    private AMapLocationListener listener;
    private boolean started;

    @Implementation
    protected void __constructor__(android.content.Context context) {
    }

    @Implementation
    protected void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    @Implementation
    protected void setLocationOption(com.amap.api.location.AMapLocationClientOption option) {
    }

    @Implementation
    protected boolean isStarted() {
        return started;
    }

    @Implementation
    protected void startLocation() {
        started = true;
        // No position has been delivered before a listener was set; a listener set after
        // startLocation hears nothing until the next start.
        if (listener != null && position != null) {
            listener.onLocationChanged(position);
        }
    }

    @Implementation
    protected void stopLocation() {
        started = false;
    }

    public static AMapLocation at(double latitude, double longitude, String address) {
        AMapLocation location = new AMapLocation("gps");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAddress(address);
        return location;
    }
}
