/*
 * Shows a clock-in screen that reads a CheckInfoBean.DataBean to decide whether the user is
 * resting, already punched, outside punching hours, inside or outside an allowed area, or must
 * pick one of two periods, and then sends a punch through PunchingApi. The bean arrives as the
 * "data" intent extra, and getData uses it to pick a state and start a worker thread that ticks
 * the bean's current time into tv_time through a Handler. A location fix is taken after the
 * fine-location permission check, and each one-shot LocationTools fix is compared with the bean's
 * locations and ranges to enable or disable the punch button. Punch-button clicks are routed by
 * dutyStatus to checking, whose success callback fills the completed panel or, for period punches,
 * reloads the bean and reruns getData. Fields such as currentTime, ruleTimeId, targetTime and the
 * matched range and coordinates are shared across these callbacks, so a punch sends whatever the
 * latest fix and bean left there.
 */
package com.calsalia.punching.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.calsalia.punching.R;
import com.calsalia.punching.api.PunchingApi;
import com.calsalia.punching.bean.CheckInfoBean;
import com.calsalia.punching.bean.PunchBean;
import com.calsalia.punching.navigation.PunchingNavigator;
import com.calsalia.punching.service.PunchApi;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.map.service.LocationTools;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.List;

/**
 * Acts as the View.OnClickListener for the punch button, the title back and menu icons, the two
 * refresh links and the two period rows, and onClick dispatches on the view id.
 */
public class PunchingActivity extends QdBaseActivity implements View.OnClickListener {

    /**
     * Intent extra key under which the caller passes the parcelable CheckInfoBean.DataBean that
     * onQdCreate reads.
     */
    public static final String INTENT_DATA = "data";
    private CheckBox mCbFirst;
    private TextView mTvFirstPeriod;
    private CheckBox mCbSecond;
    private TextView mTvSecondPeriod;
    private LinearLayout mLlFirstPeriod;
    private LinearLayout mLlSecondPeriod;
    private RelativeLayout mRlPeriod;

    private String mLocationAddress;
    protected ImageView mBtnBack;
    protected ImageView mBtnSearch;
    protected EditText mEditSearch;
    protected LinearLayout mLayoutSearch;
    protected ImageView mImageMenu;
    private TextView mTvTip;
    protected TextView mTextMenu, mTextTitle;
    View layoutHeader;
    private ImageView iv_click;
    private ImageView iv_no_click;
    private TextView tv_time;
    private TextView tv_daka;
    private TextView tv_location;
    private TextView tv_refresh;
    private TextView tv_distance;
    private LocationTools mLocationTools;
    private RelativeLayout ll_map;
    private TextView tv_punch_location;
    private TextView tv_punch_time;
    private LinearLayout ll_punch_complete;
    private TextView tv_punch_status;
    private TextView tv_punch_later;
    private TextView tv_punch_complete;
    private TextView tv_punch_complete_refresh;
    /**
     * Device latitude and longitude of the latest fix, kept as strings and sent with the punch
     * alongside the matched location's coordinates.
     */
    private String tarLat;
    private String tarLong;
    private Handler handler;
    /**
     * Current punch rules and state, set from the intent and replaced by getPunchInfo after a
     * period punch; getData needs it non-null.
     */
    CheckInfoBean.DataBean checkInfoBean;
    private Dialog mDialog;
    /**
     * range, latitude and longitude hold the last configured location whose range contained a fix,
     * so a newer fix that matches nothing keeps the earlier values, and they stay null until some
     * fix matches.
     */
    private String range;
    private String latitude;
    private String longitude;

    /**
     * Values passed to checking as its type: onClick sends 0 for dutyStatus 0, 1 for dutyStatus 1
     * and 3 for dutyStatus 3, and refreshlocation passes the literal 2.
     */
    final int DUTY_STATUS1 = 0;
    final int DUTY_STATUS2 = 1;
    final int DUTY_STATUS3 = 3;

