/*
 * Works in two modes, chosen by whether the intent has a LocationMessage under "location". In view
 * mode it prints that place and hides the send button. In pick mode it starts LocationTools and
 * keeps the latest fix in current. Pressing send answers the pending RongIM location callback held
 * by RongCloudEvent with a LocationMessage or a failure, then closes the screen.
 */
package com.taldabex.guanjia.global.business.im;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.selvevio.plugin.common.library.map.service.LocationTools;
import com.taldabex.guanjia.R;
import com.taldabex.guanjia.framework.activity.GJTitleAbsBaseActivity;
import com.taldabex.guanjia.global.business.im.event.RongCloudEvent;

import io.rong.imkit.RongIM;
import io.rong.message.LocationMessage;

/**
 * A location in a chat. Opened with a received message ("location") it shows that place; opened
 * from the chat's location plug-in it finds the user's position, and "send" hands it to the
 * waiting location callback, which sends it.
 */
public class LocationSourceActivity extends GJTitleAbsBaseActivity implements LocationTools.OnLocationListener {

    private TextView placeText;
    private Button sendButton;
    /**
     * Non-null selects view mode; null selects pick mode.
     */
    private LocationMessage shown;
    private LocationTools locationTools;
    /**
     * Stays null until getLocation gets its first non-null fix.
     */
    private AMapLocation current;

    @Override
    protected String getTitleText() {
        return "位置";
    }

    @Override
    protected int getQdContentView() {
        return R.layout.activity_location_source;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        placeText = (TextView) findViewById(R.id.tv_location_place);
        sendButton = (Button) findViewById(R.id.btn_location_send);
        // Null when the extra is missing, and that selects pick mode in initView.
        shown = getIntent().getParcelableExtra("location");
    }

    @Override
    protected void initView() {
        if (shown != null) {
            // For example, POI "Gate A" at 31.2, 121.5 shows as "Gate A", then "31.2, 121.5" on
            // the next line.
            placeText.setText(shown.getPoi() + "\n" + shown.getLat() + ", " + shown.getLng());
            sendButton.setVisibility(View.GONE);
        } else {
            placeText.setText("定位中…");
            locationTools = new LocationTools(this, this);
            locationTools.start();
        }
    }

    @Override
    protected void setListener() {
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RongIM.LocationProvider.LocationCallback callback = RongCloudEvent.getInstance(getApplicationContext()).getmLastLocationCallback();
                // With no pending callback the tap does nothing, and the screen stays open.
                if (callback == null) {
                    return;
                }
                if (current == null) {
                    // Pressing send before the first fix reports a failure rather than waiting.
                    callback.onFailure("定位失败");
                } else {
                    // Uri.EMPTY attaches no map image to the message.
                    callback.onSuccess(LocationMessage.obtain(current.getLatitude(), current.getLongitude(), current.getAddress(), Uri.EMPTY));
                }
                // Runs after either answer, so the callback gets exactly one reply per tap.
                finish();
            }
        });
    }

    @Override
    protected void getData() {
    }

    @Override
    protected void updateView() {
    }

    @Override
    public void getLocation(AMapLocation location) {
        // Null fixes are ignored, so the previous position stays.
        if (location != null) {
            current = location;
            placeText.setText(location.getAddress());
        }
    }

    @Override
    protected void onDestroy() {
        // Null in view mode, where updates were never started.
        if (locationTools != null) {
            locationTools.stop();
        }
        super.onDestroy();
    }
}
