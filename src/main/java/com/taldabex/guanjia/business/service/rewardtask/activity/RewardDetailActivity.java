/*
 * Shows one reward task's details, fetched through a presenter, and offers up to three ways to
 * share it: a QR code card, a set of pictures and an H5 link, each with its own tab and panel.
 * onQdCreated reads the task id and history flag and builds the presenter, and getData asks it for
 * the task. The result arrives in updateView, which fills the text, keeps mRewardTaskBean and
 * shareData, and adds a tab for each share section present. The selected tab sets mShareType,
 * which decides what the save button, the title-bar share button and the share popup do. Picture
 * downloads go through the presenter and come back in downloadSuccess or downloadError, where the
 * isDownLoad flag tells saving apart from sharing.
 */
package com.taldabex.guanjia.business.service.rewardtask.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.service.rewardtask.adapter.RewardTaskShareImageAdapter;
import com.taldabex.guanjia.business.service.rewardtask.bean.RewardTaskBean;
import com.taldabex.guanjia.business.service.rewardtask.bean.RewardTaskShareDataBean;
import com.taldabex.guanjia.business.service.rewardtask.bean.RewardTaskShareH5Bean;
import com.taldabex.guanjia.business.service.rewardtask.bean.RewardTaskSharePictureBean;
import com.taldabex.guanjia.business.service.rewardtask.bean.RewardTaskShareSKUBean;
import com.taldabex.guanjia.business.service.rewardtask.contract.RewardTaskDetailContract;
import com.taldabex.guanjia.business.service.rewardtask.presenter.RewardTaskDetailPresenter;
import com.taldabex.guanjia.framework.activity.GJTitleAbsBaseActivity;
import com.taldabex.guanjia.framework.adapter.QDFullyGridLayoutManager;
import com.taldabex.guanjia.framework.utils.ToolUtil;
import com.taldabex.guanjia.global.func.pagectrl.PageManager;
import com.taldabex.guanjia.global.func.share.GJShareManager;
import com.taldabex.guanjia.global.func.share.view.GJSharePopup;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.image.utils.ImageUtil;
import com.taldabex.share.bean.QDShareBean;
import com.taldabex.share.module.base.ShareResultCallback;
import com.selvevio.sdk.permission.IMaterialPermissionsResult;
import com.selvevio.sdk.permission.MaterialPermissions;
import com.selvevio.sdk.zxing.utils.QRCodeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述:奖励任务详情
 */

public class RewardDetailActivity extends GJTitleAbsBaseActivity implements RewardTaskDetailContract.IView, View.OnClickListener {

    /**
     * Intent extra keys read in onQdCreated. A missing task id gives a null taskId, and a missing
     * history flag reads as false.
     */
    public static final String RewardTaskId = "TaskId";
    public static final String RewardIsFromHistory = "isFromHistory";


    /**
     * Values for mShareType, in the same order that updateView adds the tabs: code, picture, link.
     */
    public static final int SHARE_CODE_TYPE = 0;
    public static final int SHARE_IMG_TYPE = 1;
    public static final int SHARE_LINK_TYPE = 2;

    /**
     * Values for mShareDest, set by the popup's two buttons just before share() runs, and read
     * when the explicit share intent's target component is chosen.
     */
    public static final int SHARE_WECHAT = 0;
    public static final int SHARE_WECHAT_CIRCLE = 1;

    private RewardTaskDetailContract.IPresenter mIPresenter;
    private String taskId;
    private boolean isFromHistory;
    private int mShareDest;
    /**
     * Copied from the task in updateView. While it is null, no share icon or tabs are set up and
     * shareDetailData does nothing.
     */
    private RewardTaskShareDataBean shareData;
    /**
     * Built lazily on the first code or picture share and then reused, so its two click listeners
     * are attached only once.
     */
    private GJSharePopup gjSharePopup;
    /**
     * Set only when updateView receives a non-null task. Clipboard copy and link opening check it
     * for null and skip silently until the task has loaded.
     */
    private RewardTaskBean mRewardTaskBean;



