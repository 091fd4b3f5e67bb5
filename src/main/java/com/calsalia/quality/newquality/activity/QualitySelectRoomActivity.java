/*
 * Lists the rooms of one building passed in the intent, lets the user filter them by part of the
 * room name, and reports the chosen room over EventBus. newIntent stores the building under TAG
 * and a keyword under TAG + "1", and initView reads both back. getData copies the building's rooms
 * into mList, which backs the adapter; searching refills mList with the matches, and clearing the
 * text restores every room. Picking a room posts QM_REPORT_LOCATION with the building and room ids
 * and names, then finishes. The screen also closes on KEHU, CHECK_SELF or CREATE_JOB events.
 */
package com.calsalia.quality.newquality.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.calsalia.quality.R;
import com.calsalia.quality.newquality.adapter.RoomSearchAdapter;
import com.calsalia.quality.newquality.bean.BuildListEntity;
import com.calsalia.quality.newquality.bean.ReportLocationBean;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择房间号
 */
public class QualitySelectRoomActivity extends QdBaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {

    /**
     * Four lists work together. mList is the adapter's list and is only changed in place.
     * mSearchResultList is scratch space for one search. mSourceList holds every room and is
     * replaced by the building's rooms in getData.
     */
    private RoomSearchAdapter mAdapter;
    private BuildListEntity mBuildListEntity;
    private final List<BuildListEntity.RoomListEntity> mList = new ArrayList<BuildListEntity.RoomListEntity>();
    private final List<BuildListEntity.RoomListEntity> mSearchResultList = new ArrayList<BuildListEntity.RoomListEntity>();
    private List<BuildListEntity.RoomListEntity> mSourceList = new ArrayList<BuildListEntity.RoomListEntity>();
    private ImageView mSearch_btn_title, mBack_title;
    private EditText mSearch_edit_title;
    private TextView mCommunity_search_textview;
    /**
     * Starts as the keyword from the intent, then is overwritten by each search and by SEARCH_ROOM
     * events.
     */
    private String mKeyWord;
    private ListView mLv;
    private static QualitySelectRoomActivity selectRoom;
    private static final String TAG = "SelectRoomActivity";

