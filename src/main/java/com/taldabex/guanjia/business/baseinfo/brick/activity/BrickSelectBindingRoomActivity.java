/*
 * Walks the user through picking a room for a project in up to three steps (group, then building,
 * then room), each shown by its own fragment in one container. getData reads the project from the
 * intent. It starts at the group list when the project has groups, and otherwise goes straight to
 * the building list with an empty group code. Each show method creates its fragment once and adds
 * it to the fragments list. In one transaction it then shows that fragment, hides the rest and
 * records it in frontFragment. Fragment listeners and onBackPressed move between steps through
 * these same methods.
 */
package com.taldabex.guanjia.business.baseinfo.brick.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.baseinfo.brick.bean.BrickBuildBean;
import com.taldabex.guanjia.business.baseinfo.brick.bean.BrickGroupsBean;
import com.taldabex.guanjia.business.baseinfo.brick.bean.BrickRoomBean;
import com.taldabex.guanjia.business.baseinfo.brick.fragment.BrickSelectBuildFragment;
import com.taldabex.guanjia.business.baseinfo.brick.fragment.BrickSelectGroupFragment;
import com.taldabex.guanjia.business.baseinfo.brick.fragment.BrickSelectRoomFragment;
import com.taldabex.guanjia.business.baseinfo.login.bean.ProjectGroupEntity;
import com.taldabex.guanjia.business.baseinfo.login.bean.ProjectListEntity;
import com.taldabex.guanjia.framework.activity.GJBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class BrickSelectBindingRoomActivity extends GJBaseActivity {
    BrickSelectGroupFragment brickSelectGroupFragment;
    BrickSelectBuildFragment brickSelectBuildFragment;
    BrickSelectRoomFragment brickSelectRoomFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private String projectId;
    /**
     * The fragment currently in front; onBackPressed picks the previous step from its type, and it
     * stays null until the first show call.
     */
    private Fragment frontFragment;
    private ProjectListEntity projectListEntity;
    /**
     * True when the project has at least one group, which adds the group step before buildings and
     * makes back from buildings return to groups instead of closing.
     */
    private boolean isBuildGroup;
    /**
     * Every step fragment created so far, in creation order; each show method walks it to hide all
     * but the front fragment, so a fragment in the container but not listed here would stay
     * visible.
     */
    private List<Fragment> fragments = new ArrayList<>();
    @Override
    protected void onQdCreate(Bundle savedInstanceState){
        //获取布局
		setContentView(R.layout.brick_activity_select_binging_room);
        //初始化上下文
        mContext  = this;
        //获取fragment管理器
        fragmentManager = getSupportFragmentManager();
        //重建时移除恢复的fragment，由getData重新添加并设置监听
        if(savedInstanceState!=null&&fragmentManager.getFragments()!=null){
            // After recreation the fragment fields are null, so restored fragments would lack
            // listeners and the show methods would add a second copy of each.
            FragmentTransaction removeTransaction = fragmentManager.beginTransaction();
            for (Fragment fragment : fragmentManager.getFragments()) {
                // Only fragments whose container id matches are removed; null entries in the
                // manager's list are skipped.
                if(fragment!=null&&fragment.getId()==R.id.brick_select_content){
                    removeTransaction.remove(fragment);
                }
            }
            removeTransaction.commit();
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {

    }



    @Override
    protected void getData() {
        // The caller must supply this extra; projectId and the group check both read from it
        // before any fragment is shown.
        projectListEntity = (ProjectListEntity) getIntent().getSerializableExtra("projectlistentity");
        projectId = projectListEntity.getId();
        isBuildGroup = isBuildGroup(projectListEntity.getGroups());
        if(isBuildGroup){
            showGroup();
        }else{
            // Without groups the building list gets an empty group id, e.g. a null or empty group
            // list leads to showBuild("").
            showBuild("");
        }
    }

    /**
     * 展示组团列表
     */
    private void showGroup() {
        transaction = fragmentManager.beginTransaction();
        frontFragment = null;
        // Built only once with projectId as its argument; later calls just bring the same instance
        // back to the front.
        if(brickSelectGroupFragment==null){
            brickSelectGroupFragment = new BrickSelectGroupFragment();
            Bundle bundle = new Bundle();
            bundle.putString("projectId",projectId);
            brickSelectGroupFragment.setArguments(bundle);
            brickSelectGroupFragment.setSelectGroupListener(new BrickSelectGroupFragment.SelectGroupListener() {
                @Override
                public void onGroupSelected(BrickGroupsBean group) {
                    //选择组团后展示楼号列表
                    showBuild(group.getGroupCode());
                }

                @Override
                public void onBackClick() {
                    //返回退出
                    finish();
                }
            });
            transaction.add(R.id.brick_select_content,brickSelectGroupFragment);
            fragments.add(brickSelectGroupFragment);
        }
        frontFragment = brickSelectGroupFragment;
        // One transaction shows the front fragment and hides every other listed one, so only the
        // front step stays visible after commit.
        for (Fragment fragment : fragments) {
            if(fragment.equals(frontFragment)){
                transaction.show(frontFragment);
            }else{
                transaction.hide(fragment);
            }
        }
        transaction.commit();
    }

    /**
     * 展示楼号列表
     * @param groupCode
     */
    private void showBuild(String groupCode){
        transaction = fragmentManager.beginTransaction();
        frontFragment = null;
        // On first creation the group code goes into the arguments. Later, a non-null code is
        // pushed with setGroupId, while null keeps the group already set; null is what the room
        // step sends back. For example, showBuild("G1") followed by picking group G2 calls
        // setGroupId("G2") on the same fragment.
        if(brickSelectBuildFragment==null){
            brickSelectBuildFragment = new BrickSelectBuildFragment();
            Bundle bundle = new Bundle();
            bundle.putString("groupId",groupCode);
            bundle.putString("projectId",projectId);
            brickSelectBuildFragment.setArguments(bundle);
            brickSelectBuildFragment.setSelectBuildingListener(new BrickSelectBuildFragment.SelectBuildingListener() {
                @Override
                public void onBackClick() {
                    // Back from buildings returns to groups only when the project has groups,
                    // matching onBackPressed.
                    if (isBuildGroup) {
                        showGroup();
                    } else {
                        finish();
                    }
                }

                @Override
                public void onBuildSelected(BrickBuildBean building) {
                    //选择楼号后展示房号列表
                    showRoom(building.getId());
                }
            });
            transaction.add(R.id.brick_select_content,brickSelectBuildFragment);
            fragments.add(brickSelectBuildFragment);
        }else if(groupCode!=null){
            brickSelectBuildFragment.setGroupId(groupCode);
        }
        frontFragment = brickSelectBuildFragment;
        for (Fragment fragment : fragments) {
            if(fragment.equals(frontFragment)){
                transaction.show(frontFragment);
            }else{
                transaction.hide(fragment);
            }
        }
        transaction.commit();
    }

    /**
     * 展示房号列表
     * @param buildingId
     */
    private void showRoom(String buildingId){
        transaction = fragmentManager.beginTransaction();
        frontFragment = null;
        // The first building picked becomes the room fragment's argument; picking another building
        // later reloads the same fragment through loadData, and a null id just shows it unchanged.
        if(brickSelectRoomFragment==null){
            brickSelectRoomFragment = new BrickSelectRoomFragment();
            Bundle bundle = new Bundle();
            bundle.putString("buildingId", buildingId);
            brickSelectRoomFragment.setArguments(bundle);
            brickSelectRoomFragment.setSelectRoomListener(new BrickSelectRoomFragment.SelectRoomListener() {
                @Override
                public void onBackClick() {
                    //返回到楼号页面
                    showBuild(null);
                }

                @Override
                public void onRoomSelected(BrickRoomBean room) {
                    //选择房号并返回
                    Intent intent = new Intent();
                    // The room is returned under the selectedRoom key, the same key the project
                    // list screen reads for its BIND_ROOM_REQUEST_CODE result.
                    intent.putExtra("selectedRoom",room);
                    setResult(RESULT_OK,intent);
                    finish();
                }
            });
            transaction.add(R.id.brick_select_content,brickSelectRoomFragment);
            fragments.add(brickSelectRoomFragment);
        }else if(buildingId!=null){
            brickSelectRoomFragment.loadData(buildingId);
        }
        frontFragment = brickSelectRoomFragment;
        for (Fragment fragment : fragments) {
            if(fragment.equals(frontFragment)){
                transaction.show(frontFragment);
            }else{
                transaction.hide(fragment);
            }
        }
        transaction.commit();
    }

    private boolean isBuildGroup(List<ProjectGroupEntity> groups) {
        // Returns true only for a non-null, non-empty list; e.g. null or an empty list gives
        // false.
        if(groups==null||groups.isEmpty()||groups.size()<=0){
            return false;
        }else {
            return true;
        }
    }

    @Override
    public void onBackPressed() {
        // Mirrors the fragments' back callbacks; super is not called, and if no step has been
        // shown yet frontFragment is null and the press does nothing.
        if(frontFragment instanceof BrickSelectGroupFragment){
            finish();
        }else if(frontFragment instanceof BrickSelectBuildFragment){
            if(isBuildGroup){
            showGroup();
            }else{
            finish();
            }
        }else if(frontFragment instanceof BrickSelectRoomFragment){
            // Passing null returns to the building list without changing its group.
            showBuild(null);
        }
    }

    //接受绑定返回结果的接口
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A child result code of 10003 is passed on unchanged to this activity's caller and closes
        // this screen; any other result, including RESULT_OK, is not acted on here.
        if(10003==resultCode){
            setResult(10003);
            finish();
        }
    }
}
