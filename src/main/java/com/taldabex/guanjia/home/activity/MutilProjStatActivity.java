/*
 * Shows one statistics figure broken down by project as a scrolling bar-chart list, for a time
 * dimension and statistics type read from the launching Intent. onQdCreated turns the Intent ints
 * into enums and an analytics page id, and onProcess passes those enums to the presenter's load.
 * updateData flattens the returned bean into adapter rows: one header (view type 0), then one bar
 * row per project (1) and a footer (2), or a single empty row (3). A floating copy of the last bar
 * is shown only when the list is taller than its view. That check reruns when a global layout
 * listener sees the visible window bottom move. The widest value label is measured once, cached,
 * and sizes both the adapter rows and the floating bar.
 */
package com.taldabex.guanjia.home.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.activity.BaseTitleActivity;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.home.adapter.MutilProjStatAdapter;
import com.taldabex.guanjia.home.bean.MutilProjStatBean;
import com.taldabex.guanjia.home.bean.StatisticsType;
import com.taldabex.guanjia.home.bean.TimeDimension;
import com.taldabex.guanjia.home.presenter.StatisticsPresenter;
import com.taldabex.guanjia.home.presenter.StatisticsPresenterImpl;
import com.taldabex.guanjia.home.view.MutilProjStatView;
import com.taldabex.guanjia.util.AppUtils2;
import com.taldabex.guanjia.wiget.barchart.GJBarChartBottom;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.manager.QDAnalysisManager;
import com.selvevio.sdk.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目数据详情页
 */