    private TextView mRewordTitleTv;
    private TextView mRewordTypeTv;
    private TextView mRewordTimeTv;
    private TextView mRewordDescTv;
    private TextView mRewordServiceDesTv;
    private LinearLayout mRewordServiceLy;
    private TextView mRewordCopyDes;
    private TextView mRewordCopyLink;
    private TextView mTaskRuleDesTv;
    private LinearLayout mRewordRuleLy;

    private TabLayout mRewardShareTab;
    private ImageView mRewardShareImg;
    private ImageView mRewardShareCode;
    private TextView mRewardShareTitle;
    private TextView mRewardShareDes;
    private TextView mRewardShareMarketPrice;
    private TextView mRewardShareCurrentPrice;
    private LinearLayout mRewardShareCodeLy;
    private RecyclerView mRewardShareImgRecy;
    private TextView mRewardSavePicture;
    private ImageView mRewardShareImgIv;
    private RelativeLayout mRewardShareImgRl;
    private RelativeLayout mRewardShareLinkRl;
    private RelativeLayout mRewardShareLinkCropRl;

    /**
     * -1 means no share mode has been chosen yet. In that state savePicture and share() match no
     * case and do nothing. updateView sets the first available mode, and onTabChange overwrites it
     * on every tab selection.
     */
    private int mShareType = -1;
    private ImageView mRewardShareLinkIv;
    private ImageView mRewardShareLinkCodeIv;
    private TextView mRewardShareLinkDesTv;
    /**
     * Shown and hidden together with mRewordServiceLy in updateView.
     */
    private LinearLayout copyUrlLl;

    @Override
    protected String getTitleText() {
        return "奖励任务详情";
    }

    @Override
    protected int getQdContentView() {
        return R.layout.reward_activity_detail;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        taskId = getIntent().getStringExtra(RewardTaskId);
        isFromHistory = getIntent().getBooleanExtra(RewardIsFromHistory, false);
        // The presenter receives taskId, so the extras must be read first. This activity is passed
        // to it as the contract's view.
        mIPresenter = new RewardTaskDetailPresenter(this, taskId);

    }

    /**
     * 初始化控件
     */
    private void assignViews() {
        // Every later method reads these fields, so this must run (through initView) before
        // updateView fills them. Only the two copy views and the save button get listeners. The
        // activity itself is their handler, and onClick dispatches by view id.
        mRewordTitleTv = (TextView) findViewById(R.id.reword_title_tv);
        mRewordTypeTv = (TextView) findViewById(R.id.reword_type_tv);
        mRewordTimeTv = (TextView) findViewById(R.id.reword_time_tv);
        mRewordDescTv = (TextView) findViewById(R.id.reword_desc_tv);
        mRewordServiceDesTv = (TextView) findViewById(R.id.reword_service_des_tv);
        mRewordServiceLy = (LinearLayout) findViewById(R.id.reword_service_ly);
        mRewordCopyDes = (TextView) findViewById(R.id.reword_copy_des);
        mRewordCopyDes.setOnClickListener(this);
        mRewordCopyLink = (TextView) findViewById(R.id.reword_copy_link);
        mRewordCopyLink.setOnClickListener(this);
        mTaskRuleDesTv = (TextView) findViewById(R.id.task_rule_des_tv);
        mRewordRuleLy = (LinearLayout) findViewById(R.id.reword_rule_ly);
        copyUrlLl = (LinearLayout) findViewById(R.id.copy_url_ll);

        mRewardShareTab = (TabLayout) findViewById(R.id.reward_share_tab);
        mRewardShareImg = (ImageView) findViewById(R.id.reward_share_img);
        mRewardShareCode = (ImageView) findViewById(R.id.reward_share_code);
        mRewardShareTitle = (TextView) findViewById(R.id.reward_share_title);
        mRewardShareDes = (TextView) findViewById(R.id.reward_share_des);
        mRewardShareMarketPrice = (TextView) findViewById(R.id.reward_share_market_price);
        mRewardShareCurrentPrice = (TextView) findViewById(R.id.reward_share_current_price);
        mRewardShareCodeLy = (LinearLayout) findViewById(R.id.reward_share_code_ly);

        mRewardShareImgRecy = (RecyclerView) findViewById(R.id.reward_share_img_recy);
        mRewardShareImgIv = (ImageView) findViewById(R.id.reward_share_img_iv);
        mRewardShareImgRl = (RelativeLayout) findViewById(R.id.reward_share_img_rl);
        mRewardShareLinkRl = (RelativeLayout) findViewById(R.id.reward_share_link_rl);
        mRewardShareLinkCropRl = (RelativeLayout) findViewById(R.id.reward_share_link_crop_rl);
        mRewardShareLinkIv = (ImageView) findViewById(R.id.reward_share_link_iv);
        mRewardShareLinkDesTv = (TextView) findViewById(R.id.reward_share_link_des_tv);
        mRewardShareLinkCodeIv = (ImageView) findViewById(R.id.reward_share_link_code_iv);
        mRewardSavePicture = (TextView) findViewById(R.id.reward_save_picture);
        mRewardSavePicture.setOnClickListener(this);

    }


