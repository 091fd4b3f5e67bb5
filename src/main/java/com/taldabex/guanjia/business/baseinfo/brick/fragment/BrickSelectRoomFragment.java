/*
 * Loads the rooms of one building and passes the one the user taps to a SelectRoomListener. The
 * adapter shows each room's description rather than a name. getData reads the "buildingId"
 * argument, binds an empty list and starts loadData. loadData is public, so a host can reload the
 * list for another building without creating a new fragment. Unlike the other two pickers, this
 * one registers its item-click listener in getData instead of setListener.
 */
package com.taldabex.guanjia.business.baseinfo.brick.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.baseinfo.brick.adapter.BrickSelectedAdapter;
import com.taldabex.guanjia.business.baseinfo.brick.bean.BrickRoomBean;
import com.taldabex.guanjia.business.baseinfo.brick.webrequest.BrickService;
import com.taldabex.guanjia.framework.fragment.GJBaseFragment;
import com.taldabex.guanjia.framework.parser.GJBaseParser;
import com.taldabex.guanjia.framework.utils.GJCommonViewUtils;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * @des 找碴画面房间列表
 */
public class BrickSelectRoomFragment extends GJBaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    private TextView backBtn;
    private TextView titleTv;
    private RefreshableListView listLv;
    private BrickSelectedAdapter mAdapter;
    BrickService urlService;
    /**
     * Starts empty so the adapter can be bound before any response arrives. Each parse replaces
     * it.
     */
    List<BrickRoomBean> mLists;
    private SelectRoomListener selectRoomListener;
    private LayoutInflater mInflater;

    @Override
    protected int getQdContentView() {
        return R.layout.brick_fragment_select_build;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        urlService = new BrickService(mContext);
        mLists = new ArrayList<BrickRoomBean>();
        mAdapter = new BrickSelectedAdapter(mContext);
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    protected void initView() {
        backBtn = (TextView) findViewById(R.id.back_btn);
        titleTv = (TextView) findViewById(R.id.title);
        listLv = (RefreshableListView) findViewById(R.id.listLv);
    }

    @Override
    protected void setListener() {
        // Only the back button is wired here. The list's item-click listener is set in getData,
        // after the adapter is attached.
        backBtn.setOnClickListener(this);

    }

    @Override
    protected void getData() {
        String titleName = mContext.getResources().getString(R.string.select_room);
        titleTv.setText(titleName);
        listLv.setAdapter(mAdapter);
        listLv.setOnItemClickListener(this);
        // A missing "buildingId" key gives null, and that null is passed straight to getRoomList.
        String buildingId = getArguments().getString("buildingId");
        mAdapter.setData(mLists);
        loadData(buildingId);
    }

    /**
     * Does not clear the current rows before the request, so rooms from an earlier building stay
     * visible until a successful response replaces them. Needs onQdCreated to have run, because it
     * uses urlService and mAdapter.
     */
    public void loadData(String buildingId) {
        urlService.getRoomList(buildingId, new BaseHttpRequestCallBack() {
            @Override
            public void onStartCallBack() {
                showLoading();
            }

            @Override
            public void onSuccessCallBack(String result) {
                clearDialogs();
                GJBaseParser<BrickRoomBean> parser = new GJBaseParser<BrickRoomBean>(BrickRoomBean.class) {
                };

                try {
                    // The adapter changes only when isSuccess is true. A server error or a
                    // JSONException leaves the previous rows in place.
                    mLists = parser.parseJsonArray(result);
                    if (parser.isSuccess()) {
                        mAdapter.setData(mLists);
                    } else {
                        Toast.makeText(mContext, parser.getErrMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Installed after every successful response, including after a server error or a
                // parse exception.
                listLv.setEmptyView(GJCommonViewUtils.createSingleEmptyView(mInflater, "暂时没有房间信息!"));
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                clearDialogs();
                Toast.makeText(mContext, "访问网络失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast holds because only BrickRoomBean lists are ever passed to this adapter.
        BrickRoomBean item = (BrickRoomBean) parent.getAdapter().getItem(position);
        if (selectRoomListener != null) {
            selectRoomListener.onRoomSelected(item);
        }
    }

    /**
     * If this is never called, room taps and back presses are ignored.
     */
    public void setSelectRoomListener(SelectRoomListener selectRoomListener) {
        this.selectRoomListener = selectRoomListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                if (selectRoomListener != null) {
                    selectRoomListener.onBackClick();
                }
                break;
            default:
                break;
        }

    }

    /**
     * The host implements this to receive the chosen room or a back press.
     */
    public interface SelectRoomListener {
        void onBackClick();

        /**
         * 返回房屋
         */
        void onRoomSelected(BrickRoomBean data);
    }
}