public class MutilProjStatActivity extends BaseTitleActivity<MutilProjStatView, StatisticsPresenter>
        implements MutilProjStatView {
    /**
     * Text for the title bar, taken from the Intent in onQdCreated.
     */
    private String title;
    private TimeDimension timeDimension;
    private StatisticsType statisticsType;

    /**
     * Latest bean from updateData; drawFloatBarChartBottom and getLongestDataValueNameWidth both
     * read it.
     */
    private MutilProjStatBean mutilProjStatBean;
    private RelativeLayout rootView;
    private RecyclerView recyclerView;
    /**
     * Floating bar pinned over the list's bottom, showing the last project of the data list.
     */
    private GJBarChartBottom gjBarChartBottomFloat;
    private LinearLayoutManager llm;
    /**
     * Cached label width in pixels; 0 means not yet measured or no non-empty label was found, and
     * then the next call measures again.
     */
    private int longestDataValueNameWidth;

    /**
     * Bottom edge of the window's visible frame from the last layout pass; 0 until the first pass,
     * so the first callback only records it.
     */
    private int realScreenBottom = 0;// 底部虚拟按键栏的判断
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener; //底部虚拟按键栏的判断
    /**
     * Rows handed to the adapter; updateData appends header, items and footer or an empty row.
     */
    private List<MutilProjStatBean.DataStatisticsDetailVoList> allList = new ArrayList<>();
    /**
     * Raw Intent value, kept so the click handler can pick the analytics event name.
     */
    private int statisticsTypeValue;

    public final static String TAG = MutilProjStatActivity.class.getSimpleName();
    public final static String INTENT_TITLE = "title";
    public final static String INTENT_TIME_DIMENSION_TYPE = "intent_time_dimension_type";
    public final static String INTENT_STATISTICS_TYPE = "intent_statistics_type";

    /**
     * Key for the analytics page start and end calls in onResume and onPause; set in onQdCreated.
     */
    private String pageId = ""; // 页面统计id

    @Override
    protected int getQdContentView() {
        return R.layout.activity_mutil_proj_stat;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        title = getIntent().getStringExtra(INTENT_TITLE);
        // Defaults to 1; only 2 selects year, so 0, 3 or a missing extra all give month.
        int timeDimensionIndex = getIntent().getIntExtra(INTENT_TIME_DIMENSION_TYPE, 1);
        switch (timeDimensionIndex) {
            case 1:
                timeDimension = TimeDimension.month;
                break;
            case 2:
                timeDimension = TimeDimension.year;
                break;
            default:
                timeDimension = TimeDimension.month;
        }

        // 1 gives the standard report and 2 complaints; any other value is handled exactly like 1,
        // page id included.
        statisticsTypeValue = getIntent().getIntExtra(INTENT_STATISTICS_TYPE, 1);
        switch (statisticsTypeValue) {
            case 1:
                statisticsType = StatisticsType.standard_report;
                pageId = "ManagementDataCRM1";
                break;
            case 2:
                statisticsType = StatisticsType.complaints;
                pageId = "ManagementDataCRM2";
                break;
            default:
                statisticsType = StatisticsType.standard_report;
                pageId = "ManagementDataCRM1";
        }
    }

    @Override
    protected String getTitleText() {
        return title;
    }

    @Override
    protected void initView() {
        // Must run before setListener, which registers its listener on rootView.
        rootView = (RelativeLayout) findViewById(R.id.root_view);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        gjBarChartBottomFloat = (GJBarChartBottom) findViewById(R.id.qd_bar_chart_bottom_float);
        llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);
        // Stays hidden until drawFloatBarChartBottom finds that the list scrolls.
        gjBarChartBottomFloat.setVisibility(View.GONE);
    }

    @Override
    protected void setListener() {
        // Showing or hiding the on-screen navigation bar changes the visible frame's bottom, e.g.
        // from 1920 to 1800, and that change redraws the floating bar.
        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);//获取当前界面可视部分
                // A stored 0 means this is the first layout pass, so there is nothing to compare
                // yet.
                if (realScreenBottom != 0 && realScreenBottom != r.bottom) {
                    notifyNavigationBarChanged();//当底部的虚拟按键栏发生变化时,触发布局的更新
                }
                realScreenBottom = r.bottom;
            }
        };
        //注册布局变化监听
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    @Override
    protected void onProcess() {
        // Starts the load with the enums parsed in onQdCreated.
        presenter.loadStatistics(timeDimension, statisticsType);
    }

    /**
     * 绘制底部的柱
     */
    private void drawFloatBarChartBottom() {
        // 列表可见时才显示底部浮动柱
        if (recyclerView.getVisibility() == View.VISIBLE) {
            // With no data items the method returns without touching the floating bar's
            // visibility.
            if (mutilProjStatBean != null && mutilProjStatBean.getDataStatisticsDetailVoList() != null && mutilProjStatBean.getDataStatisticsDetailVoList().size() != 0) {
                // Posted so the check runs after the RecyclerView has laid out the new adapter's
                // rows; before that, its height and scroll range are not final.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // A scroll range larger than the view height means the list scrolls, e.g.
                        // height 1500 with range 2400 shows the bar and 2400 with 1500 hides it.
                        if (recyclerView.getHeight() < recyclerView.computeVerticalScrollRange()) { // 有滚动条
                            gjBarChartBottomFloat.setVisibility(View.VISIBLE);
                            MutilProjStatBean.DataStatisticsDetailVoList dataStatisticsDetailVoList = mutilProjStatBean.getDataStatisticsDetailVoList().get(mutilProjStatBean.getDataStatisticsDetailVoList().size() - 1);
                            // The second argument is the bar's maximum length, i.e. screen width
                            // minus margins and the value label.
                            gjBarChartBottomFloat.setData(dataStatisticsDetailVoList, calculateMaxWidth(getLongestDataValueNameWidth()));
                        } else {
                            gjBarChartBottomFloat.setVisibility(View.GONE);
                        }
                    }
                });

            }

        } else {
            gjBarChartBottomFloat.setVisibility(View.GONE);
        }
    }

    /**
     * 当底部的虚拟按键栏发生变化时,触发布局的更新
     */
    private void notifyNavigationBarChanged() {
        drawFloatBarChartBottom();
    }

    @Override
    public MutilProjStatView createView() {
        return this;
    }

    @Override
    public StatisticsPresenter createPresenter() {
        return new StatisticsPresenterImpl();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (rootView != null) {
            // The anonymous listener holds a reference to this activity, so it is removed from the
            // view tree here.
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    @Override
    public void updateData(MutilProjStatBean mutilProjStatBean) {
        // Stored first because getLongestDataValueNameWidth, called below for the adapter,
        // measures from this field.
        this.mutilProjStatBean = mutilProjStatBean;

        boolean hasData = false;
        // 回传回来的数据并不是可以直接用的，此处统一做一下处理
        // 头布局数据
        if (mutilProjStatBean != null) {
            // With a null target, transformToItemBean creates a new row holding only the bean's
            // shared fields.
            MutilProjStatBean.DataStatisticsDetailVoList headerDetailVoList = transformToItemBean(mutilProjStatBean, null);
            headerDetailVoList.setViewType(0);
            allList.add(headerDetailVoList);

            // 数据项，给每项都添加一个position(id)
            if (mutilProjStatBean.getDataStatisticsDetailVoList() != null && mutilProjStatBean.getDataStatisticsDetailVoList().size() > 0) {
                for (int i = 0; i < mutilProjStatBean.getDataStatisticsDetailVoList().size(); i++) {
                    MutilProjStatBean.DataStatisticsDetailVoList dataStatisticsDetailVoList = mutilProjStatBean.getDataStatisticsDetailVoList().get(i);
                    // transformToItemBean fills the source item itself and returns it, so the list
                    // entry and the row are the same object; i is its index in the source list.
                    dataStatisticsDetailVoList = transformToItemBean(mutilProjStatBean, dataStatisticsDetailVoList);
                    dataStatisticsDetailVoList.setViewType(1);
                    dataStatisticsDetailVoList.setBarChartType(MutilProjStatAdapter.ViewHolderBarChartItem.BarChartType.projects);//BarChartType:多项目数据柱形图
                    dataStatisticsDetailVoList.setPosition(i);
                    allList.add(dataStatisticsDetailVoList);
                    hasData = true;
                }

                // 底部数据
                MutilProjStatBean.DataStatisticsDetailVoList footerDetailVoList = transformToItemBean(mutilProjStatBean, null);
                footerDetailVoList.setViewType(2);
                allList.add(footerDetailVoList);

            } else {
                // 空页面
                MutilProjStatBean.DataStatisticsDetailVoList emptyDetailVoList = new MutilProjStatBean.DataStatisticsDetailVoList();
                emptyDetailVoList.setViewType(3);
                allList.add(emptyDetailVoList);
            }
        } else {
            // 空页面
            MutilProjStatBean.DataStatisticsDetailVoList emptyDetailVoList = new MutilProjStatBean.DataStatisticsDetailVoList();
            emptyDetailVoList.setViewType(3);
            allList.add(emptyDetailVoList);
        }

        // The adapter receives the cached label width so every row reserves the same space for its
        // value.
        MutilProjStatAdapter adapter = new MutilProjStatAdapter(this, allList,
                getLongestDataValueNameWidth(),
                new MutilProjStatAdapter.OnProjectClickListener() {
                    @Override
                    public void onClick(MutilProjStatBean.DataStatisticsDetailVoList projSite) {
                        // Items without a region id ignore the click, and no analytics event is
                        // sent for them.
                        if (projSite != null && !TextUtils.isEmpty(projSite.getRegionId())) {
                            // A value of 0 or less shows a no-data toast instead of opening the
                            // single-project page; the event below is sent either way.
                            if (projSite.getDataValue() > 0) {
                                PageNavigator.openSingleProjMembersStat(mContext, projSite.getDataName(), timeDimension, statisticsType, projSite.getRegionId(), projSite.getDataName());
                            } else {
                                ToastHelper.showShortToast(mContext, Util.getString(R.string.hint_no_data));
                            }

                            // 神策数据埋点
                            switch (statisticsTypeValue) {
                                case 1:
                                    QDAnalysisManager.getInstance().onEvent("event_ManagementDataCRM1_ProjectClick");
                                    break;
                                case 2:
                                    QDAnalysisManager.getInstance().onEvent("event_ManagementDataCRM2_ProjectClick");
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }, null, null);

        recyclerView.setAdapter(adapter);
        // Called after setAdapter so the posted measurement sees the new rows.
        drawFloatBarChartBottom();

        // The guide mask is considered only when at least one data row exists.
        showMask(hasData);
    }

    // 显示指引蒙层
    private void showMask(boolean hasData) {
        if (hasData)
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    // The mask opens only while this preference is false; it defaults to false.
                    boolean isShowMultiProjStatMask = PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean(
                            "SP_KEY_MUTIL_PROJ_STAT", false);
                    if (!isShowMultiProjStatMask) {
                        int multiProjStatItemHeight = 0;
                        if (llm != null) {
                            // Position 0 is the header row, so its measured height is used; it
                            // stays 0 if that row is not laid out yet.
                            if (llm.getChildCount() > 0 && llm.findViewByPosition(0) != null) {
                                multiProjStatItemHeight = llm.findViewByPosition(0).getHeight();
                            }
                        }
                        // Top = header height + status bar + 44dp - 35dp; e.g. 300 + 72 + 132 -
                        // 105 = 399 px at density 3.
                        int top = multiProjStatItemHeight + AppUtils2.getStatusBarHeight(mContext) + mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_44dp) - ScreenUtil.dip2px(mContext, 35);
                        PageNavigator.openMask(mContext, "SP_KEY_MUTIL_PROJ_STAT", top);
                    }
                }
            });
    }

    /**
     * 判断数据值最长的宽度
     */
    private int getLongestDataValueNameWidth() {
        System.currentTimeMillis();
        // A non-zero cached value is returned at once; a 0 result is recomputed on every call.
        if (longestDataValueNameWidth != 0) {
            return longestDataValueNameWidth;

        } else {
            if (mutilProjStatBean != null) {
                // The TextView is used only for its Paint, styled at 16sp with fake bold before
                // measuring.
                TextView tv = new TextView(mContext);
                tv.setIncludeFontPadding(false);
                tv.setTextSize(16);
                tv.getPaint().setFakeBoldText(true);

                int measureWidth = 0;
                if (mutilProjStatBean.getDataStatisticsDetailVoList() != null && mutilProjStatBean.getDataStatisticsDetailVoList().size() > 0) {
                    for (int i = 0; i < mutilProjStatBean.getDataStatisticsDetailVoList().size(); i++) {
                        if (mutilProjStatBean.getDataStatisticsDetailVoList().get(i) != null) {
                            if (!TextUtils.isEmpty(mutilProjStatBean.getDataStatisticsDetailVoList().get(i).getDataValueName())) {
                                String text = mutilProjStatBean.getDataStatisticsDetailVoList().get(i).getDataValueName();
                                // With percent support a label such as "12.5" is measured as
                                // "12.5%".
                                if (mutilProjStatBean.isSupportPercent())
                                    text += "%";

                                measureWidth = (int) tv.getPaint().measureText(text);
                                // Keeps the widest measured label seen so far.
                                if (measureWidth > longestDataValueNameWidth) {
                                    longestDataValueNameWidth = measureWidth;
                                }
                            }
                        }
                    }
                }

                if (longestDataValueNameWidth != 0) {
                    // Adds 3dp on each side; e.g. 90 px text with 3dp = 9 px gives 108.
                    longestDataValueNameWidth = 2 * mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_3dp) + longestDataValueNameWidth;
                }
            }

            return longestDataValueNameWidth;
        }

    }

    /**
     * 计算柱最大值的宽
     */
    private int calculateMaxWidth(int valueTextWidth) {
        // Result = screen width - 2 × 16dp - max(label width, 30dp); at density 3, 1080 - 96 - 108
        // = 876, and a 60 px label is raised to 90.
        int scrWidth = ScreenUtil.getScreenWidth(mContext);
        int leftRightMargin = 2 * mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_16dp);

        // 数值文字宽度不小于最小宽度
        int minMaxWidth = mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_30dp);
        if (valueTextWidth <= minMaxWidth)
            valueTextWidth = minMaxWidth;

        return scrWidth - leftRightMargin - valueTextWidth;
    }

    /**
     * BaseInfo转换为ItemBean
     */
    private MutilProjStatBean.DataStatisticsDetailVoList transformToItemBean(MutilProjStatBean nSrcModel, MutilProjStatBean.DataStatisticsDetailVoList nDescModel) {
        // A null target (header or footer) gets a new item; otherwise the given item is filled in
        // place and returned.
        if (nDescModel == null)
            nDescModel = new MutilProjStatBean.DataStatisticsDetailVoList();

        nDescModel.setDescription(nSrcModel.getDescription());
        nDescModel.setDateDesc(nSrcModel.getDateDesc());
        nDescModel.setDataDesc(nSrcModel.getDataDesc());
        nDescModel.setDataDescColor(nSrcModel.getDataDescColor());
        nDescModel.setBaseLineDesc(nSrcModel.getBaseLineDesc());
        nDescModel.setBaseLineDescColor(nSrcModel.getBaseLineDescColor());
        nDescModel.setValueType(nSrcModel.getValueType());
        nDescModel.setDataBaseLine(nSrcModel.getDataBaseLine());

        // The x-axis values and their display form also come from the parent bean, so every row
        // shares the same axis.
        nDescModel.setXaxisCoordinates(nSrcModel.getXaxisCoordinates());
        nDescModel.setXaxisCoordinatesShow(nSrcModel.getXaxisCoordinatesShow());
        return nDescModel;
    }

    @Override
    public void showLoadDialog() {
        showLoading();
    }

    @Override
    public void hideLoadDialog() {
        clearDialogs();
    }

    @Override
    public void showErrorMessage(String message) {
        // Empty or null messages are dropped without a toast.
        if (!TextUtils.isEmpty(message)) {
            ToastHelper.showCustomToast(mContext, message);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 开始页面统计
        QDAnalysisManager.getInstance().onPageStart(pageId);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 结束页面统计
        QDAnalysisManager.getInstance().onPageEnd(pageId);
    }
}
