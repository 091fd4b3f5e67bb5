package com.taldabex.guanjia.business.service.rewardtask.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.service.rewardtask.bean.RewardTaskBean;
import com.taldabex.guanjia.business.service.rewardtask.contract.RewardTaskDetailContract;
import com.taldabex.guanjia.business.service.rewardtask.presenter.RewardTaskDetailPresenter;
import com.taldabex.guanjia.framework.activity.GJTitleAbsBaseActivity;
import com.taldabex.guanjia.global.func.share.GJShareManager;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.image.utils.ImageUtil;
import com.taldabex.share.bean.QDShareBean;
import com.taldabex.share.module.base.ShareResultCallback;

import java.io.File;
import java.util.List;

/**
 * @category 二维码
 */

public class RewardQrcodeActivity extends GJTitleAbsBaseActivity implements RewardTaskDetailContract.IView {

    /**
     * Extra key under which callers must put the task id as a String, since onQdCreated reads it
     * with getStringExtra.
     */
    public static final String RewardTaskId = "TaskId";

    private ImageView bgIv;
    private TextView qrcodeDescTv;
    private ImageView qrcodeIv;
    private RelativeLayout rootLayout;
    private RewardTaskDetailContract.IPresenter mIPresenter;
    /**
     * Stays null until updateView runs, so a share tapped before the detail loads carries a null
     * URL.
     */
    private String targetUrl;

    @Override
    protected String getTitleText() {
        return "二维码分享";
    }

    @Override
    protected int getQdContentView() {
        return R.layout.reward_activity_qrcode;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        String taskId = getIntent().getStringExtra(RewardTaskId);
        mIPresenter = new RewardTaskDetailPresenter(this, taskId);
    }

    private void assignViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        bgIv = (ImageView) findViewById(R.id.bg_iv);
        qrcodeDescTv = (TextView) findViewById(R.id.qrcode_desc_tv);
        qrcodeIv = (ImageView) findViewById(R.id.qrcode_iv);
    }

    @Override
    protected void initView() {
        assignViews();
        setRightBtnDrawable(R.drawable.common_icon_share_white);
    }

    @Override
    protected void setListener() {
        this.setRightBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captures the whole root layout as it is currently drawn (background, QR code and
                // description), so the shared image matches the screen.
                Bitmap bitmapByView = ImageUtil.getBitmapByView(rootLayout);
                QDShareBean shareBean = new QDShareBean();
                shareBean.setType(QDShareBean.ShareType.TextAndImage);
                shareBean.setImage(mContext,bitmapByView);
                // The same description serves as both the text and the title of the share.
                shareBean.setText(qrcodeDescTv.getText().toString());
                shareBean.setTitle(qrcodeDescTv.getText().toString());
                shareBean.setUrl(targetUrl);
                // The share panel is limited to the "wxSession" and "wxTimeline" channels that are
                // passed at the end of this call.
                GJShareManager.getInstance().shareWithPanel(mContext, shareBean, new ShareResultCallback() {
                    @Override
                    public void onSuccess(String moduleName) {
                        Toast.makeText(mContext,"分享成功",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFail(String moduleName, int errorCode, String errorMsg) {
                        // On failure the user sees the error message that the share module
                        // returned.
                        Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                }, "wxSession", "wxTimeline");
            }
        });
    }

    @Override
    protected void getData() {
        mIPresenter.getTaskDetail();
    }

    @Override
    public void updateView(RewardTaskBean rewardTaskBean) {
        // The task's QR string is reused as the link attached to the share.
        targetUrl = rewardTaskBean.getQrcodeStr();
        ImageManager.displayImage(mContext, rewardTaskBean.getQrBackgroundUrl(), bgIv);
        // The description combines the logged-in user's name with the task's service type, and the
        // share button later sends this same text.
        qrcodeDescTv.setText("我是管家" + UserInfoUtil.getInstance().getUserName() + ",推荐您使用" + rewardTaskBean.getServiceType());
        qrcodeIv.setImageBitmap(rewardTaskBean.getQrCode(400));
    }

    @Override
    public void downloadSuccess(List<File> fileList, boolean isDownLoad) {

    }

    @Override
    public void downloadError(boolean isDownLoad) {

    }

}