    /**
     * Clock value from the bean, advanced by one for each second the clock thread sleeps, and
     * compared with targetTime in onClick and checking.
     */
    long currentTime;
    /**
     * Clock thread; getData interrupts any previous one before making a new one, and onDestroy
     * interrupts the current one.
     */
    Thread thread;
    /**
     * latLng1 is the device fix, and latLng is reused for each configured location during the
     * range scan.
     */
    LatLng latLng1, latLng;
    /**
     * Copied from the bean only in punchingStatus, after a location fix; until then it keeps the
     * default 0, which onClick treats as a first punch.
     */
    int dutyStatus;
    float distance; //两点位置距离
    /**
     * Request code matched in onRequestPermissionsResult to pick out this screen's location
     * request.
     */
    private static final int MY_PERMISSION_REQUEST_CODE = 10000;
    /**
     * targetTime and ruleTimeId come from the first check message in getData, and onClick
     * overwrites ruleTimeId with the chosen period for period punches.
     */
    private String targetTime;
    private String ruleTimeId;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_punching);
        Intent intent = getIntent();
        if (intent != null) {
            checkInfoBean = intent.getParcelableExtra(INTENT_DATA);
        }
        // The Handler is bound to the thread running onQdCreate, so the clock thread's String
        // messages update tv_time on that thread rather than on the worker.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                tv_time.setText((String) msg.obj);
            }

        };
    }

    /**
     * Binds the screen's views; only the two refresh links get listeners here, and setListener
     * wires the rest.
     */
    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.punch_app_name));
        mTvTip = (TextView) findViewById(R.id.tv_tip);
        iv_click = (ImageView) findViewById(R.id.iv_click);
        iv_no_click = (ImageView) findViewById(R.id.iv_no_click);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_daka = (TextView) findViewById(R.id.tv_daka);
        tv_location = (TextView) findViewById(R.id.tv_location);
        tv_refresh = (TextView) findViewById(R.id.tv_refresh);
        tv_refresh.setOnClickListener(this);
        tv_distance = (TextView) findViewById(R.id.tv_distance);
        ll_map = (RelativeLayout) findViewById(R.id.ll_map);
        tv_punch_location = (TextView) findViewById(R.id.tv_punch_location);
        tv_punch_time = (TextView) findViewById(R.id.tv_punch_time);
        ll_punch_complete = (LinearLayout) findViewById(R.id.ll_punch_complete);
        tv_punch_status = (TextView) findViewById(R.id.tv_punch_status);
        tv_punch_later = (TextView) findViewById(R.id.tv_punch_later);
        tv_punch_complete_refresh = (TextView) findViewById(R.id.tv_punch_complete_refresh);
        tv_punch_complete_refresh.setOnClickListener(this);
        tv_punch_complete = (TextView) findViewById(R.id.tv_punch_complete);

        //第一时段
        mRlPeriod = (RelativeLayout) findViewById(R.id.rl_period);
        mLlFirstPeriod = (LinearLayout) findViewById(R.id.ll_first_period);
        mCbFirst = (CheckBox) findViewById(R.id.cb_first);
        mTvFirstPeriod = (TextView) findViewById(R.id.tv_first_period);
        //第二时段
        mLlSecondPeriod = (LinearLayout) findViewById(R.id.ll_second_period);
        mCbSecond = (CheckBox) findViewById(R.id.cb_second);
        mTvSecondPeriod = (TextView) findViewById(R.id.tv_second_period);
    }

    /**
     * 初始化标题控件
     *
     * @param title 标题文字
     */
    @Override
    protected void initTitleView(String title) {
        // Binds the punch-specific title bar; the search views are looked up but get no listeners
        // in this class.
        mBtnBack = (ImageView) findViewById(R.id.punch_back_title);
        mTextTitle = (TextView) findViewById(R.id.punch_content_title);
        if (mTextTitle != null && title != null) {
            mTextTitle.setText(title);
        }
        mLayoutSearch = (LinearLayout) findViewById(R.id.punch_container_search);
        mBtnSearch = (ImageView) findViewById(R.id.punch_search_btn_title);
        mEditSearch = (EditText) findViewById(R.id.punch_search_edit_title);
        mImageMenu = (ImageView) findViewById(R.id.punch_menu_title);
        mTextMenu = (TextView) findViewById(R.id.punch_menu_text_title);
        // The menu icon becomes the record icon, and clicking it opens the punch record screen.
        mImageMenu.setImageResource(R.drawable.ic_punch_record);
    }

    /**
     * Needs iv_click, mBtnBack, mImageMenu and both period rows already bound, since each is
     * dereferenced here.
     */
    @Override
    protected void setListener() {
        iv_click.setOnClickListener(this);
        mBtnBack.setOnClickListener(this);
        mImageMenu.setOnClickListener(this);
        mLlFirstPeriod.setOnClickListener(this);
        mLlSecondPeriod.setOnClickListener(this);
    }


    /**
     * Picks the screen state from checkInfoBean and starts a fresh clock; getPunchInfo calls it
     * again after a period punch.
     */
    @Override
    protected void getData() {
        // Only the first check message supplies the default ruleTimeId and targetTime; with an
        // empty list both keep their previous values, which are null on the first run.
        List<CheckInfoBean.DataBean.CheckMsgBean> checkMsg = checkInfoBean.getCheckMsg();
        if (!CollectionUtils.isEmpty(checkMsg) && checkMsg.size() > 0) {
            ruleTimeId = checkMsg.get(0).getRuleTimeId();
            targetTime = checkMsg.get(0).getTargetTime();
        }

        // getCurrentTime must be a numeric string or parseLong throws; the clock thread counts up
        // from this value.
        currentTime = Long.parseLong(checkInfoBean.getCurrentTime());
        // Because getData can run again after a reload, the old clock is stopped first so that
        // only one thread advances currentTime.
        if (thread != null) {
            thread.interrupt();
        }
        thread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    while (true) {
                        // The increment comes before formatting, so the first message already
                        // shows the start plus one: a start of 1000 shows 1001, then 1002 a second
                        // later.
                        currentTime = currentTime + 1;
                        String currentTimeb2 = TimeUtils.changeTampToDate("HH:mm:ss", currentTime + "");
                        // Posted through the handler because views may only be changed on the
                        // thread that owns them.
                        handler.sendMessage(handler.obtainMessage(100, currentTimeb2));
                        Thread.sleep(1000);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        });

        // Status 2 means already punched: the clock runs but no location is requested, since the
        // completed panel has no punch button.
        if (checkInfoBean.getDutyStatus() == 2) { //已打卡
            thread.start();
            punchingStatus2();
        }else if (checkInfoBean.getDutyStatus() == DUTY_STATUS3){
            thread.start();
            showPermission();
            punchingStatus3();
        } else {
            // For other statuses, canSign picks the view: 1 is rest with no clock, 0 is normal
            // punching with the tip shown, and 2 is outside punching hours with a grey button. Any
            // other value leaves the thread unstarted and the layout as inflated.
            if (checkInfoBean.getCanSign() == 1) { //休息
                punchingStatus1();
            } else if (checkInfoBean.getCanSign() == 0) {//未打卡未休息
                thread.start();
                mTvTip.setVisibility(View.VISIBLE);
                showPermission();
            } else if (checkInfoBean.getCanSign() == 2) {  //不在打卡时间
                thread.start();
                showPermission();
                tv_distance.setVisibility(View.VISIBLE);
                tv_distance.setText(R.string.punch_unin_time);
                iv_no_click.setVisibility(View.VISIBLE);
                Util.setImageDrawable(iv_no_click, R.drawable.punching_hui);
            }
        }

    }

    /**
     * Period mode shows the selector from the first two check messages, so checkMsg must hold at
     * least two entries, and it shows the punch button without waiting for a location fix. A line
     * break is put before each "(" so a tip "A(B)" shows as "A" above "(B)".
     */
    private void punchingStatus3() {
        mRlPeriod.setVisibility(View.VISIBLE);

        List<CheckInfoBean.DataBean.CheckMsgBean> checkMsg = checkInfoBean.getCheckMsg();
        mTvFirstPeriod.setText(checkMsg.get(0).getTip().replace("(", "\n("));
        mTvSecondPeriod.setText(checkMsg.get(1).getTip().replace("(", "\n("));

        ll_punch_complete.setVisibility(View.GONE);
        mTvTip.setVisibility(View.GONE);
        iv_click.setVisibility(View.VISIBLE);
        tv_daka.setVisibility(View.VISIBLE);

        //时段选择
        mRlPeriod.setVisibility(View.VISIBLE);
    }

    /**
     * Already-punched view: fills the completed panel from the bean's last check time, formatted
     * as yyyy-MM-dd HH:mm, and its last place name, and shows the update link.
     */
    private void punchingStatus2() {
        ll_punch_complete.setVisibility(View.VISIBLE);
        tv_punch_time.setText(Util.getString(R.string.punch_complete_time) + TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm", checkInfoBean.getLastCheckTime()));
        tv_punch_location.setText(Util.getString(R.string.punch_complete_location) + checkInfoBean.getLastCheckLoName());
        setVisibleLayout(R.drawable.punching_complete);
        tv_punch_status.setText(R.string.punch_complete_unwork);
        tv_punch_complete_refresh.setVisibility(View.VISIBLE);
    }

    /**
     * Shared by the rest, already-punched and successful-punch views: it hides the map, distance,
     * live clock and punch label, and shows the given drawable in the inactive image together with
     * both status texts.
     */
    private void setVisibleLayout(int resouce) {
        ll_map.setVisibility(View.GONE);
        tv_distance.setVisibility(View.GONE);
        iv_no_click.setVisibility(View.VISIBLE);
        tv_time.setVisibility(View.GONE);
        tv_daka.setVisibility(View.GONE);
        Util.setImageDrawable(iv_no_click, resouce);
        tv_punch_status.setVisibility(View.VISIBLE);
        tv_punch_complete.setVisibility(View.VISIBLE);
    }

    /**
     * The canSign test repeats the caller's check, so this method changes nothing when reached in
     * another state.
     */
    private void punchingStatus1() {
        if (checkInfoBean.getCanSign() == 1) {
            mTvTip.setVisibility(View.GONE);
            setVisibleLayout(R.drawable.ic_punching_rest);
            tv_punch_status.setText(R.string.punch_rest1);
            tv_punch_status.setTextColor(Util.getColor(R.color.punch_message));
            tv_punch_complete.setText(R.string.punch_rest2);
            tv_punch_complete.setTextColor(Util.getColor(R.color.punch_message));
        }
    }

    /**
     * Runs after each startLocation fix with latLng1 set. It shows the first tip, takes dutyStatus
     * from the bean and, when canSign is 0, enables the punch button only if the fix lies inside
     * at least one configured location's range.
     */
    private void punchingStatus() {
        if (checkInfoBean != null) {

            List<CheckInfoBean.DataBean.CheckMsgBean> checkMsg = checkInfoBean.getCheckMsg();
            if (!CollectionUtils.isEmpty(checkMsg) && checkMsg.size() > 0) {
                mTvTip.setText(checkMsg.get(0).getTip());
            }

            dutyStatus = checkInfoBean.getDutyStatus();

            if (checkInfoBean.getCanSign() == 0) {
                int loLocationCount = 0;
                // Every location is scanned, and when several contain the fix the last one's range
                // and coordinates win. calculateLineDistance gives meters, compared with the range
                // parsed as a float: 150.3 against "200" counts as inside.
                for (int i = 0; i < checkInfoBean.getLocations().size(); i++) {
                    latLng = new LatLng(Double.parseDouble(checkInfoBean.getLocations().get(i).getLatitude()), Double.parseDouble(checkInfoBean.getLocations().get(i).getLongitude()));
                    distance = AMapUtils.calculateLineDistance(latLng1, latLng);

                    if (distance < Float.parseFloat(checkInfoBean.getLocations().get(i).getRange())) {
                        loLocationCount++;
                        range = checkInfoBean.getLocations().get(i).getRange();
                        latitude = checkInfoBean.getLocations().get(i).getLatitude();
                        longitude = checkInfoBean.getLocations().get(i).getLongitude();
                    }
                }
                // Any match shows the clickable button and the in-area text; no match shows the
                // grey image and the red out-of-area text.
                if (loLocationCount > 0) {
                    iv_no_click.setVisibility(View.GONE);
                    iv_click.setVisibility(View.VISIBLE);
                    tv_distance.setVisibility(View.VISIBLE);
                    tv_distance.setText(R.string.punch_in_location);
                    tv_distance.setTextColor(Util.getColor(R.color.punch_inlocation));
                } else {
                    iv_click.setVisibility(View.GONE);
                    iv_no_click.setVisibility(View.VISIBLE);
                    tv_distance.setVisibility(View.VISIBLE);
                    tv_distance.setText(R.string.punch_unin_location);
                    tv_distance.setTextColor(Util.getColor(R.color.punch_red));
                    Util.setImageDrawable(iv_no_click, R.drawable.punching_hui);
                }
            } else if (checkInfoBean.getCanSign() == 2) {
                iv_no_click.setVisibility(View.VISIBLE);
                tv_distance.setVisibility(View.VISIBLE);
                tv_distance.setText(R.string.punch_unin_time);
                Util.setImageDrawable(iv_no_click, R.drawable.punching_hui);
                mTvTip.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Covers every view registered in initView and setListener.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.punch_back_title) {
            //返回
            finish();
        } else if (v.getId() == R.id.iv_click) {
            // An update punch with dutyStatus 1 asks for confirmation first while currentTime plus
            // one is still before targetTime, and punches at once once currentTime is past it.
            // With targetTime 1000, currentTime 998 confirms and 1001 punches, while 999 and 1000
            // match no branch, so that click sends nothing.
            if (dutyStatus == 1 && (currentTime + 1) < Long.parseLong(targetTime)) { //早退

                mDialog = DialogUtil.showConfirm(mContext, "还未到下班时间，确定打卡？", new ColorDialog.OnPositiveListener() {
                    @Override
                    public void onClick(ColorDialog dialog) {
                        LuacUtils.ins().doBuryPointRequest(PunchApi.checkInPath, "更新打卡",  ReportBusinessType.PUNCHING.name());
                        checking(1);
                    }
                }, null);

            } else if (dutyStatus == 1 && currentTime > Long.parseLong(targetTime)) { //正常打卡
                LuacUtils.ins().doBuryPointRequest(PunchApi.checkInPath, "更新打卡",  ReportBusinessType.PUNCHING.name());
                checking(1);
            } else if (dutyStatus == 0) {
                LuacUtils.ins().doBuryPointRequest(PunchApi.checkInPath, "打卡", ReportBusinessType.PUNCHING.name());
                checking(0);
            }else if (dutyStatus == 3){
                LuacUtils.ins().doBuryPointRequest(PunchApi.checkInPath, "打卡", ReportBusinessType.PUNCHING.name());

                if (mCbFirst.isChecked() || mCbSecond.isChecked()){
                    List<CheckInfoBean.DataBean.CheckMsgBean> checkMsg = checkInfoBean.getCheckMsg();
                    if (!CollectionUtils.isEmpty(checkMsg) && checkMsg.size() > 1) {

                        if (mCbFirst.isChecked()){
                            ruleTimeId = checkMsg.get(0).getRuleTimeId();
                        }
                        if (mCbSecond.isChecked()){
                            ruleTimeId = checkMsg.get(1).getRuleTimeId();
                        }
                    }
                    checking(DUTY_STATUS3);
                } else {
                    // With neither period chosen, only a prompt is shown and nothing is sent.
                    mDialog = DialogUtil.showConfirm(mContext, "请确定打卡时段", null);
                }
            }

        } else if (v.getId() == R.id.tv_refresh) {
            //刷新位置
            tv_location.setText(R.string.punch_locating);
            tv_distance.setVisibility(View.GONE);
            // Goes back through the permission check, which leads to a fresh fix and a new
            // punchingStatus pass.
            showPermission();
        } else if (v.getId() == R.id.tv_punch_complete_refresh) {
            //刷新时间
            DialogUtil.showConfirm(mContext, "是否更新时间？", new ColorDialog.OnPositiveListener() {
                @Override
                public void onClick(ColorDialog dialog) {
                    LuacUtils.ins().doBuryPointRequest(PunchApi.checkInPath, "更新打卡",  ReportBusinessType.PUNCHING.name());
                    // An update from the completed panel takes a new fix and, if it is inside a
                    // range, punches with type 2, which opens the record screen on success.
                    refreshlocation();
                }
            }, new ColorDialog.OnNegativeListener() {
                @Override
                public void onClick(ColorDialog dialog) {
                    dialog.dismiss();
                }
            });
        } else if (v.getId() == R.id.punch_menu_title) {
            // 进入打卡记录界面
            PunchingNavigator.openPunchingRecordActivity(mContext);
        } else if (v.getId() == R.id.ll_first_period) {
            //时段一
            mCbSecond.setChecked(false);
            // The period rows act as radio buttons: selecting one unchecks the other and swaps the
            // two text colours.
            mCbFirst.setChecked(true);
            mTvFirstPeriod.setTextColor(Util.getColor(R.color.common_title_color_first));
            mTvSecondPeriod.setTextColor(Util.getColor(R.color.common_title_color_second));
        } else if (v.getId() == R.id.ll_second_period) {
            //时段二
            mCbSecond.setChecked(true);
            mCbFirst.setChecked(false);
            mTvSecondPeriod.setTextColor(Util.getColor(R.color.common_title_color_first));
            mTvFirstPeriod.setTextColor(Util.getColor(R.color.common_title_color_second));
        }
    }

    /**
     * Takes one fix for an update punch. It stops any running LocationTools, and on the fix stores
     * the address and coordinates, repeats punchingStatus's range scan, and punches with type 2
     * only if some location contains the fix. Unlike startLocation, it leaves tv_location and the
     * button state unchanged.
     */
    private void refreshlocation() {
        if (mLocationTools != null) {
            mLocationTools.stop();
        }
        mLocationTools = new LocationTools(PunchingActivity.this, new LocationTools.OnLocationListener() {

            @Override
            public void getLocation(AMapLocation location) {
                if (location != null && !TextUtils.isEmpty(location.toString())) {
                    // Each LocationTools serves a single fix: it is stopped and dropped on the
                    // first usable result.
                    if (mLocationTools != null) {
                        mLocationTools.stop();
                        mLocationTools = null;
                    }

                    mLocationAddress = location.getAddress();

                    tarLat = location.getLatitude() + "";
                    tarLong = location.getLongitude() + "";
                    latLng1 = new LatLng(location.getLatitude(), location.getLongitude());
                    int loLocationCount = 0;
                    for (int i = 0; i < checkInfoBean.getLocations().size(); i++) {
                        latLng = new LatLng(Double.parseDouble(checkInfoBean.getLocations().get(i).getLatitude()), Double.parseDouble(checkInfoBean.getLocations().get(i).getLongitude()));
                        distance = AMapUtils.calculateLineDistance(latLng1, latLng);

                        if (distance < Float.parseFloat(checkInfoBean.getLocations().get(i).getRange())) {
                            loLocationCount++;
                            range = checkInfoBean.getLocations().get(i).getRange();
                            latitude = checkInfoBean.getLocations().get(i).getLatitude();
                            longitude = checkInfoBean.getLocations().get(i).getLongitude();
                        }
                    }
                    if (loLocationCount == 0) {
                        showToast(R.string.punch_unin_location);
                    } else if (loLocationCount > 0) {
                        checking(2);
                    }
                } else {
                    showToast("定位失败请点击刷新按钮重试");
                }
            }
        });
        mLocationTools.start();
    }

    /**
     * Sends the punch with the values left by the latest fix and bean: ruleTimeId, address,
     * matched range, device coordinates and matched coordinates, any of which may still be null.
     * type only selects what happens on success.
     */
    private void checking(final int type) {

        PunchingApi.punch(
                ruleTimeId,
                mLocationAddress,
                range,
                tarLat,
                tarLong,
                latitude,
                longitude,
                new HttpRequestAbstractCallBack() {
                    @Override
                    public void onStartCallBack() {
                        super.onStartCallBack();
                    }

                    @Override
                    public void onSuccessCallBack(String response) {
                        PunchBean punchBean = JSON.parseObject(response, PunchBean.class);
                        // For every type except a period punch, the server's time and place name
                        // fill the completed panel and the punch button is hidden; a period punch
                        // reloads the whole state instead.
                        if (type != DUTY_STATUS3){
                            ll_punch_complete.setVisibility(View.VISIBLE);
                            tv_punch_time.setText(Util.getString(R.string.punch_complete_time) + TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm", punchBean.getData().getTime()));
                            tv_punch_location.setText(Util.getString(R.string.punch_complete_location) + punchBean.getData().getLoName());
                            setVisibleLayout(R.drawable.punching_complete);
                            iv_click.setVisibility(View.GONE);
                            mTvTip.setVisibility(View.GONE);
                        }

                        // Type 0 is a first punch, marked late when currentTime plus one is past
                        // targetTime: with targetTime 1000, a currentTime of 1000 is late and 999
                        // is not.
                        if (type == DUTY_STATUS1) {
                            if ((currentTime + 1) > Long.parseLong(targetTime)) {
                                tv_punch_later.setVisibility(View.VISIBLE);
                                tv_punch_later.setText(R.string.punch_later);
                                tv_punch_later.setTextColor(Util.getColor(R.color.punch_red));
                            } else {
                                tv_punch_later.setVisibility(View.GONE);
                            }
                        } else if (type == DUTY_STATUS2) {
                            tv_punch_status.setText(R.string.punch_complete_unwork);
                            tv_punch_complete.setVisibility(View.VISIBLE);
                            tv_punch_complete_refresh.setVisibility(View.VISIBLE);
                        } else if (type == 2) {
                            PunchingNavigator.openPunchingRecordActivity(mContext);
                        } else if (type == DUTY_STATUS3){
                            // After a period punch the bean is fetched again, and getData rebuilds
                            // the view and restarts the clock from the new current time.
                            getPunchInfo();
                        }
                    }

                    @Override
                    public void onFailureCallBack(HttpException e, String errMsg) {
                        super.onFailureCallBack(e, errMsg);
                        showToast(errMsg);
                    }
                }
        );
    }

    /**
     * Fetches fresh punch info behind a progress dialog. The response's data replaces the field
     * (the local variable shadows it, hence the qualified assignment), and getData rebuilds the
     * screen; a response without data leaves the old state and the old clock running.
     */
    private void getPunchInfo() {
        PunchingApi.queryBasicPunchInfo(new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String response) {
                dialogOff();
                CheckInfoBean checkInfoBean = JSON.parseObject(response, CheckInfoBean.class);
                if (checkInfoBean !=null && checkInfoBean.getData() !=null){
                    PunchingActivity.this.checkInfoBean = checkInfoBean.getData();
                    getData();
                }
            }

            @Override
            public void onFailureCallBack(HttpException e, String errMsg) {
                dialogOff();
                ToastUtil.show(mContext,errMsg);
            }
        });
    }

    /**
     * Takes one fix for display: it shows the address, stores the coordinates that checking sends
     * later, and calls punchingStatus to decide whether punching is allowed here. A null fix only
     * shows a retry toast and leaves the state unchanged.
     */
    private void startLocation() {
        if (mLocationTools != null) {
            mLocationTools.stop();
        }
        mLocationTools = new LocationTools(PunchingActivity.this, new LocationTools.OnLocationListener() {

            @Override
            public void getLocation(AMapLocation location) {
                if (location != null && !TextUtils.isEmpty(location.toString())) {
                    if (mLocationTools != null) {
                        mLocationTools.stop();
                        mLocationTools = null;
                    }

                    mLocationAddress = location.getAddress();
                    tv_distance.setVisibility(View.VISIBLE);
                    tv_location.setText(mLocationAddress);

                    latLng1 = new LatLng(location.getLatitude(), location.getLongitude());
                    tarLat = location.getLatitude() + "";
                    tarLong = location.getLongitude() + "";
                    punchingStatus();
                } else {
                    showToast("定位失败请点击刷新按钮重试");
                }
            }
        });
        mLocationTools.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Interrupting ends the clock loop, so it stops posting to tv_time once the screen is
        // gone.
        thread.interrupt();
        thread = null;
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    //权限管理
    public void showPermission() {

        // Starts a fix directly when fine location is already granted; otherwise it asks for the
        // permission, and onRequestPermissionsResult starts the fix after a grant. startLocation
        // is reached only through this check or that callback.
        if (checkPermissionAllGranted(new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION
        })) {
            //如果有权限
            startLocation();
        } else {
            // 如果没有权限
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION
            }, MY_PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * 判断是否具备某个权限
     *
     * @param permissions 需要检查的权限
     * @return 全部已授予时返回 true
     */
    private boolean checkPermissionAllGranted(String[] permissions) {
        // An empty array returns true, since no permission can fail the check.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                // 只要有一个权限没有被授予, 则直接返回 false
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == MY_PERMISSION_REQUEST_CODE) {
            // Only results for MY_PERMISSION_REQUEST_CODE are handled. An empty grantResults
            // leaves isAllGranted true, so startLocation still runs, while any denial leaves the
            // screen without a fix.
            boolean isAllGranted = true;

            // 判断是否所有的权限都已经授予了
            for (int grant : grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }

            if (isAllGranted) {
                // 如果所有的权限都授予了
                startLocation();
            }
        }
    }
}
