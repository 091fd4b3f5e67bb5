/*
 * Shows one project's member statistics as a bar-chart list in a RecyclerView, using the title,
 * region and type extras passed in the intent. onQdCreated turns the integer extras into a
 * TimeDimension and a StatisticsType; onProcess passes them with the region to
 * presenter.loadStatistics; updateData turns the returned MutilProjStatBean into adapter rows.
 * When the rows are taller than the RecyclerView, a floating chart bottom, GJBarChartBottom, is
 * drawn from the last detail item. It is redrawn whenever the window's visible bottom edge moves.
 * The widest label width is measured once and cached, then shared by the adapter and the floating
 * bottom. A one-time guide mask is opened when data is present.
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
import com.taldabex.guanjia.home.presenter.MutilProjStatPresenter;
import com.taldabex.guanjia.home.view.MutilProjStatListView;
import com.taldabex.guanjia.util.AppUtils2;
import com.taldabex.guanjia.wiget.barchart.GJBarChartBottom;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.manager.QDAnalysisManager;
import com.selvevio.sdk.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 单项目-人员统计-列表展示
 */
public class SingleProjMembersStatActivity extends BaseTitleActivity<MutilProjStatListView, MutilProjStatPresenter> implements MutilProjStatListView {


    /**
     * Text passed back through getTitleText for the title bar; null when the extra is absent.
     */
    private String title;
    private TimeDimension timeDimension;    // 时间维度
    private StatisticsType statisticsType;  // 统计类型
    /**
     * Passed as is, with regionName, to loadStatistics; null when the extra is absent.
     */
    private String regionId;    // 项目ID
    private String regionName;    // 项目名

    /**
     * Intent keys: INTENT_TIME_DIMENSION_TYPE and INTENT_STATISTICS_TYPE take int values 1 or 2,
     * and the others take strings.
     */
    public static final String INTENT_TITLE="title";    // 页面展示的标题
    public static final String INTENT_TIME_DIMENSION_TYPE="intent_time_dimension_type";    // 时间纬度
    public static final String INTENT_STATISTICS_TYPE="intent_statistics_type";     // 统计类型
    public static final String INTENT_REGION_ID="region_id";    // 项目ID
    public static final String INTENT_REGION_NAME="region_name";    // 项目名

    public static final String TAG = SingleProjMembersStatActivity.class.getSimpleName();

    private RelativeLayout rootView;
    private RecyclerView recyclerView;
    /**
     * Floating copy of the chart bottom, shown only while the list content is taller than the
     * RecyclerView.
     */
    private GJBarChartBottom gjBarChartBottomFloat; // 柱状图的底部表示，浮层
    private LinearLayoutManager llm;

    /**
     * Kept in a field so onDestroy can unregister the same instance.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    /**
     * Zero means no layout pass has been seen yet; afterwards it holds the last visible display
     * frame bottom in pixels.
     */
    private int realScreenBottom = 0;    // 当前真实的屏幕底部位置

    /**
     * The bean from the latest updateData; drawFloatBarChartBottom and
     * getLongestDataValueNameWidth read their data from it.
     */
    private MutilProjStatBean mutilProjStatBean;    // 多项目人员统计
    /**
     * Rows handed to the adapter; each updateData call appends to this list, and nothing in this
     * class clears it.
     */
    private List<MutilProjStatBean.DataStatisticsDetailVoList> allList = new ArrayList<>();

    /**
     * Cached pixel width of the widest label plus padding; zero means not yet computed or no
     * labels found.
     */
    private int longestDataValueNameWidth;


    @Override
    protected int getQdContentView() {
        return R.layout.activity_single_proj_members_stat;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        title = getIntent().getStringExtra(INTENT_TITLE);
        regionId = getIntent().getStringExtra(INTENT_REGION_ID);
        regionName = getIntent().getStringExtra(INTENT_REGION_NAME);

        // Defaults to 1 when the extra is missing: 1 gives month, 2 gives year, and any other
        // value falls back to month.
        int timeDimensionType = getIntent().getIntExtra(INTENT_TIME_DIMENSION_TYPE,1);
        switch (timeDimensionType){
            case 1:
                timeDimension = TimeDimension.month;
                break;
            case 2:
                timeDimension = TimeDimension.year;
                break;
            default:
                timeDimension = TimeDimension.month;
                break;
        }

        // Defaults to 1 when the extra is missing: 1 gives standard_report, 2 gives complaints,
        // and any other value falls back to standard_report.
        int statisticsTypeInt = getIntent().getIntExtra(INTENT_STATISTICS_TYPE,1);
        switch (statisticsTypeInt){
            case 1:
                statisticsType = StatisticsType.standard_report;
                break;
            case 2:
                statisticsType = StatisticsType.complaints;
                break;
            default:
                statisticsType = StatisticsType.standard_report;
                break;
        }
    }

