/*
 * Renders one row of a horizontal bar chart: a title area, a coloured bar whose width scales the
 * item's value between minValue and maxValue, and a label showing that value. init inflates the
 * row layout once and keeps references to its parts. bind fills them for one data item and can be
 * called again for another, so every branch sets visibility, text and listeners itself. The chart
 * type decides between a person header with avatar, name and tags and a plain project name. Clicks
 * on the row go to the project listener and clicks on the avatar or name go to the user-info
 * listener, each receiving the bound data.
 */
package com.taldabex.guanjia.wiget.barchart;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.home.adapter.MutilProjStatAdapter;
import com.taldabex.guanjia.home.bean.MutilProjStatBean;
import com.taldabex.image.widget.CircleImageView;
import com.selvevio.image.manager.ImageManager;

public class GJBarChartItem extends FrameLayout {

    public static final String TAG = GJBarChartItem.class.getSimpleName();
    private Context context;
    private RelativeLayout itemParent;
    private HorizontalScrollView titleScroll;
    private TextView multiProjName;
    private CircleImageView avatar;
    private TextView nameView;
    private LinearLayout tagContainer;
    private View progressView;
    private TextView labelView;

    public GJBarChartItem(Context context) {
        super(context);
        init(context);
    }

    public GJBarChartItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GJBarChartItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Views are looked up once here and reused by every bind call.
     */
    private void init(Context context) {
        this.context = context;
        View rootView = View.inflate(context, R.layout.layout_bar_chart_item, null);
        itemParent = (RelativeLayout) rootView.findViewById(R.id.rl_item_parent);
        titleScroll = (HorizontalScrollView) rootView.findViewById(R.id.hsv_title);
        multiProjName = (TextView) rootView.findViewById(R.id.tv_name_mutil_proj);
        avatar = (CircleImageView) rootView.findViewById(R.id.civ_avatar);
        nameView = (TextView) rootView.findViewById(R.id.tv_name);
        tagContainer = (LinearLayout) rootView.findViewById(R.id.ll_tag_container);
        progressView = rootView.findViewById(R.id.view_progress);
        labelView = (TextView) rootView.findViewById(R.id.tv_label);
        addView(rootView);
    }

