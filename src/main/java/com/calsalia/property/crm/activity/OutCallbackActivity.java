/*
 * Lets the user pick one preset external reply for a job and submit it. onQdCreate reads the job
 * id and parent reason from the intent. getData requests the reply groups, and initResponse keeps
 * only the strings of the group whose woTypeId equals that reason. Tapping a row copies its text
 * into mTextContent and makes it the only selected row. Confirm checks the text, ignores rapid
 * repeat taps and submits through CrmReplySubmitter; the activity closes when the
 * CRM_REPLY_SUCCESS event arrives.
 */
package com.calsalia.property.crm.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.calsalia.property.R;
import com.calsalia.property.business.outcallback.adapter.CrmOutReplyAdapter;
import com.calsalia.property.business.outcallback.bean.CrmOutReplyBean;
import com.calsalia.property.business.outcallback.bean.OutCallBean;
import com.calsalia.property.business.outcallback.http.OutCallbackRequest;
import com.calsalia.property.business.reply.bean.CrmReplyParams;
import com.calsalia.property.business.reply.crm.CrmReplySubmitter;
import com.calsalia.property.framwork.url.UrlConfig;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.bean.AccessBean;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.utils.BeanUtils;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.log.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class OutCallbackActivity extends QdBaseActivity implements View.OnClickListener {

    public final static String INTENT_JOBID = "jobid";
    // 父类类型
    public final static String INTENT_REASON = "parentreason";
    /**
     * Job id used both for the reply request and for the submitted params.
     */
    private String mJobId;
    /**
     * Compared with each group's woTypeId in initResponse.
     */
    private String parentreason;
    /**
     * Holds the chosen reply; its text is what confirm checks and what submit sends.
     */
    private TextView mTextContent;
    //回复内容的列表
    private ListView mListView;
    //内容列表
    private List<CrmOutReplyBean> mList;
    private CrmOutReplyAdapter mAdapter;
    private Button mBtnConfirm;


    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_out_callback);
        // Read here so both values are set before getData uses them.
        mJobId = getIntent().getStringExtra(INTENT_JOBID);
        parentreason = getIntent().getStringExtra(INTENT_REASON);
    }

    @Override
    protected void initView() {
        initTitleView(getString(R.string.crm_outcall_title));
        mTextContent = (TextView) findViewById(R.id.crmOutReply_content);
        // Lets a long reply scroll inside the TextView.
        mTextContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        mListView = (ListView) findViewById(R.id.crmOutReply_list);
        mBtnConfirm = (Button) findViewById(R.id.btn_out_reply_confirm);

        mList = new ArrayList<>();
        mAdapter = new CrmOutReplyAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        // Clears every row's select flag before setting the tapped one, so only one row stays
        // marked, then redraws the list.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mTextContent.setText(mList.get(position).getContent());
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setSelect(false);
                }
                mList.get(position).setSelect(true);
                mAdapter.notifyDataSetChanged();

            }
        });
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
    }

    @Override
    protected void getData() {
        // Reports the reply-string API path under the CRM business type.
        LuacUtils.ins().doBuryPointRequest(UrlConfig.WainApiPaths.getOutBackCallStr, "添加外部回复-获取外部回复快捷字段", ReportBusinessType.CRM.name());

        // The dialog opened on start is closed in initResponse on success and in the failure
        // callback.
        new OutCallbackRequest().requestReply(mJobId, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String t) {
                initResponse(t);
            }

            @Override
            public void onFailureCallBack(HttpException t, String strMsg) {
                dialogOff();
                showToast(strMsg);
            }
        });

    }

    //解析保存
    private void initResponse(String response) {
        // Closed first so the dialog goes away on both the parsed and the failure-toast paths.
        dialogOff();
        OutCallBean outCallBean = JSON.parseObject(response, OutCallBean.class);
        if (null != outCallBean && outCallBean.getCode() == 0 && outCallBean.getData() != null && outCallBean.getData().getDesGroup() != null) {
            new BeanUtils(mContext).handleQdpCode(outCallBean.getData());
            mList.clear();
            List<OutCallBean.DataEntity.DesgroupEntity> lsit = outCallBean.getData().getDesGroup();
            LogUtil.d("parentReason的值=====" + parentreason);
            // Each matching group clears mList and refills it, so the last group with a matching
            // woTypeId wins; with no match the list stays empty. Example: groups with woTypeId "1"
            // and "2" and parentreason "2" leave only group 2's strings.
            for (int i = 0; i < lsit.size(); i++) {
                // parentreason must be non-null here, since equals is called on it.
                if (parentreason.equals(lsit.get(i).getWoTypeId())) {
                    List<String> reasonList = lsit.get(i).getDestr();
                    mList.clear();
                    for (String s : reasonList) {
                        CrmOutReplyBean bean = new CrmOutReplyBean();
                        bean.setContent(s);
                        mList.add(bean);
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        } else {
            showToast(R.string.http_failure);
        }
    }

    @Override
    public void onClick(View v) {

        if (v == null)
            return;

        int id = v.getId();
        if (id == R.id.back_title) {
            finish();
        } else if (id == R.id.btn_out_reply_confirm) {
            // Empty text blocks the submit and shows a prompt to pick a reply.
            if (TextUtils.isEmpty(mTextContent.getText().toString())) {
                showToast(getString(R.string.crm_outcall_select_content));

                return;
            }

            // Rapid repeat taps are dropped so one tap yields one submission.
            if (ButtonUtils.isFastDoubleClick()) {
                return;
            }
            submit();
        }
    }

    /**
     * Wraps the reply text as the path of a single type-1 AccessBean and sends it with the job id
     * and option 4; success comes back as the CRM_REPLY_SUCCESS event handled in
     * onEventBusListener.
     */
    private void submit() {
        List<AccessBean> list = new ArrayList<>();
        AccessBean bean = new AccessBean();
        bean.setType(1);
        bean.setPath(mTextContent.getText().toString());
        list.add(bean);

        CrmReplyParams params = new CrmReplyParams();
        params.setJobId(mJobId);
        params.setOption(4);
        params.setBackcall(list);
        MobclickAgent.onEvent(mContext, " event_crm_matter_voice_reply");
        CrmReplySubmitter submitter = new CrmReplySubmitter(mContext, params, "添加外部回复-提交外部回复");
        submitter.submit();
    }

    /**
     * Closes the page once the submitter reports success; other events are ignored.
     */
    @Override
    protected void onEventBusListener(EventAction event) {
        switch (event.getType()) {
            case CRM_REPLY_SUCCESS://提交回复成功
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
        // Logs the outer-reply event on every resume, not only the first.
        MobclickAgent.onEvent(mContext, "event_crm_matter_get_outer_reply");
        MobclickAgent.onResume(mContext);

    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        MobclickAgent.onPause(mContext);

    }
}
