/*
 * Submits a charge order for a work order, shows the returned amount and QR code, and polls the
 * order status every two seconds until the server reports result "1". Intent extras are read in
 * initView and the order is submitted from getData. A response carrying a QR string draws the code
 * and starts polling; otherwise an error layout appears that resubmits when tapped. Order creation
 * and payment are announced as order-form state events. On leaving, either the completed-job page
 * is opened or onDestroy posts a finish event carrying the job bean. A long press on the code
 * saves the QR layout as a PNG.
 */
package com.calsalia.property.crm.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.king.zxing.util.CodeUtils;
import com.calsalia.property.R;
import com.calsalia.property.business.jobdetail.bean.CrmJobIntentBean;
import com.calsalia.property.crm.bean.CrmJobChargeOrderBean;
import com.calsalia.property.crm.bean.CrmJobChargeQrCodeBean;
import com.calsalia.property.crm.bean.JobChargePayResultBean;
import com.calsalia.property.crm.helper.CrmPageNavigator;
import com.calsalia.property.crm.service.CrmRequests;
import com.calsalia.property.framwork.utils.UserPrefs;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.activity.ActivityCollector;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 显示收费二维码页面
 */
public class JobChargeQrCodeActivity extends QdBaseActivity implements View.OnClickListener{

    /** 传入的工单对象 */
    private CrmJobIntentBean mCrmJobIntentBean;
    /** 传入的收费金额 */
    private String mPayAmount = "";
    /** 传入的收费工单对象列表 */
    private List<CrmJobChargeOrderBean> mOrderItems;
    /**
     * Assigned to this activity in initView and used for dialogs, toasts, navigation and the media
     * insert.
     */
    private Context mContext;
    /** 传入参数 Key */
    public static final String INTENT_DATA = "jobchargedata";
    public static final String INTENT_FROM_PAGE = "fromPage";
    /** 是否为有偿页面修改工单信息后费用重新收取（1：修改后的 0：未修改前的）*/
    public static final String INTENT_IS_EDIT = "isEdit";
    /** 有偿页面 总金额 */
    public static final String INTENT_PAY_AMOUNT = "payAmount";
    /** 有偿页面 收费页面 费用列表 */
    public static final String INTENT_JOBCHARGE_ORDERBEAN = "jobChargeOrderBean";
    /** 是否从已完工页面过来的 （已完工首页）*/
    public static final String INTENT_FROM_OVERJOB= "isFromOverJobPage";

    /** 上一个页面 */
    private int mFromPage;
    /** 是否为有偿页面修改工单信息后费用重新收取（1：修改后的 0：未修改前的）*/
    private int mIsEdit;
    /** 工单id */
    private String mJobId = "";
    private String mOrganId = "";
    private String mUserId = "";