    /**
     * The building goes in as a Serializable under TAG and the keyword under TAG + "1". The
     * bundle's extras are added last, so a key in it equal to either of those would overwrite
     * them.
     */
    public static Intent newIntent(Context context, BuildListEntity buildListEntity, Bundle bundle, String keyword) {
        Intent intent = new Intent(context, QualitySelectRoomActivity.class);
        intent.putExtra(TAG, (Serializable) buildListEntity);
        intent.putExtra(TAG + "1", keyword);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.qm_activity_select_community);
        selectRoom = this;
    }

    @Override
    protected void initView() {
        getIntent().getExtras();
        // Null when the extra is absent. getData then keeps mSourceList empty and the empty view
        // is shown.
        mBuildListEntity = (BuildListEntity) getIntent().getSerializableExtra(TAG);
        mKeyWord = getIntent().getStringExtra(TAG + "1");
        mLv = (ListView) findViewById(R.id.listView);
        mCommunity_search_textview = (TextView) findViewById(R.id.community_search_textview);
        LinearLayout searchBar = (LinearLayout) findViewById(R.id.container_search);
        mSearch_btn_title = (ImageView) findViewById(R.id.search_btn_title);
        mSearch_edit_title = (EditText) findViewById(R.id.search_edit_title);
        TextView content_title = (TextView) findViewById(R.id.content_title);
        mBack_title = (ImageView) findViewById(R.id.back_title);

        mCommunity_search_textview.setText("请选择房间");
        searchBar.setVisibility(View.VISIBLE);
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This list has no header views, so position indexes mList directly, which holds
                // the current filter result. Rooms lacking an id or a name are ignored silently.
                // mList can only hold rooms when mBuildListEntity was non-null in getData, so the
                // building fields are available here.
                BuildListEntity.RoomListEntity room = mList.get(position);
                if (room != null && room.getRoomId() != null && room.getRoomName() != null) {
                    ReportLocationBean reportLocationBean = new ReportLocationBean();
                    reportLocationBean.setBuildingId(mBuildListEntity.getBuildingId());
                    reportLocationBean.setBuildingName(mBuildListEntity.getBuildingName());
                    reportLocationBean.setRoomId(room.getRoomId());
                    reportLocationBean.setRoomName(room.getRoomName());
                    EventAction eventAction = new EventAction<>(EventType.QM_REPORT_LOCATION);
                    eventAction.data1 = reportLocationBean;
                    EventBusManager.getInstance().post(eventAction);
                    finish();
                }
            }
        });
    }

    @Override
    protected void setListener() {
        mSearch_btn_title.setOnClickListener(this);
        mBack_title.setOnClickListener(this);
        mSearch_edit_title.setOnEditorActionListener(this);
        mSearch_edit_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an empty box restores the full list. Typing text does not filter until the
                // search button or IME search action runs searchRoom.
                if (TextUtils.isEmpty(s.toString())) {
                    mList.clear();
                    mList.addAll(mSourceList);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void getData() {
        // mAdapter is first created in this method, and the text watcher set in setListener uses
        // it. So this must run before any text change reaches afterTextChanged.
        if (mBuildListEntity != null) mSourceList = mBuildListEntity.getRooms();
        mList.clear();
        mList.addAll(mSourceList);
        mAdapter = new RoomSearchAdapter(this, mList);
        mLv.setAdapter(mAdapter);
        mLv.setEmptyView(findViewById(R.id.emptyView));
        if (!CollectionUtils.isEmpty(mList)) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_title) {
            finish();
        } else if (id == R.id.search_btn_title) {
            searchRoom();
        }
    }

    /**
     * Reads the trimmed box text into mKeyWord and shows a toast when it is empty instead of
     * searching.
     */
    private void searchRoom() {
        mKeyWord = mSearch_edit_title.getText().toString().trim();
        if (TextUtils.isEmpty(mKeyWord)) {
            this.showToast("查询条件不能为空");
        } else {
            searchRoomData();
        }
    }


    /**
     * Matching is a case-sensitive substring test on the room name; for example, keyword "12"
     * matches "1201" and "312". When mSourceList is empty, mList is left as it was.
     */
    private void searchRoomData() {
        mSearchResultList.clear();
        if (!CollectionUtils.isEmpty(mSourceList)) {
            for (BuildListEntity.RoomListEntity room : mSourceList) {
                if (room != null && room.getRoomName() != null && room.getRoomName().contains(mKeyWord)) {
                    mSearchResultList.add(room);
                }
            }
            mList.clear();
            mList.addAll(mSearchResultList);
            mAdapter.notifyDataSetChanged();
        }

        // The prompt label is hidden when the current list shows no rooms.
        if (mList.isEmpty()) {
            mCommunity_search_textview.setVisibility(View.GONE);
        } else {
            mCommunity_search_textview.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void getDataRoom() {
    }

    @Override
    protected void onEventBusListener(EventAction eventAction) {
        switch (eventAction.getType()) {
            // Any of these three event types closes the room picker.
            case KEHU:
            case CHECK_SELF:
            case CREATE_JOB:
                this.finish();
                break;
            case SEARCH_ROOM:
                // A SEARCH_ROOM event replaces mKeyWord with its data1 string.
                mKeyWord = (String) eventAction.data1;
                if (!TextUtils.isEmpty(mKeyWord)) {
                    getDataRoom();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
        MobclickAgent.onResume(mContext);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        MobclickAgent.onPause(mContext);
    }

    /**
     * Always returns true, so every editor action is consumed. Only IME_ACTION_SEARCH runs the
     * same search as the search icon.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchRoom();
        }
        return true;
    }
}
