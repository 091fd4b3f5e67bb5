/*
 * Shows a list of buildings passed in through the launching intent, lets the user narrow it by a
 * building-name keyword, and opens the room picker for the tapped building. The full list is kept
 * in mSourceList, while mList is what the adapter displays. A search copies the matches into
 * mList, and clearing the search box copies the full list back. getData must create mAdapter
 * before any search or text change, because both call notifyDataSetChanged on it.
 */
package com.calsalia.quality.newquality.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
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
import com.calsalia.quality.newquality.adapter.BuildListAdapter;
import com.calsalia.quality.newquality.bean.BuildListEntity;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.bean.ReportPBean;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class QualitySelectBuildActivity extends QdBaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {
    private static final String TAG="SelectBuildActivity";

    private ListView mLv;
    private BuildListAdapter mAdapter;
    /**
     * Backing list of mAdapter. It is cleared and refilled in place rather than replaced, so the
     * adapter keeps seeing the same list object.
     */
    private final List<BuildListEntity> mList = new ArrayList<>();
    private ImageView mBack_title;
    private EditText mSearch_edit_title;
    private ImageView mSearch_btn_title;
    private TextView mCommunity_search_textview;

    /**
     * Scratch list for one search pass. It is emptied at the start of each search before matches
     * are added.
     */
    private final List<BuildListEntity> mSearchResultList = new ArrayList<>();
    private String mKeyWord;

    private Bundle mBundle;

    /**
     * The list travels under the TAG key, and data must really be an ArrayList for the cast to
     * succeed. Because the bundle is merged into the same extras, getExtras on the receiving side
     * returns the bundle's entries together with the building list.
     */
    public static Intent newIntent(Context context, List<BuildListEntity> data, Bundle bundle) {
        Intent intent = new Intent(context, QualitySelectBuildActivity.class);
        intent.putParcelableArrayListExtra(TAG, (ArrayList<? extends Parcelable>) data);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Stays an empty list when the intent carries no buildings or an empty list, so later loops
     * never see null.
     */
    private ArrayList<BuildListEntity> mSourceList = new ArrayList<>();

    private ArrayList<BuildListEntity.RoomListEntity> mRoomList = new ArrayList<>();

    private ReportPBean customerbean;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.qm_activity_select_community);
    }

    @Override
    protected void initView() {
        // Every extra of the intent, including the building list, is kept so it can be forwarded
        // to the room picker.
        mBundle = getIntent().getExtras();

        ArrayList<BuildListEntity> parcelableArrayListExtra = getIntent().getParcelableArrayListExtra(TAG);
        if (!CollectionUtils.isEmpty(parcelableArrayListExtra)) {
            mSourceList = parcelableArrayListExtra;
        }

        mLv = findViewById(R.id.listView);
        mCommunity_search_textview = findViewById(R.id.community_search_textview);
        LinearLayout container_search = findViewById(R.id.container_search);
        mSearch_btn_title = findViewById(R.id.search_btn_title);
        mSearch_edit_title = findViewById(R.id.search_edit_title);
        TextView content_title = findViewById(R.id.content_title);
        mBack_title = findViewById(R.id.back_title);

        mCommunity_search_textview.setText("请选择楼栋");
        container_search.setVisibility(View.VISIBLE);

        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes mList, the list the adapter shows. After a search it therefore
                // refers to the filtered result, not to mSourceList.
                BuildListEntity buildListEntity = mList.get(position);

                startActivity(QualitySelectRoomActivity.newIntent(QualitySelectBuildActivity.this, buildListEntity, mBundle, null));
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
                // Only an emptied box restores the full list. Typing new text does not filter
                // until the search button or the keyboard search key is used.
                if (TextUtils.isEmpty(s.toString())){
                    mList.clear();
                    mList.addAll(mSourceList);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    protected void getData() {
        mList.clear();
        mList.addAll(mSourceList);
        mAdapter = new BuildListAdapter(this, mList);
        mLv.setAdapter(mAdapter);
        mLv.setEmptyView(findViewById(R.id.emptyView));
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.back_title) {
            finish();
        } else if (viewId == R.id.search_btn_title) {
            //搜索
            searchRoom();
        }
    }

    /**
     * 查询筛选的楼栋
     */
    private void searchRoom() {
        // The keyword is trimmed, so input made only of spaces counts as empty and shows the toast
        // instead of searching.
        mKeyWord = mSearch_edit_title.getText().toString().trim();
        if (!"".equals(mKeyWord)) {
            asyncSearchRoom();
        } else {
            showToast("查询条件不能为空");
        }
    }

    /**
     * 执行搜索
     */
    private void asyncSearchRoom() {
        mSearchResultList.clear();

        // With no source buildings, mList is left as it was. Otherwise matching is a
        // case-sensitive substring test on the building name; for example, keyword "3" keeps both
        // "Block 3" and "Block 13".
        if (!CollectionUtils.isEmpty(mSourceList)){
            for (BuildListEntity entity : mSourceList){
                if (entity.getBuildingName().contains(mKeyWord)){
                    mSearchResultList.add(entity);
                }
            }
            mList.clear();
            mList.addAll(mSearchResultList);
            mAdapter.notifyDataSetChanged();
        }
        // The heading text is hidden when nothing matches, so only the empty view remains. It is
        // shown again when there are results.
        if (mList.isEmpty()) {
            mCommunity_search_textview.setVisibility(View.GONE);
        } else {
            mCommunity_search_textview.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onEventBusListener(EventAction event) {
        // Any other event type is ignored.
        switch (event.getType()) {
            case QM_REPORT_LOCATION:
                finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page resume and pause are reported to both the Baidu Mobstat and Umeng analytics
        // services.
        StatService.onResume(this);
        MobclickAgent.onResume(mContext);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        MobclickAgent.onPause(mContext);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        //搜索功能(在键盘搜索键后触发键盘监听处理)
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchRoom();
        }
        // Returning true for every action marks the editor event as handled, not only the search
        // action.
        return true;
    }
}
