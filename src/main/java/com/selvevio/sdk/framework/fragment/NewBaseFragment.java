/*
 * Abstract fragment base that builds its layout and then runs subclass setup hooks in a fixed
 * order. onCreateView takes a view from getQdCreateViewForInflat, or inflates getQdContentView
 * when that returns null, and keeps it for the generic findViewById. onViewCreated calls
 * onQdCreated, initView, setListener and then onProcess. Permission results are handed to the
 * shared PermissionsUtils instance along with the host activity.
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

import com.selvevio.sdk.permission.PermissionsUtils;

public abstract class NewBaseFragment extends Fragment {

    //布局view
    private View view;

    protected Context mContext;

    /**
     * Null until a subclass sets it. pageNo starts at 1 and pageSize at 10.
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
        // A non-null view from the hook wins, and getQdContentView is consulted only when the hook
        // returns null.
        view = getQdCreateViewForInflat(inflater, container, savedInstanceState);
        if (view == null) {
            view = inflater.inflate(getQdContentView(),null);
        }
        return view;

    }

    /**
     * The cast targets whatever type the caller assigns to, so a wrong type fails with
     * ClassCastException at the call site. It searches only the root view from onCreateView, and
     * negative ids return null.
     */
    @SuppressWarnings("unchecked")
    protected final <T extends View> T findViewById(int id) {
        if (id < 0) {
            return null;
        } else {
            return (T) view.findViewById(id);
        }
    }

    protected abstract void onQdCreated(Bundle savedInstanceState);


    protected abstract void initView();

    protected abstract void setListener();


    protected View getQdCreateViewForInflat(LayoutInflater inflater, ViewGroup container,
                                            Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onQdCreated(savedInstanceState);
        initView();
        setListener();
        onProcess();
    }

    /**
     * 执行时机：在setListener()执行后
     */
    protected abstract void onProcess();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
    }

    protected void getFirstPageData() {
    }

    protected void getMorePageData() {
    }


    /**
     * The result goes to the framework first and then to the PermissionsUtils singleton, which
     * receives the activity rather than this fragment.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsUtils.getInstance().onRequestPermissionsResult(getActivity(), requestCode, permissions, grantResults);
    }
}
