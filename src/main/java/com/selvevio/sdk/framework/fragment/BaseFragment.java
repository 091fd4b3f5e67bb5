/*
 * Abstract support-library fragment base that builds its layout and then runs subclass setup hooks
 * in a fixed order. onCreateView takes a custom view from getQdCreateViewForInflat or, when that
 * returns null, inflates the resource from getQdContentView, and keeps it for findViewById.
 * onViewCreated then calls onQdCreated, initView, setListener and getData in that order. Paging
 * fields start at page 1 with 10 items per page. Permission results go to a listener set through
 * setIMaterialPermissionsResult.
 */
package com.selvevio.sdk.framework.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvevio.sdk.permission.IMaterialPermissionsResult;
import com.selvevio.sdk.permission.MaterialPermissions;

public abstract class BaseFragment extends Fragment {

    //布局view
    private View view;

    /**
     * Assigned twice from the host activity: in onAttach and again in onCreateView.
     */
    protected Context mContext;

    /**
     * Stays null until a subclass assigns it.
     */
    protected Integer pageTotal;

    /*
    当前页
     */
    protected Integer pageNo = 1;

    /*
    每页的数量
     */
    protected Integer pageSize = 10;


    /**
     * 设置布局的layout资源id
     *
     * @return 资源id
     */
    protected abstract int getQdContentView();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        mContext = getActivity();
        view = getQdCreateViewForInflat(inflater, container, savedInstanceState);
        if (view == null) {
            view = inflater.inflate(getQdContentView(),null);
        }
        return view;

    }

    /**
     * Searches only the root view kept by onCreateView, so it cannot be used before that call. A
     * negative id returns null without searching.
     */
    protected final View findViewById(int id) {
        if (id < 0) {
            return null;
        } else {
            return view.findViewById(id);
        }
    }

    protected abstract void onQdCreated(Bundle savedInstanceState);


    protected abstract void initView();

    protected abstract void setListener();

    /**
     * 加载数据,实际业务逻辑
     */
    protected abstract void getData();

    protected View getQdCreateViewForInflat(LayoutInflater inflater, ViewGroup container,
                                            Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, so a fragment whose view is rebuilt goes through all four
        // hooks and loads its data again.
        onQdCreated(savedInstanceState);
        initView();
        setListener();
        getData();

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
    }

    protected void getFirstPageData() {
    }

    protected void getMorePageData() {
    }

    protected void updateView() {
    }

    private IMaterialPermissionsResult iMaterialPermissionsResult;

    public void setIMaterialPermissionsResult(IMaterialPermissionsResult iMaterialPermissionsResult) {
        this.iMaterialPermissionsResult = iMaterialPermissionsResult;
    }

    /**
     * Only the first permission and the first result are read. A result of 0
     * (PackageManager.PERMISSION_GRANTED) goes to the listener, which must already be set. Any
     * other result shows the message for that permission instead.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        //请求被中断时结果为空
        if (grantResults.length == 0 || permissions.length == 0) {
            return;
        }
        if (grantResults[0] == 0) {
            iMaterialPermissionsResult.onPermissionResultSuccess();
        } else {
            MaterialPermissions.permissionsMessage(getContext(), permissions[0]);
        }
    }
}
