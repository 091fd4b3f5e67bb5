/*
 * Completion screen for a meter work order. It reads the order from the launching intent, shows
 * only the reading inputs that match the meter type and job type, gathers a required memo and
 * optional photos, and queues a finish request for offline submission. Text watchers copy each
 * input into a String field as the user types, and submit() validates those fields instead of
 * re-reading the views. Photos collect in mPhotoList from the camera callback, the activity result
 * and event-bus updates, and each is tagged with the latest located address. The submit button is
 * disabled while a request is being sent and is re-enabled only by the offline callback event.
 */
package com.calsalia.fm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.baidu.mobstat.StatService;
import com.calsalia.fm.R;
import com.calsalia.fm.adapter.AttachPhotoAdapter;
import com.calsalia.fm.bean.OfflineJobBean;
import com.calsalia.fm.bean.fmbean.FmFinishRequestBean;
import com.calsalia.fm.bean.fmbean.FmOfflineOrderRequestBean;
import com.calsalia.fm.bean.fmbean.FmOrderIntentBean;
import com.calsalia.fm.offline.api.OfflineJobManager;
import com.calsalia.fm.service.OfflineJobSubmitTask;
import com.calsalia.fm.utils.FmUserUtils;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.selvevio.plugin.common.library.activity.ImagePreviewActivity2;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.inputFilter.MyInputFilter;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.plugin.common.library.map.service.LocationTools;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.user.FmOrderUserBean;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.MonitorManager;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.sdk.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：表类工单完工
 */
public class FmJobOverMeterActivity extends QdBaseActivity implements View.OnClickListener {
    private static final String TAG = FmJobOverMeterActivity.class.getSimpleName();
    /**
     * Extra key under which the launching intent carries the parcelable FmOrderIntentBean;
     * initView stops setting up early when that bean is absent.
     */
    public static final String INTENT_DATA = "data";
    /**
     * Request code matched in onActivityResult; only results carrying this code are merged into
     * the photo list.
     */
    public static final int REQUEST_CODE_PICTURE = 1;

    /**
     * Order passed in by the launcher. submit() reads the order id, code, category, location,
     * meter codes, target and new equipment id from it, so it must be non-null before submit runs.
     */
    private FmOrderIntentBean mIntentBean;
    /**
     * Compared as the strings "1" (commented as an ordinary meter) and "2" (commented as
     * tip/peak/valley/flat). Any other value shows no reading inputs and skips reading validation.
     * It is also parsed with Integer.valueOf when submitting.
     */
    private String mMeterType;
    private String mJobId;
    /**
     * Order category. 14 (commented as meter replacement) and 15 (commented as scrapped meter)
     * pick which reading block is shown and checked; other values show none.
     */
    private int mJobType;
    private AttachPhotoAdapter mPhotoAdapter;
    private MyGridView mGridPhotos;
    /**
     * Attachments shown in the grid. The list is created in initPhotosView, then appended to or
     * cleared and refilled by the photo callbacks.
     */
    private ArrayList<AttachBean> mPhotoList;
    /**
     * Memo text mirrored by the memo watcher; submit refuses to continue while it is null or
     * empty.
     */
    private String mMemo;
    private EditText sta_content_et;
    private TextView sta_tv;
    /**
     * Address from the most recent location callback. It is null until the first fix and is copied
     * onto each photo at the moment that photo is added.
     */
    private String mLocationAddress;
    /**
     * Submit button; it is disabled when a request is queued and re-enabled by the
     * JOB_OVER_OFFLINE_CALLBACK event.
     */
    private TextView create_fm_createJob;
    // 普表（报废表）
    private EditText scrapMeterReading_et;
    // 普表（换装）
    private EditText reOldMeterReading_et;
    private EditText reNewMeterReading_et;
    // 尖峰谷平（报废表）
    private EditText scrap_new_top_peak_et, scrap_new_peak_et, scrap_new_valley_et, scrap_new_flat_et;
    // 尖峰谷平（换装）
    private EditText re_old_top_peak_et, re_old_peak_et, re_old_valley_et, re_old_flat_et;
    private EditText re_new_top_peak_et, re_new_peak_et, re_new_valley_et, re_new_flat_et;

