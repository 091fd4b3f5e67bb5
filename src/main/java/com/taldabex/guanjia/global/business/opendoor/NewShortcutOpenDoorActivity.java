/*
 * Shows a door-opening screen that starts an unlock once it has loaded, animates a progress bar
 * while it waits, plays a sound and vibration for the outcome and then closes itself. It is the
 * view half of a presenter pair: onProcess asks OpenDoorPresenter to begin, the OpenDoorView
 * methods implemented here are what the presenter can call (permission check, location settings,
 * openDoor, updateResult, openDoorResult), and activity results are forwarded back to it. Progress
 * runs in two stages on one shared ValueAnimator, and DoorOpenHandler moves between them on the
 * main thread and finally finishes the activity.
 */
package com.taldabex.guanjia.global.business.opendoor;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.activity.BlueBaseActivity;
import com.taldabex.guanjia.framework.utils.AppContextUtils;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.global.business.opendoor.presenter.OpenDoorPresenter;
import com.taldabex.guanjia.global.business.opendoor.view.OpenDoorView;
import com.taldabex.guanjia.util.AlertFeedbackPlayer;
import com.welvetec.opendoor.v4.OpenDoorCallback;
import com.selvevio.sdk.permission.PermissionsUtils;
import com.selvevio.sdk.thread.ThreadHelper;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.lang.ref.WeakReference;

/**
 * @description 入口处开门
 */
