/*
 * Lets the user write a group notice with a title, body text and at most one picture, then
 * publishes it to the room given by the gcRoomId intent extra. Submitting checks the text first.
 * If a picture was chosen, it is uploaded through GJUploadManager and the upload's returned list
 * is sent instead of the local path; otherwise publishing starts at once. The title, content and
 * selectePics fields are shared by both paths. A loading dialog stays up from the first request
 * until publishing ends or a step fails. On success the screen returns RESULT_OK and closes.
 */
package com.taldabex.guanjia.business.message.group.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.message.group.webrequest.GJSocialService;
import com.taldabex.guanjia.framework.activity.GJTitleAbsBaseActivity;
import com.taldabex.guanjia.framework.http.GJUploadManager;
import com.taldabex.guanjia.framework.parser.GJBaseParser;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.selvevio.image.manager.ImageManager;
import com.taldabex.image.manager.PhotoManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpUpLoadFileCallback;
import com.selvevio.sdk.utils.KeyBoardUtil;

import java.util.ArrayList;
import java.util.List;

public class GJSocialAddGroupNoticeActivity extends GJTitleAbsBaseActivity implements View.OnClickListener {
    private GJSocialService socialService;
    private EditText title_et, content_et;
    private TextView countTv;
    private FrameLayout layoutAddPhoto;
    private ImageView iv_image_add, iv_del;
    /**
     * Local path of the chosen picture. An empty list means publish without images, and after a
     * gallery pick it holds at most one element.
     */
    private List<String> selectePics = new ArrayList<String>();
    private List<String> initSelectePics = new ArrayList<String>();
    private String title;
    private String content;
    private String gcRoomId;
    private Button submitBtn;


    /**
     * HTML fragments placed around the remaining-character count, so the labels are coloured and
     * the number is not. Html.fromHtml turns the joined string into styled text.
     */
    String remainingLabel = "<font color='#999999'>剩余</font>";
    String wordLabel = "<font color='#999999'>字</font>";

    @Override
    protected int getQdContentView() {
        return R.layout.social_activity_add_group_notice;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        socialService = new GJSocialService(this);
        getData();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.social_add_group_notice_title);
    }


    @Override
    protected void getData() {
        gcRoomId = getIntent().getStringExtra("gcRoomId");
    }

    @Override
    protected void initView() {
        title_et = (EditText) findViewById(R.id.group_notice_tit_et);
        content_et = (EditText) findViewById(R.id.group_notice_content_et);
        countTv = (TextView) findViewById(R.id.count_tv);
        layoutAddPhoto = (FrameLayout) findViewById(R.id.layout_add_photo);
        iv_image_add = (ImageView) findViewById(R.id.iv_image_add);
        iv_del = (ImageView) findViewById(R.id.iv_del);
        submitBtn  = (Button)findViewById(R.id.submit_btn);

        // Starts at the full 500, before anything is typed.
        countTv.setText(Html.fromHtml(remainingLabel + "500" + wordLabel));

        content_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputed on every edit as 500 minus the current length; for example, 120
                // characters typed shows 380.
                countTv.setText(Html.fromHtml(remainingLabel + (500 - content_et.getText().length()) + wordLabel));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void setListener() {
        layoutAddPhoto.setOnClickListener(this);
        iv_del.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.iv_del:
                // Puts back the add-picture icon and empties the selection, so the next submit
                // takes the no-upload branch.
                iv_image_add.setImageResource(R.drawable.common_icon_add_picture);
                selectePics.clear();
                iv_del.setVisibility(View.GONE);
                break;
            case R.id.submit_btn:
                submitGroupContent();
                break;
            case R.id.layout_add_photo:
                KeyBoardUtil.hideKeyBoard(mContext,v);
                PhotoManager.getInstance().openGallery(mContext, 1, new PhotoManager.IGalleryCallBack() {
                    @Override
                    public void onGalleryPhotos(List<String> list,boolean isGallery) {
                        // A null or empty result leaves the earlier selection and preview
                        // unchanged.
                        if (list != null && list.size() > 0) {
                            selectePics.clear();
                            selectePics.addAll(list);
                            // Keeps only the first returned path, so at most one picture is
                            // previewed and uploaded.
                            selectePics = selectePics.subList(0, 1);
                            ImageManager.displayImage(mContext, selectePics.get(0), iv_image_add);
                            iv_del.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onGalleryError(int i, String s) {

                    }

                });
                break;
        }
    }

    /**
     * 提交群公告
     */
    private void submitGroupContent() {
        // Both texts are trimmed before the checks, so input made only of spaces counts as empty.
        title = title_et.getText().toString().trim();
        content = content_et.getText().toString().trim();
        if (title == null || title.length() <= 0) {
            Toast.makeText(this, "标题不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (content == null || content.length() <= 0) {
            Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Bounds are inclusive on the trimmed title: 5 and 20 characters pass, while 4 or 21 are
        // rejected. Content is only checked for being non-empty.
        if(title.length() < 5 || title.length() > 20){
            Toast.makeText(this, "标题字数应在5-20个字之间!", Toast.LENGTH_SHORT).show();
            return;
        }
        // A chosen picture must be uploaded first, because publishing sends the upload's returned
        // list rather than the local path.
        if (selectePics != null && selectePics.size() > 0) {
            uploadPics();
        } else {
            // selectePics is empty here, so the notice goes out with an empty image list.
            newGroupNotice(gcRoomId, UserInfoUtil.getInstance().getUserName(), content, title, selectePics);
        }

    }

    /**
     * 上传图片
     */
    private void uploadPics() {
        GJUploadManager.getInstance().UploadImagesFileTask(selectePics , new QDHttpUpLoadFileCallback<List<String>>() {
            @Override
            public void onBefore(BaseRequest request) {
                // Loading starts here and is not cleared when the upload succeeds; the publish
                // callbacks clear it later.
                showLoading();
            }

            @Override
            public void onSuccess(QDResponse<List<String>> response) {
                if (response.isSuccess()) {
                    newGroupNotice(gcRoomId, UserInfoUtil.getInstance().getUserName(), content, title, response.getData());
                } else {
                    clearDialogs();
                    Toast.makeText(mContext,response.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(QDResponseError responseError, String response) {
                // An upload error only closes the dialog; no message is shown and nothing is
                // published.
                clearDialogs();
            }

        });

    }

    /**
     * 发布群公告
     */
    private void newGroupNotice(String gcRoomId, String createAt, String content, String name, List<String> imgs) {

        // The user name is passed in the createAt position and the notice title in the name
        // position.
        socialService.newGroupNotice(gcRoomId, createAt, content, name, imgs, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                showLoading();
            }

            @Override
            public void onSuccessCallBack(String result) {
                // The empty braces make an anonymous subclass, so the String type argument is kept
                // in its generic superclass, where reflection can read it.
                GJBaseParser<String> baseParser = new GJBaseParser<String>() {
                };
                try {
                    // If parsing throws, the empty catch swallows it, no message is shown, and the
                    // screen stays open; the dialog is still cleared below.
                    String s = baseParser.parseJsonEntity(result);
                    if (baseParser.isSuccess()) {
                        Toast.makeText(GJSocialAddGroupNoticeActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                        // RESULT_OK tells the opening activity that a notice was published.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        Toast.makeText(mContext, baseParser.getErrMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {

                }
                clearDialogs();
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                super.onFailureCallBack(error, msg);
                clearDialogs();
                // Shows the same fixed failure text whatever error the request reports.
                Toast.makeText(GJSocialAddGroupNoticeActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onResume() {
        // onResume and onPause only delegate to the base class; this screen adds nothing on resume
        // or pause.
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


}