    @Override
    protected void initView() {

        assignViews();
        // Only selection is handled. Reselecting the current tab does not rerun onTabChange, so
        // the visible panel and mShareType stay as they are.
        mRewardShareTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                onTabChange(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // A three-column grid. canScrollVertically returning false stops the picture list from
        // scrolling on its own inside the page.
        mRewardShareImgRecy.setLayoutManager(new QDFullyGridLayoutManager(mContext, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

    }


    @Override
    protected void setListener() {
        // The title-bar button shares only when the loaded task's type is "5", and only after
        // storage write permission is granted. It first copies the description to the clipboard
        // and then starts the share flow. Before the task loads, or for any other type, a tap does
        // nothing.
        setRightBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mRewardTaskBean && "5".equals(mRewardTaskBean.getTaskType())) {

                    MaterialPermissions.checkDangerousPermissions(
                            mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            new IMaterialPermissionsResult() {
                                @Override
                                public void onPermissionResultSuccess() {
                                    copyTextToClipboard();
                                    shareDetailData();
                                }
                            });
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reward_save_picture:
                // Saving writes to external storage, so savePicture runs only from the permission
                // success callback, the only callback implemented here.
                MaterialPermissions.checkDangerousPermissions(
                        mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        new IMaterialPermissionsResult() {
                            @Override
                            public void onPermissionResultSuccess() {
                                savePicture();
                            }
                        });
                break;
            case R.id.reword_copy_des:
                copyTextToClipboard();
                break;
            case R.id.reword_copy_link:
                if (mRewardTaskBean != null) {
                    // Opens getSkipUrl() through PageManager.start2WebActivity. Nothing is copied
                    // by this button.
                    PageManager.getInstance().start2WebActivity(mContext, mRewardTaskBean.getSkipUrl());
                }
                break;
        }
    }

    /**
     * 复制文案到剪贴板
     */
    private void copyTextToClipboard() {
        if (mRewardTaskBean != null) {
            // The clip text is the service introduction followed directly by the skip URL, with no
            // separator. For example, "A" plus "B" gives "AB".
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            ClipData clipData = ClipData.newPlainText("Label", mRewardTaskBean.getServiceIntroduction() + mRewardTaskBean.getSkipUrl());
            cm.setPrimaryClip(clipData);

            Toast.makeText(mContext, R.string.copy_done, Toast.LENGTH_SHORT).show();
        }


    }


    /**
     * Matches on the tab's displayed text, so these literals must equal the share_code,
     * share_picture and share_link strings used when updateView adds the tabs. If a label differs,
     * no case matches: all three panels stay hidden and mShareType keeps its previous value.
     */
    private void onTabChange(TabLayout.Tab tab) {
        String tabText = tab.getText().toString();
        // All three panels are hidden first, so at most one is visible after a matching case.
        mRewardShareCodeLy.setVisibility(View.GONE);
        mRewardShareImgRl.setVisibility(View.GONE);
        mRewardShareLinkRl.setVisibility(View.GONE);
        switch (tabText) {
            case "分享二维码":
                mRewardShareCodeLy.setVisibility(View.VISIBLE);
                mShareType = SHARE_CODE_TYPE;
                break;
            case "分享图片":
                mRewardShareImgRl.setVisibility(View.VISIBLE);
                mShareType = SHARE_IMG_TYPE;

                break;
            case "分享链接":
                mRewardShareLinkRl.setVisibility(View.VISIBLE);
                mShareType = SHARE_LINK_TYPE;

                break;
        }
    }


    /**
     * Link mode hands a text-and-image bean built from the H5 data to GJShareManager's own panel.
     * Code and picture modes instead show GJSharePopup, whose buttons set mShareDest and then call
     * share(). Link mode is only ever chosen when the H5 data exists, so getShareH5Link() is
     * present on that branch.
     */
    private void shareDetailData() {
        if (shareData != null) {
            if (mShareType == SHARE_LINK_TYPE) {
                QDShareBean shareBean = new QDShareBean();
                shareBean.setType(QDShareBean.ShareType.TextAndImage);
                shareBean.setImageUrl(shareData.getShareH5Link().getShareImg());
                shareBean.setText(shareData.getShareH5Link().getShareDesc());
                shareBean.setTitle(shareData.getShareH5Link().getShareTitle());
                shareBean.setUrl(shareData.getShareH5Link().getShareUrl());
                // The outcome reaches the user only as a toast. On failure, the library's own
                // error message is shown.
                GJShareManager.getInstance().shareWithPanel(mContext, shareBean, new ShareResultCallback() {
                    @Override
                    public void onSuccess(String moduleName) {
                        Toast.makeText(mContext, R.string.share_success, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFail(String moduleName, int errorCode, String errorMsg) {
                        Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                // The listeners read the gjSharePopup field when clicked, so the single popup
                // instance is reused for every later share. It is dismissed right after share()
                // has been started.
                if (gjSharePopup == null) {
                    gjSharePopup = new GJSharePopup(mContext);
                    gjSharePopup.setWechatClk(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mShareDest = SHARE_WECHAT;
                            share();
                            gjSharePopup.dismiss();
                        }
                    });
                    gjSharePopup.setWxcircleClk(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mShareDest = SHARE_WECHAT_CIRCLE;
                            share();
                            gjSharePopup.dismiss();
                        }
                    });
                }
                gjSharePopup.show();
            }
        }
    }


    @Override
    protected void getData() {
        // Starts the detail request. The loaded task is delivered to updateView.
        mIPresenter.getTaskDetail();
    }

    @Override
    public void updateView(RewardTaskBean rewardTaskBean) {
        // A null task leaves the screen and mRewardTaskBean unchanged.
        if (rewardTaskBean != null) {
            mRewardTaskBean = rewardTaskBean;
            mRewordTitleTv.setText(rewardTaskBean.getTaskTitle());
            mRewordTypeTv.setText(rewardTaskBean.getServiceType());
            mRewordTimeTv.setText(String.format("有效期：%s", rewardTaskBean.getFinishCyc()));
            mRewordDescTv.setText(rewardTaskBean.getMoneyDesc());
            // An empty introduction hides both the service block and the copy-url row. The skip
            // URL is only considered when an introduction is present.
            if (TextUtils.isEmpty(rewardTaskBean.getServiceIntroduction())) {
                mRewordServiceLy.setVisibility(View.GONE);
                copyUrlLl.setVisibility(View.GONE);
            } else {
                mRewordServiceLy.setVisibility(View.VISIBLE);
                copyUrlLl.setVisibility(View.VISIBLE);
                // The copy-description button appears only for task type "5", the same type that
                // the title-bar share button requires.
                if ("5".equals(rewardTaskBean.getTaskType())) {
                    mRewordCopyDes.setVisibility(View.VISIBLE);
                } else {
                    mRewordCopyDes.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(rewardTaskBean.getSkipUrl())) {
                    mRewordCopyLink.setVisibility(View.GONE);
                } else {
                    mRewordCopyLink.setVisibility(View.VISIBLE);
                }
                // Intro and URL are joined by one space. For example, "A" and "B" display as "A
                // B".
                mRewordServiceDesTv.setText(String.format("%s %s", rewardTaskBean.getServiceIntroduction(), rewardTaskBean.getSkipUrl()));
            }
            if (TextUtils.isEmpty(rewardTaskBean.getEncourageRule())) {
                mRewordRuleLy.setVisibility(View.GONE);
            } else {
                mRewordRuleLy.setVisibility(View.VISIBLE);
                mTaskRuleDesTv.setText(rewardTaskBean.getEncourageRule());
            }
            shareData = rewardTaskBean.getShareData();
            if (shareData != null) {
                // The share icon appears only when share data exists. The button's click handler
                // still checks the task type.
                setRightBtnDrawable(R.drawable.reward_share_icon);
                RewardTaskShareSKUBean shareSKUBean = shareData.getShareSKU();
                if (shareSKUBean != null) {
                    // Each section sets mShareType only while it is still -1, giving the order
                    // code, then picture, then link. Selecting tab 0 below reapplies the same
                    // choice through onTabChange.
                    if (mShareType == -1) {
                        mShareType = SHARE_CODE_TYPE;
                    }
                    mRewardShareTab.setVisibility(View.VISIBLE);
                    mRewardSavePicture.setVisibility(View.VISIBLE);
                    mRewardShareTab.addTab(mRewardShareTab.newTab().setText(R.string.share_code));
                    ImageManager.displayImage(mContext, shareSKUBean.getImgUrlSKU(), mRewardShareImg);
                    mRewardShareTitle.setText(shareSKUBean.getTitleSKU());
                    mRewardShareDes.setText(shareSKUBean.getDescSKU());
                    mRewardShareCurrentPrice.setText(String.format("现价：%s元", shareSKUBean.getCurrentPrice()));
                    mRewardShareMarketPrice.setText(String.format("市场价：%s元", shareSKUBean.getMarketPrice()));
                    // setFlags replaces all paint flags with strike-through plus anti-alias, so
                    // the market price is drawn crossed out.
                    mRewardShareMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    // The QR image encodes the SKU's qrcode string, at the size 400 passed to
                    // QRCodeUtils.
                    mRewardShareCode.setImageBitmap(QRCodeUtils.getEncodedBitmap(shareSKUBean.getQrcodeStr(), 400, 0));
                }

                List<RewardTaskSharePictureBean> sharePictureBeanList = shareData.getSharePictureList();
                if (sharePictureBeanList != null && sharePictureBeanList.size() > 0) {
                    if (mShareType == -1) {
                        mShareType = SHARE_IMG_TYPE;
                    }
                    mRewardShareTab.setVisibility(View.VISIBLE);
                    mRewardSavePicture.setVisibility(View.VISIBLE);
                    mRewardShareTab.addTab(mRewardShareTab.newTab().setText(R.string.share_picture));
                    // A single picture is shown in the lone ImageView. Two or more go to the grid
                    // through the adapter.
                    if (sharePictureBeanList.size() == 1) {
                        mRewardShareImgRecy.setVisibility(View.GONE);
                        mRewardShareImgIv.setVisibility(View.VISIBLE);
                        ImageManager.displayImage(mContext, sharePictureBeanList.get(0).getImgUrl(), mRewardShareImgIv);
                    } else {
                        mRewardShareImgRecy.setVisibility(View.VISIBLE);
                        mRewardShareImgIv.setVisibility(View.GONE);
                        RewardTaskShareImageAdapter shareImageAdapter = new RewardTaskShareImageAdapter(mContext);
                        shareImageAdapter.setClickListener(new RewardTaskShareImageAdapter.OnImageClickListener() {
                            @Override
                            public void onClick(RewardTaskSharePictureBean sharePictureBean) {
                                // The preview receives a one-item list holding only the tapped
                                // image, starting at index 0. The other pictures are not included.
                                String imgUrl = sharePictureBean.getImgUrl();
                                ArrayList<String> imgStrList = new ArrayList<>();
                                imgStrList.add(imgUrl);
                                PageManager.getInstance().start2ImagePreviewActivity(mContext, imgStrList, 0);
                            }
                        });
                        mRewardShareImgRecy.setAdapter(shareImageAdapter);

                        shareImageAdapter.setList(sharePictureBeanList);
                    }
                }
                RewardTaskShareH5Bean shareH5Bean = shareData.getShareH5Link();
                if (shareH5Bean != null) {
                    if (mShareType == -1) {
                        mShareType = SHARE_LINK_TYPE;
                    }
                    mRewardShareTab.setVisibility(View.VISIBLE);
                    mRewardSavePicture.setVisibility(View.VISIBLE);
                    mRewardShareTab.addTab(mRewardShareTab.newTab().setText(R.string.share_link));
                    // The link panel uses the task's goods background image rather than the H5
                    // share image. It is paired with a QR code of the share URL.
                    ImageManager.displayImage(mContext, mRewardTaskBean.getGoodsBackgroundUrl(), mRewardShareLinkIv);
                    mRewardShareLinkCodeIv.setImageBitmap(QRCodeUtils.getEncodedBitmap(shareH5Bean.getShareUrl(), 400, 0));
                }

                // Every share section that applies has added its tab by now, so tab 0 is the first
                // of code, picture and link in that order. Selecting it runs onTabChange, which
                // fixes mShareType and shows the matching panel. If shareData holds none of the
                // three, there is no tab 0 and nothing is selected.
                if (mRewardShareTab.getTabCount() > 0) {
                    mRewardShareTab.getTabAt(0).select();
                }
                // On the history view, the title-bar button is hidden after it has been given the
                // share icon, so tasks opened from history cannot be shared from there.
                if (isFromHistory) {
                    hideRightBtn();
                }

            }


        }

    }


    @Override
    public void downloadSuccess(List<File> files, boolean isDownLoad) {
        // isDownLoad is true for downloads started by savePicture and false for those started by
        // share(). Saving shows a toast and then media-scans every file so it appears in the
        // gallery. Sharing passes the files on to shareManyPicture.
        hideLoading();
        if (isDownLoad) {
            Toast.makeText(mContext, R.string.save_success, Toast.LENGTH_SHORT).show();
            // One absolute path per downloaded file, in list order. An empty list scans nothing
            // but still shows the success toast.
            String[] paths = new String[files.size()];
            for (int i = 0; i < files.size(); i++) {
                paths[i] = files.get(i).getAbsolutePath();
            }
            MediaScannerConnection.scanFile(mContext, paths, null, null);
        } else {
            shareManyPicture(files);
        }
    }

    @Override
    public void downloadError(boolean isDownLoad) {
        // The same flag picks the save-failed or share-failed message.
        hideLoading();
        if (isDownLoad) {
            Toast.makeText(mContext, R.string.save_failed, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(mContext, R.string.share_failed, Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * 保存图片
     */

    private void savePicture() {
        // Code and link modes render their on-screen panel to a file at once and media-scan it.
        // Link mode captures only the inner mRewardShareLinkCropRl. Picture mode downloads the
        // original images through the presenter instead, and the result arrives in downloadSuccess
        // with isDownLoad true.
        String path;
        switch (mShareType) {
            case SHARE_CODE_TYPE:
                path = ImageUtil.saveViewToSD(mContext, mRewardShareCodeLy);
                MediaScannerConnection.scanFile(mContext, new String[]{path}, null, null);
                Toast.makeText(mContext, R.string.save_success, Toast.LENGTH_SHORT).show();
                break;
            case SHARE_IMG_TYPE:
                // Every picture in the task's share list is downloaded into ToolUtil's default
                // download folder, with taskId passed along.
                mIPresenter.downloadImages(mRewardTaskBean.getShareData().getSharePictureList(), ToolUtil.getDefaultDownloadPath(mContext), taskId, true);
                break;
            case SHARE_LINK_TYPE:
                path = ImageUtil.saveViewToSD(mContext, mRewardShareLinkCropRl);
                MediaScannerConnection.scanFile(mContext, new String[]{path}, null, null);
                Toast.makeText(mContext, R.string.save_success, Toast.LENGTH_SHORT).show();
                break;
        }
    }


    /**
     * 分享图片
     */
    private void share() {
        // Only code and picture modes reach here. Link mode shares through GJShareManager's panel
        // in shareDetailData and never shows the popup that calls this method.
        switch (mShareType) {
            case SHARE_CODE_TYPE:
                // A snapshot of the QR code card is saved to storage and then sent as a single
                // image.
                String path = ImageUtil.saveViewToSD(mContext, mRewardShareCodeLy);
                File file = new File(path);
                shareSinglePicture(file);
                break;
            case SHARE_IMG_TYPE:
                // The false flag makes downloadSuccess hand the files to shareManyPicture instead
                // of saving them.
                mIPresenter.downloadImages(mRewardTaskBean.getShareData().getSharePictureList(), ToolUtil.getDefaultDownloadPath(mContext), taskId, false);
                break;
        }

    }

    private void shareSinglePicture(File file) {
        // Stops with a tip toast when ToolUtil reports the target app is not installed. Otherwise
        // it builds an explicit ACTION_SEND whose component depends on mShareDest: SHARE_WECHAT
        // picks ShareImgUI, and SHARE_WECHAT_CIRCLE picks ShareToTimeLineUI and also adds a
        // "Kdescription" extra.
        if (!ToolUtil.isWeChatAppInstalled(mContext)) {//分享到微信需要判断微信是否安装
            Toast.makeText(mContext, R.string.wechat_install_tip, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        ComponentName comp = null;
        if (mShareDest == SHARE_WECHAT) {
            comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        } else if (mShareDest == SHARE_WECHAT_CIRCLE) {
            comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
            intent.putExtra("Kdescription", "");
        }
        intent.setComponent(comp);
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        // The image goes as a file Uri built by Uri.fromFile, in the single-item EXTRA_STREAM.
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        startActivity(intent);
    }

    private void shareManyPicture(List<File> files) {
        // Follows the same install check and target choice as shareSinglePicture, but sends
        // ACTION_SEND_MULTIPLE with a list of Uris in EXTRA_STREAM, one per downloaded file, in
        // the order the presenter returned them.
        if (!ToolUtil.isWeChatAppInstalled(mContext)) {//分享到微信需要判断微信是否安装
            Toast.makeText(mContext, R.string.wechat_install_tip, Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent();
        ComponentName comp = null;
        if (mShareDest == SHARE_WECHAT) {
            comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        } else if (mShareDest == SHARE_WECHAT_CIRCLE) {
            comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
            intent.putExtra("Kdescription", "");
        }

        intent.setComponent(comp);
        ArrayList<Uri> imageUris = new ArrayList<Uri>();
        for (File f : files) {
            imageUris.add(Uri.fromFile(f));
        }

        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        startActivity(intent);
    }

}
