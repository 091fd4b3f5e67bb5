/*
 * Lists the master data entries recorded offline in FmEntryCache and lets the user upload one
 * entry or all of them in turn. Uploads start through MasterDataUploader, and onEventBusListener
 * handles the MASTER_DATA_SUCCESS and MASTER_DATA_FAILD events. On success it marks the entry's QR
 * code as used in QrCodeCache, deletes the entry files and queues removal of the row 500 ms later
 * through the message handler. The click handlers, the event handler and callBack all share
 * oneKeySubmitStatus (0 normal, 1 one-key submitting, 2 cancel requested) and the iterator, so
 * each finished upload moves a one-key run to its next entry. While the status is non-zero,
 * controlScroll stops the host's pager from swiping and the tabs from being clicked.
 */
package com.calsalia.property.business.offline.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calsalia.property.R;
import com.calsalia.property.business.offline.activity.OffLineActivity;
import com.calsalia.property.business.offline.adapter.OfflineSubmitMasterEntryAdapter;
import com.calsalia.property.business.offline.bean.FmBasicDataBean;
import com.calsalia.property.business.offline.bean.FmMasterDataEntryBean;
import com.calsalia.property.crm.widget.MessageHandler;
import com.calsalia.property.framwork.fragment.QdBaseFragment;
import com.calsalia.property.newfm.cache.FmBasicDataStore;
import com.calsalia.property.newfm.cache.FmEntryCache;
import com.calsalia.property.newfm.cache.QrCodeCache;
import com.calsalia.property.newfm.masterdata.MasterDataUploader;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableRecyclerView;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.offline.bean.DataConfigureDtoListBean;
import com.selvevio.plugin.common.library.offline.bean.FmMasterDataQrBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class OffLineMasterEntryFragment extends QdBaseFragment implements MessageHandler.HandlerCallback {
    /**
     * Set only when the host activity is an OffLineActivity; while it stays null, controlScroll
     * changes nothing.
     */
    private OffLineActivity offLineActivity;
    //数据源
    public List<FmMasterDataEntryBean> mList;
    //当前自动提交状态
    private int oneKeySubmitStatus;

    //Recyclerview
    private RefreshableRecyclerView mRecyclerView;
    //Adapter
    private OfflineSubmitMasterEntryAdapter mAdapter;
    private TextView mTvEmpty;
    private Button mBtnOneKeySubmit;
    /**
     * Created by the one-key button over mList and advanced in controlOneKeySubmitStatus after
     * each upload result; callBack removes through it during a run, so the list shrinks without
     * starting a new iteration.
     */
    private Iterator<FmMasterDataEntryBean> iterator;
    /**
     * Value of Message.what used to remove a row after a successful upload.
     */
    private static final int REMOVE_ITEM = 1;

    //属性字段的key
    private List<String> key = new ArrayList<>();
    //属性字段的value
    private List<String> value = new ArrayList<>();
    //属性字段的key的名字
    private List<String> keyValueName = new ArrayList<>();
    //属性字段的value的名字
    private List<String> valueValueName = new ArrayList<>();

    /**
     * Scratch state for changeStatus and getBasicDataList, overwritten for each successful entry
     * and never cleared between entries.
     */
    private FmBasicDataBean fmBasicDataBean;
    private  FmMasterDataQrBean fmMasterDataQrBean;
    private List<DataConfigureDtoListBean> dataConfigureDtoList;
    private FmBasicDataBean.DataConfigureVoListBean dataConfigureVoListBean;

    /**
     * Copied from the matched entry in getBasicDataList and written as the target type on the QR
     * detail; it keeps the previous entry's value if no basic data file matched.
     */
    private int type;

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_offline;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if(activity instanceof OffLineActivity){
            offLineActivity = (OffLineActivity) activity;
        }
    }

    /**
     * The adapter is given the same mList instance, so later clears, adds and removals show up
     * after a notify call without handing the adapter a new list.
     */
    @Override
    protected void onQdCreated(Bundle bundle) {
        mList = new ArrayList<>();
        mAdapter = new OfflineSubmitMasterEntryAdapter(mContext, mList);
        mHandler = new MessageHandler<>(this);
        dataConfigureDtoList=new ArrayList<>();
    }

    @Override
    protected void initView() {
        mRecyclerView = (RefreshableRecyclerView) findViewById(R.id.rl_data);
        mTvEmpty = (TextView) findViewById(R.id.tv_empty);
        mBtnOneKeySubmit = (Button) findViewById(R.id.btn_one_key_submit);
    }

    @Override
    protected void setListener() {
        // Pull to refresh is turned off; the list is reloaded only through getData or refresh.
        mRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter.setOnClickSubmitListener(new OfflineSubmitMasterEntryAdapter.OnClickSubmitListener() {
            @Override
            public void onClick(int position) {
                // A single submit is ignored while a one-key run is active (1) or a cancel is
                // pending (2).
                if (oneKeySubmitStatus != 0) {
                    return;
                }
                if (CollectionUtils.isEmpty(mList)) {
                    return;
                }
                if (position < mList.size()) {
                    MobclickAgent.onEvent(mContext, " event_crm_matter_submit_report");
                    FmMasterDataEntryBean fmMasterDataEntryBean = mList.get(position);
                    // Status 1 marks the item as in flight; controlOneKeySubmitStatus then sees
                    // status 0 and disables the one-key button, because an item with status 1 is
                    // found.
                    fmMasterDataEntryBean.setStatus(1);
                    mAdapter.notifyItemChanged(position);
                    controlOneKeySubmitStatus();
                    submit(fmMasterDataEntryBean);
                }
            }
        });
        mBtnOneKeySubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While a cancel is pending, taps do nothing until the current upload reports back
                // and controlOneKeySubmitStatus resets the status to 0.
                if (oneKeySubmitStatus == 2) {
                    return;
                }
                if (oneKeySubmitStatus == 1) {//正在提交取消操作，直接修改提交状态即可
                    mBtnOneKeySubmit.setText(R.string.crm_offline_one_key_submit);
                    // The upload in progress is not stopped; when its result arrives,
                    // controlOneKeySubmitStatus takes case 2 and sets every entry back to status 0
                    // instead of submitting the next one.
                    oneKeySubmitStatus = 2;
                } else {//将所有未提交的置为待提交，最后一条记录提交成功后，才能恢复提交操作按钮
                    mBtnOneKeySubmit.setText(R.string.crm_offline_cancel_one_key_submit);
                    oneKeySubmitStatus = 1;
                    for (FmMasterDataEntryBean fmMasterDataEntryBean : mList) {
                        if (fmMasterDataEntryBean != null) {
                            fmMasterDataEntryBean.setStatus(1);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    // Only the first entry is submitted here; each later one is started by
                    // controlOneKeySubmitStatus when the previous result comes in, so only one
                    // upload runs at a time.
                    iterator = mList.iterator();
                    if (iterator.hasNext()) {
                        submit(iterator.next());
                    }
                }
                // Locks the pager and tabs when the status is now 1, and leaves them locked while
                // a cancel is pending (2).
                controlScroll();
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void getData() {
        // The list is rebuilt from the cache on every call; blank cached strings are skipped and
        // each other string is parsed into one entry.
        mList.clear();
        List<String> strings = FmEntryCache.readEntries();
        if (!CollectionUtils.isEmpty(strings)) {
            for (int i = 0; i < strings.size(); i++) {
                if(!TextUtils.isEmpty(strings.get(i))) {
                    FmMasterDataEntryBean fmMasterDataEntryBean = JSON.parseObject(strings.get(i), FmMasterDataEntryBean.class);
                    mList.add(fmMasterDataEntryBean);
                }
            }
        }
        updateUIShow();
    }

    /**
     * 提交录入的数据
     *
     * @param fmMasterDataEntryBean
     */
    public void submit(FmMasterDataEntryBean fmMasterDataEntryBean) {
        // A null entry is ignored; each non-null entry gets its own uploader.
        if (fmMasterDataEntryBean != null) {
            MasterDataUploader masterDateUploader = new MasterDataUploader(mContext, fmMasterDataEntryBean);
            masterDateUploader.upload();
        }
    }

    @Override
    protected void onEventBusListener(EventAction eventAction) {
        switch (eventAction.getType()) {
            case MASTER_DATA_SUCCESS: //提交成功
                if (eventAction.data1 instanceof FmMasterDataEntryBean) {
                    FmMasterDataEntryBean fmMasterDataEntryBean = (FmMasterDataEntryBean) eventAction.data1;
                    if (fmMasterDataEntryBean == null) {
                        return;
                    }
                    //移除数据＋移除一码一档数据
                    changeStatus(fmMasterDataEntryBean);
                    // changeStatus must run before these deletes, because it looks up the entry in
                    // the entry caches that these calls remove.
                    FmEntryCache.deleteEntryFile(fmMasterDataEntryBean.getQrCodeRelation());
                    FmEntryCache.deleteEntryValueFile(fmMasterDataEntryBean.getQrCodeRelation());
                    // Status 3 keeps the row visible as submitted until the delayed REMOVE_ITEM
                    // message removes it.
                    fmMasterDataEntryBean.setStatus(3);
                    mAdapter.notifyDataSetChanged();
                    sendMsgToDeleteItem(fmMasterDataEntryBean);
                }
                break;
            case MASTER_DATA_FAILD:  //提交失败
                if (eventAction.data1 != null && eventAction.data1 instanceof FmMasterDataEntryBean) {
                    FmMasterDataEntryBean fmMasterDataEntryBean = (FmMasterDataEntryBean) eventAction.data1;
                    // Status 2 marks the failure; in a one-key run, controlOneKeySubmitStatus then
                    // submits the next entry, so one failure does not stop the run.
                    fmMasterDataEntryBean.setStatus(2);
                    mAdapter.notifyDataSetChanged();
                    controlOneKeySubmitStatus();
                }
                break;
        }
    }

    //提交成功后改变状态值
    private void changeStatus(FmMasterDataEntryBean fmMasterDataEntryBean){
        // Finds the entry by serializing it again and comparing the result with the raw cached
        // strings, so the match succeeds only when the text is exactly the same as what was
        // stored.
        List<String> strings = FmEntryCache.readEntries();

        if (!CollectionUtils.isEmpty(strings)) {
               String content= JSON.toJSONString(fmMasterDataEntryBean);
            if(strings.contains(content)){
                // The cache index is used only for readEntryValues(); the entry itself supplies
                // region and code, since mList indices can differ from the cache order.
                int position= strings.indexOf(content);

                //清除上一条记录留下的属性
                key.clear();
                // These lists are fields reused for every successful entry;
                // addfmMasterDataInputBean reads them after they are filled below.
                value.clear();
                keyValueName.clear();
                valueValueName.clear();

                //得到添加的属性
                JSONObject jsonPram= JSON.parseObject(content);
                // Each top-level field of the entry's JSON becomes a key/value pair; values are
                // turned into strings by concatenation, so a null value is stored as "null".
                for (Map.Entry<String, Object> entry:jsonPram.entrySet()) {
                    key.add(entry.getKey()+"");
                    value.add(entry.getValue()+"");
                }
                //每条是实体化对象
                List<String> strings1= FmEntryCache.readEntryValues();
                //是否含有元素
                if (!CollectionUtils.isEmpty(strings1)) {
                       // Uses the index found in readEntries to pick the value-name record, which
                       // relies on both caches being stored in the same order.
                       String content1= strings1.get(position);
                       JSONObject jsonPram1= JSON.parseObject(content1);

                       //得到属性名对应的值
                       for (Map.Entry<String, Object> entry1:jsonPram1.entrySet()) {
                           // Collects the display names that addfmMasterDataInputBean later copies
                           // into valueName.
                           keyValueName.add(entry1.getKey()+"");
                           valueValueName.add(entry1.getValue()+"");
                       }

                       //查出基础数据
                       dataConfigureDtoList = new ArrayList<>();
                       // Looks up the entry in mList by equals; when it is not found,
                       // getBasicDataList is skipped and dataConfigureDtoList stays the empty list
                       // created above.
                       int listPosition = mList.indexOf(fmMasterDataEntryBean);
                       if (listPosition >= 0) {
                           getBasicDataList(listPosition);
                       }

                       //获取存在缓存的所有二维码
                       List<String> strings2= QrCodeCache.listQrCodes();
                       //遍历动态二维码的key-value值
                       for (int i=0;i<strings2.size();i++) {
                           //判断是否为空的key-value
                           if(!TextUtils.isEmpty(strings2.get(i))){
                               //将对应的key-value值赋值成相应的bean类型
                               String content2= strings2.get(i);
                               // Each non-blank cached string is one QR page with a region id, a
                               // page number and its list of code details.
                               fmMasterDataQrBean= JSON.parseObject(content2,FmMasterDataQrBean.class);
                               String regionid=fmMasterDataQrBean.getRegionId();
                               //如果存在二维码数据
                                   if(fmMasterDataQrBean!=null){
                                       List<FmMasterDataQrBean.PrecutDetailVoList> entryList1 = fmMasterDataQrBean.getPrecutDetailVoList();
                                       // In the entry's own region, the matching code also gets
                                       // the rebuilt configuration list and the target type; in
                                       // other regions it is only marked as used.
                                       if(fmMasterDataEntryBean.getRegionId().equals(fmMasterDataQrBean.getRegionId())) {
                                           for(int j=0;j<entryList1.size();j++){
                                               FmMasterDataQrBean.PrecutDetailVoList precutDetailVoList = entryList1.get(j);

                                               if (precutDetailVoList.getCode().equals(fmMasterDataEntryBean.getQrCodeRelation())) {
                                                   // "2" is the ifUse value written for a code whose
                                                   // entry has been uploaded.
                                                   precutDetailVoList.setIfUse("2");
                                                   precutDetailVoList.setDataConfigureDtoList(dataConfigureDtoList);
                                                   precutDetailVoList.setTargetType(type+"");
                                                   // The page is saved again under region id plus page
                                                   // number, so region "12" and page 3 give the key
                                                   // "123".
                                                   QrCodeCache.saveQrCode(fmMasterDataEntryBean.getRegionId()+""+fmMasterDataQrBean.getPageNum(), JSON.toJSONString(fmMasterDataQrBean));
                                                   // Stops at the first matching code on this page, but
                                                   // the loop over pages goes on, so every cached page
                                                   // that holds the code is updated.
                                                   break;
                                               }
                                           }
                                       }
                                       else{
                                           for(int j=0;j<entryList1.size();j++){
                                               FmMasterDataQrBean.PrecutDetailVoList precutDetailVoList = entryList1.get(j);

                                               if (precutDetailVoList.getCode().equals(fmMasterDataEntryBean.getQrCodeRelation())) {
                                                   precutDetailVoList.setIfUse("2");
                                                   // This branch saves under the page's own region id;
                                                   // for a page outside the entry's region that is not
                                                   // the entry's region id.
                                                   QrCodeCache.saveQrCode(regionid+""+fmMasterDataQrBean.getPageNum(), JSON.toJSONString(fmMasterDataQrBean));
                                                   break;
                                               }
                                           }
                                       }
                                   }
                           }
                       }
                }
            }
        }
    }

    //查基础数据集合
    private void getBasicDataList(int j){
        // j is an index into mList; the cached file names are compared with that entry's region id
        // to find its basic data file under the "fm/basic" offline path.
        List<String> strings3= FmBasicDataStore.getCachedFileNames();
        if(strings3!=null) {
            String content3 = "";
            for (int i = 0; i < strings3.size(); i++) {
                if (!TextUtils.isEmpty(strings3.get(i))) {
                    if(mList.get(j).getRegionId().equals(strings3.get(i))) {
                        content3 = FileUtils.readFile(new String[]{FileUtils.getOfflinePath("fm/basic")}, strings3.get(i));
                    }
                    if (!TextUtils.isEmpty(content3)) {
                        fmBasicDataBean = JSON.parseObject(content3, FmBasicDataBean.class);
                        // type is taken from the entry, so the string comparison below matches,
                        // for example, type 2 with a configuration whose type is "2".
                        type=mList.get(j).getType();
                        List<FmBasicDataBean.DataConfigureVoListBean> dataConfigureVoList = fmBasicDataBean.getData().getDataConfigureVoList();
                        // Each configuration that matches both the granularity and the type
                        // replaces dataConfigureDtoList, so the last such match in the list is the
                        // one kept.
                        for (int l = 0; l < dataConfigureVoList.size(); l++) {
                            dataConfigureVoListBean = dataConfigureVoList.get(l);
                            String managementGranularity=mList.get(j).getManagementGranularity();
                            // An entry without a management granularity never matches, leaving
                            // dataConfigureDtoList empty as reset by the caller.
                            if (!TextUtils.isEmpty(managementGranularity)&&managementGranularity.equals(dataConfigureVoListBean.getManagementGranularity())) {
                                if(String.valueOf(type).equals(dataConfigureVoListBean.getType())) {
                                    dataConfigureDtoList = addfmMasterDataInputBean(dataConfigureVoListBean.getDataConfigureDtoList());
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    //拼接请求字段的参数
    private List<DataConfigureDtoListBean> addfmMasterDataInputBean(List<DataConfigureDtoListBean> fmMasterDataInputBeans) {
        // Changes the given list in place and returns it; the first pass copies the entry's raw
        // value into each field with the same name, for example field "area" with key "area" and
        // value "35" gets setValue("35").
        for (int j = 0; j < fmMasterDataInputBeans.size(); j++) {
            for (int i = 0; i < key.size(); i++) {
                if (fmMasterDataInputBeans.get(j).getField().equals(key.get(i))) {
                    fmMasterDataInputBeans.get(j).setValue(value.get(i));
                    break;
                }
            }
        }
        // The second pass does the same with the value-name pairs, setting valueName; fields with
        // no matching key keep their old value and valueName.
        for (int j = 0; j < fmMasterDataInputBeans.size(); j++) {
            for (int i = 0; i < keyValueName.size(); i++) {
                if (fmMasterDataInputBeans.get(j).getField().equals(keyValueName.get(i))) {
                    fmMasterDataInputBeans.get(j).setValueName(valueValueName.get(i));
                    break;
                }
            }
        }
        return fmMasterDataInputBeans;
    }

    /**
     * 提交成功延迟发送消息删除
     *
     * @param fmMasterDataEntryBean
     */
    private void sendMsgToDeleteItem(FmMasterDataEntryBean fmMasterDataEntryBean) {
        // Carries the entry itself as obj, so callBack can remove the same object from mList.
        Message message = Message.obtain();
        message.what = REMOVE_ITEM;
        message.obj = fmMasterDataEntryBean;
        //延迟0.5s发送消息
        mHandler.sendMessageDelayed(message, 500);
    }

    /**
     * 控制自动提交按钮状态
     */
    private void controlOneKeySubmitStatus() {
        // Runs after each upload result or row removal, and after a single submit; what it does
        // next depends on the status.
        switch (oneKeySubmitStatus) {
            case 1://自动提交状态
                // Takes the next entry; entries already removed through the iterator are not
                // visited again.
                if (iterator != null && iterator.hasNext()) {
                    FmMasterDataEntryBean fmMasterDataEntryBean = iterator.next();
                    submit(fmMasterDataEntryBean);
                } else {//提交结束，恢复提交状态
                    // The run ends when the iterator is exhausted; controlScroll then unlocks the
                    // pager and tabs.
                    oneKeySubmitStatus = 0;
                    mBtnOneKeySubmit.setText(R.string.crm_offline_one_key_submit);
                    controlScroll();
                }
                break;
            case 2://取消自动提交，恢复提交状态
                oneKeySubmitStatus = 0;
                //取消所有待提交
                if (!CollectionUtils.isEmpty(mList)) {
                    for (FmMasterDataEntryBean fmMasterDataEntryBean : mList) {
                        if (fmMasterDataEntryBean != null) {
                            fmMasterDataEntryBean.setStatus(0);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
                controlScroll();
                break;
            default:
                //列表不为空且没有正在提交的项时才可以开启自动提交
                boolean isEnable = false;
                // The one-key button is enabled only when the list is non-empty and no entry has
                // status 1, so an empty list keeps it disabled.
                if (!CollectionUtils.isEmpty(mList)) {
                    isEnable = true;
                    for (FmMasterDataEntryBean fmMasterDataEntryBean : mList) {
                        if (fmMasterDataEntryBean != null && (fmMasterDataEntryBean.getStatus() == 1)) {
                            isEnable = false;
                            break;
                        }
                    }
                }
                mBtnOneKeySubmit.setEnabled(isEnable);
                break;
        }
    }

    /**
     * Treats the first child of the tab indicator as a LinearLayout that holds the tab views, and
     * sets whether each one can be clicked.
     */
    private void controlScroll() {
        if (oneKeySubmitStatus == 0) {
            if (offLineActivity != null) {
                if (offLineActivity.mViewPager != null) {
                    offLineActivity.mViewPager.setNoScroll(false);
                }
                if (offLineActivity.mTabIndicator != null) {
                    // 控制tab跳转，tab指示条列长度集合
                    LinearLayout layout1 = (LinearLayout) offLineActivity.mTabIndicator.getChildAt(0);
                    for (int i = 0; i < layout1.getChildCount(); i++) {
                        View child = layout1.getChildAt(i);
                        if (child != null) {
                            child.setClickable(true);
                        }
                    }
                }
            }

        } else {
            if (offLineActivity != null) {
                if (offLineActivity.mViewPager != null) {
                    offLineActivity.mViewPager.setNoScroll(true);
                }
                if (offLineActivity.mTabIndicator != null) {
                    // 控制tab跳转，tab指示条列长度集合
                    LinearLayout layout1 = (LinearLayout) offLineActivity.mTabIndicator.getChildAt(0);
                    for (int i = 0; i < layout1.getChildCount(); i++) {
                        View child = layout1.getChildAt(i);
                        if (child != null) {
                            child.setClickable(false);
                        }
                    }
                }
            }
        }
    }

    /**
     * The one-key button is shown only when there are two or more entries; with one entry the
     * row's own submit is enough.
     */
    private void updateUIShow() {
        if (CollectionUtils.isEmpty(mList)) {
            mTvEmpty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            mBtnOneKeySubmit.setVisibility(View.GONE);
        } else {
            mTvEmpty.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            if (mList.size() > 1) {
                mBtnOneKeySubmit.setVisibility(View.VISIBLE);
            } else {
                mBtnOneKeySubmit.setVisibility(View.GONE);
            }
        }
        // Ends any refresh animation, although pull to refresh is turned off in setListener.
        mRecyclerView.onRefreshComplete();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void callBack(Message msg) {
        switch (msg.what) {
            case REMOVE_ITEM:
                FmMasterDataEntryBean fmMasterDataEntryBean = (FmMasterDataEntryBean) msg.obj;
                // The contains check skips entries that are already gone, for example after
                // getData rebuilt the list during the 500 ms delay.
                if (fmMasterDataEntryBean != null && !CollectionUtils.isEmpty(mList) && mList.contains(fmMasterDataEntryBean)) {
                    if (oneKeySubmitStatus == 0) {
                        mList.remove(fmMasterDataEntryBean);
                    } else {
                        //一键提交中，直接通过iterator.remove()删除，保证下一个数据提交成功后，可以继续提交
                        if (iterator != null) {
                            // iterator.remove deletes the element last returned by next, which
                            // during a run is the entry whose upload just succeeded; calling
                            // mList.remove here would make the iterator's next call fail.
                            iterator.remove();
                        }
                    }

                    updateUIShow();
                    //检测自动按钮使用状态
                    controlOneKeySubmitStatus();
                }
                break;
        }
    }

    /**
     * Public hook that reloads the list from the cache, for example when the host activity asks
     * for it.
     */
    public void refresh() {
        getData();
    }
}
