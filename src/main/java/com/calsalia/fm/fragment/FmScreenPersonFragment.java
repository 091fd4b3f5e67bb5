/*
 * Offers a two-option person filter, "不限" and "我处理的", inside the FmJobScreenActivity filter
 * screen. The chosen options are written into the activity's static mPersonInfo list, and on load
 * the fragment rebuilds its checked state from that list together with sUnlimitedChosen. A tap
 * checks exactly one option, and an INIT_BTN event clears both the list and the flag.
 */
package com.calsalia.fm.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.mobstat.StatService;
import com.calsalia.fm.R;
import com.calsalia.fm.activity.FmJobScreenActivity;
import com.calsalia.fm.adapter.ScreenPersonAdapter;
import com.calsalia.fm.bean.FmScreenPerson;
import com.selvevio.plugin.common.library.base.QdBaseFragment;
import com.selvevio.plugin.common.library.event.EventAction;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选：个人
 */

public class FmScreenPersonFragment extends QdBaseFragment implements AdapterView.OnItemClickListener {

    private ListView mListView;
    private List<FmScreenPerson> mList = new ArrayList<>();
    private ScreenPersonAdapter personAdapter;
    /**
     * Option labels in display order, with "不限" at index 0; the loops in getData require exactly
     * these two entries.
     */
    private String[] arrayString = new String[]{"不限", "我处理的"};
    private LinearLayout mLinearSearch;
    /**
     * fragment 标志符
     */
    private int mPosition;
    private static final String TAG = "PersonFragment";
    /**
     * 上次点击是否选择了"不限"
     */
    private static boolean sUnlimitedChosen;


    @Override
    protected int getQdContentView() {
        return R.layout.fragment_fm_screen;
    }

    @Override
    protected void onQdCreated(Bundle bundle) {
        if (getArguments() != null) {
            // The index is read under the key "FmJobScreenActivity"; without arguments it stays 0.
            mPosition = getArguments().getInt("FmJobScreenActivity");
        }
    }

    @Override
    protected void initView() {
        mLinearSearch = (LinearLayout) findViewById(R.id.ll_back_community);
        if (mLinearSearch != null) {
            // The search bar of the shared layout is hidden, since this filter has fixed options.
            mLinearSearch.setVisibility(View.GONE);
        }
        mListView = (ListView) findViewById(R.id.fragment_screen_list);
        personAdapter = new ScreenPersonAdapter(mContext, mList);
        if (mListView != null) {
            mListView.setAdapter(personAdapter);
            mListView.setEmptyView(findViewById(R.id.emptyView));
        }
    }

    @Override
    protected void setListener() {
        if (mListView != null) {
            mListView.setOnItemClickListener(this);
        }
    }

    @Override
    protected void getData() {
        // Builds both options unchecked, then checks one based on the shared selection.
        for (int i = 0; i < 2; i++) {
            FmScreenPerson person = new FmScreenPerson();
            person.setName(arrayString[i]);
            person.setSelscted(false);
            mList.add(person);
        }
        // The shared selection holds every option except "不限" when "不限" was chosen, so more than
        // one entry, or a single entry stored by the remembered "不限" click, means "不限" is selected.
        if (FmJobScreenActivity.mPersonInfo.size() > 1
                || (sUnlimitedChosen && FmJobScreenActivity.mPersonInfo.size() == 1)) {
            mList.get(0).setSelscted(true);
        } else if (FmJobScreenActivity.mPersonInfo.size() == 1) {
            FmScreenPerson person = FmJobScreenActivity.mPersonInfo.get(0);
            for (int i = 0; i < 2; i++) {
                FmScreenPerson person1 = mList.get(i);
                if (person1.getName().equals(person.getName())) {
                    person1.setSelscted(true);
                }
            }
        }
        personAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onEventBusListener(EventAction eventAction) {
        switch (eventAction.getType()) {
            case INIT_BTN:
                // Resetting clears the checks, the shared selection and the static "不限" flag, so a
                // later instance starts with nothing checked.
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setSelscted(false);
                }
                FmJobScreenActivity.mPersonInfo.clear();
                sUnlimitedChosen = false;
                personAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The shared list is rebuilt on every tap, so only the latest choice counts.
        FmJobScreenActivity.mPersonInfo.clear();
        sUnlimitedChosen = position == 0;
        for (int i = 0; i < mList.size(); i++) {
            FmScreenPerson person = mList.get(i);
            if (person != null) {
                if (i == position) {
                    person.setSelscted(true);
                } else {
                    person.setSelscted(false);
                }
                // Choosing position 0 stores every other option instead of itself, while any other
                // choice stores just itself. Example: tapping 0 stores ["我处理的"] with
                // sUnlimitedChosen true, and tapping 1 stores ["我处理的"] with it false.
                if (position == 0 && i != 0) {
                    FmJobScreenActivity.mPersonInfo.add(person);
                } else if (position == i) {
                    FmJobScreenActivity.mPersonInfo.add(person);
                }
            }
        }
        personAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the page start to StatService under the class's simple name; onPause reports the
        // matching end.
        StatService.onPageStart(mContext, FmScreenPersonFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(mContext, FmScreenPersonFragment.class.getSimpleName());
    }
}