    /**
     * Reading strings written by text watchers. mNewptnum is the new ordinary meter's starting
     * reading and is written only under meter type "1" with job type 14. For job type 14, mJfnum
     * to mPnum hold the old meter's four readings. For job type 15, the scrapped meter's four
     * inputs write into these same fields, so one set of checks and setters serves both cases.
     */
    private String mNewptnum, mJfnum, mFnum, mGnum, mPnum;
    /**
     * Single reading for ordinary meters: the old meter's final reading under job type 14, or the
     * scrapped meter's reading under job type 15.
     */
    private String mPtnum;
    /**
     * New meter's four starting readings, filled only under meter type "2" with job type 14;
     * otherwise they stay null and are sent as null.
     */
    private String mNewjfnum, mNewfnum, mNewgnum, mNewpnum;

    /**
     * Location client started in setLocatonGps and stopped in onDestroy.
     */
    private LocationTools mLocationTools;
    /**
     * Receives each registered reading input with a 1/0 status and holds the submit button as an
     * observer. It is created in onQdCreate, so it already exists when findView registers the
     * fields.
     */
    private MonitorManager monitorManager;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        // Keeps the keyboard hidden on entry and pans the window instead of resizing it when the
        // keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams
                .SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_fm_job_complete);
        monitorManager = new MonitorManager();
    }

    /*
    * 根据表类型赋值
    * */
    private void findView() {
        // One filter instance is shared by every reading field set up below; its callback toasts
        // the maximum allowed value whenever the filter calls it.
        MyInputFilter inputFilter = new MyInputFilter(9999999L, 2);
        inputFilter.setCallBack(new MyInputFilter.InputFilterCallBack() {
            @Override
            public void callback() {
                showToast("最大可输入限制999999.99");
            }
        });
        // Wrapped in an array because setFilters replaces a view's whole filter set, so each
        // reading field ends up with this single filter.
        InputFilter[] filters = new InputFilter[]{inputFilter};

        // Only one of the four layout blocks is made visible and wired. The views of the other
        // blocks stay null, which is why the rest of the class works on the String copies instead
        // of the views.
        if ("1".equals(mMeterType)) {// 普通表
            if (mJobType == 14) {// 换表
                findViewById(R.id.reGeneral_ll).setVisibility(View.VISIBLE);
                reOldMeterReading_et = (EditText) findViewById(R.id.reOldMeterReading_et);// 旧表截止读数
                reNewMeterReading_et = (EditText) findViewById(R.id.reNewMeterReading_et);// 新表起始读数

                reOldMeterReading_et.setFilters(filters);
                reNewMeterReading_et.setFilters(filters);

                // Each reading field is registered with the monitor. The watchers below then
                // report status 1 when the field has text and 0 when it is emptied.
                monitorManager.register(reOldMeterReading_et);
                monitorManager.register(reNewMeterReading_et);

                // 旧表截止读数
                reOldMeterReading_et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (s.length() > 0) {
                            monitorManager.setCurrentStatus(reOldMeterReading_et, 1);
                        } else {
                            monitorManager.setCurrentStatus(reOldMeterReading_et, 0);
                        }
                        mPtnum = s.toString();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
                // 新表起始读数
                reNewMeterReading_et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (s.length() > 0) {
                            monitorManager.setCurrentStatus(reNewMeterReading_et, 1);
                        } else {
                            monitorManager.setCurrentStatus(reNewMeterReading_et, 0);
                        }
                        mNewptnum = s.toString();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

            } else if (mJobType == 15) {// 报废表
                // Scrap branch for ordinary meters: one reading field whose text goes to mPtnum,
                // the same String used for the old reading in the replacement branch.
                findViewById(R.id.scrapGeneral_ll).setVisibility(View.VISIBLE);
                scrapMeterReading_et = (EditText) findViewById(R.id.scrapMeterReading_et);

                scrapMeterReading_et.setFilters(filters);

                monitorManager.register(scrapMeterReading_et);

                // For example, typing "12.5" stores "12.5" in mPtnum and marks the field 1;
                // deleting every character stores "" and marks it 0.
                scrapMeterReading_et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (s.length() > 0) {
                            monitorManager.setCurrentStatus(scrapMeterReading_et, 1);
                            mPtnum = s.toString();
                        } else {
                            monitorManager.setCurrentStatus(scrapMeterReading_et, 0);
                        }
                        mPtnum = s.toString();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
            }

        } else if ("2".equals(mMeterType)) { // 尖峰谷平
            if (mJobType == 14) {// 换表
                // Replacement branch for four-rate meters: four old final readings and four new
                // starting readings, each feeding its own String field.
                findViewById(R.id.reJFGP_ll).setVisibility(View.VISIBLE);
                re_old_top_peak_et = (EditText) findViewById(R.id.re_old_top_peak_et);
                re_old_peak_et = (EditText) findViewById(R.id.re_old_peak_et);
                re_old_valley_et = (EditText) findViewById(R.id.re_old_valley_et);
                re_old_flat_et = (EditText) findViewById(R.id.re_old_flat_et);
                re_new_top_peak_et = (EditText) findViewById(R.id.re_new_top_peak_et);
                re_new_peak_et = (EditText) findViewById(R.id.re_new_peak_et);
                re_new_valley_et = (EditText) findViewById(R.id.re_new_valley_et);
                re_new_flat_et = (EditText) findViewById(R.id.re_new_flat_et);

                // The same shared filter goes on all eight inputs, so every reading has the same
                // limit.
                re_old_top_peak_et.setFilters(filters);
                re_old_peak_et.setFilters(filters);
                re_old_valley_et.setFilters(filters);
                re_old_flat_et.setFilters(filters);
                re_new_top_peak_et.setFilters(filters);
                re_new_peak_et.setFilters(filters);
                re_new_valley_et.setFilters(filters);
                re_new_flat_et.setFilters(filters);

                monitorManager.register(re_old_top_peak_et);
                monitorManager.register(re_old_peak_et);
                monitorManager.register(re_old_valley_et);
                monitorManager.register(re_old_flat_et);
                monitorManager.register(re_new_top_peak_et);
                monitorManager.register(re_new_peak_et);
                monitorManager.register(re_new_valley_et);
                monitorManager.register(re_new_flat_et);

                // Old tip-peak reading goes into mJfnum. The next three watchers do the same for
                // peak (mFnum), valley (mGnum) and flat (mPnum).
                re_old_top_peak_et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (s.length() > 0) {
                            monitorManager.setCurrentStatus(re_old_top_peak_et, 1);
                        } else {
                            monitorManager.setCurrentStatus(re_old_top_peak_et, 0);
                        }
                        mJfnum = s.toString();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                re_old_peak_et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (s.length() > 0) {
                            monitorManager.setCurrentStatus(re_old_peak_et, 1);
                        } else {
                            monitorManager.setCurrentStatus(re_old_peak_et, 0);
                        }
                        mFnum = s.toString();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                re_old_valley_et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (s.length() > 0) {
                            monitorManager.setCurrentStatus(re_old_valley_et, 1);
                        } else {
                            monitorManager.setCurrentStatus(re_old_valley_et, 0);
                        }
                        mGnum = s.toString();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                re_old_flat_et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (s.length() > 0) {
                            monitorManager.setCurrentStatus(re_old_flat_et, 1);
                        } else {
                            monitorManager.setCurrentStatus(re_old_flat_et, 0);
                        }
                        mPnum = s.toString();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                // New meter readings follow the same mapping into mNewjfnum, mNewfnum, mNewgnum
                // and mNewpnum.
                re_new_top_peak_et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (s.length() > 0) {
                            monitorManager.setCurrentStatus(re_new_top_peak_et, 1);
                        } else {
                            monitorManager.setCurrentStatus(re_new_top_peak_et, 0);
                        }
                        mNewjfnum = s.toString();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                re_new_peak_et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (s.length() > 0) {
                            monitorManager.setCurrentStatus(re_new_peak_et, 1);
                        } else {
                            monitorManager.setCurrentStatus(re_new_peak_et, 0);
                        }
                        mNewfnum = s.toString();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                re_new_valley_et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (s.length() > 0) {
                            monitorManager.setCurrentStatus(re_new_valley_et, 1);
                        } else {
                            monitorManager.setCurrentStatus(re_new_valley_et, 0);
                        }
                        mNewgnum = s.toString();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                re_new_flat_et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (s.length() > 0) {
                            monitorManager.setCurrentStatus(re_new_flat_et, 1);
                        } else {
                            monitorManager.setCurrentStatus(re_new_flat_et, 0);
                        }
                        mNewpnum = s.toString();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

            } else if (mJobType == 15) {// 报废表
                // Scrap branch for four-rate meters. The four inputs write into mJfnum, mFnum,
                // mGnum and mPnum, the old-reading fields of the replacement branch, so submit
                // checks and sends them the same way.
                findViewById(R.id.scrapJFGP_ll).setVisibility(View.VISIBLE);
                scrap_new_top_peak_et = (EditText) findViewById(R.id.scrap_new_top_peak_et);
                scrap_new_peak_et = (EditText) findViewById(R.id.scrap_new_peak_et);
                scrap_new_valley_et = (EditText) findViewById(R.id.scrap_new_valley_et);
                scrap_new_flat_et = (EditText) findViewById(R.id.scrap_new_flat_et);

                scrap_new_top_peak_et.setFilters(filters);
                scrap_new_peak_et.setFilters(filters);
                scrap_new_valley_et.setFilters(filters);
                scrap_new_flat_et.setFilters(filters);

                monitorManager.register(scrap_new_top_peak_et);
                monitorManager.register(scrap_new_peak_et);
                monitorManager.register(scrap_new_valley_et);
                monitorManager.register(scrap_new_flat_et);

                // For example, entering 100 here sets mJfnum to "100", but submit still refuses
                // until the other three scrap readings are non-empty too.
                scrap_new_top_peak_et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (s.length() > 0) {
                            monitorManager.setCurrentStatus(scrap_new_top_peak_et, 1);

                        } else {
                            monitorManager.setCurrentStatus(scrap_new_top_peak_et, 0);
                        }
                        mJfnum = s.toString();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                scrap_new_peak_et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (s.length() > 0) {
                            monitorManager.setCurrentStatus(scrap_new_peak_et, 1);

                        } else {
                            monitorManager.setCurrentStatus(scrap_new_peak_et, 0);
                        }
                        mFnum = s.toString();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                scrap_new_valley_et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (s.length() > 0) {
                            monitorManager.setCurrentStatus(scrap_new_valley_et, 1);
                        } else {
                            monitorManager.setCurrentStatus(scrap_new_valley_et, 0);
                        }
                        mGnum = s.toString();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                scrap_new_flat_et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (s.length() > 0) {
                            monitorManager.setCurrentStatus(scrap_new_flat_et, 1);
                        } else {
                            monitorManager.setCurrentStatus(scrap_new_flat_et, 0);
                        }
                        mPnum = s.toString();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
            }

        }

        // The memo, counter and submit views are looked up for every meter and job type, after the
        // conditional blocks, so initView can wire the memo even when no reading block is shown.
        sta_content_et = (EditText) findViewById(R.id.sta_content_et);// 备注:
        sta_tv = (TextView) findViewById(R.id.sta_tv);// 0/200
        create_fm_createJob = (TextView) findViewById(R.id.create_fm_createJob);// 提交
        create_fm_createJob.setOnClickListener(this);

        // The submit button is added as the monitor's observer only after all reading fields of
        // the chosen block have been registered.
        monitorManager.addObserver(create_fm_createJob);
    }

    @Override
    protected void initView() {
        // Takes the meter type, category and order id from the intent bean. Without that bean the
        // method returns before the title, reading fields, photo grid and memo are set up.
        Intent intent = getIntent();
        if (null != intent) {
            mIntentBean = intent.getParcelableExtra(INTENT_DATA);
            if (null == mIntentBean) {
                return;
            }
            mMeterType = mIntentBean.getMeterType();// 表类型
            mJobType = mIntentBean.getOrderCategory();
            mJobId = mIntentBean.getOrderId();
        }

        initTitleView("完成工单");

        // findView must run after mMeterType and mJobType are set above, because it chooses the
        // visible block from them.
        findView();// 根据表类型赋值

        // The grid must be found before initPhotosView, which attaches the adapter to it.
        mGridPhotos = (MyGridView) findViewById(R.id.photos_fm_createjob);
        initPhotosView();

        // 备注
        InputFilter[] filters = new InputFilter[1];
        // Caps the memo at 200 characters, matching the counter text set below.
        filters[0] = new InputFilter.LengthFilter(200);
        sta_content_et.setFilters(filters);
        sta_content_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length; for example, 37 typed characters display
                // "37/200". The memo text is mirrored into mMemo on each change.
                int editStart = s.length();
                sta_tv.setText(editStart + "/200");
                mMemo = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * Creates a fresh, empty list and builds the grid adapter on it. The photo callbacks later
     * modify this same list object and then notify the adapter.
     */
    private void initPhotosView() {
        mPhotoList = new ArrayList<>();
        mPhotoAdapter = new AttachPhotoAdapter(this, mPhotoList, 3);
        mGridPhotos.setAdapter(mPhotoAdapter);
    }

    @Override
    protected void setListener() {
        // Back clicks go to onClick, which finishes the activity for the back_title id.
        mBtnBack.setOnClickListener(this);
        // Relies on mGridPhotos having been found in initView; each tap is routed by its position
        // to either adding or previewing.
        mGridPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                whetherAddPhotos(position);
            }
        });

        //定位
        setLocatonGps();
    }

    private void setLocatonGps() {
        // Each location callback overwrites mLocationAddress, so photos pick up whichever address
        // arrived last.
        mLocationTools = new LocationTools(mContext, new LocationTools.OnLocationListener() {
            @Override
            public void getLocation(AMapLocation aMapLocation) {
                mLocationAddress = aMapLocation.getAddress();
            }
        });
        mLocationTools.start();
    }

    private void whetherAddPhotos(int position) {
        // Positions at or past the end of the list, and any tap while the list is empty, open the
        // camera; other positions open the preview. For example, with two photos, position 2 opens
        // the camera and position 1 previews the second photo.
        if (CollectionUtils.isEmpty(mPhotoList) || mPhotoList.size() <= position) {
            PhotoManager.getInstance().openCamera(this, new PhotoManager.IGalleryCallBack() {
                @Override
                public void onGalleryPhotos(List<String> imagePaths, boolean isOriginal) {
                    // Each returned path becomes an image attachment stamped with the current time
                    // and the last known address, which is null if no location has arrived yet.
                    if (!CollectionUtils.isEmpty(imagePaths)) {
                        for (String path : imagePaths) {
                            AttachBean attachBean = new AttachBean();
                            attachBean.setLocationTime(TimeUtils.getTimeTamp());
                            attachBean.setAttachType(1);
                            attachBean.setLocation(mLocationAddress);
                            attachBean.setUrl(path);
                            mPhotoList.add(attachBean);
                        }
                        // The grid is refreshed once, after all paths are added. An empty or null
                        // result leaves both list and grid untouched.
                        mPhotoAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onGalleryError(int i, String s) {
                    // Errors are only logged; the photo list is unchanged.
                    LogUtil.d("====onGalleryError===" + s);
                }
            });
        } else {
            // Opens the preview on the tapped photo and passes the whole list.
            ImagePreviewActivity2.startActivity(mContext, mPhotoList, position, true);
        }
    }

    @Override
    protected void onEventBusListener(EventAction eventAction) {
        // Null events are ignored, as are types not handled below.
        if (eventAction != null) {
            switch (eventAction.getType()) {
                // A finished-job event closes this screen.
                case OVER_JOB:
                    finish();
                    break;
                case SEND_IMG_BEANS:
                    // data1 must be an ArrayList of AttachBean or the cast throws. The same
                    // mPhotoList object is cleared and refilled rather than reassigned, and a null
                    // payload leaves it empty.
                    ArrayList<AttachBean> imgBeans = (ArrayList<AttachBean>) eventAction.getData1();
                    mPhotoList.clear();
                    if (imgBeans != null)
                        mPhotoList.addAll(imgBeans);
                    mPhotoAdapter.notifyDataSetChanged();
                    break;
                case JOB_OVER_OFFLINE_CALLBACK:
                    // Re-enables the submit button that submit() disabled, which allows another
                    // attempt.
                    create_fm_createJob.setEnabled(true);
                    break;
            }
        }
    }

    /**
     * Left empty; all of this screen's data comes from the intent in initView.
     */
    @Override
    protected void getData() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_title) {
            finish();
        } else if (id == R.id.create_fm_createJob) {
            // Taps that ButtonUtils reports as a fast repeat are dropped, so a quick double tap
            // calls submit once.
            if (!ButtonUtils.isFastDoubleClick(R.id.create_fm_createJob)) {
                submit();
            }
        }
    }

    /**
     * Checks the readings required by the current meter and job type, then the memo. The first
     * missing value shows a toast and returns with the button still enabled. For example, with
     * meter type "2", job type 14 and mGnum empty, the first four-value check fails and the
     * old-reading prompt appears.
     */
    private void submit() {
        if ("1".equals(mMeterType)) {
            if (mJobType == 14) {// 换表
                if (TextUtils.isEmpty(mPtnum)) {
                    showToast("请输入旧表截止读数");
                    return;
                }
                if (TextUtils.isEmpty(mNewptnum)) {
                    showToast("请输入新表起始读数");
                    return;
                }
            } else if (mJobType == 15) {// 报废表
                if (TextUtils.isEmpty(mPtnum)) {
                    showToast("请输入报废表截止读数");
                    return;
                }
            }

        } else if ("2".equals(mMeterType)) {// 尖峰谷平
            if (mJobType == 14) {// 换表
                // All four old readings must be non-empty; a single missing value is enough to
                // stop.
                if (TextUtils.isEmpty(mJfnum) || TextUtils.isEmpty(mFnum) || TextUtils.isEmpty(mGnum) || TextUtils
                        .isEmpty(mPnum)) {
                    showToast("请输入旧表截止读数");
                    return;
                }
                if (TextUtils.isEmpty(mNewjfnum) || TextUtils.isEmpty(mNewfnum) || TextUtils.isEmpty(mNewgnum) ||
                        TextUtils.isEmpty(mNewpnum)) {
                    showToast("请输入新表起始读数");
                    return;
                }
            } else if (mJobType == 15) {// 报废表
                if (TextUtils.isEmpty(mJfnum) || TextUtils.isEmpty(mFnum) || TextUtils.isEmpty(mGnum) || TextUtils
                        .isEmpty(mPnum)) {
                    showToast("请输入表报废截止读数");
                    return;
                }
            }
        }

        // The memo is required for every meter and job type and is checked after the readings.
        if (TextUtils.isEmpty(mMemo)) {
            showToast("请填写备注信息");
            return;
        }
        // Disabled before the request is built, so further taps have no effect until
        // JOB_OVER_OFFLINE_CALLBACK turns it back on.
        create_fm_createJob.setEnabled(false);
        // Looks for a finish job already stored for this order id, so data saved by an earlier
        // attempt is carried into this one; if none exists, a new job is built below.
        OfflineJobBean offlineJobBean = OfflineJobManager.getInstance().loadJob(mIntentBean.getOrderId(), OfflineJobBean.TYPE_FM_JOB_FINISH);
        // userInfo is dereferenced below when a new job or finish request is built, so a user
        // record must be available at that point.
        FmOrderUserBean userInfo = FmUserUtils.getUserInfo();

        // A new job is addressed to the current user and tagged as a finish job for this order.
        if (offlineJobBean == null) {
            offlineJobBean = new OfflineJobBean();
            offlineJobBean.setJobid(mIntentBean.getOrderId());
            offlineJobBean.setJobcode(mIntentBean.getOrderCode());
            offlineJobBean.setJobtype(OfflineJobBean.TYPE_FM_JOB_FINISH);
            offlineJobBean.setTouserid(userInfo.getUserId());
        }

        // Nested request objects are created only when missing, completing the chain job, then
        // order request, then finish request.
        FmOfflineOrderRequestBean fmOfflineOrderRequestBean = offlineJobBean.getFmOfflineOrderRequestBean();
        if (fmOfflineOrderRequestBean == null) {
            fmOfflineOrderRequestBean = new FmOfflineOrderRequestBean();
        }

        FmFinishRequestBean fmFinishRequestBean = fmOfflineOrderRequestBean.getFmFinishRequestBean();
        // These fields, including the memo, are filled only for a new finish request, so a request
        // loaded from storage keeps its earlier values for them. Everything set after this block
        // is overwritten on each submit.
        if (fmFinishRequestBean == null) {
            fmFinishRequestBean = new FmFinishRequestBean();
            fmFinishRequestBean.setIsApp(2);
            // The order id must be a decimal integer string; otherwise Integer.valueOf throws
            // NumberFormatException.
            fmFinishRequestBean.setOrderId(Integer.valueOf(mIntentBean.getOrderId()));
            fmFinishRequestBean.setOrderReviewMemo(mMemo);
            fmFinishRequestBean.setOrderCategory(mIntentBean.getOrderCategory());
            fmFinishRequestBean.setLocation(mIntentBean.getLocation());
            fmFinishRequestBean.setOrganId(userInfo.getOrganId());
            fmFinishRequestBean.setUserId(userInfo.getUserId());
            fmFinishRequestBean.setUserName(userInfo.getName());
            fmFinishRequestBean.setPhoneNumber(userInfo.getPhone());
        }

        // Rebuilt from the current photo list on every submit, so photos removed on screen are
        // dropped from the request; an empty list is sent when there are no photos.
        List<FmFinishRequestBean.AttachFinishListBean> attachFinishListBeans = new ArrayList<>();
        if (null != mPhotoList && !mPhotoList.isEmpty()) {
            for (AttachBean attachBean : mPhotoList) {
                FmFinishRequestBean.AttachFinishListBean attach = new FmFinishRequestBean.AttachFinishListBean();
                attach.setAdjunctType(1);
                attach.setAdjunctUrl(attachBean.getUrl());
                attach.setLocation(attachBean.getLocation());
                attach.setLocationTime(attachBean.getLocationTime());
                attachFinishListBeans.add(attach);
            }
        }
        fmFinishRequestBean.setAttachFinishList(attachFinishListBeans);
        // mMeterType must parse as an integer here; for example, "1" becomes 1, while null or
        // non-numeric text throws NumberFormatException.
        fmFinishRequestBean.setMeterType(Integer.valueOf(mMeterType));
        fmFinishRequestBean.setMeterCode(mIntentBean.getMeterCode());
        fmFinishRequestBean.setNewMeterCode(mIntentBean.getMeterNewCode());
        fmFinishRequestBean.setTargetId(mIntentBean.getTargetId());
        fmFinishRequestBean.setNewEquipmentId(mIntentBean.getNewEquipmentId());

        // Every reading is sent regardless of the meter and job type, and fields not used by the
        // shown block remain null.
        fmFinishRequestBean.setOrdinaryNum(mPtnum);
        fmFinishRequestBean.setNewOrdinaryNum(mNewptnum);

        fmFinishRequestBean.setTipPeakNum(mJfnum);
        fmFinishRequestBean.setPeakNum(mFnum);
        fmFinishRequestBean.setValleyNum(mGnum);
        fmFinishRequestBean.setFlatNum(mPnum);

        fmFinishRequestBean.setNewTipPeakNum(mNewjfnum);
        fmFinishRequestBean.setNewPeakNum(mNewfnum);
        fmFinishRequestBean.setNewFlatNum(mNewpnum);
        fmFinishRequestBean.setNewValleyNum(mNewgnum);

        // Stamps the request with the submit time, which is separate from the time stamped on each
        // photo.
        fmFinishRequestBean.setLocationTime(TimeUtils.getTimeTamp());
        fmOfflineOrderRequestBean.setFmFinishRequestBean(fmFinishRequestBean);

        // The assembled chain is attached back onto the job before the task starts, because the
        // task receives only the job.
        offlineJobBean.setFmOfflineOrderRequestBean(fmOfflineOrderRequestBean);

        // Starts submitting the assembled job. The button stays disabled until
        // JOB_OVER_OFFLINE_CALLBACK arrives, and an OVER_JOB event closes the screen.
        OfflineJobSubmitTask task = new OfflineJobSubmitTask(this, offlineJobBean, false, 3);
        task.startSync();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results that carry data and the picture request code are used. The
        // "photos" extra is appended to the list rather than replacing it, and an empty or missing
        // extra changes nothing.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_PICTURE) {
                ArrayList<AttachBean> attachBeens = data.getParcelableArrayListExtra("photos");
                if (attachBeens != null && !attachBeens.isEmpty()) {
                    mPhotoList.addAll(attachBeens);
                    mPhotoAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports page resume and pause to the statistics service alongside the normal lifecycle
        // calls.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Stops location only if it was started. Nulling the field makes any later null check skip
        // a second stop.
        if (null != mLocationTools && mLocationTools.isStarted()) {
            mLocationTools.stop();
            mLocationTools = null;
        }
        super.onDestroy();
    }
}
