/*
 * Renders one in-progress work order, passed in as a serialized TaskBean, as a summary card. The
 * bean read from the arguments in onQdCreated is the only state the other hooks read. onProcess
 * fills the card's views, which initView must have bound first. The task type picks the title and
 * field labels, the task status picks between a fixed state text and a remaining or overdue
 * duration, and the attention status picks the colour of the status stripe. Tapping the card logs
 * an analytics event and opens the order through its skip model.
 */
package com.taldabex.guanjia.mine.fragment;

import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.base.mvp.MvpView;
import com.taldabex.guanjia.base.fragment.NewGJBaseFragment;
import com.taldabex.guanjia.framework.utils.AppContextUtils;
import com.taldabex.guanjia.homepage.bean.TaskBean;
import com.calsalia.property.framwork.utils.DateUtils2;
import com.taldabex.guanjia.util.SkipPluginLauncher;
import com.selvevio.sdk.manager.QDAnalysisManager;

/**
 * 业主卡片布局类
 */
public class ProprietorReportedCardFragment extends NewGJBaseFragment{

    /**
     * Argument key under which the caller puts a Serializable TaskBean. If it is missing,
     * mTaskBean stays null, the card keeps its layout defaults and ignores taps.
     */
    public static final String DOING_TASK="doing_task";
    //正在进行中的工单bean
    private TaskBean mTaskBean;

