/*
 * Shows one quality-standard item (its name, photos, check points and problem count) and offers
 * two buttons: finish it as qualified, or record a problem. getData reads the standard bean, the
 * detail bean and the show type from the launching intent, then requests the server copy of the
 * item. Both the success and failure callbacks call initialization, which fills the views, so the
 * intent copy is shown when the request fails. The buttons attach the current standard bean to the
 * detail bean before opening the next screen. The screen closes itself when one of three event-bus
 * types arrives.
 */
package com.calsalia.quality.newquality.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calsalia.quality.R;
import com.calsalia.quality.newquality.bean.IntentDetailBean;
import com.calsalia.quality.newquality.bean.QualityStandardBean;
import com.calsalia.quality.newquality.navigation.IntentLauncher;
import com.calsalia.quality.newquality.request.TaskRequest;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.utils.ViewUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;

public class NormalDetailActivity extends QdBaseActivity {

    private TextView mTitle;
    private TextView mName;
    private TextView mNormalFinish;
    private TextView mQuestionRecord;
    private LinearLayout mHorizentalImg;
    private TextView mCheckContent;
    private ImageView mBack;
    private TextView mProblemNum;
    private IntentDetailBean intentDetailBean;
    /**
     * Intent key for the serialized QualityStandardBean that getData reads before the server
     * request.
     */
    public static final String QUALITY_STANDARD_DATA = "qualityStandardData";
    /**
     * Intent key for the show-type string; the values "5" and "6" decide which problem-record
     * screen the record button opens.
     */
    public static final String SHOW_TYPE = "showType";
    private String mShowType;
    /**
     * Starts as the intent copy and is replaced in requestDetail when the response parses to a
     * bean; every view filled by initialization reads from it.
     */
    private QualityStandardBean qualityStandardBean;
    private HorizontalScrollView horizontalScrollViewImag;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_normal_detail);
    }

    @Override
    protected void initView() {

        mTitle = (TextView) findViewById(R.id.content_title);
        mTitle.setText(R.string.normal_detail);
        mName = (TextView) findViewById(R.id.tv_room_waiguan);
        mNormalFinish = (TextView) findViewById(R.id.normal_finish);
        mQuestionRecord = (TextView) findViewById(R.id.tv_question_record);
        mHorizentalImg = (LinearLayout) findViewById(R.id.ll_horizental_pic);
        horizontalScrollViewImag = (HorizontalScrollView) findViewById(R.id.horizental_view);
        mCheckContent = (TextView) findViewById(R.id.tv_check_way_content);
        mBack = (ImageView) findViewById(R.id.back_title);
        mProblemNum = (TextView) findViewById(R.id.tv_problem_num);
    }

    @Override
    protected void setListener() {

        //完成-合格
        mNormalFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the current standard, which may be the server version, into the detail
                // bean so the completion screen gets it with the rest of the detail data.
                if (qualityStandardBean != null) {
                    intentDetailBean.setStandardBean(qualityStandardBean);
                }
                IntentLauncher.startVacantStandardComplete(NormalDetailActivity.this, intentDetailBean, true, mShowType);
            }
        });

        //问题记录
        mQuestionRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (qualityStandardBean != null) {
                    intentDetailBean.setStandardBean(qualityStandardBean);
                }
                // Only "6" and "5" open a screen; any other show type makes this click do nothing.
                if (mShowType.equals("6")) {
                    IntentLauncher.startDecorateProblemRecord(NormalDetailActivity.this, intentDetailBean);
                } else if (mShowType.equals("5")) {
                    IntentLauncher.startVacantProblemRecord(NormalDetailActivity.this, intentDetailBean);
                }
            }
        });
        //返回
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    @Override
    protected void getData() {
        // All three extras must be read before requestDetail, because it reads fields of both
        // beans.
        qualityStandardBean = (QualityStandardBean) getIntent().getSerializableExtra(QUALITY_STANDARD_DATA);
        intentDetailBean = getIntent().getParcelableExtra("intent_data");
        mShowType = getIntent().getStringExtra(SHOW_TYPE);
        requestDetail();
    }

    private void initialization() {
        // Only fills a missing standard; a bean the caller already attached is kept here, and the
        // click handlers overwrite it later anyway.
        if (intentDetailBean.getStandardBean() == null) {
            intentDetailBean.setStandardBean(qualityStandardBean);
        }
        //不可操作则不能点击
        mQuestionRecord.setEnabled(!qualityStandardBean.isBtnProblem());
        mNormalFinish.setEnabled(!qualityStandardBean.isBtnItem());
        mName.setText(qualityStandardBean.getName());
        //照片显示
        fillHorizentalPic();
        //检查方法
        ArrayList<String> fouceList = qualityStandardBean.getFocusList();
        if (fouceList != null && fouceList.size() > 0) {
            mCheckContent.setVisibility(View.VISIBLE);
            // Joins each focus point with a trailing newline, so ["A", "B"] becomes "A\nB\n".
            String s = "";
            for (String sr : fouceList) {
                s += (sr + "\n");
            }
            mCheckContent.setText(s);
        } else {
            mCheckContent.setVisibility(View.GONE);
        }

        //问题数量
        int nTaskProblemNum = qualityStandardBean.getProblemNum();
        if (nTaskProblemNum > 0) {
            mProblemNum.setVisibility(View.VISIBLE);
            // The + "" turns the count into text, since setText with a bare int would look it up
            // as a string resource id.
            mProblemNum.setText(nTaskProblemNum + "");
        } else {
            mProblemNum.setVisibility(View.GONE);
        }
    }

    private void requestDetail() {
        TaskRequest.queryTaskItemCheck(intentDetailBean.getRouTemplateId(), qualityStandardBean.getQualityItemId(),
                intentDetailBean.getTaskTypeCode(),
                intentDetailBean.getTaskId(), qualityStandardBean.getTaskItemId(), new HttpRequestAbstractCallBack() {
                    @Override
                    public void onStartCallBack() {
                        dialogOn();
                    }

                    @Override
                    public void onSuccessCallBack(String response) {
                        // Takes the "data" field of the response and parses it as a
                        // QualityStandardBean.
                        JSONObject jsonObject = JSONObject.parseObject(response);
                        String data = jsonObject.getString("data");
                        // Replaces the intent bean with the server copy. If "data" is absent, the
                        // intent bean is kept.
                        QualityStandardBean bean = JSONObject.parseObject(data, QualityStandardBean.class);
                        if (bean != null) {
                            qualityStandardBean = bean;
                        }
                        // Fills the views while the progress dialog is still showing, then
                        // dismisses it.
                        initialization();
                        dialogOff();
                    }

                    @Override
                    public void onFailureCallBack(HttpException error, String msg) {
                        // Shows the server message and still fills the views from the intent copy,
                        // so the screen is not left blank.
                        dialogOff();
                        ToastUtil.show(mContext, msg);
                        initialization();
                    }
                });
    }


    @Override
    protected void onEventBusListener(EventAction action) {
        super.onEventBusListener(action);
        // Each of these three event types finishes this screen, and all other types are ignored.
        switch (action.getType()) {
            case QUALITY_VACANT_ROOM_PROBLEM_OVER:
            case QUALITY_VACANT_ROOM_STANDARD_OVER:
            case QUALITY_STANDARD_OVER:
                finish();
                break;
            default:
                break;
        }
    }

    private void fillHorizentalPic() {

        ArrayList<String> strs = qualityStandardBean.getImgs();
        // With no images the whole scroll strip is hidden; otherwise old thumbnails are removed
        // first, so repeated calls do not duplicate them.
        if (strs == null || strs.size() == 0) {
            horizontalScrollViewImag.setVisibility(View.GONE);
        } else {
            mHorizentalImg.removeAllViews();
            // One params object is shared by all thumbnails: a 98dp square, centered, with an 8dp
            // left margin.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewUtils.dp2px(98), ViewUtils
                    .dp2px(98));
            params.gravity = Gravity.CENTER;
            params.leftMargin = ViewUtils.dp2px(8);
            for (String str : strs) {
                ImageView imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                //加载图片
                ImageManager.displayImage(mContext, str, imageView);
                imageView.setLayoutParams(params);
                mHorizentalImg.addView(imageView);
                mHorizentalImg.invalidate();
            }
        }
    }
}
