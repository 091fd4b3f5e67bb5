/*
 * Shows the signed-in member's profile (name, gender, birthday, role, phone, tenement name,
 * projects and role authorities) and lets the user replace the avatar through a presenter in an
 * MVP setup. Each onResume asks the presenter for user info, and onGetUserInfoSuccess fills the
 * views and caches the member in mUserInfoBean, which the click handlers need. An avatar change
 * runs in order: crop, compress on an io thread, presenter.uploadAvatar, uploadAvatarSuccess,
 * presenter.updateHkAccountInfo, then updateHkAccountInfoSuccess. The loading dialog shown before
 * a fetch or an upload is cleared by whichever success or failure callback ends that chain.
 */
package com.taldabex.guanjia.mine.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.activity.BaseTitleActivity;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.home.bean.UpdateUserInfo;
import com.taldabex.guanjia.login.bean.HkAccountLabelBean;
import com.taldabex.guanjia.mine.adapter.ProjectRoleTextAdapter;
import com.taldabex.guanjia.mine.contract.UserInfoContract;
import com.taldabex.guanjia.mine.presenter.ProfilePresenter;
import com.taldabex.image.widget.rounded.RoundedImageView;
import com.selvevio.bean.guanjia.UserInfoBean;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.sdk.manager.QDAnalysisManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Acts as its own view: createView returns this, and the ProfilePresenter from createPresenter
 * reports back through the UserInfoView callbacks below.
 */
public class MineSelfInfoActivity extends BaseTitleActivity<UserInfoContract.UserInfoView, UserInfoContract.UserInfoPresenter> implements View.OnClickListener, UserInfoContract.UserInfoView {

    private static final String TAG = MineSelfInfoActivity.class.getSimpleName();

    private RoundedImageView mMineInfoAvatar;
    private ImageView mMineInfoAvatarIv;
    private TextView mMineInfoName;
    private TextView mMineInfoGender;
    private TextView mMineInfoBirthday;
    private TextView mMineInfoAuthStatus;
    private LinearLayout mMineInfoAuthLy;
    private TextView mMineInfoRole;
    private ImageView mMineInfoRoleIv;
    private LinearLayout mMineInfoRoleLy;
    private TextView mMineInfoPhone;
    private TextView mMineInfoCompany;
    private RelativeLayout mMineInfoAvatarRl;
    private RecyclerView mMineInfoRoleList;
    private RecyclerView mMineInfoProjectList;
    private RelativeLayout mMineInfoProjectListRl;
    private TextView mMineInfoProjectSingle;
    private RelativeLayout mMineInfoRoleListRl;
    private TextView mMineInfoRoleSingle;


    private ProjectRoleTextAdapter roleAdapter;
    private ProjectRoleTextAdapter projectAdapter;

    /**
     * Path of the cropped image. It is compressed in place and read again in
     * updateHkAccountInfoSuccess to show the local file, so it must still hold this upload's path
     * when that callback arrives.
     */
    private String avatarFileUrl;

    /**
     * Created on the first successful upload and reused after that; updateHkAccountInfoSuccess
     * reads the address stored in it.
     */
    private HkAccountLabelBean hkAccountLabelBean;

    /**
     * Stays null until the first successful fetch; the avatar and role clicks are ignored while it
     * is null, and uploadAvatarSuccess relies on it having been set before the upload started.
     */
    private UserInfoBean mUserInfoBean;