    private LinearLayout mCardReportedLy;
    private View mCardReportedStatusColor;
    private TextView mCardReportedType;
    private TextView mCardReportedLocation;
    private TextView mCardReportedLocationValue;
    private TextView mCardReportedContent;
    private TextView mCardReportedContentValue;
    private TextView mCardReportedTime;
    private TextView mCardReportedTimeValue;

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_card_proprietor_reported;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (null!=bundle) {
            // If the stored value is not a TaskBean, this cast throws ClassCastException. If there
            // are no arguments at all, the bean simply stays null.
            mTaskBean = (TaskBean) bundle.getSerializable(DOING_TASK);
        }
    }

    @Override
    protected void initView() {
        mCardReportedLy = findViewById(R.id.card_reported_ly);
        mCardReportedStatusColor = findViewById(R.id.card_reported_status_color);
        mCardReportedType = findViewById(R.id.card_reported_type);
        mCardReportedLocation = findViewById(R.id.card_reported_location);
        mCardReportedLocationValue = findViewById(R.id.card_reported_location_value);
        mCardReportedContent = findViewById(R.id.card_reported_content);
        mCardReportedContentValue = findViewById(R.id.card_reported_content_value);
        mCardReportedTime = findViewById(R.id.card_reported_time);
        mCardReportedTimeValue = findViewById(R.id.card_reported_time_value);
    }

    @Override
    protected void setListener() {
        mCardReportedLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no bean or an empty skip model, a tap does nothing at all, not even the
                // analytics event.
                if (mTaskBean != null && !TextUtils.isEmpty(mTaskBean.getSkipModel())) {//去正在进行中的工单详情
                    //正在进行中的工单详情
                    QDAnalysisManager.getInstance().onEvent("event_Clientfile_UnderwayTaskviewClick");
                    SkipPluginLauncher.launchBySkipId(mContext, mTaskBean.getSkipModel());

                }
            }
        });
    }

    @Override
    protected void onProcess() {
        setTaskCardContent();
    }

    /**
     * Fills every text row and the stripe colour from mTaskBean. It does nothing when the bean is
     * null.
     */
    private void setTaskCardContent() {
        if (mTaskBean != null) {
            String cardName;
            String cardLocationName;
            String cardContentName;
            // Codes 12, 20, 13 and 14 each get their own title and pair of labels. Any other code,
            // for example 5, uses the default set.
            switch (mTaskBean.getTaskType()) {
                case 12:
                    cardName = getString(R.string.home_page_task_ele);
                    cardLocationName = getString(R.string.text_eve_location);
                    cardContentName = getString(R.string.text_task_descrip);
                    break;
                case 20:
                    cardName = getString(R.string.home_page_task_sc);
                    cardLocationName = getString(R.string.text_contains_comunity);
                    cardContentName = getString(R.string.text_sc_taskname);
                    break;
                case 13:
                    cardName = getString(R.string.home_page_task_fm);
                    cardLocationName = getString(R.string.text_report_location);
                    cardContentName = getString(R.string.text_report_content);
                    break;
                case 14:
                    cardName = getString(R.string.home_page_task_qm);
                    cardLocationName = getString(R.string.text_contains_comunity);
                    cardContentName = getString(R.string.text_task_content);
                    break;
                default:
                    cardName = getString(R.string.home_page_task_crm);
                    cardLocationName = getString(R.string.text_crm_room);
                    cardContentName = getString(R.string.text_report_descrip);
                    break;
            }
            // With an order type the title becomes, for example, "title - Y" for order type "Y".
            // Without one, only the title is shown.
            if (TextUtils.isEmpty(mTaskBean.getOrderType())) {
                mCardReportedType.setText(cardName);
            } else {
                mCardReportedType.setText(cardName + " - " + mTaskBean.getOrderType());
            }
            mCardReportedLocation.setText(cardLocationName);
            // Type 14 never shows the room, even when it is present. For other types, region "A"
            // and room "101" show "A - 101".
            if (mTaskBean.getTaskType() != 14 && !TextUtils.isEmpty(mTaskBean.getInformRoom())) {
                mCardReportedLocationValue.setText(mTaskBean.getRegionName() + " - " + mTaskBean.getInformRoom());
            } else {
                mCardReportedLocationValue.setText(mTaskBean.getRegionName());
            }
            mCardReportedContent.setText(cardContentName);
            mCardReportedContentValue.setText(mTaskBean.getTaskDesc());
            // Statuses 1, 9 and 8 put a fixed text in the time label and hide the value view.
            // Every other status falls through to the duration branch below.
            if (mTaskBean.getTaskStatus() == 1) {
                mCardReportedTime.setTextColor(AppContextUtils.getColor(R.color.c_0B1D32));
                mCardReportedTime.setVisibility(View.VISIBLE);
                mCardReportedTimeValue.setVisibility(View.GONE);
                // A positive end time is appended as a formatted timestamp after the label text.
                // An end time of zero or less shows only the completed text. The timestamp is
                // passed as a string because of the + "".
                if (mTaskBean.getEndTime() > 0) {
                    mCardReportedTime.setText(AppContextUtils.getString(R.string.text_plan_isover) + DateUtils2.formatTimestamp("yyyy-MM-dd HH:mm:ss", mTaskBean.getEndTime() + ""));
                } else {
                    mCardReportedTime.setText(AppContextUtils.getString(R.string.completed_type));
                }
            } else if (mTaskBean.getTaskStatus() == 9) {
                mCardReportedTime.setTextColor(AppContextUtils.getColor(R.color.c_0B1D32));
                mCardReportedTime.setVisibility(View.VISIBLE);
                mCardReportedTimeValue.setVisibility(View.GONE);
                mCardReportedTime.setText(AppContextUtils.getString(R.string.task_status_closed));
            } else if (mTaskBean.getTaskStatus() == 8) {
                mCardReportedTime.setTextColor(AppContextUtils.getColor(R.color.c_0B1D32));
                mCardReportedTime.setVisibility(View.VISIBLE);
                mCardReportedTimeValue.setVisibility(View.GONE);
                mCardReportedTime.setText(AppContextUtils.getString(R.string.task_status_undo_overdue));
            } else {
                //计算当前时间与预计完成时间差
                long diff = mTaskBean.getPlanEndTime() - mTaskBean.getCurrentTime();
                mCardReportedTime.setTextColor(AppContextUtils.getColor(R.color.c4));
                // A diff of exactly 0 counts as not overdue. For example, plan end 10000 and
                // current 4000 give 6000, so the remaining-time text is shown. A current time of
                // 12000 gives -2000, so the overdue text is shown in the overdue colour.
                if(diff>=0){//未逾期
                    mCardReportedTime.setText(AppContextUtils.getString(R.string.text_plan_least_time));
                    mCardReportedTime.setTextColor(ContextCompat.getColor(mContext,R.color.c4));
                }else{//已逾期
                    mCardReportedTime.setText(AppContextUtils.getString(R.string.text_plan_over_time));
                    mCardReportedTime.setTextColor(ContextCompat.getColor(mContext,R.color.c_FF3C64));
                }
                // Math.abs keeps the shown duration positive for both branches, so -2000 is
                // formatted as 2000.
                mCardReportedTimeValue.setText(DateUtils2.formatDuration(Math.abs(diff)));
            }
            // The stripe is coloured in every case by the attention status, independent of the
            // task status branch above.
            mCardReportedStatusColor.setBackgroundColor(getStatusColor(mTaskBean.getAttentionStatus()));
        }
    }

    /**
     * Maps attention status 2 and 1 to their own colours. Status 0 and any other value, including
     * negatives, get the default colour.
     */
    private @ColorInt
    int getStatusColor(int status) {
        @ColorInt int resultColor;
        switch (status) {
            case 2://黄色
                resultColor = ContextCompat.getColor(mContext, R.color.c_FDA413);
                break;
            case 1://红色
                resultColor = ContextCompat.getColor(mContext, R.color.c_FF5D51);
                break;
            case 0:
            default:
                resultColor = ContextCompat.getColor(mContext, R.color.c_focus_doing_order_msg);
                break;
        }
        return resultColor;
    }

    @Override
    public BasePresenter createPresenter() {
        // The card renders only the bean and has no presenter.
        return null;
    }

    @Override
    public MvpView createView() {
        // There is no separate MVP view either, because the card handles no presenter callbacks.
        return null;
    }

}
