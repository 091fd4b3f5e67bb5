/*
 * Drives a drill-down picker that moves from project to building to unit to room, with one
 * breadcrumb tab and one stacked fragment per level. Each level's fragment reports a pick through
 * its breadcrumb-add listener. The activity then renames the current tab with the picked "content"
 * value and adds the next tab, passing the picked extras along. The breadcrumb view's tab
 * callbacks add, refresh or pop fragments, so the fragments list follows the tab stack. Intent
 * extras read at creation choose the source type, the first tab's title and whether the
 * add-project button appears.
 */
package com.taldabex.guanjia.mine.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.base.mvp.MvpView;
import com.taldabex.guanjia.base.activity.BaseTitleActivity;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.mine.fragment.BreadCrumbsFragment;
import com.taldabex.guanjia.mine.fragment.ManagerDispatchFragment;
import com.taldabex.guanjia.mine.fragment.ProjectSelectFragment;
import com.taldabex.guanjia.mine.fragment.SelectBuildingFragment;
import com.taldabex.guanjia.mine.fragment.SelectRoomFragment;
import com.taldabex.guanjia.mine.fragment.SelectUnitFragment;
import com.taldabex.guanjia.wiget.breadcrumbs.BreadCrumbsView;
import com.selvevio.sdk.manager.QDAnalysisManager;

import java.util.LinkedList;
import java.util.Map;

/**
 * 类的用途：项目选择Fragment切换
 */

public class ProjectSelectActivity extends BaseTitleActivity {
    /**
     * Set from the SHOW_MINE_PROJECT extra; when true, the right-hand add button shows on the
     * first tab and staff users get source type 3 at the building level.
     */
    private boolean isShowMineProject;
    private boolean isFirstAddBuilding;
    /**
     * Becomes true on the first pause, so onResume refreshes only when the screen comes back, not
     * when it first appears.
     */
    private boolean enterOnceMore = false;

    /**
     * Values of fromType, and staff is the default when the intent carries none;
     * SOURCE_TYPE_MANAGER is also compared with the parsed sourceType at the room level.
     */
    public static final int SOURCE_TYPE_STAFF = 0;
    public static final int SOURCE_TYPE_MANAGER = 1;
    public static final String SOURCE_FROM_TYPE = "sourceFromType";
    public static final String SHOW_MINE_PROJECT = "showMineProject";
    public static final String FIRST_ADD_BUILDING = "firstAndBuilding";
    private BreadCrumbsView breadCrumbsView;
    /**
     * Fragments in the order they were added, one per open level; the last entry is the visible
     * level and is the one refreshed or removed.
     */
    LinkedList<BreadCrumbsFragment> fragments = new LinkedList<>();

    private int fromType;

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected int getQdContentView() {
        return R.layout.activity_project_select;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // Missing extras fall back to the staff source with mine-project mode off.
        fromType = this.getIntent().getIntExtra(SOURCE_FROM_TYPE, SOURCE_TYPE_STAFF);
        isShowMineProject = this.getIntent().getBooleanExtra(SHOW_MINE_PROJECT, false);
        this.isFirstAddBuilding = getIntent().getBooleanExtra(FIRST_ADD_BUILDING, false);
    }

    @Override
    protected void initView() {
        breadCrumbsView = (BreadCrumbsView) findViewById(R.id.bread_crumbs_view);
    }