    private TextView mTextQrcodeMoney;
    private ImageView mQrCodeImg;
    private LinearLayout mQrCodeLayout, mQrCodeLayoutError, mQrCodeLayoutOk;
    private String mQrCodeStr;
    private Bitmap mQrCodeBitmap;
    private Runnable runnable;
    // 是否进入过已完工页面
    private boolean mIsEntyOverJob = false;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.qr_code_charge_receipt);
    }

    @Override
    protected void initView() {
        initTitleView(getString(R.string.crm_qrcode_payment_page_lable));
        mTextQrcodeMoney = (TextView) findViewById(R.id.crm_scan_qrcode_payment_money);
        mQrCodeImg = (ImageView) findViewById(R.id.qrcode_job_charge);
        mQrCodeLayout = (LinearLayout) findViewById(R.id.qrcode_layout);
        mQrCodeLayoutError = (LinearLayout) findViewById(R.id.qrcode_layout_error);
        mQrCodeLayoutOk = (LinearLayout) findViewById(R.id.qrcode_layout_ok);
        // Starts hidden until a submit fails or returns no QR string.
        mQrCodeLayoutError.setVisibility(View.GONE);
        mContext = this;

        Intent intent = getIntent();
        mCrmJobIntentBean = intent.getParcelableExtra(INTENT_DATA);
        mFromPage = getIntent().getIntExtra(INTENT_FROM_PAGE,0);
        mIsEdit = getIntent().getIntExtra(INTENT_IS_EDIT, 0);
        // Amount and items are read only when mIsEdit is 1. Otherwise mPayAmount stays "" and
        // mOrderItems stays null, and those values are what submitChargeOrder receives.
        if (mIsEdit == 1){
            mPayAmount = getIntent().getStringExtra(INTENT_PAY_AMOUNT);
            mOrderItems = getIntent().getParcelableArrayListExtra(INTENT_JOBCHARGE_ORDERBEAN);
        }

        // Requires the job bean extra; getJobId is called on it directly.
        mJobId = mCrmJobIntentBean.getJobId();
        mOrganId = UserPrefs.getCrmOrganId();
        mUserId = UserUtils.getInstance().getCrmUserId();
    }

    @Override
    protected void setListener() {
        // Saves the QR layout to an image; posted from the long-press confirm dialog.
        runnable = new Runnable() {
            @Override
            public void run() {
                        viewSaveToImage(mQrCodeLayout);
            }
        };

        mQrCodeLayoutError.setOnClickListener(this);
        mBtnBack.setOnClickListener(this);

        // The save waits for confirmation and is posted through a new Handler, so it runs after
        // the dialog callback returns. Returning false leaves the long press unconsumed.
        mQrCodeImg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                DialogUtil.showConfirm(mContext, "提示", getString(R.string.crm_qrcode_save_img_tolocal_tips), "确认"
                        , new ColorDialog.OnPositiveListener() {
                            @Override
                            public void onClick(ColorDialog dialog) {
                                new Handler().post(runnable);
                            }
                        });
                return false;
            }
        });
    }

    @Override
    protected void getData() {
        orderformAdd();
    }

    private void gernerateQrCode(String code, int qrcodesize){
        mQrCodeBitmap = CodeUtils.createQRCode(code, qrcodesize);
        mQrCodeImg.setImageBitmap(mQrCodeBitmap);
    }

    /**
     * Every call, including retries from the error layout, sends a new submit with the same job,
     * amount, edit flag and items.
     */
    private void orderformAdd(){
        dialogOn();
        CrmRequests.submitChargeOrder(mJobId, mOrganId, mUserId, mPayAmount, mIsEdit, mOrderItems,
                new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
            }

            @Override
            public void onSuccessCallBack(String t) {
                dialogOff();
                CrmJobChargeQrCodeBean bean = JSON.parseObject(t, CrmJobChargeQrCodeBean.class);
                CrmJobChargeQrCodeBean.DataBean dataBean = bean.getData();
                // A successful response whose data is null only closes the progress dialog and
                // leaves both layouts as they were.
                if (dataBean != null){
                    // 支付总金额
                    String payAmount = dataBean.getPayAmount();
                    // Amounts without a decimal point get ".00", e.g. "120" shows as ¥120.00,
                    // while "120.5" is shown unchanged.
                    if (!TextUtils.isEmpty(payAmount) && !payAmount.contains(".")){
                        payAmount = payAmount + ".00";
                    }
                    mTextQrcodeMoney.setText("¥" + payAmount);

                    mQrCodeStr = dataBean.getQrcode();
                    // State 1 is announced as soon as data arrives, before checking whether a QR
                    // string came back.
                    EventAction eventAction = new EventAction<String>(EventType.CRM_JOB_CHARGE_ORDERFORM_STATE);
                    eventAction.data1 = mJobId;
                    eventAction.data2 = 1;
                    EventBusManager.getInstance().post(eventAction);

                    int dimen = getResources().getDimensionPixelSize(R.dimen.dimen_200dp);
                    if (!TextUtils.isEmpty(mQrCodeStr)){
                        mQrCodeLayoutOk.setVisibility(View.VISIBLE);
                        mQrCodeLayoutError.setVisibility(View.GONE);
                        gernerateQrCode(mQrCodeStr, dimen);
                        // Polling starts only when a QR code was drawn.
                        startPollingInfo();
                    }else {
                        mQrCodeLayoutOk.setVisibility(View.GONE);
                        mQrCodeLayoutError.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                dialogOff();
                // The error layout is the retry target: tapping it calls orderformAdd again.
                mQrCodeLayoutOk.setVisibility(View.GONE);
                mQrCodeLayoutError.setVisibility(View.VISIBLE);
            }

        });

    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            int id = v.getId();
            if (id == R.id.back_title) {
                finish();
                // Back opens the completed-job page unless mFromPage is 3 or the ActivityCollector
                // check for OverJobActivity returns true. Setting mIsEntyOverJob stops onDestroy
                // from posting its finish event.
                if (mFromPage != 3
                        && !ActivityCollector.isBeforeStackOverJobActivity(JobChargeQrCodeActivity.this, "OverJobActivity")) {
                    mIsEntyOverJob = true;
                    CrmPageNavigator.openOverJob(mContext, mCrmJobIntentBean);
                }
            } else if (id == R.id.qrcode_layout_error) {
                orderformAdd();
            }

        }
    }

    /**
     * Builds the view's drawing cache and makes a separate bitmap from it before the cache is
     * switched off; viewSaveToImage destroys the cache after saving.
     */
    private Bitmap ViewToBitmap(View view) {
        // 打开图像缓存
        view.setDrawingCacheEnabled(true);

        // 调用此方法获取截图
        view.buildDrawingCache();

        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * 将截图保存到PNG文件
     * @param view  指定组件视图
     */
    private void viewSaveToImage(View view) {
        Log.e("ssh", "a");
        Bitmap cacheBitmap = ViewToBitmap(view);
        try {
            // The name is IMG_ plus the current time formatted as yyyyMMdd_HHmmss.
            String imgName = "IMG_" + TimeUtils.changeTampToDate("yyyyMMdd_HHmmss", String.valueOf(System.currentTimeMillis())) + ".png";
            // Without mounted external storage an exception is thrown and caught below, so nothing
            // is saved and no toast appears.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                File sdcardDir = Environment.getExternalStorageDirectory();
                Log.e("ssh", sdcardDir.toString());
                File file = new File(sdcardDir, imgName);

                FileOutputStream outStream = new FileOutputStream(file);
                // PNG is lossless, so the quality argument 90 has no effect.
                cacheBitmap.compress(Bitmap.CompressFormat.PNG, 90, outStream);
                outStream.flush();
                outStream.close();
                // The written file is also inserted into the MediaStore and a media scan is
                // broadcast for it.
                MediaStore.Images.Media.insertImage(mContext.getApplicationContext().getContentResolver(),
                        file.getAbsolutePath(),
                        imgName, null);
                Uri uri = Uri.fromFile(file);
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                Toast.makeText(this, "二维码保存成功", Toast.LENGTH_SHORT).show();
            }else {
                throw new Exception("创建文件失败!");
            }
        } catch (Exception e) {
            // Any failure is only printed; the success toast appears only when every step before
            // it succeeds.
            e.printStackTrace();
        }

        // Runs whether saving succeeded or not, releasing the cache built by ViewToBitmap.
        view.destroyDrawingCache();
    }

    //轮询支付状态
    private void startPollingInfo(){
        // The null check keeps a single timer; onFinish clears the field first so the restart can
        // create a new one.
        if (countDownTimer==null) {
            // One round lasts 60 s with a tick every 2 s, about 30 status requests. Each onFinish
            // starts another round, so polling goes on until clearCountDownTimer runs in
            // onDestroy.
            countDownTimer = new CountDownTimer(1 * 60 * 1000, 2 * 1000) {

                @Override
                public void onTick(long millisUntilFinished) {

                    // Each tick sends a request without waiting for the previous one to answer.
                    CrmRequests.requestChargeOrderDetail(mJobId, mOrganId, mUserId, new HttpRequestAbstractCallBack() {
                        @Override
                        public void onStartCallBack() {
                            super.onStartCallBack();
                        }

                        @Override
                        public void onSuccessCallBack(String t) {
                            super.onSuccessCallBack(t);
                            JobChargePayResultBean payResultBean = JSON.parseObject(t, JobChargePayResultBean.class);
                            JobChargePayResultBean.DataBean dataBean = payResultBean.getData();
                            // Only a result of "1" counts as paid; any other result, or null data,
                            // lets polling continue.
                            if (dataBean != null&&dataBean.getResult().equals("1")) {
                                ToastUtil.show(mContext, "支付成功");
                                // Announces state 2 for this job, then finishes and, under the
                                // same conditions as the back button, opens the completed-job
                                // page.
                                EventAction eventAction = new EventAction<String>(EventType.CRM_JOB_CHARGE_ORDERFORM_STATE);
                                eventAction.data1 = mJobId;
                                eventAction.data2 = 2;
                                EventBusManager.getInstance().post(eventAction);
                                Log.d("有偿工单支付成功","有偿工单支付成功=＝开始＝mJobId＝" +mJobId+"=orderForm=2");
                                finish();
                                if (mFromPage != 3
                                        && !ActivityCollector.isBeforeStackOverJobActivity(JobChargeQrCodeActivity.this, "OverJobActivity")) {
                                    mIsEntyOverJob = true;
                                    CrmPageNavigator.openOverJob(mContext, mCrmJobIntentBean);
                                }

                            }
                        }

                        @Override
                        public void onFailureCallBack(HttpException error, String msg) {
                            super.onFailureCallBack(error, msg);
                        }
                    });

                }

                @Override
                public void onFinish() {
                    clearCountDownTimer();
                    startPollingInfo();
                }
            }.start();
        }
    }



    /**
     * Shared by startPollingInfo, onFinish and onDestroy; null means no timer is running.
     */
    private CountDownTimer countDownTimer;
    private void clearCountDownTimer(){
        if (countDownTimer!=null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onDestroy(){
        clearCountDownTimer();
        // Posts CRM_FROM_QRCODE_TO_OVERJOBFINISH with the job bean on the default EventBus only
        // when this page did not open the completed-job page.
        if (!mIsEntyOverJob){
            EventAction event = new EventAction(EventType.CRM_FROM_QRCODE_TO_OVERJOBFINISH);
            event.data1 = mCrmJobIntentBean;
            EventBus.getDefault().post(event);
            finish();
        }

        super.onDestroy();
    }


}
