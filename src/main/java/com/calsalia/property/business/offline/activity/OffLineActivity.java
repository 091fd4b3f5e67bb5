/*
 * Hosts the offline workspace: four fragments (offline reports, jobs, tasks and master-data
 * entries) are built in onQdCreate, placed in a view pager by initView and labelled through a tab
 * strip. initView needs onQdCreate to have run first, because it fills mFragments and reads the
 * four fragment fields created there. The title bar's delete icon wipes the offline caches, DAO
 * tables and offline directories. It does so only after isUploading has scanned each fragment's
 * mList and found no item with status 1, and then refreshFragment makes every page reload.
 * Creation records the OFFLINE business type and asks for storage permissions; onDestroy resets
 * the business type to an empty string.
 */
package com.calsalia.property.business.offline.activity;

import android.Manifest.permission;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.calsalia.property.R;
import com.calsalia.property.business.offline.OfflineTaskManager;
import com.calsalia.property.business.createreport.bean.CrmCreateReportParamBean;
import com.calsalia.property.business.offline.bean.FmMasterDataEntryBean;
import com.calsalia.property.business.offline.bean.OfflineJobBean;
import com.calsalia.property.business.offline.fragment.OffLineJobFragment;
import com.calsalia.property.business.offline.fragment.OffLineMasterEntryFragment;
import com.calsalia.property.business.offline.fragment.OffLineNewTaskFragment;
import com.calsalia.property.business.offline.fragment.OffLineReportFragment;
import com.calsalia.property.cache.files.CreateReportCache;
import com.calsalia.property.cache.files.OfflineJobCache;
import com.calsalia.property.framwork.adapter.MyBaseFragmentAdapter;
import com.calsalia.property.newfm.cache.FmEntryCache;
import com.taldabex.commonbiz.widget.CustomViewPager;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.offline.bean.QmTaskManageBean;
import com.selvevio.plugin.common.library.offline.dao.FmCreateOrderDao;
import com.selvevio.plugin.common.library.offline.dao.NewQualityOfflineManageDao;
import com.taldabex.image.gallery.model.CameraLoader;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.utils.UserReportUtils;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.plugin.common.library.widget.tablayout.TabLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class OffLineActivity extends QdBaseActivity {

    /**
     * Matches the number of pages added in initView; used as the offscreen page limit so all four
     * pages stay attached while the user switches tabs.
     */
    private static final int TAB_COUNT = 4;
    /**
     * The order of this list fixes the pager order, so tab indices 0 to 3 in initView must follow
     * the same order as the add calls.
     */
    private List<Fragment> mFragments;
    private MyBaseFragmentAdapter mViewPagerAdapter;
    public CustomViewPager mViewPager;
    public TabLayout mTabIndicator;
    private ImageView mIvDelete;
    /**
     * The fragments are kept in fields so that isUploading and refreshFragment can reach each
     * page's list and refresh method directly, without going through the pager adapter.
     */
    private OffLineReportFragment reportFragment;
    private OffLineJobFragment jobFragment;
    private OffLineNewTaskFragment taskFragment;
    private OffLineMasterEntryFragment masterEntryFragment;
    /**
     * Passed to requestPermissions and compared in onRequestPermissionsResult to recognise the
     * storage permission reply.
     */
    private static final int REQUEST_PERMISSION_CODE = 1;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_off_line);
        checkPermission();
        // Tags later user reports with the offline business type; onDestroy clears it again.
        UserReportUtils.saveBusinessType(ReportBusinessType.OFFLINE.name());
        mFragments = new ArrayList<>();
        reportFragment = new OffLineReportFragment();
        jobFragment = new OffLineJobFragment();
        taskFragment = new OffLineNewTaskFragment();
        masterEntryFragment = new OffLineMasterEntryFragment();
    }

    @Override
    protected void initView() {
        initTitleView(getString(R.string.crm_title_offline));
        mTabIndicator = (TabLayout) findViewById(R.id.tab_indicator);
        mViewPager = (CustomViewPager) findViewById(R.id.viewPager_offline);
        mIvDelete = (ImageView) findViewById(R.id.menu_title);
        // Clearing first keeps the list at exactly four pages if initView runs more than once.
        mFragments.clear();
        mFragments.add(reportFragment);
        mFragments.add(jobFragment);
        mFragments.add(taskFragment);
        mFragments.add(masterEntryFragment);
        mViewPagerAdapter = new MyBaseFragmentAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(mViewPagerAdapter);
        // With four pages and a limit of four, no page is destroyed when it goes off screen, so
        // each fragment keeps its mList for isUploading.
        mViewPager.setOffscreenPageLimit(TAB_COUNT);
        // Linking builds one tab per adapter page, so the getTabAt calls below only find tabs
        // after this line and only while the adapter holds four pages.
        mTabIndicator.setupWithViewPager(mViewPager);
        mTabIndicator.getTabAt(0).setText(Util.getString(R.string.accident_repair));
        mTabIndicator.getTabAt(1).setText(Util.getString(R.string.job));
        mTabIndicator.getTabAt(2).setText(Util.getString(R.string.task));
        mTabIndicator.getTabAt(3).setText(Util.getString(R.string.equip_data));
        mTabIndicator.getTabAt(0).select();
    }

    private void checkPermission() {
        // Runtime permission checks apply only from API 23 (M); older devices get storage
        // permissions at install time.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            int readPermission = ContextCompat.checkSelfPermission(getApplicationContext(), permission.READ_EXTERNAL_STORAGE);
            int writePermission = ContextCompat.checkSelfPermission(getApplicationContext(), permission.WRITE_EXTERNAL_STORAGE);
            // If either permission is missing, both are requested together in one system prompt.
            if (readPermission != PackageManager.PERMISSION_GRANTED || writePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{permission.WRITE_EXTERNAL_STORAGE, permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION_CODE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_CODE &&
                grantResults.length > 0 &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        }
    }

    @Override
    protected void setListener() {
        // The title bar's menu view is reused as the clear-all button.
        mIvDelete.setImageResource(R.drawable.crm_delete);
        mIvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing is refused while any row on any page is uploading, so a running
                // submission never loses its stored data.
                if (isUploading()) {
                    ToastUtil.show(mContext, R.string.crm_offline_toast_finish);
                } else {
                    DialogUtil.showConfirm(mContext, getString(R.string.crm_offline_hint_clear_data),
                            new ColorDialog.OnPositiveListener() {
                                @Override
                                public void onClick(ColorDialog colorDialog) {
                                    // The progress dialog covers the whole wipe. Stores are
                                    // emptied first and pages refreshed afterwards, so each
                                    // fragment reloads from the already-empty caches and DAOs.
                                    dialogOn();
                                    new CreateReportCache().clearReports();
                                    FmCreateOrderDao.getInstance().deleteAllFmCreateJobData();
                                    new OfflineJobCache().clearOfflineJobs();
                                    NewQualityOfflineManageDao.deleteAllTask();
                                    OfflineTaskManager.deleteAllTasks();
                                    FmEntryCache.clearEntries();
                                    FmEntryCache.clearEntryValues();
                                    // Removes the offline directories for quality standards and FM
                                    // plan orders, then the camera picture directory, so saved
                                    // attachments go with their records.
                                    FileUtils.deleteFile(new String[]{FileUtils.getOfflinePath("qm/standard")});
                                    FileUtils.deleteFile(new String[]{FileUtils.getOfflinePath("fm/offline/planorder")});
                                    FileUtils.deleteFile(CameraLoader.getInstance().getPictureDir());
                                    refreshFragment();
                                    dialogOff();
                                    ToastUtil.show(mContext, getString(R.string.crm_offline_delete_success));
                                }
                            });
                }
            }
        });
        // mBtnBack comes from the base activity; back simply closes this screen.
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void getData() {

    }

    /**
     * Returns true as soon as any page holds a non-null item with status 1, the same value the
     * adapters show as LOADING. A null fragment or an empty list counts as idle. Example: reports
     * with statuses 0, 2 and 1 set reportUploading at the third item, so the method returns true.
     */
    private boolean isUploading() {
        boolean reportUploading = false;
        boolean jobUploading = false;
        boolean taskUploading = false;
        boolean masterUploading = false;
        if (reportFragment != null && !CollectionUtils.isEmpty(reportFragment.mList)) {
            for (CrmCreateReportParamBean bean : reportFragment.mList) {
                if (bean != null && bean.getStatus() == 1) {
                    reportUploading = true;
                    break;
                }
            }
        }
        if (jobFragment != null && !CollectionUtils.isEmpty(jobFragment.mList)) {
            for (OfflineJobBean bean : jobFragment.mList) {
                if (bean != null && bean.getStatus() == 1) {
                    jobUploading = true;
                    break;
                }
            }
        }
        if (taskFragment != null && !CollectionUtils.isEmpty(taskFragment.mList)) {
            for (QmTaskManageBean bean : taskFragment.mList) {
                if (bean != null && bean.getStatus() == 1) {
                    taskUploading = true;
                    break;
                }
            }
        }
        if (masterEntryFragment != null && !CollectionUtils.isEmpty(masterEntryFragment.mList)) {
            for (FmMasterDataEntryBean bean : masterEntryFragment.mList) {
                if (bean != null && bean.getStatus() == 1) {
                    masterUploading = true;
                    break;
                }
            }
        }
        return reportUploading || jobUploading || taskUploading || masterUploading;
    }

    /**
     * Each page reloads its own data; null checks skip any fragment field that is not set.
     */
    private void refreshFragment() {
        if (reportFragment != null) {
            reportFragment.refresh();
        }
        if (jobFragment != null) {
            jobFragment.refresh();
        }
        if (taskFragment != null) {
            taskFragment.refresh();
        }
        if (masterEntryFragment != null) {
            masterEntryFragment.refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both analytics agents are told the page is visible here and hidden in onPause, so each
        // session is timed between the paired calls.
        StatService.onResume(this);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the OFFLINE tag saved in onQdCreate so later screens are not reported under the
        // offline type.
        UserReportUtils.saveBusinessType("");
    }
}
