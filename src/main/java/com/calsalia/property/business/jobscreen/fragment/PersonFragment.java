/*
 * Lets the user pick one of three fixed person filters and keeps the choice in the static
 * JobScreenActivity.mPersonInfo list. getData builds the three rows and restores the earlier
 * choice from that list. onItemClick makes the choice exclusive and rewrites mPersonInfo. An
 * INIT_BTN event clears both the row flags and the stored choice.
 */
package com.calsalia.property.business.jobscreen.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.mobstat.StatService;
import com.calsalia.property.R;
import com.calsalia.property.business.jobscreen.activity.JobScreenActivity;
import com.calsalia.property.business.jobscreen.adapter.PersonAdapter;
import com.calsalia.property.business.jobscreen.bean.Person;
import com.calsalia.property.framwork.fragment.QdBaseFragment;
import com.selvevio.plugin.common.library.event.EventAction;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作台筛选界面
 */
public class PersonFragment extends QdBaseFragment implements AdapterView.OnItemClickListener {

    private static final String TAG = PersonFragment.class.getSimpleName();
    private List<Person> mList = new ArrayList<>();
    private int mPosition;
    private ListView mListView;
    private PersonAdapter personAdapter;
    private LinearLayout mLinearSearch;
    /**
     * The order matters: index 0 is the option that onItemClick expands into the entries at
     * indexes 1 and 2.
     */
    private String[] arrayString = new String[]{"不限", "我创建的", "我处理的"};

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_crm_screen;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        if (getArguments() != null) {
            mPosition = getArguments().getInt("JobScreenActivity");
        }
    }

    @Override
    protected void initView() {
        mLinearSearch = (LinearLayout) findViewById(R.id.ll_back_community);
        if (mLinearSearch != null) {
            mLinearSearch.setVisibility(View.GONE);
        }
        mListView = (ListView) findViewById(R.id.fragment_screen_list);

        personAdapter = new PersonAdapter(mContext, mList);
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
        for (int i = 0; i < 3; i++) {
            Person person = new Person();
            person.setName(arrayString[i]);
            person.setSelscted(false);
            mList.add(person);
        }
        // A stored list of two entries means row 0 was chosen, so row 0 is marked; a single entry
        // is matched by name; an empty list leaves every row unmarked.
        if (JobScreenActivity.mPersonInfo.size() > 1) {  //选中全部
            mList.get(0).setSelscted(true);
        } else if (JobScreenActivity.mPersonInfo.size() == 1) {   //选中其中某个
            Person nativeBean = JobScreenActivity.mPersonInfo.get(0);
            for (int i = 0; i < 3; i++) {
                Person pricomBeans = mList.get(i);
                // The match is by name because the stored Person can come from an earlier
                // fragment's list, whose objects differ from the fresh ones built above.
                if (pricomBeans.getName().equals(nativeBean.getName())) {
                    pricomBeans.setSelscted(true);
                }
            }
        }
        personAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onEventBusListener(EventAction event) {
        switch (event.getType()) {
            case INIT_BTN:
                // Resetting the flags alongside mPersonInfo keeps the rows and the stored choice
                // in agreement.
                for (int i = 0; i < mList.size(); i++) {
                    Person nativeBeans = mList.get(i);
                    nativeBeans.setSelscted(false);
                }
                JobScreenActivity.mPersonInfo.clear();
                personAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Cleared first so the list afterwards holds only the new choice.
        JobScreenActivity.mPersonInfo.clear();
        for (int i = 0; i < mList.size(); i++) {
            Person nativeBeans = mList.get(i);
            if (nativeBeans != null) {
                if (i == position) {
                    nativeBeans.setSelscted(true);
                } else {
                    nativeBeans.setSelscted(false);
                }
                // For example, tapping row 0 stores rows 1 and 2 but not row 0 itself, while
                // tapping row 2 stores only row 2.
                if (position == 0 && i != 0) {  //全部
                    JobScreenActivity.mPersonInfo.add(nativeBeans);
                } else if (position == i) {      //其他项
                    JobScreenActivity.mPersonInfo.add(nativeBeans);
                }
            }
        }
        personAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause under the same class name.
        StatService.onPageStart(mContext, PersonFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(mContext, PersonFragment.class.getSimpleName());
    }
}