    @Override
    protected void setListener() {
        // The add button opens another copy of this picker in staff mode.
        if (isShowMineProject) {
            this.setRightImgAndListener(R.drawable.add_project, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PageNavigator.openProjectSelect(mContext, SOURCE_TYPE_STAFF);
                }
            });
        }

        breadCrumbsView.setOnTabListener(new BreadCrumbsView.OnTabListener() {
            @Override
            public void onTabAdded(BreadCrumbsView.Tab tag) {
                addFragment(tag);
                // Only the root level offers the add button, and only in mine-project mode; deeper
                // tabs hide it.
                if (isShowMineProject && tag.getIndex() == 0) {
                    setIvRightVisibility(View.VISIBLE);
                } else {
                    setIvRightVisibility(View.GONE);
                }
            }

            @Override
            public void onTabSelected(BreadCrumbsView.Tab tab) {

                // Retitles the last tab with the prompt for the selected level and sets the page
                // title to match; index 3 has no case, so selecting the room level changes neither
                // title.
                switch (tab.getIndex()) {
                    case 0:
                        if (breadCrumbsView.getLastTab() != null) {
                            // Same choice that onProcess makes for the first tab's label: staff in
                            // mine-project mode sees the mine-building label.
                            if (isShowMineProject && SOURCE_TYPE_STAFF == fromType) {
                                breadCrumbsView.getLastTab().setTitle(getString(R.string.mine_building_project));
                            } else {
                                breadCrumbsView.getLastTab().setTitle(getString(R.string.string_select_project));

                            }
                        }
                        setTitleTv(getString(R.string.string_select_project));
                        break;
                    case 1:
                        if (breadCrumbsView.getLastTab() != null) {
                            breadCrumbsView.getLastTab().setTitle(getString(R.string.string_select_building));
                        }
                        setTitleTv(getString(R.string.string_select_building));
                        break;
                    case 2:
                        if (breadCrumbsView.getLastTab() != null) {
                            breadCrumbsView.getLastTab().setTitle(getString(R.string.string_select_unit));
                        }
                        setTitleTv(getString(R.string.string_select_unit));
                        break;
                }

                // The visible level reloads its data, but only if its fragment is still attached.
                if (fragments != null && fragments.size() > 0 && fragments.getLast() != null && fragments.getLast().isAdded()) {
                    fragments.getLast().refreshPage();
                }

                if (isShowMineProject && tab.getIndex() == 0) {
                    setIvRightVisibility(View.VISIBLE);
                } else {
                    setIvRightVisibility(View.GONE);
                }
            }

            @Override
            public void onTabRemoved(BreadCrumbsView.Tab tab) {
                removeLastFragment();
            }
        });
    }

    /**
     * Builds the fragment for the tab's depth (0 project, 1 building, 2 unit, 3 room), adds it
     * tagged with that index, and records it on the back stack so removeLastFragment can pop it.
     */
    private void addFragment(BreadCrumbsView.Tab tab) {
        BreadCrumbsFragment fragment = null;
        switch (tab.getIndex()) {
            case 0:
                fragment = getSelectProjectFragment(tab);
                break;

            case 1:
                fragment = getSelectBuildingFragment(tab);
                break;

            case 2:
                fragment = getSelectUnitFragment(tab);
                break;
            case 3:
                fragment = getSelectRoomFragment(tab);
                break;
        }

        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, fragment, String.valueOf(tab.getIndex()))
                .show(fragment)
                .addToBackStack(null)
                .commit();

        fragments.add(fragment);
    }

    /**
     * Pops the top level and shows the one beneath it, and the root fragment is never removed, so
     * with one or zero entries nothing happens. popBackStackImmediate runs before the list is
     * trimmed so both stay in step, and executePendingTransactions applies the show at once.
     */
    private void removeLastFragment() {
        if (fragments != null && fragments.size() > 1) {
            getSupportFragmentManager().popBackStackImmediate();

            fragments.removeLast();
            FragmentManager fm = getSupportFragmentManager();
            fm.beginTransaction().show(fragments.getLast()).commit();
            fm.executePendingTransactions();
        }
    }

    private BreadCrumbsFragment getSelectProjectFragment(final BreadCrumbsView.Tab tab) {
        ProjectSelectFragment fragment = ProjectSelectFragment.newInstance(fromType, isShowMineProject);
        fragment.setOnBreadCrumbAddListener(new BreadCrumbsFragment.OnBreadCrumbAddListener() {
            @Override
            public void onBreadCrumbAdd(Map<String, String> extras) {
                // On a pick, the current tab takes the picked name from "content" and a building
                // tab is added with the same extras, which the building level reads "projectId"
                // from.
                if (breadCrumbsView.getLastTab() != null) {
                    breadCrumbsView.getLastTab().setTitle(extras.get("content"));
                }
                breadCrumbsView.addTab(ProjectSelectActivity.this.getString(R.string.string_select_building), extras);
            }
        });
        return fragment;
    }

    private BreadCrumbsFragment getSelectBuildingFragment(final BreadCrumbsView.Tab tab) {
        // Example: staff in mine-project mode gives 3, staff otherwise gives 2, and a manager
        // keeps 1 and also logs an analytics event.
        int sourceType = 1;
        if (fromType == SOURCE_TYPE_STAFF) {
            sourceType = isShowMineProject ? 3 : 2;
        } else {
            QDAnalysisManager.getInstance().onEvent("event_MineSettingassign_ProjactClick");
        }
        SelectBuildingFragment fragment = SelectBuildingFragment.newInstance((String) tab.getExtras().get("projectId"), sourceType);
        fragment.setOnBreadCrumbAddListener(new BreadCrumbsFragment.OnBreadCrumbAddListener() {
            @Override
            public void onBreadCrumbAdd(Map<String, String> extras) {
                // The current tab takes the picked building name; the new unit tab carries extras
                // from which the unit level reads "regionId", "buildingId" and "sourceType".
                if (breadCrumbsView.getLastTab() != null) {
                    breadCrumbsView.getLastTab().setTitle(extras.get("content"));
                }
                breadCrumbsView.addTab(ProjectSelectActivity.this.getString(R.string.string_select_unit), extras);
                setTitleTv(getString(R.string.string_select_unit));
            }
        });

        return fragment;
    }

    private BreadCrumbsFragment getSelectUnitFragment(final BreadCrumbsView.Tab tab) {
        // Falls back to 0 when "sourceType" is absent or not a number, because Integer.valueOf
        // throws NumberFormatException for null as well as for text such as "abc".
        int sourceType = 0;
        try {
            sourceType = Integer.valueOf((String) tab.getExtras().get("sourceType"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        SelectUnitFragment fragment = SelectUnitFragment.newInstance((String) tab.getExtras().get("regionId"), (String) tab.getExtras().get("buildingId"),
                sourceType);
        fragment.setOnBreadCrumbAddListener(new BreadCrumbsFragment.OnBreadCrumbAddListener() {
            @Override
            public void onBreadCrumbAdd(Map<String, String> extras) {
                if (breadCrumbsView.getLastTab() != null) {
                    breadCrumbsView.getLastTab().setTitle(extras.get("content"));
                }
                breadCrumbsView.addTab(ProjectSelectActivity.this.getString(R.string.string_select_room), extras);
                // Manager flows title the room level as steward editing rather than room
                // selection.
                if (fromType == SOURCE_TYPE_STAFF) {
                    setTitleTv(getString(R.string.string_select_room));
                } else {
                    setTitleTv(getString(R.string.string_edit_steward));
                }
            }
        });

        return fragment;
    }

    /**
     * The room level gets no add listener, so it is the deepest tab. A parsed source type of 1
     * (manager) opens the dispatch page, and any other value, including the 0 fallback, opens the
     * room picker with that type.
     */
    private BreadCrumbsFragment getSelectRoomFragment(final BreadCrumbsView.Tab tab) {
        BreadCrumbsFragment bf = null;
        int sourceType = 0;
        try {
            sourceType = Integer.valueOf((String) tab.getExtras().get("sourceType"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // These three values come from the extras the unit level passed when it added the room
        // tab.
        String regionId = (String) tab.getExtras().get("regionId");
        String buildingId = (String) tab.getExtras().get("buildingId");
        String unit = (String) tab.getExtras().get("unit");
        if (SOURCE_TYPE_MANAGER == sourceType) {
            bf = ManagerDispatchFragment.newInstance(regionId, buildingId, unit);
        } else {
            bf = SelectRoomFragment.newInstance(regionId, buildingId, unit, sourceType);
        }
        return bf;
    }

    /**
     * Lets a room-level page jump back to the unit tab; from index 3 it selects 2, while at index
     * 2 or lower it does nothing.
     */
    public void back2SelectUnit() {
        if (breadCrumbsView != null) {
            int current = breadCrumbsView.getCurrentIndex();
            if (current > 2) {
                breadCrumbsView.selectTab(2);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshes the project list only in mine-project mode and only at the root tab, for
        // example after returning from the copy of this picker opened by the add button.
        if (isShowMineProject && enterOnceMore) {
            if (breadCrumbsView != null && breadCrumbsView.getCurrentIndex() == 0 && fragments != null && fragments.size() > 0
                    && fragments.getLast() != null && fragments.getLast().isAdded()) {
                fragments.getLast().refreshPage();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        enterOnceMore = true;
    }

    @Override
    protected void onProcess() {
        // Adding the root tab starts the chain, and when the breadcrumb view reports it as added,
        // addFragment builds the project fragment for it. The page title is the select-project
        // string in both branches.
        if (isShowMineProject && fromType == SOURCE_TYPE_STAFF) {
            breadCrumbsView.addTab(getString(R.string.mine_building_project), null);
        } else {
            breadCrumbsView.addTab(getString(R.string.string_select_project), null);
        }
        setTitleTv(getString(R.string.string_select_project));
    }

    @Override
    public MvpView createView() {
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onBackPressed() {
        // Back closes the whole picker at once instead of popping one level; stepping back level
        // by level goes through the breadcrumb tabs.
        this.finish();
    }

}
