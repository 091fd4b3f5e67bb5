/*
 * Lets the user pick up to four services for the quick-entry grid from the full service list held
 * in cache. updateView() loads the cached full list, adds the previously saved picks to
 * checkServiceList, marks matching beans as checked by name and builds the grid; with no full list
 * it closes at once. Each tap toggles a bean's checked flag and its place in checkServiceList,
 * refuses new picks at the limit, and refreshes the reminder text. The add button saves the picks
 * under checkServiceList and returns RESULT_OK to the screen that opened this one.
 */
package com.taldabex.guanjia.business.service.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.service.home.adapter.GJServiceLibraryGridAdapter;
import com.taldabex.guanjia.business.service.home.bean.GJServiceBean;
import com.taldabex.guanjia.framework.activity.GJTitleAbsBaseActivity;
import com.selvevio.sdk.manager.CacheManager;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;

import java.util.ArrayList;
import java.util.List;

public class GJServiceLibraryActivity extends GJTitleAbsBaseActivity implements View.OnClickListener{
    private RefreshableScrollView scrollView;
    private MyGridView netServicesGv;  // 所有的服务
    private TextView topReminderTv;
    private TextView addBtn;
    private List<GJServiceBean> serviceBeanList = new ArrayList<>();
    private GJServiceLibraryGridAdapter serviceLibraryGridAdapter;
    /**
     * Selection limit shared by the tap handler and the reminder text.
     */
    private static int mostCount = 4; // 最大服务数量
    /**
     * Current picks; this is the list the add button saves and the quick-entry screen reads back.
     */
    private ArrayList<GJServiceBean> checkServiceList = new ArrayList<>();
    private CacheManager.CacheInstance<ArrayList> cacheInstance;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.service_library);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.activity_service_library;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        mContext = this;
        cacheInstance = CacheManager.getInstance(ArrayList.class);
    }

    @Override
    protected void initView() {
        scrollView = (RefreshableScrollView)findViewById(R.id.scroll_view);
        // Refresh is disabled here even though setListener() attaches a refresh listener that
        // calls getData().
        scrollView.setMode(PullToRefreshBase.Mode.DISABLED); // 禁用刷新
        topReminderTv = (TextView)findViewById(R.id.top_reminder_tv);
        netServicesGv = (MyGridView)findViewById(R.id.net_services_gv);
        addBtn = (TextView)findViewById(R.id.add_btn);
    }

    @Override
    protected void setListener() {
        addBtn.setOnClickListener(this);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
               getData();
            }
        });

        netServicesGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                GJServiceBean serviceBean = serviceBeanList.get(position);
                // Below the limit, a tap toggles the bean. At the limit, only a tap on a bean
                // already picked is accepted, which unpicks it; any other tap shows a toast.
                // Example with four picked: tapping a fifth shows the toast, while tapping one of
                // the four drops the count to three.
                if(checkServiceList.size() < mostCount){
                    if(serviceBean.isChecked()){
                        serviceBean.setIsChecked(false);
                        checkServiceList.remove(serviceBean);
                    }else{
                        serviceBean.setIsChecked(true);
                        checkServiceList.add(serviceBean);
                    }
                }else{
                    if(checkServiceList.contains(serviceBean)){
                        serviceBean.setIsChecked(false);
                        checkServiceList.remove(serviceBean);
                    }else{
                        Toast.makeText(GJServiceLibraryActivity.this,"最多添加" + mostCount+"项", Toast.LENGTH_SHORT).show();
                    }

                }
                // Reminder text and grid are refreshed after every tap, including refused ones.
                remindLayout(checkServiceList);
                serviceLibraryGridAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_btn:// 添加
                saveServiceToLocal();
                break;

            default:
                break;
        }

    }

    // 添加至本地
    private void saveServiceToLocal() {
        // Replaces the cached picks as a whole; the RESULT_OK lets the quick-entry screen rebuild
        // its grid.
        cacheInstance.save("checkServiceList", checkServiceList);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void getData() {
        updateView();
    }

    @Override
    protected void updateView() {
        ArrayList allServiceBeans = cacheInstance.read("AllServiceList");
        // A missing or empty full list closes the screen, since there is nothing to pick from.
        if(allServiceBeans != null && allServiceBeans.size() > 0){
            // 获取选中
            ArrayList checkServiceList = cacheInstance.read("checkServiceList");
            if(checkServiceList != null){
                // Saved picks are appended to the field, which starts empty in a new activity.
                this.checkServiceList.addAll(checkServiceList);
            }
            remindLayout(this.checkServiceList);
            // Receives the cached list rather than the field, and sets checked flags on beans of
            // the full list before that list is copied into serviceBeanList for the adapter.
            compareData(checkServiceList, allServiceBeans);
            serviceBeanList.clear();
            serviceBeanList.addAll(allServiceBeans);
            serviceLibraryGridAdapter = new GJServiceLibraryGridAdapter(mContext, serviceBeanList);
            netServicesGv.setAdapter(serviceLibraryGridAdapter);
        }else{
            finish();
        }
    }

    /**
     * 比较本地数据与网络数据
     * @param checkServiceList  选择本地数据
     * @param allServiceList  所有的服务
     */
    private void compareData(ArrayList<GJServiceBean> checkServiceList, ArrayList<GJServiceBean> allServiceList) {
        // 比较
        if(allServiceList != null && checkServiceList != null){
            // Matches by name, comparing every pick with every bean of the full list; flags are
            // only set, never cleared. Example: picks [A] and full list [A, B] mark A checked and
            // leave B as it was.
            int checkSize = checkServiceList.size();
            int allSize = allServiceList.size();
            for(int i = 0; i<checkSize; i++){
                GJServiceBean checkServiceBean = checkServiceList.get(i);
                for(int j=0; j<allSize; j++){
                    GJServiceBean allServiceBean = allServiceList.get(j);
                    if(checkServiceBean.getName().equals(allServiceBean.getName())){
                        allServiceBean.setIsChecked(true);
                    }
                }
            }
        }


    }

    /**
     * 温馨提示
     */
    private void remindLayout(ArrayList<GJServiceBean> checkServiceList){
        // Shows how many more can be added: with mostCount 4 and one pick the text offers 3. At
        // four or more picks it states the limit, and an empty or null list offers 4.
        if(checkServiceList != null && checkServiceList.size() > 0){
            int size = checkServiceList.size();
            if(size < mostCount){
                int i = mostCount - size;
                topReminderTv.setText("温馨提示：还可以添加"+ i +"项服务到快捷操作中");
            }else{
                topReminderTv.setText("温馨提示：最多添加"+ mostCount +"项服务到快捷操作中");
            }
        }else{
            topReminderTv.setText("温馨提示：还可以添加"+ mostCount +"项服务到快捷操作中");
        }
    }
}
