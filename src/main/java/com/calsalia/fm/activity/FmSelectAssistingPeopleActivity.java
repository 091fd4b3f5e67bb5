/*
 * Hosts the assisting-people screen, tracking SelectAssistingPeopleItemView rows in a list whose
 * names and ratios can be copied into mSelectAssistingPeopleDataList. A ReturnBackListener
 * registered through setOnReturnBackAssistingPeopleListener is called with two empty strings
 * during setListener.
 */
package com.calsalia.fm.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.calsalia.fm.R;
import com.calsalia.fm.bean.SelectAssistingPeopleData;
import com.calsalia.fm.view.SelectAssistingPeopleItemView;
import com.selvevio.plugin.common.library.base.QdBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择协助人
 */
public class FmSelectAssistingPeopleActivity extends QdBaseActivity implements View.OnClickListener {

    private List<SelectAssistingPeopleItemView> mAssistingPeopleItemViewList = new ArrayList<>();
    public List<SelectAssistingPeopleData> mSelectAssistingPeopleDataList = new ArrayList<>();
    private ReturnBackListener mOnReturnBackAssistingPeopleListener;
    private Context mContext;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        // The window pans instead of resizing for the keyboard, and the keyboard starts hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_select_assisting_people);
    }

    @Override
    protected void initView() {
        initTitleView(getString(R.string.fm_select_assisting_people));
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void setListener() {
        // The listener is only notified if it was set before setListener runs.
        if (mOnReturnBackAssistingPeopleListener != null) {
            mOnReturnBackAssistingPeopleListener.onReturnBack("","");
        }
    }

    private void addAssistingPeopleItemView() {
        SelectAssistingPeopleItemView selectAssistingPeopleItemView = new SelectAssistingPeopleItemView(this);
        mAssistingPeopleItemViewList.add(selectAssistingPeopleItemView);
    }

    /**
     * Removes the row from tracking, so its data is left out of later saves.
     */
    public void decreaseAssistingPeopleItemView(SelectAssistingPeopleItemView selectAssistingPeopleItemView) {
        mAssistingPeopleItemViewList.remove(selectAssistingPeopleItemView);

    }

    /**
     * Appends without clearing, so each call adds one entry per row; two rows saved twice give
     * four entries.
     */
    private void saveAssistingPeopleAllItemData() {
        for (SelectAssistingPeopleItemView viewItem : mAssistingPeopleItemViewList) {
            SelectAssistingPeopleData data = new SelectAssistingPeopleData();
            data.setName(viewItem.getAssistingPeopleName());
            data.setRadio(viewItem.getProportionalValue());

            mSelectAssistingPeopleDataList.add(data);
        }
    }

    @Override
    public void onClick(View view) {

    }
    /**
     * Receives an error string and a result string; the only call shown passes empty strings for
     * both.
     */
    public interface ReturnBackListener {
        void onReturnBack(String error, String result);
    }

    public void setOnReturnBackAssistingPeopleListener(ReturnBackListener listener) {
        mOnReturnBackAssistingPeopleListener = listener;
    }
}
