/*
 * Lets the user choose how a job was closed and reports the choice to other screens. Tapping
 * either option posts JOB_OVER_FINISH_TYPE on the default EventBus with data1 set to "normal" or
 * "unnormal", then closes the screen.
 */
package com.calsalia.property.crm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calsalia.property.R;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;

import org.greenrobot.eventbus.EventBus;

public class CrmFinishTypeActivity extends QdBaseActivity implements View.OnClickListener {
    private TextView mTextNormalClose;
    private TextView	mTextUnnormalClose;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_crm_finishtype);
    }

    @Override
    protected void initView() {
        mTextNormalClose = (TextView) findViewById(R.id.tv_crm_overjob_normal_close);
        mTextUnnormalClose = (TextView) findViewById(R.id.tv_crm_overjob_unnormal_close);
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void setListener() {
        // Only the two options are registered here, so the back_title branch in onClick runs only
        // if that view gets this listener elsewhere.
        mTextNormalClose.setOnClickListener(this);
        mTextUnnormalClose.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        if (null != view) {
            int viewId = view.getId();
            if (viewId == R.id.back_title) {
                finish();
            } else if (viewId == R.id.tv_crm_overjob_normal_close) {
                setAction("normal");
            } else if (viewId == R.id.tv_crm_overjob_unnormal_close) {
                setAction("unnormal");
            }

        }

    }


    /**
     * The event is posted before finish, so subscribers receive the choice while this screen is
     * closing.
     */
    private void setAction(String type){
        EventAction<String> action = new EventAction<String>(EventType.JOB_OVER_FINISH_TYPE);
        action.data1 = type;
        EventBus.getDefault().post(action);
        finish();
    }
}
