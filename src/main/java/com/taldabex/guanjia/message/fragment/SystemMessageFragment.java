/*
 * Shows the user's system message boxes in a ListView. initView builds a SystemMessageAdapter on
 * the lv_message list, and onProcess asks the SystemMessagePresenter for messages with the
 * argument 0. The view callbacks either hand a list to the adapter or show a toast with the error
 * text. The fragment serves as its own view, and createPresenter supplies the presenter.
 */
package com.taldabex.guanjia.message.fragment;

import android.os.Bundle;
import android.widget.ListView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.fragment.NewGJBaseFragment;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.message.adapter.SystemMessageAdapter;
import com.taldabex.guanjia.message.bean.SystemMessageBean;
import com.taldabex.guanjia.message.bean.SystemMessageResponse;
import com.taldabex.guanjia.message.contract.SystemMessageContract;
import com.taldabex.guanjia.message.presenter.SystemMessagePresenter;
import com.selvevio.sdk.database.bean.MessageEntity;
import com.selvevio.sdk.http.exception.ApiException;

import java.util.List;

/**
 * The message tab's system messages page: the user's message boxes (a work-order box opens the
 * tab's work-order page).
 */
public class SystemMessageFragment extends NewGJBaseFragment<SystemMessageContract.SystemMessageView, SystemMessageContract.SystemMessagePresenter> implements SystemMessageContract.SystemMessageView {

    private SystemMessageAdapter adapter;

    @Override
    protected int getQdContentView() {
        // Only the lv_message list of this layout is used here.
        return R.layout.fragment_message_colleague;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        adapter = new SystemMessageAdapter(mContext);
        ((ListView) findViewById(R.id.lv_message)).setAdapter(adapter);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void onProcess() {
        presenter.getSystemMessages(0);
    }

    @Override
    public SystemMessageContract.SystemMessageView createView() {
        return this;
    }

    @Override
    public SystemMessageContract.SystemMessagePresenter createPresenter() {
        return new SystemMessagePresenter();
    }

    @Override
    public void getSystemMessageSuccess(SystemMessageResponse messageResponse) {
        // Replaces the adapter's list with the response's message boxes. The adapter is created in
        // initView, so these callbacks rely on initView having run first.
        adapter.setList(messageResponse.getMessageBoxList());
    }

    @Override
    public void getSystemMessageFailure(ApiException apiException) {
        // Both failure paths show the text as a toast and leave the list as it was.
        ToastHelper.showCustomToast(mContext, apiException.getMessage());
    }

    @Override
    public void getProprietorMessageSuccess(List<MessageEntity> proprietorMessage, List<SystemMessageBean> systemMessageList) {
        // Only the system message list is shown; the proprietor MessageEntity list passed
        // alongside it is ignored.
        adapter.setList(systemMessageList);
    }

    @Override
    public void getProprietorMessageFailure(String errorMessage) {
        ToastHelper.showCustomToast(mContext, errorMessage);
    }
}