    /**
     * maxBarValueWidth is the pixel width of a bar at maxValue; baseLineColor must be a string
     * Color.parseColor accepts, otherwise it throws IllegalArgumentException.
     */
    public void bind(final MutilProjStatBean.DataStatisticsDetailVoList data, int maxBarValueWidth, long minValue, long maxValue, String baseLineColor, boolean isPercent, MutilProjStatAdapter.ViewHolderBarChartItem.BarChartType type, final MutilProjStatAdapter.OnProjectClickListener projectListener, final MutilProjStatAdapter.OnUserInfoClickListener userInfoListener) {
        LayoutParams barChartParentParams = (LayoutParams) itemParent.getLayoutParams();
        // The first row gets a 30dp top margin and later rows get 13dp.
        if (data.getPosition() == 0) {
            barChartParentParams.topMargin = (int) context.getResources().getDimensionPixelOffset(R.dimen.dimen_30dp);
        } else {
            barChartParentParams.topMargin = (int) context.getResources().getDimensionPixelOffset(R.dimen.dimen_13dp);
        }
        itemParent.setLayoutParams(barChartParentParams);
        // Only projectDetail shows the person header; every other type shows the plain project
        // name.
        if (MutilProjStatAdapter.ViewHolderBarChartItem.BarChartType.projectDetail.equals(type)) {
            titleScroll.setVisibility(View.VISIBLE);
            multiProjName.setVisibility(View.GONE);
            // Without a person id the header shows the unassigned text, and the name's click
            // listener is removed so a listener from an earlier bind does not fire.
            if (TextUtils.isEmpty(data.getPersonId())) {
                avatar.setVisibility(View.GONE);
                tagContainer.setVisibility(View.GONE);
                nameView.setText(R.string.string_not_assigned_person);
                nameView.setOnClickListener(null);
            } else {
                avatar.setVisibility(View.VISIBLE);
                tagContainer.setVisibility(View.VISIBLE);
                ImageManager.displayCircleImage(context, data.getDataIcon(), avatar, R.drawable.icon_default_male, R.drawable.icon_default_male);
                nameView.setText(data.getDataName());

                // Cleared before adding so tags from an earlier bind are not kept.
                tagContainer.removeAllViews();
                if (data.getDataTag() != null && data.getDataTag().size() > 0) {
                    for (int i = 0; i < data.getDataTag().size(); i++) {
                        TextView textView = new TextView(context);
                        // Each tag is a 16dp tall pill with an 8dp gap to the next and 12dp side
                        // padding; setTextSize(12) is in scaled pixels.
                        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) context.getResources().getDimensionPixelOffset(R.dimen.dimen_16dp));
                        textParams.rightMargin = context.getResources().getDimensionPixelOffset(R.dimen.dimen_8dp);
                        textView.setLayoutParams(textParams);
                        textView.setGravity(Gravity.CENTER);
                        int textPadding = (int) context.getResources().getDimensionPixelOffset(R.dimen.dimen_12dp);
                        textView.setPadding(textPadding, 0, textPadding, 0);
                        textView.setTextColor(context.getResources().getColor(R.color.c_0084FF));
                        textView.setTextSize(12);
                        textView.setIncludeFontPadding(false);
                        textView.setBackground(context.getResources().getDrawable(R.drawable.shape_employee_tag_bg));
                        textView.setText(data.getDataTag().get(i));
                        tagContainer.addView(textView);
                    }
                }
                // The listener is checked for null at click time, so with a null listener a click
                // does nothing.
                View.OnClickListener userInfoClickListener = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (userInfoListener != null) {
                            userInfoListener.onClick(data);
                        }
                    }
                };
                avatar.setOnClickListener(userInfoClickListener);
                nameView.setOnClickListener(userInfoClickListener);
            }
        } else {
            titleScroll.setVisibility(View.GONE);
            multiProjName.setVisibility(View.VISIBLE);
            multiProjName.setText(data.getDataName());
        }

        // Set on both the project name and the row container; child views with their own listener,
        // such as the avatar and name, handle their own taps.
        View.OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (projectListener != null) {
                    projectListener.onClick(data);
                }
            }
        };
        multiProjName.setOnClickListener(onClickListener);
        itemParent.setOnClickListener(onClickListener);

        // With equal min and max the ratio stays zero, which avoids dividing by zero.
        progressView.setVisibility(View.VISIBLE);
        float ratio = 0;
        if (maxValue - minValue != 0) {
            // A value of 20 with min 0 and max 80 gives 0.25; values outside the range clamp to an
            // empty or a full bar.
            ratio = (data.getDataValue() - minValue) * 1.0f / (maxValue - minValue);
            if (ratio < 0) {
                ratio = 0;
            }
            if (ratio > 1) {
                ratio = 1;
            }
        }
        // Truncates to whole pixels; with maxBarValueWidth 300 and ratio 0.25 the bar is 75px
        // wide.
        int progressWidth = (int) (maxBarValueWidth * ratio);
        RelativeLayout.LayoutParams progressParams = (RelativeLayout.LayoutParams) progressView.getLayoutParams();
        progressParams.width = progressWidth;
        progressView.setLayoutParams(progressParams);
        // The bar and the label share the baseline colour.
        progressView.setBackgroundColor(Color.parseColor(baseLineColor));

        String dataValue;
        // The percent sign is only added to the displayed text; the bar width comes from
        // getDataValue, not from this text.
        if (isPercent) {
            dataValue = data.getDataValueName() + "%";
        } else {
            dataValue = String.valueOf(data.getDataValueName());
        }

        labelView.setText(dataValue);
        labelView.setTextColor(Color.parseColor(baseLineColor));
    }
}