    @Override
    protected String getTitleText() {
        return title;
    }

    @Override
    protected void initView() {
        rootView = (RelativeLayout) findViewById(R.id.root_view);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        gjBarChartBottomFloat = (GJBarChartBottom) findViewById(R.id.qd_bar_chart_bottom_float);

        // The same manager is read later in showMask to find the first row's height.
        llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);

        /*        浮层柱状图底部，默认隐藏*/
        gjBarChartBottomFloat.setVisibility(View.GONE);
    }

    @Override
    protected void setListener() {

        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                Rect rect = new Rect();

                // Fills rect with the part of the window not covered by system bars.
                SingleProjMembersStatActivity.this.getWindow()
                        .getDecorView()
                        .getWindowVisibleDisplayFrame(rect);

                // 虚拟导航键显示或隐藏的时候进行重新绘制
                if (realScreenBottom != 0 && realScreenBottom != rect.bottom) {
                    notifyNavigationBarChanged();
                }
                realScreenBottom = rect.bottom;
            }
        };

        // Fires on every global layout of the tree, including ones where the bottom edge has not
        // changed; the comparison above filters those out.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

    }

    @Override
    protected void onProcess() {
        // The results arrive through updateData and the loading and error callbacks below.
        presenter.loadStatistics(timeDimension,statisticsType,regionId,regionName);
    }

    private void drawFloatBarChartBottom() {
        // A hidden list never keeps the floating bottom showing.
        if (recyclerView.getVisibility()!=View.VISIBLE){
            gjBarChartBottomFloat.setVisibility(View.GONE);
            return;
        }

        // With no detail items there is no last item to draw, so the floating bottom's visibility
        // is left as it was.
        if (mutilProjStatBean == null || mutilProjStatBean.getDataStatisticsDetailVoList()==null || mutilProjStatBean.getDataStatisticsDetailVoList().size()==0 ){
            return;
        }

        // Posted so the height and scroll range are read after the new adapter's rows have been
        // laid out.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // 如果高度不够的话铺一个浮层在recruteView底部
                if (recyclerView.getHeight()<recyclerView.computeVerticalScrollRange()){

                    gjBarChartBottomFloat.setVisibility(View.VISIBLE);

                    // The floating bottom is drawn from the last detail item of the current bean.
                    MutilProjStatBean.DataStatisticsDetailVoList lastBean = (MutilProjStatBean.DataStatisticsDetailVoList) mutilProjStatBean.getDataStatisticsDetailVoList().get(mutilProjStatBean.getDataStatisticsDetailVoList().size()-1);
                    // Bar space is the screen width, minus the margins, minus the widest label
                    // width, as computed by calculateMaxWidth.
                    gjBarChartBottomFloat.setData(lastBean,calculateMaxWidth(getLongestDataValueNameWidth()));


                } else{
                    gjBarChartBottomFloat.setVisibility(View.GONE);


                }
            }
        });
    }

    /**
     * 获取到真实屏幕底部后，判断是否需要重新绘制当前页面
     */
    private void notifyNavigationBarChanged() {
        // Called from the layout listener when the visible bottom edge changes.
        drawFloatBarChartBottom();
    }


    @Override
    public MutilProjStatListView createView() {
        return this;
    }

    @Override
    public MutilProjStatPresenter createPresenter() {
        return new MutilProjStatPresenter();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (rootView!=null){
            // Removes the listener added in setListener, so it does not keep running for this
            // destroyed activity.
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    @Override
    public void updateData(MutilProjStatBean bean) {
        // Stored before anything else, because drawFloatBarChartBottom and
        // getLongestDataValueNameWidth read this field.
        this.mutilProjStatBean = bean;

        boolean hasData = false;
        if (bean != null){

            MutilProjStatBean.DataStatisticsDetailVoList item;
            // The header row, view type 0, carries only the shared fields copied from the bean.
            item = transformToItemBean(bean,null);
            item.setViewType(0);
            allList.add(item);
            if (bean.getDataStatisticsDetailVoList() != null && bean.getDataStatisticsDetailVoList().size()>0){

                for (int i=0;i<bean.getDataStatisticsDetailVoList().size();i++){
                    // Each detail item is passed in, filled in place by transformToItemBean, and
                    // returned; it then gets view type 1, the projectDetail bar type and its index
                    // i.
                    item = transformToItemBean(bean,(MutilProjStatBean.DataStatisticsDetailVoList) bean.getDataStatisticsDetailVoList().get(i));
                    item.setViewType(1);
                    item.setBarChartType(MutilProjStatAdapter.ViewHolderBarChartItem.BarChartType.projectDetail);
                    item.setPosition(i);

                    allList.add(item);
                }

                // A footer row, view type 2, follows the detail rows; hasData becomes true only on
                // this path.
                item = transformToItemBean(bean,null);
                item.setViewType(2);
                allList.add(item);
                hasData = true;
            } else {
                // A bean with no detail items gives a header row followed by one view type 3 row.
                item = new MutilProjStatBean.DataStatisticsDetailVoList();
                item.setViewType(3);
                allList.add(item);
            }

        } else {

            // A null bean gives only a view type 3 row, with no header.
            MutilProjStatBean.DataStatisticsDetailVoList item;
            item = new MutilProjStatBean.DataStatisticsDetailVoList();
            item.setViewType(3);
            allList.add(item);
        }


        // A new adapter is built on each call with the cached label width; project taps do
        // nothing, while user info taps open the personnel page for the row's personId and log an
        // event.
        MutilProjStatAdapter adapter = new MutilProjStatAdapter(this, allList, getLongestDataValueNameWidth(), new MutilProjStatAdapter.OnProjectClickListener() {
            @Override
            public void onClick(MutilProjStatBean.DataStatisticsDetailVoList bean) {

            }
        }, new MutilProjStatAdapter.OnUserInfoClickListener() {
            @Override
            public void onClick(MutilProjStatBean.DataStatisticsDetailVoList bean) {
                PageNavigator.openPersonnelInfo(mContext,bean.getPersonId());
                QDAnalysisManager.getInstance().onEvent("event_ManagementDataProject_personinfoClick");
            }
        }, Util.getString(R.string.hint_no_data));

        recyclerView.setAdapter(adapter);

        // Runs after setAdapter so the posted check measures the new rows.
        drawFloatBarChartBottom();

        showMask(hasData);
    }

    private void showMask(boolean hasData) {

        // The mask is considered only when there are detail rows.
        if (hasData) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    // The flag is read from default shared preferences under the same key that is
                    // passed to openMask.
                    boolean hasShowSMaskLayout = PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean("SP_KEY_SINGLE_MEMBER_STAT",false);

                    if (!hasShowSMaskLayout) {
                        // Offset for the mask: first row height, plus status bar, plus 44dp, minus
                        // 81dp. For example, 600 + 72 + 132 − 243 = 561 px at 3x density.
                        int maskTop = 0;

                        // Adds nothing when the first row has not been laid out yet.
                        if (llm!=null && llm.getChildCount() > 0 && llm.findViewByPosition(0) != null) {
                            maskTop += llm.findViewByPosition(0).getHeight();
                        }

                        maskTop += AppUtils2.getStatusBarHeight(mContext);
                        maskTop +=  mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_44dp);
                        maskTop -= ScreenUtil.dip2px(mContext, 81f);

                        PageNavigator.openMask(mContext, "SP_KEY_SINGLE_MEMBER_STAT", maskTop);
                    }
                }
            });
        }
    }

    /**
     * 将mutilProjStatBean中的DataStatisticsDetailVoList拎出来，其他的所有值都赋值过去
     * @param bean
     * @param item
     * @return
     */
    private MutilProjStatBean.DataStatisticsDetailVoList transformToItemBean(MutilProjStatBean bean, MutilProjStatBean.DataStatisticsDetailVoList item){
        // A null item gives a new row object; otherwise the given item itself is filled and
        // returned. The same shared header fields are copied from the bean in both cases.
        if (item == null){
            item = new MutilProjStatBean.DataStatisticsDetailVoList();
        }
        item.setDescription(bean.getDescription());
        item.setDateDesc(bean.getDateDesc());
        item.setDataDesc(bean.getDataDesc());
        item.setDataDescColor(bean.getDataDescColor());
        item.setBaseLineDesc(bean.getBaseLineDesc());
        item.setBaseLineDescColor(bean.getBaseLineDescColor());
        item.setValueType(bean.getValueType());
        item.setDataBaseLine(bean.getDataBaseLine());
        item.setXaxisCoordinates(bean.getXaxisCoordinates());
        item.setXaxisCoordinatesShow(bean.getXaxisCoordinatesShow());
        return item;
    }



    @Override
    public void showLoadDialog() {
        // Maps the view's loading callbacks to the base activity's dialog helpers.
        showLoading();
    }

    @Override
    public void hideLoadDialog() {
        clearDialogs();
    }

    @Override
    public void showErrorMessage(String errMsg) {
        // Empty or null messages show no toast.
        if (!TextUtils.isEmpty(errMsg)){
            ToastHelper.showCustomToast(mContext,errMsg);
        }
    }


    /**
     * 获取当前项目中最长的 “标签名称+底部名称” 的长度
     * @return
     */
    private int getLongestDataValueNameWidth() {

        // Only a nonzero value is treated as cached, so a project with no labels is measured again
        // on each call.
        if (longestDataValueNameWidth!=0){  // 如果已经取过值，则直接返回
            return longestDataValueNameWidth;
        }

        if (mutilProjStatBean!=null){
            // The TextView is never shown; it only supplies a 16sp, fake-bold paint for measuring
            // label text.
            TextView fakeTextView = new TextView(mContext);
            fakeTextView.setIncludeFontPadding(false);
            fakeTextView.setTextSize(16);
            fakeTextView.getPaint().setFakeBoldText(true);

            if (mutilProjStatBean.getDataStatisticsDetailVoList() != null && mutilProjStatBean.getDataStatisticsDetailVoList().size()>0){
                for (int i=0 ; i<mutilProjStatBean.getDataStatisticsDetailVoList().size() ; i++ ){

                    // Null items and items with empty labels are skipped.
                    if (mutilProjStatBean.getDataStatisticsDetailVoList().get(i)!=null && !TextUtils.isEmpty(((MutilProjStatBean.DataStatisticsDetailVoList) mutilProjStatBean.getDataStatisticsDetailVoList().get(i)).getDataValueName()) ){

                        String labelStr = ((MutilProjStatBean.DataStatisticsDetailVoList) mutilProjStatBean.getDataStatisticsDetailVoList().get(i)).getDataValueName();
                        // Percentage data is measured with its "%" suffix, so "85" is measured as
                        // "85%".
                        if (mutilProjStatBean.isSupportPercent()){
                            labelStr += "%";
                        }
                        int width = (int) fakeTextView.getPaint().measureText(labelStr);
                        if ( width > longestDataValueNameWidth){
                            longestDataValueNameWidth = width;
                        }

                    }

                }
            }

            // Padding of 3dp on each side is added only when some label was measured; for example,
            // 120 px plus 2 × 9 px at 3x gives 138.
            if (longestDataValueNameWidth!=0){  // 避免 赋值后仍然为0的情况，保留3dp的空格防止太挤
                longestDataValueNameWidth += mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_3dp)*2;
            }
        }

        return longestDataValueNameWidth;
    }

    private int calculateMaxWidth(int longestWidth) {
        int maxWidth = 0;

        // Usable width is the screen width minus 16dp on each side; for example, 1080 − 2 × 48 =
        // 984 px at 3x.
        int margin = ScreenUtil.getScreenWidth(mContext)- mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_16dp)*2;
        int minWidth = mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_30dp);
        // Labels narrower than 30dp are counted as 30dp; for example, with 30dp = 90 px, a width
        // of 60 becomes 90 and the result is 984 − 90 = 894, while 138 gives 846.
        if (longestWidth <= minWidth){
            longestWidth = minWidth;
        }

        maxWidth = margin - longestWidth;

        return maxWidth;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are paired through onResume and onPause under the same page name.
        QDAnalysisManager.getInstance().onPageStart("ManagementDataProject");
    }

    @Override
    protected void onPause() {
        super.onPause();
        QDAnalysisManager.getInstance().onPageEnd("ManagementDataProject");
    }
}