@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
public class NewShortcutOpenDoorActivity
        extends BlueBaseActivity<OpenDoorView, OpenDoorPresenter>
        implements View.OnClickListener, OpenDoorView {

    /**
     * Message code that closes the activity, sent one second after the progress bar reaches its
     * end value.
     */
    private static final int FINISH_ACTIVITY = 1200;
    /**
     * Outcome of the latest unlock, written in openDoorResult and read when progress reaches
     * MASURE_SCHEDULE; being static, it is shared by every instance of this activity.
     */
    private static boolean mIsSucess;
    /**
     * Serves both as the message code that starts the second progress stage and as that stage's
     * end value; only reaching exactly 1000 shows the result screen.
     */
    private static final int MASURE_SCHEDULE = 1000;
    /**
     * End value of the first progress stage; staying below MASURE_SCHEDULE keeps the result branch
     * in setAnimation from firing before any result has arrived.
     */
    private static final int SECOND_STAGE = 950;
    /**
     * Progress bar maximum, equal to MASURE_SCHEDULE so the second stage ends with a full bar.
     */
    private static final int MAX_SIZE = 1000;
    public static final int REQUEST_CODE_OPEN_GPS = 101;
    private LinearLayout mProcessBarLayout;
    private ProgressBar mProgressBar;
    private AlertFeedbackPlayer mFailedPlay;
    private ImageView mOpenDoorImg;
    private TextView mTipText;
    private Toolbar mToolbar;
    private String showToast;
    /**
     * Built with the no-argument Handler constructor in onQdCreate, which also sets the content
     * view, so messages sent from the worker pool are handled on that UI thread.
     */
    private DoorOpenHandler mHandler;
    /**
     * Last value the animator produced; the second stage starts from here, so the bar never jumps
     * back.
     */
    private int mCurrentSchedule;
    private String mStringReplace;
    private SimpleDraweeView mDraeeView;
    /**
     * One animator reused for both stages; the handler cancels and re-targets it, so the update
     * listener from setAnimation stays attached.
     */
    private ValueAnimator animator;
    private TextView mTipTextBottom;
    private ImageView mBottomTip;
    private AlertFeedbackPlayer mSucessedPlay;

    @Override
    public OpenDoorView createView() {
        return this;
    }

    @Override
    public OpenDoorPresenter createPresenter() {
        return new OpenDoorPresenter();
    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        // Fresco must be initialized before setContentView inflates the SimpleDraweeView in this
        // layout.
        Fresco.initialize(this);
        setContentView(R.layout.home_opendoor);
        mHandler = new DoorOpenHandler(this);
        mSucessedPlay = new AlertFeedbackPlayer(NewShortcutOpenDoorActivity.this, R.raw.open_success_mp3);
        mFailedPlay = new AlertFeedbackPlayer(NewShortcutOpenDoorActivity.this, R.raw.open_failedmp3);
    }

    @Override
    protected void initView() {
        mProgressBar = (ProgressBar) findViewById(R.id.pb_home_opendoor);
        mOpenDoorImg = (ImageView) findViewById(R.id.iv_home_opendoor);
        mToolbar = (Toolbar) findViewById(R.id.tb_home_opendoor);
        mTipText = (TextView) findViewById(R.id.tv_home_opendoor_tip);
        mProcessBarLayout = (LinearLayout) findViewById(R.id.ll_progress_bar_parent);
        // The progress layout and result image stay hidden until onOpendoorProcess and the end of
        // the second stage reveal them.
        mProcessBarLayout.setVisibility(View.GONE);
        mOpenDoorImg.setVisibility(View.GONE);
        mDraeeView = (SimpleDraweeView) findViewById(R.id.sdv_home_opendoor);
        mTipTextBottom = (TextView) findViewById(R.id.tv_home_opendoor_tip2);
        mBottomTip = (ImageView) findViewById(R.id.iv_home_opendoor_failure_tip);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onProcess() {
        // Points Fresco at a drawable resource by its id so the animated waiting image plays
        // automatically.
        Uri uri = new Uri
                .Builder()
                .scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
                .path(String.valueOf(R.drawable.gsm_00000))
                .build();
        AbstractDraweeController build = Fresco
                .newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .build();
        mDraeeView.setController(build);
        mProgressBar.setMax(MAX_SIZE);
        // The unlock is started first; the first stage then moves the bar from 0 to 950 over 2000
        // ms and holds there until a result arrives.
        presenter.onOpenDoorClick();
        setAnimation(mProgressBar, 0, 2000);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops update callbacks that would otherwise touch this activity's views after
        // it is destroyed.
        if (animator != null) {
            animator.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onOpendoorProcess() {
        // Switched onto the UI thread, so this can be called from any thread.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProcessBarLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Runs the first stage from i to SECOND_STAGE over time ms. Example: a result at 600 ms posts
     * its message for about 1600 ms, when the eased first-stage value is about 859; the bar then
     * runs 859 to 1000 in 500 ms, the result screen shows near 2100 ms and the activity finishes
     * near 3100 ms.
     */
    private void setAnimation(final ProgressBar progressBar, int i, int time) {
        animator = ValueAnimator.ofInt(i, SECOND_STAGE).setDuration(time);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mCurrentSchedule = (int) animation.getAnimatedValue();
                progressBar.setProgress(mCurrentSchedule);
                // Only the second stage reaches this value; failure hides the bar and shows the
                // failure tip, success only swaps the image and the bottom text.
                if (mCurrentSchedule == MASURE_SCHEDULE) {
                    if (mIsSucess) {
                        //开门成功
                        mOpenDoorImg.setImageResource(R.drawable.open_door_img_open);
                        mTipTextBottom.setText(AppContextUtils.getString(R.string.open_door_sucess));
                    } else {
                        //开门失败
                        mOpenDoorImg.setImageResource(R.drawable.open_door_image_start);
                        mProgressBar.setVisibility(View.GONE);
                        mBottomTip.setVisibility(View.VISIBLE);
                        mTipTextBottom.setText(AppContextUtils.getString(R.string.open_door_failure));
                    }
                    mDraeeView.setVisibility(View.GONE);
                    mOpenDoorImg.setVisibility(View.VISIBLE);
                    mTipText.setText(showToast);
                    mToolbar.setVisibility(View.VISIBLE);
                    // Finishing waits one second so the result stays on screen.
                    Message message = Message.obtain();
                    message.what = FINISH_ACTIVITY;
                    mHandler.sendMessageDelayed(message, 1000);
                }
            }
        });
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    @Override
    public void showToast(String message) {
        ToastHelper.showShortToast(mContext, message);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void openDoor(final OpenDoorCallback callback) {
        // The user id is read now, before the delay; OpenDoorManager shows a login prompt instead
        // of unlocking when it is empty.
        final String userId = UserInfoUtils.getInstance().getId();
        // The unlock runs after 500 ms; if this call creates the OpenDoorManager singleton, it is
        // built with the application context.
        AppContextUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                OpenDoorManager manager = OpenDoorManager.getInstance(getApplication());
                manager.openDoor(mContext, userId, callback);
            }
        }, 500);
    }

    @Override
    public void checkGPSPermission() {
        // Fine location permission decides the path: granted hands control back to
        // presenter.startOpenDoor, denied shows a toast and closes the page.
        PermissionsUtils.getInstance().chekPermissions(mContext, new PermissionsUtils.IPermissionsResult() {
            @Override
            public void passPermissons() {
                presenter.startOpenDoor();
            }

            @Override
            public void forbitPermissons() {
                showToast(AppContextUtils.getString(R.string.gps_authorization_failure));
                closeOpenDoorPage();
            }
        }, PermissionsUtils.ACCESS_FINE_LOCATION);
    }

    @Override
    public void startSettingGPS() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // The return from the location settings screen arrives in onActivityResult with code 101,
        // which passes it unchanged to the presenter.
        mContext.startActivityForResult(intent, REQUEST_CODE_OPEN_GPS);
    }

    @Override
    public LocationManager getLocationManager() {
        return (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }

    public void closeOpenDoorPage() {
        // Runs finish on the UI thread, so it can be called from the permission callback on any
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void openDoorResult(final boolean success, String message) {
        // Records the outcome, plays its sound and vibration at once, then schedules the second
        // stage.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mIsSucess = success;
                if (mIsSucess) {
                    mSucessedPlay.playAndVibrate();
                    mStringReplace = AppContextUtils.getString(R.string.opendoor_sucess);
                } else {
                    mFailedPlay.playAndVibrate();
                    mStringReplace = AppContextUtils.getString(R.string.opendoor_failure);
                }
                // The worker thread only posts a message delayed one second; the handler then runs
                // the second stage on the main thread, with the success or failure text carried in
                // the bundle under "str".
                ThreadHelper.getSinglePool().execute(new Runnable() {
                    @Override
                    public void run() {
                        Message msg = null;
                        msg = Message.obtain();
                        msg.what = MASURE_SCHEDULE;
                        Bundle bundle = new Bundle();
                        bundle.putString("str", mStringReplace);
                        msg.setData(bundle);
                        mHandler.sendMessageDelayed(msg, 1000);
                    }
                });
            }
        });
    }

    @Override
    public void updateResult(String deviceMac, int result) {
        // Each report is uploaded together with any records kept from earlier failed uploads.
        OpenDoorManager manager = OpenDoorManager.getInstance(this);
        manager.uploadOpenLog(this, deviceMac, result);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed, so this page closes only through the finish calls in this
        // class; every other key returns false without reaching the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }

    /**
     * Holds the activity weakly so delayed messages do not keep a finished activity in memory;
     * once it has been collected, messages are dropped.
     */
    static class DoorOpenHandler extends Handler {
        WeakReference<NewShortcutOpenDoorActivity> activityRef;

        DoorOpenHandler(NewShortcutOpenDoorActivity ac) {
            activityRef = new WeakReference<NewShortcutOpenDoorActivity>(ac);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef.get() != null) {
                NewShortcutOpenDoorActivity activity = activityRef.get();
                switch (msg.what) {
                    // Starts the second stage: the animator is cancelled and restarted from
                    // mCurrentSchedule to 1000 over 500 ms on an accelerating curve. showToast is
                    // set after start, but its start value is at most 950, so 1000 comes only on a
                    // later frame, when the text is already in place.
                    case MASURE_SCHEDULE:
                        String str = msg.getData().getString("str");
                        activity.animator.cancel();
                        activity.animator.setDuration(500);
                        activity.animator.setIntValues(activityRef.get().mCurrentSchedule, MASURE_SCHEDULE);
                        activity.animator.setInterpolator(new AccelerateInterpolator());
                        activity.animator.start();
                        activityRef.get().showToast = str;
                        break;
                    case FINISH_ACTIVITY:
                        activityRef.get().finish();
                        break;
                }
            }
            super.handleMessage(msg);
        }
    }
}
