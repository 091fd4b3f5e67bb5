/*
 * Shows a chat's extra-options panel where the user can close the panel or add or remove the chat
 * target from their blacklist. The target id and the current blacklist state arrive as intent
 * extras, and that state picks the label of the blacklist button. A tap on the button sends
 * addBlack or unBlack through IMService. On a reply whose code is "200" the activity shows a
 * toast, writes the new state into the static ConversationPrivateActivity.isBlack so the
 * conversation screen can read it, and closes itself.
 */
package com.taldabex.guanjia.global.business.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.framework.activity.GJBaseActivity;
import com.taldabex.guanjia.global.business.im.httpservice.IMService;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

public class ImMoreActivity extends GJBaseActivity implements View.OnClickListener{
    private TextView containerBg;
    /**
     * Custom result code accepted by onActivityResult alongside RESULT_OK; both are passed up as
     * RESULT_OK.
     */
    public static final Integer RESULT_SELECTED = 1314;
    private static final int SELECTHOUSE_REQUEST_CODE = 3;
    private static final int REFRESH_REQUEST_CODE = 4;
    private TextView indexTv;
    private TextView blacklistTv;
    private TextView cancelBtn;
    /**
     * Holds exactly one id, the "targetId" extra, wrapped in an array because the blacklist
     * requests take an array of ids.
     */
    private String[] targetIds;
    /**
     * Blacklist state of the target when the panel opened; it is never reassigned, since the panel
     * finishes after a successful change.
     */
    private boolean isBlack;
    private Activity mContext;
    private IMService mIMService;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.im_more);
        mContext = this;
        targetIds = new String[]{getIntent().getExtras().getString("targetId")};
        // A missing "isBlack" extra counts as not blacklisted, so the button then offers adding.
        isBlack = getIntent().getBooleanExtra("isBlack", false);
        mIMService = new IMService(mContext);
    }

    @Override
    protected void initView() {
        containerBg =  (TextView) findViewById(R.id.header_action_back);
        indexTv = (TextView) findViewById(R.id.indexTv);
        blacklistTv = (TextView) findViewById(R.id.blacklistTv);
        cancelBtn = (TextView) findViewById(R.id.cancelBtn);
    }

    @Override
    protected void setListener() {
        containerBg.setOnClickListener(this);
        indexTv.setOnClickListener(this);
        blacklistTv.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        
    }

    @Override
    protected void getData() {
        // Needs isBlack from onQdCreate and blacklistTv from initView to be set before it runs.
        if(!isBlack){
            blacklistTv.setText("加入黑名单");
        } else {
            blacklistTv.setText("从黑名单中解除");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.header_action_back:
                finish();
                break;
            case R.id.indexTv:
                if(targetIds.length > 0){
                    finish();
                }
                break;
            // The action follows isBlack: true sends unBlack, false sends addBlack.
            case R.id.blacklistTv:
                if(isBlack){ //从黑名单中解除
                    mIMService.unBlack(targetIds, new BaseHttpRequestCallBack() {

                        @Override
                        public void onStartCallBack() {
                            showLoading();
                        }

                        @Override
                        public void onSuccessCallBack(String result) {
                            // The loading dialog is cleared before parsing, so it disappears even
                            // when the code is not "200" or the body is not JSON; in those cases
                            // the panel stays open with no message.
                            clearDialogs();

                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                if(jsonObject.optString("code").equals("200")){
                                    Toast.makeText(mContext, "从黑名单中解除", Toast.LENGTH_SHORT).show();
                                    // Static field shared with the conversation screen; setting it
                                    // here is how that screen learns the target has left the
                                    // blacklist.
                                    ConversationPrivateActivity.isBlack = false;
                                    finish();
                                }
                            }catch (JSONException e){
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailureCallBack(HttpException error, String msg) {
                            // On a failed request the dialog is cleared and the panel stays open
                            // without a message.
                            clearDialogs();
                        }
                    });
                } else {
                    // Adding sends the current user's id explicitly, while unBlack reads it inside
                    // IMService. Like removal, this callback only counts a reply whose "code" is
                    // the string "200" as added.
                    mIMService.addBlack(UserInfoUtil.getInstance().getUserAccountID(),targetIds, new BaseHttpRequestCallBack() {

                        @Override
                        public void onStartCallBack() {
                            showLoading();
                        }

                        @Override
                        public void onSuccessCallBack(String result) {
                            clearDialogs();
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                if(jsonObject.optString("code").equals("200")){
                                    Toast.makeText(mContext, "已经添加到黑名单", Toast.LENGTH_SHORT).show();
                                    // Same shared flag as in the removal branch, set to true after
                                    // a successful add.
                                    ConversationPrivateActivity.isBlack = true;
                                    finish();
                                }
                            }catch (JSONException e){
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailureCallBack(HttpException error, String msg) {
                            clearDialogs();
                        }
                    });
                }
                break;
            case R.id.cancelBtn:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen's result of RESULT_OK or RESULT_SELECTED (1314) closes this panel too and
        // reports RESULT_OK to its own caller; any other code, such as a cancel, leaves it open.
        if(resultCode == Activity.RESULT_OK
                || resultCode == RESULT_SELECTED){
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