    @Override
    protected String getTitleText() {
        return mContext.getString(R.string.mine_self_info_center);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.activity_mine_self_info;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    public UserInfoContract.UserInfoView createView() {
        return this;
    }

    @Override
    public UserInfoContract.UserInfoPresenter createPresenter() {
        return new ProfilePresenter();
    }


    @Override
    protected void initView() {
        mMineInfoAvatar = (RoundedImageView) findViewById(R.id.mine_info_avatar);
        mMineInfoAvatarIv = (ImageView) findViewById(R.id.mine_info_avatar_iv);
        mMineInfoAvatarRl = (RelativeLayout) findViewById(R.id.mine_info_avatar_rl);
        mMineInfoName = (TextView) findViewById(R.id.mine_info_name);
        mMineInfoGender = (TextView) findViewById(R.id.mine_info_gender);
        mMineInfoBirthday = (TextView) findViewById(R.id.mine_info_birthday);
        mMineInfoAuthStatus = (TextView) findViewById(R.id.mine_info_auth_status);
        mMineInfoAuthLy = (LinearLayout) findViewById(R.id.mine_info_auth_ly);
        mMineInfoRole = (TextView) findViewById(R.id.mine_info_role);
        mMineInfoRoleIv = (ImageView) findViewById(R.id.mine_info_role_iv);
        mMineInfoRoleLy = (LinearLayout) findViewById(R.id.mine_info_role_ly);
        mMineInfoPhone = (TextView) findViewById(R.id.mine_info_phone);
        mMineInfoCompany = (TextView) findViewById(R.id.mine_info_company);
        mMineInfoRoleList = (RecyclerView) findViewById(R.id.mine_info_role_list);
        mMineInfoProjectList = (RecyclerView) findViewById(R.id.mine_info_project_list);
        mMineInfoProjectListRl = (RelativeLayout) findViewById(R.id.mine_info_project_list_rl);
        mMineInfoProjectSingle = (TextView) findViewById(R.id.mine_info_project_single);
        mMineInfoRoleListRl = (RelativeLayout) findViewById(R.id.mine_info_role_list_rl);
        mMineInfoRoleSingle = (TextView) findViewById(R.id.mine_info_role_single);

        // canScrollVertically returns false, so this RecyclerView never scrolls vertically by
        // itself; the role list below is set up the same way.
        mMineInfoProjectList.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        mMineInfoRoleList.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

    }


    @Override
    protected void setListener() {
        mMineInfoAvatarRl.setOnClickListener(this);
        mMineInfoAuthLy.setOnClickListener(this);
        mMineInfoRoleLy.setOnClickListener(this);
    }

    @Override
    protected void onProcess() {
        // Two instances of the same adapter type, one for projects and one for role authorities,
        // filled in onGetUserInfoSuccess.
        projectAdapter = new ProjectRoleTextAdapter(mContext);
        roleAdapter = new ProjectRoleTextAdapter(mContext);

        mMineInfoRoleList.setAdapter(roleAdapter);
        mMineInfoProjectList.setAdapter(projectAdapter);
        // This dialog stays up until onGetUserInfoSuccess or onGetUserInfoFailure calls
        // clearDialogs.
        showLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches again every time the page comes to the front, so changes made on another page,
        // such as the role chooser opened from this one, show up here.
        presenter.getUserInfo();
        // Paired with onPageEnd in onPause under the same page name, so the time spent on this
        // page is measured between the two calls.
        QDAnalysisManager.getInstance().onPageStart("MineCenter");
    }

    @Override
    protected void onPause() {
        super.onPause();
        QDAnalysisManager.getInstance().onPageEnd("MineCenter");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mine_info_avatar_rl:
                QDAnalysisManager.getInstance().onEvent("event_Mine_photoClick");
                // No crop is offered until a fetch has succeeded, because uploadAvatarSuccess
                // later reads the tag, gender and birthday from the cached member.
                if (mUserInfoBean != null) {
                    PhotoManager.getInstance().openPhoto2Crop(mContext, new PhotoManager.ICropPhotoCallBack() {
                        @Override
                        public void onCropPhoto(String filePath) {
                            // Loading stays visible across compression, upload and account update;
                            // only a failure callback or updateHkAccountInfoSuccess clears it.
                            showLoading();
                            avatarFileUrl = filePath;
                            // Compression decodes and re-encodes bitmaps, so it runs on the io
                            // scheduler, and the result is delivered on the main thread, where the
                            // presenter is called.
                            Observable.create(new ObservableOnSubscribe<String>() {
                                @Override
                                public void subscribe(ObservableEmitter<String> e) throws Exception {
                                    try {
                                        File file = new File(avatarFileUrl);
                                        // The target is 1024 * 1024 = 1,048,576 bytes; files at or
                                        // below that size are left as they are.
                                        compressBmpFileToTargetSize(file, 1024 * 1024);
                                        e.onNext(avatarFileUrl);
                                        e.onComplete();
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                        // Any exception during compression is turned into this
                                        // message, which onError shows as a long toast after
                                        // closing the dialog.
                                        e.onError(new Throwable("获取图片失败"));
                                    }

                                }
                            }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    // Registered so onDestroy can dispose a compression that is
                                    // still running when the page closes.
                                    compositeDisposable.add(d);
                                }

                                @Override
                                public void onNext(Object value) {
                                    uploadAvatar((String)value);
                                }

                                public void uploadAvatar(String filePath) {
                                    presenter.uploadAvatar(filePath);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    clearDialogs();
                                    ToastHelper.showLongToast(mContext,e.getMessage());
                                }

                                @Override
                                public void onComplete() {
                                }
                            });
                        }
                    });
                }
                break;
            case R.id.mine_info_role_ly:
                //切换角色
                QDAnalysisManager.getInstance().onEvent("event_MineCenter_SelectRoleClick");
                // Opens the role chooser only when info is loaded and the tag is not 7;
                // onGetUserInfoSuccess hides the role arrow icon for the same tag.
                if (mUserInfoBean != null && mUserInfoBean.getHkAccountTag() != 7) {
                    PageNavigator.openRoleChoose(mContext, 2);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Holds every compression subscription made on this page; it is disposed once, in onDestroy.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Overwrites bmpFile with a JPEG at quality 100 whose dimensions are halved until the encoding
     * fits targetSize. The first pass halves the decoded size, and the loop halves again up to 11
     * more times (i from 0 to 10). For example, a 4000x3000 image becomes 2000x1500; if that still
     * encodes above 1 MB it becomes 1000x750, and so on. The file is written even if the last
     * encoding is still above the target.
     */
    public void compressBmpFileToTargetSize(File bmpFile, long targetSize) {
        if (bmpFile.length() > targetSize) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The default options decode the full image, and decodeFile fills outWidth and
            // outHeight, which the halving below starts from.
            Bitmap bitmap = BitmapFactory.decodeFile(bmpFile.getAbsolutePath(), options);
            int scaledWidth = options.outWidth / 2;
            int scaledHeight = options.outHeight / 2;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            Bitmap scaledBmp = generateScaledBmp(bitmap, scaledWidth, scaledHeight, baos, 100);
            for (int i = 0; baos.size() > targetSize && i <= 10; i++) {
                scaledWidth = scaledWidth / 2;
                scaledHeight = scaledHeight / 2;
                // Clears the previous encoding, so the size check and the bytes written later come
                // only from the newest pass.
                baos.reset();
                scaledBmp = generateScaledBmp(scaledBmp, scaledWidth, scaledHeight, baos, 100);
            }
            // Write errors are only printed and not rethrown, so the caller still emits the path
            // and the upload goes ahead with whatever the file holds.
            try {
                FileOutputStream fos = new FileOutputStream(bmpFile);
                fos.write(baos.toByteArray());
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 压缩图片
     *
     * @param oriBmp  需要压缩的图片
     * @param width   目标宽度
     * @param height  目标高度
     * @param baos    新的图片输出流
     * @param quality 新图片质量
     */
    private Bitmap generateScaledBmp(Bitmap oriBmp, int width, int height, ByteArrayOutputStream baos, int quality) {
        // Stretches the whole source into a new ARGB_8888 bitmap of the given size, then recycles
        // the source. In compressBmpFileToTargetSize each result becomes the next source, so every
        // intermediate bitmap is recycled by the following pass.
        Bitmap scaledBmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(scaledBmp);
        Rect newRect = new Rect(0, 0, scaledBmp.getWidth(), scaledBmp.getHeight());
        canvas.drawBitmap(oriBmp, null, newRect, null);
        if (!oriBmp.isRecycled()) {
            oriBmp.recycle();
        }
        // compress appends to baos rather than replacing it, which is why the caller resets the
        // stream before each pass.
        scaledBmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        return scaledBmp;
    }

    @Override
    public void onGetUserInfoSuccess(UpdateUserInfo data) {
        // Closes the dialog from onProcess or from a previous upload before the views are filled.
        clearDialogs();
        if (data != null) {
            if (data.getMember() != null) {
                mUserInfoBean = data.getMember();
                mMineInfoName.setText(mUserInfoBean.getName());
                mMineInfoBirthday.setText(mUserInfoBean.getBirthDay());

                // A gender of 0 shows the woman label and any other value the man label; the
                // gendered placeholder image is set only when there is no avatar address,
                // otherwise ImageManager loads the avatar below.
                if (mUserInfoBean.getGender() == 0) {
                    mMineInfoGender.setText(R.string.user_sex_woman);
                    if (TextUtils.isEmpty(mUserInfoBean.getAvatar())) {
                        mMineInfoAvatar.setImageResource(R.drawable.icon_default_female);
                    }
                } else {
                    mMineInfoGender.setText(R.string.user_sex_man);
                    if (TextUtils.isEmpty(mUserInfoBean.getAvatar())) {
                        mMineInfoAvatar.setImageResource(R.drawable.icon_default_male);
                    }
                }

                if (!TextUtils.isEmpty(mUserInfoBean.getAvatar())) {
                    ImageManager.displayCircleImageWithoutDefault(mContext, mUserInfoBean.getAvatar(), mMineInfoAvatar,null);
                }

                mMineInfoRole.setText(mUserInfoBean.getTagName());

                // Tag 7 hides the arrow, matching the onClick rule that opens no role chooser for
                // that tag.
                if (mUserInfoBean.getHkAccountTag() == 7) {
                    mMineInfoRoleIv.setVisibility(View.GONE);
                } else {
                    mMineInfoRoleIv.setVisibility(View.VISIBLE);
                }

                mMineInfoPhone.setText(mUserInfoBean.getMobile());
                mMineInfoCompany.setText(mUserInfoBean.getTenementName());

                // With no projects the list is hidden and the single text is left unchanged; with
                // one, the single text shows its name; with two or more, the list is shown and the
                // text shows the count, for example 3 projects give "3个".
                if (mUserInfoBean.getProjects() != null && mUserInfoBean.getProjects().size() > 0) {
                    if (mUserInfoBean.getProjects().size() > 1) {
                        mMineInfoProjectListRl.setVisibility(View.VISIBLE);
                        projectAdapter.setItems(mUserInfoBean.getProjects());
                        mMineInfoProjectSingle.setText(mUserInfoBean.getProjects().size() + "个");
                    } else {
                        mMineInfoProjectListRl.setVisibility(View.GONE);
                        mMineInfoProjectSingle.setText(mUserInfoBean.getProjects().get(0).getProjectName());
                    }
                } else {
                    mMineInfoProjectListRl.setVisibility(View.GONE);
                }
            }

            // Role authorities come from data rather than the member, so this runs even when
            // getMember is null; the cases match projects, with one entry showing its role name.
            if (data.getRoleAuthorityList() != null && data.getRoleAuthorityList().size() > 0) {
                if (data.getRoleAuthorityList().size() > 1) {
                    mMineInfoRoleListRl.setVisibility(View.VISIBLE);
                    roleAdapter.setItems(data.getRoleAuthorityList());
                    mMineInfoRoleSingle.setText(data.getRoleAuthorityList().size() + "个");
                } else {
                    mMineInfoRoleListRl.setVisibility(View.GONE);
                    mMineInfoRoleSingle.setText(data.getRoleAuthorityList().get(0).getRoleName());
                }
            } else {
                mMineInfoRoleListRl.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onGetUserInfoFailure(String msg) {
        clearDialogs();
        ToastHelper.showCustomToast(mContext, msg);
    }

    @Override
    public void uploadAvatarSuccess(String filePath) {
        // The path reported by the presenter is stored with the member's current tag, gender and
        // birthday, so the account update sends those values back unchanged; the dialog stays
        // until the update callback.
        if (hkAccountLabelBean == null) {
            hkAccountLabelBean = new HkAccountLabelBean();
        }
        hkAccountLabelBean.setHeadPortraitUrl(filePath);
        hkAccountLabelBean.setHkAccountTag(mUserInfoBean.getHkAccountTag());
        hkAccountLabelBean.setGender(mUserInfoBean.getGender());
        hkAccountLabelBean.setBirthDay(mUserInfoBean.getBirthDay());
        presenter.updateHkAccountInfo(hkAccountLabelBean);
    }

    @Override
    public void uploadAvatarFailure(String msg) {
        clearDialogs();
        ToastHelper.showLongToast(mContext, msg);
    }

    @Override
    public void updateHkAccountInfoSuccess() {
        // Updates the cached avatar and shows the local cropped file from avatarFileUrl instead of
        // loading the uploaded one.
        mUserInfoBean.setAvatar(hkAccountLabelBean.getHeadPortraitUrl());
        ImageManager.displayLocalCircleImage(mContext, new File(avatarFileUrl), mMineInfoAvatar);
        clearDialogs();
    }

    @Override
    public void updateHkAccountInfoFailure(String msg) {
        clearDialogs();
        ToastHelper.showLongToast(mContext, msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes pending compression subscriptions so their callbacks do not reach the presenter
        // or views after the page is destroyed.
        compositeDisposable.dispose();
    }
}
