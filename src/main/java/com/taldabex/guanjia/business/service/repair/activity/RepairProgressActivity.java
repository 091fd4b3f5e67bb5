/*
 * Adds a processed-record block to the repair order page of RepairSucceedActivity. getData loads
 * the parent's data and then the record, and showRecord switches between the record text and the
 * entry form. saveRecord checks the form, posts it and, on success, calls getData again so the
 * block refreshes. initView must have bound the views before either callback runs, since both use
 * those fields.
 */
package com.taldabex.guanjia.business.service.repair.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.service.repair.bean.GJReapirProgressBean;
import com.taldabex.guanjia.business.service.repair.webrequest.RepairService;
import com.taldabex.guanjia.framework.parser.GJBaseParser;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import org.json.JSONException;

import java.util.ArrayList;

/**
 * The progress page of a repair order: the order page with its progress list and the button that
 * adds progress, for the order given by the "applyId" and "orderId" extras; below it the processed
 * record of the report (RepairService.getProcessedRecord), or, while there is none, the form that
 * finishes the order and evaluates its responsibility (saveProcessedRecord). A saved record sets
 * RESULT_OK so that the caller reloads.
 */
public class RepairProgressActivity extends RepairSucceedActivity {
    private TextView recordTv;
    private View recordForm;
    private EditText remarkEt, feeEt, reasonEt;
    private RadioGroup dutyRg, subjectRg;

    /**
     * Swaps in the progress layout, which must hold the processed-record ids bound in initView and
     * the confirm button used in setListener.
     */
    @Override
    protected int getQdContentView() {
        return R.layout.repair_activity_progress;
    }

    @Override
    protected void initView() {
        // The parent binds its own views first; the fields below belong only to the record block.
        super.initView();
        recordTv = (TextView) findViewById(R.id.processed_record_tv);
        recordForm = findViewById(R.id.processed_record_form);
        remarkEt = (EditText) findViewById(R.id.record_remark_et);
        feeEt = (EditText) findViewById(R.id.record_fee_et);
        reasonEt = (EditText) findViewById(R.id.record_reason_et);
        dutyRg = (RadioGroup) findViewById(R.id.record_duty_rg);
        subjectRg = (RadioGroup) findViewById(R.id.record_subject_rg);
    }

    @Override
    protected void setListener() {
        super.setListener();
        findViewById(R.id.record_confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveRecord();
            }
        });
    }

    @Override
    protected void getData() {
        // The parent's data is requested first, then the record for the same applyId extra.
        super.getData();
        new RepairService().getProcessedRecord(getIntent().getStringExtra(APPLY_ID), new BaseHttpRequestCallBack() {
            // Nothing is shown while the record loads, unlike the save below.
            @Override
            public void onStartCallBack() {
            }

            @Override
            public void onSuccessCallBack(String result) {
                GJBaseParser<GJReapirProgressBean> parser = new GJBaseParser<GJReapirProgressBean>(GJReapirProgressBean.class) {
                };
                try {
                    // Whatever parseJsonEntity returns goes to showRecord; a null result shows the
                    // form instead of the text.
                    showRecord(parser.parseJsonEntity(result));
                } catch (JSONException e) {
                    Toast.makeText(RepairProgressActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                }
            }

            // A failed request leaves both views as the layout set them, and no message is shown.
            @Override
            public void onFailureCallBack(HttpException error, String msg) {
            }
        });
    }

    /**
     * The form and the text are always opposite: null shows only the form, and a record shows only
     * the text, with processor name and remark.
     */
    private void showRecord(GJReapirProgressBean record) {
        recordForm.setVisibility(record == null ? View.VISIBLE : View.GONE);
        recordTv.setVisibility(record == null ? View.GONE : View.VISIBLE);
        if (record != null) {
            recordTv.setText("处理记录：" + record.getProcessorName() + "   " + record.getRemark());
        }
    }

    private void saveRecord() {
        String remark = remarkEt.getText().toString().trim();
        // The text is trimmed first, so a remark of only spaces counts as empty and nothing is
        // sent.
        if (TextUtils.isEmpty(remark)) {
            Toast.makeText(this, "请输入处理说明", Toast.LENGTH_SHORT).show();
            return;
        }
        // The index is the checked button's place among the group's children, for example 2 for
        // the third. With nothing checked, getCheckedRadioButtonId is -1, findViewById finds no
        // view and indexOfChild gives -1, which is sent as it is.
        int duty = dutyRg.indexOfChild(findViewById(dutyRg.getCheckedRadioButtonId()));
        int subject = subjectRg.indexOfChild(findViewById(subjectRg.getCheckedRadioButtonId()));
        // reapirEntity comes from the parent's load; before it arrives, memberId is sent as null.
        String memberId = reapirEntity == null ? null : reapirEntity.getUserId();
        // The fee is sent as the trimmed text, even when empty. The time is this device's clock in
        // milliseconds, and the image list is always empty.
        new RepairService().saveProcessedRecord(getIntent().getStringExtra(APPLY_ID), getIntent().getStringExtra(ORDER_ID),
                memberId, remark, System.currentTimeMillis(), feeEt.getText().toString().trim(), duty, subject,
                reasonEt.getText().toString().trim(), UserInfoUtil.getInstance().getPuserId(), new ArrayList<String>(),
                new BaseHttpRequestCallBack() {
                    @Override
                    public void onStartCallBack() {
                        // Only this request shows a loading dialog; clearDialogs closes it on both
                        // success and failure.
                        showLoading();
                    }

                    @Override
                    public void onSuccessCallBack(String result) {
                        clearDialogs();
                        GJBaseParser<GJReapirProgressBean> parser = new GJBaseParser<GJReapirProgressBean>(GJReapirProgressBean.class) {
                        };
                        try {
                            parser.parseJson(result);
                            if (parser.isSuccess()) {
                                // getData then fetches the record again, so after a save the form
                                // gives way to the record text.
                                setResult(Activity.RESULT_OK);
                                getData();
                            } else {
                                Toast.makeText(RepairProgressActivity.this, parser.getErrMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            Toast.makeText(RepairProgressActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailureCallBack(HttpException error, String msg) {
                        // No message is shown on failure; the form keeps its input so it can be
                        // sent again.
                        clearDialogs();
                    }
                });
    }
}
