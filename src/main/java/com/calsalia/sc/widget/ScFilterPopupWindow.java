/*
 * Bottom popup that lets the user filter by region, route and hour, and saves the choice through
 * ScFilterStorage. The constructor builds region rows from the session, marking the saved ones as
 * checked, then starts a route request whose callback appends route rows, a route fold row and one
 * row of 25 hour slots. displayList holds the rows the adapter shows, while regionList and
 * routeList keep every region and route so rows folded out of view keep their checked state. Row
 * types are 1 region, 2 route, 3 fold toggle and 4 time grid. Confirming gathers the checked
 * items, saves them, calls the listener and closes.
 */
package com.calsalia.sc.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calsalia.sc.R;
import com.calsalia.sc.adapter.ScFilterAdapter;
import com.calsalia.sc.api.ApiUrls;
import com.calsalia.sc.request.RequestBuilder;
import com.calsalia.sc.bean.ScFilterBean;
import com.calsalia.sc.bean.ScFilterResultBean;
import com.calsalia.sc.bean.ScRouteBean;
import com.calsalia.sc.bean.ScRouteResponse;
import com.calsalia.sc.bean.ScTimeBean;
import com.calsalia.sc.cache.ScFilterStorage;
import com.calsalia.sc.cache.UserSession;
import com.selvevio.bean.guanjia.UserInfoBean;
import com.selvevio.image.utils.ToastUtil;
import com.selvevio.plugin.common.library.bean.ScRegionBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ScFilterPopupWindow extends PopupWindow {


    private final Context context;
    private ImageView cancelButton;
    private RecyclerView recyclerView;
    private TextView clearButton;
    private TextView confirmButton;

    /**
     * The adapter shows rows in this order: regions, region fold row, routes, route fold row, time
     * row. It must stay the same list instance because the adapter was built with it.
     */
    private List<ScFilterBean> displayList;
    /**
     * Full lists of region and route rows. displayList shares their bean instances, so a change to
     * one bean shows in both lists.
     */
    private List<ScFilterBean> regionList;
    private List<ScFilterBean> routeList;
    private ScFilterBean timeFilterBean;
    private ScFilterAdapter filterAdapter;
    private ScFilterResultBean filterResult;
    /**
     * The filter saved last time, read once in initData and used only to pre-check rows.
     */
    private List<ScRegionBean> regions;
    private List<ScRouteBean> routes;
    private List<ScTimeBean> selectedTimes;
    private OnFilterConfirmListener confirmListener;

    public ScFilterPopupWindow(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.sc_activity_filter, null);

        cancelButton = view.findViewById(R.id.iv_cancel);
        recyclerView = view.findViewById(R.id.rv_data);
        clearButton = view.findViewById(R.id.tv_clear);
        confirmButton = view.findViewById(R.id.tv_confirm);

        // initData must run before bindListeners, because it creates the adapter that
        // bindListeners attaches. The route request is asynchronous, so its rows always land after
        // the region rows.
        initData();
        bindListeners();
        setContentView(view);
        requestRoutes();
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // A fully transparent background, so only the inflated layout's own backgrounds are
        // visible.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.sc_filter_activity_in_out);
    }

    public void setListener(OnFilterConfirmListener listener) {
        this.confirmListener = listener;
    }

    private void initData() {
        displayList = new ArrayList<>();
        regionList = new ArrayList<>();
        routeList = new ArrayList<>();
        timeFilterBean = new ScFilterBean();
        timeFilterBean.setDataType(4);
        filterAdapter = new ScFilterAdapter(context, displayList);
        filterResult = ScFilterStorage.loadFilter();
        regions = filterResult.getRegions();
        routes = filterResult.getRoutes();
        selectedTimes = filterResult.getSelectedTimes();

        // This local hides the field of the same name; this.regions below is the saved selection,
        // and this list is the full set from the session.
        List<ScRegionBean> regions = UserSession.getInstance().getRegionList();
        if (!CollectionUtils.isEmpty(regions)) {
            for (int i = 0; i < regions.size(); i++) {
                ScRegionBean bean = regions.get(i);
                if (bean == null) {
                    continue;
                }
                ScFilterBean filterBean = new ScFilterBean();
                filterBean.setDataType(1);
                filterBean.setRegionBean(bean);
                // Only the first region row shows the section title; if the first entry is null,
                // no region row gets it.
                if (i == 0) {
                    filterBean.setShowLeftTitle(true);
                }
                if (!CollectionUtils.isEmpty(this.regions)) {
                    for (ScRegionBean defaultBean : this.regions) {
                        // Rows are matched by regionId, so a region with an empty id is never
                        // pre-checked.
                        if (defaultBean != null && !TextUtils.isEmpty(bean.getRegionId())
                                && bean.getRegionId().equals(defaultBean.getRegionId())) {
                            filterBean.setChecked(true);
                            break;
                        }
                    }
                }
                regionList.add(filterBean);
            }
            // With more than three regions, only the first three are shown and the fold row offers
            // the rest; e.g. with five regions, expanding later inserts regions 3 and 4 at index
            // 3.
            if (regionList.size() > 3) {
                displayList.addAll(regionList.subList(0, 3));
                filterAdapter.setRegionFoldingShown(true);
            } else {
                displayList.addAll(regionList);
            }
            // 区域下的展开/收起项
            ScFilterBean foldingBean = new ScFilterBean();
            // The empty ScRegionBean marks this fold row as belonging to regions, which is how
            // onClickSpreadOrFolding tells it apart from the route fold row.
            foldingBean.setDataType(3);
            foldingBean.setRegionBean(new ScRegionBean());
            displayList.add(foldingBean);
        }
    }

    private void bindListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetSelection();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmSelection();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(filterAdapter);
        filterAdapter.setOnClickListener(new ScFilterAdapter.OnClickListener() {
            @Override
            public void onClickItem(ScFilterBean scFilterBean) {
                // The new state is the opposite of the clicked bean's state. It is written into
                // the matching bean of each list, so the full lists agree with the visible rows
                // even when some rows are folded away.
                boolean isChecked = !scFilterBean.isChecked();
                if (!CollectionUtils.isEmpty(displayList)) {
                    for (ScFilterBean bean : displayList) {
                        if (scFilterBean.equals(bean)) {
                            bean.setChecked(isChecked);
                            break;
                        }
                    }
                    filterAdapter.notifyDataSetChanged();
                }
                if (!CollectionUtils.isEmpty(regionList)) {
                    for (ScFilterBean bean : regionList) {
                        if (scFilterBean.equals(bean)) {
                            bean.setChecked(isChecked);
                            break;
                        }
                    }
                }
                if (!CollectionUtils.isEmpty(routeList)) {
                    for (ScFilterBean bean : routeList) {
                        if (scFilterBean.equals(bean)) {
                            bean.setChecked(isChecked);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onClickSpreadOrFolding(ScFilterBean bean) {
                if (bean.getRegionBean() != null) { // 点击的是区域下的展开 收起
                    // Collapsing regions: while expanded, every region sits at the top of
                    // displayList, so the first regionSize rows rebuild regionList. After that,
                    // only type-1 rows at indices 0 to 2 are kept, along with every row of another
                    // type.
                    if (bean.isSpread()) {//收起
                        int regionSize = regionList.size();
                        regionList.clear();
                        regionList.addAll(displayList.subList(0, regionSize));

                        List<ScFilterBean> beanList = new ArrayList<>();
                        for (int i = 0; i < displayList.size(); i++) {
                            ScFilterBean filterBean = displayList.get(i);
                            if (filterBean.getDataType() == 1) {
                                if (i < 3) {
                                    beanList.add(filterBean);
                                }
                            } else {
                                beanList.add(filterBean);
                            }
                        }
                        displayList.clear();
                        displayList.addAll(beanList);
                    } else { //展开
                        // Expanding regions: the hidden regions 3 to end go straight after the
                        // three visible ones.
                        displayList.addAll(3, regionList.subList(3, regionList.size()));
                    }
                } else if (bean.getRouteBean() != null) { // 点击的是路线下的展开 收起
                    if (bean.isSpread()) {//收起
                        // Collapsing routes removes every type-2 row from displayList into
                        // routeList. It then finds the region fold row and inserts the first three
                        // routes right after it.
                        routeList.clear();
                        int position = 0;
                        for (Iterator<ScFilterBean> iterator = displayList.iterator(); iterator.hasNext(); ) {
                            ScFilterBean filterBean = iterator.next();
                            if (filterBean.getDataType() == 2) {
                                routeList.add(filterBean);
                                iterator.remove();
                            }
                        }
                        for (int i = 0; i < displayList.size(); i++) {
                            if (displayList.get(i).getDataType() == 3
                                    && displayList.get(i).getRegionBean() != null) {
                                position = i;
                                break;
                            }
                        }
                        displayList.addAll(position + 1, routeList.subList(0, 3));
                    } else { //展开
                        // Expanding routes inserts routes 3 to end right after the position where
                        // the third route is shown.
                        displayList.addAll(displayList.indexOf(routeList.get(2)) + 1, routeList.subList(3, routeList.size()));
                    }
                }
                // The fold state is flipped only after the list has changed, and the single notify
                // then redraws both the rows and the toggle.
                bean.setSpread(!bean.isSpread());
                filterAdapter.notifyDataSetChanged();
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * Unchecks every visible row and every hour in the time row, then the full lists, so hidden
     * rows are cleared too. Nothing is saved until confirm.
     */
    private void resetSelection() {
        if (!CollectionUtils.isEmpty(displayList)) {
            for (ScFilterBean bean : displayList) {
                bean.setChecked(false);
                ArrayList<ScTimeBean> timeBeans = bean.getTimeBeans();
                if (!CollectionUtils.isEmpty(timeBeans)) {
                    for (ScTimeBean timeBean : timeBeans) {
                        timeBean.setChecked(false);
                    }

                }
            }
            filterAdapter.notifyDataSetChanged();
        }
        if (!CollectionUtils.isEmpty(regionList)) {
            for (ScFilterBean bean : regionList) {
                bean.setChecked(false);
            }
        }
        if (!CollectionUtils.isEmpty(routeList)) {
            for (ScFilterBean bean : routeList) {
                bean.setChecked(false);
            }
        }
    }

    private void confirmSelection() {
        List<ScRegionBean> regions = new ArrayList<>();
        List<ScRouteBean> routes = new ArrayList<>();
        List<ScTimeBean> timeBeans = new ArrayList<>();
        // Regions and routes are read from the full lists, so checked rows that are folded out of
        // view still count.
        if (!CollectionUtils.isEmpty(regionList)) {
            for (ScFilterBean bean : regionList) {
                if (bean != null && bean.isChecked() && bean.getRegionBean() != null) {
                    regions.add(bean.getRegionBean());
                }
            }
        }
        if (!CollectionUtils.isEmpty(routeList)) {
            for (ScFilterBean bean : routeList) {
                if (bean != null && bean.isChecked() && bean.getRouteBean() != null) {
                    routes.add(bean.getRouteBean());
                }
            }
        }
        // Hours are read only from type-4 rows in displayList, because that is the only place they
        // are stored.
        if (!CollectionUtils.isEmpty(displayList)) {
            for (ScFilterBean bean : displayList) {
                if (bean == null || bean.getDataType() != 4) {
                    continue;
                }
                List<ScTimeBean> timeItems = bean.getTimeBeans();
                for (ScTimeBean timeBean : timeItems) {
                    if (timeBean.isChecked()) {
                        timeBeans.add(timeBean);
                    }
                }
            }

            // Exactly one checked hour shows a toast asking for a range and returns without
            // saving; zero hours, or two or more, go on to save. e.g. only 08:00 gives the toast,
            // while 08:00 and 12:00 are saved.
            if (!CollectionUtils.isEmpty(timeBeans) && timeBeans.size() == 1) {
                ToastUtil.shortShow(context, context.getString(R.string.sc_toast_select_time_range));
                return;
            }
        }
        ScFilterResultBean filterResultBean = new ScFilterResultBean();
        filterResultBean.setRegionsAndIds(regions);
        filterResultBean.setRoutesAndIds(routes);
        filterResultBean.setSelectedTimes(timeBeans);
        // The filter is saved whether or not a listener is set. Without a listener the window
        // stays open, because dismiss is called only after onConfirm.
        ScFilterStorage.saveFilter(filterResultBean);
        if (confirmListener != null) {
            confirmListener.onConfirm();
            dismiss();
        }
    }

    /**
     * Asks for the route list for the session user and organ. isManager is 1 only when the stored
     * account tag equals 7. The parameters are turned into JSON under myParam, with sourceSystem
     * "1", and the result is sent as the request body.
     */
    private void requestRoutes() {
        Map<String, Object> params = new HashMap<>();
        params.put("handlerUserId", UserSession.getInstance().getUserId());
        params.put("organId", UserSession.getInstance().getOrganId());
        UserInfoBean userBean = UserInfoUtils.getInstance().getUserInfo();
        if (userBean != null && userBean.getHkAccountTag() == 7) {
            params.put("isManager", 1);
        } else {
            params.put("isManager", 0);
        }
        Map<String, Object> mapList = new HashMap<>();
        mapList.put("myParam", RequestBuilder.toJson(params));
        mapList.put("sourceSystem", "1");
        EasyHttp.post(ApiUrls.getTaskRouteListPath)
                .params("body", RequestBuilder.buildBody(mapList))
                .execute(new SimpleCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        // The callback is untyped, so the result is cast to the route response
                        // type here.
                        handleRouteResponse((ScRouteResponse) o);
                    }

                    @Override
                    public void onError(ApiException error) {
                        // On failure there are no route rows, but the route fold row and the time
                        // row are still added, so the hour filter can still be used.
                        addTimeItems();
                        filterAdapter.notifyDataSetChanged();
                    }

                    public void handleRouteResponse(ScRouteResponse response) {
                        // An empty or null response is handled like a failure: no routes, but the
                        // time rows are still added.
                        if (response == null || CollectionUtils.isEmpty(response.getData())) {
                            addTimeItems();
                        } else {
                            List<ScRouteBean> data = response.getData();
                            for (int i = 0; i < data.size(); i++) {
                                ScRouteBean bean = data.get(i);
                                if (bean == null) {
                                    continue;
                                }
                                ScFilterBean filterBean = new ScFilterBean();
                                filterBean.setDataType(2);
                                filterBean.setRouteBean(bean);
                                if (i == 0) {
                                    filterBean.setShowLeftTitle(true);
                                }
                                if (!CollectionUtils.isEmpty(routes)) {
                                    for (ScRouteBean defaultBean : routes) {
                                        // Pre-checks a route when its routeId equals a saved,
                                        // non-empty routeId.
                                        if (defaultBean != null && !TextUtils.isEmpty(defaultBean.getRouteId()) &&
                                                defaultBean.getRouteId().equals(bean.getRouteId())) {
                                            filterBean.setChecked(true);
                                            break;
                                        }
                                    }
                                }
                                routeList.add(filterBean);
                            }
                            // Routes fold at three, the same way as regions, and the flag tells
                            // the adapter to offer the route fold row.
                            if (routeList.size() > 3) {
                                displayList.addAll(routeList.subList(0, 3));
                                filterAdapter.setRouteFoldingShown(true);
                            } else {
                                displayList.addAll(routeList);
                            }
                            addTimeItems();
                        }
                        filterAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Adds the route fold row, marked as a route row by its empty ScRouteBean, then one time row
     * of 25 slots from 00:00 to 24:00. Each outcome of the request calls this once; a second call
     * would add the rows again.
     */
    private void addTimeItems() {
        // 路线下的展开/收起项
        ScFilterBean filterBean = new ScFilterBean();
        filterBean.setDataType(3);
        filterBean.setRouteBean(new ScRouteBean());
        displayList.add(filterBean);
        ArrayList<ScTimeBean> timeBeans = new ArrayList<>();
        for (int i = 0; i < 25; i++) {
            ScTimeBean scTimeBean = new ScTimeBean();
            // Zero-pads single-digit hours: i=7 gives "07:00", and i=24 gives "24:00".
            if (i < 10) {
                scTimeBean.setTime("0" + i + ":00");
            } else {
                scTimeBean.setTime(i + ":00");
            }
            if (!CollectionUtils.isEmpty(selectedTimes)) {
                for (ScTimeBean selectTime : selectedTimes) {
                    // A saved hour is matched to a slot by exact string equality.
                    if (selectTime.getTime().equals(scTimeBean.getTime())) {
                        scTimeBean.setChecked(true);
                        break;
                    }
                }
            }
            timeBeans.add(scTimeBean);
        }
        ScFilterBean timeFilterBean = new ScFilterBean();
        timeFilterBean.setDataType(4);
        timeFilterBean.setTimeBeans(timeBeans);
        displayList.add(timeFilterBean);
    }

    /**
     * Puts the activity window back to full opacity after the dimming done in toggle.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        setBackgroundAlpha(1f);
    }

    /**
     * Shows the popup at the bottom of the window that holds view, and dims the activity 200 ms
     * later. If the popup is already showing, it closes it instead.
     */
    public void toggle(View view) {
        if (isShowing()) {
            dismiss();
        } else {
            showAtLocation(view, Gravity.BOTTOM, 0, 0);
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setBackgroundAlpha(0.5f);
                }
            }, 200);
        }
    }


    /**
     * 设置添加屏幕的背景透明度
     */
    private void setBackgroundAlpha(float bgAlpha) {
        // The context must be an Activity, or the cast throws. alpha applies to the whole activity
        // window, not just to the area behind the popup.
        @SuppressWarnings("static-access")
        WindowManager.LayoutParams lp = ((Activity) context).getWindow()
                .getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    /**
     * Called after the confirmed filter has been saved, right before the popup closes.
     */
    public interface OnFilterConfirmListener {
        void onConfirm();
    }
}
