/*
 * Shows a reply dialog in which the user answers either with a held-to-record voice clip or with
 * typed text, optionally with photos, and hands the result to the listener. The constructor starts
 * a location lookup, and the latest address it reports is stamped onto each photo taken. The
 * outward reply, cancel and submit paths each stop that lookup. Pressing the speak button starts
 * the recorder and a one-second Timer that counts recordSeconds; releasing it stores the clip path
 * and shows the counted seconds. submitReply checks the active mode, maps the photos to
 * AttachEntity objects and passes type, duration, content and photos to onEvReplyCallback.
 */
package com.calsalia.property.elevetor.dialog;

import android.Manifest;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.calsalia.property.R;
import com.calsalia.property.elevetor.bean.AttachEntity;
import com.calsalia.property.framwork.adapter.AttachGridAdapter;
import com.calsalia.property.framwork.widget.dialog.BaseDialog;
import com.calsalia.property.framwork.widget.dialog.OnDialogCallbackListener;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.selvevio.plugin.common.library.activity.ImagePreviewActivity2;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.plugin.common.library.map.service.LocationTools;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.RecordUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.sdk.log.LogUtil;
import com.selvevio.sdk.permission.MaterialPermissions;
import com.selvevio.sdk.utils.DefaultSpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Handles its own clicks and the touches on the speak button, and the touch handler drives
 * recording.
 */
public class EvReplyDialog extends BaseDialog implements View.OnClickListener, View.OnTouchListener {
    // 对外回复
    private TextView outCallView;
    // 关闭当前弹出
    private ImageView cancelIcon;
    // 录音界面
    private RelativeLayout voiceContainer;
    /**
     * Clicking it shows the text container and sets isVoiceMode to false.
     */
    private ImageView recordIcon;
    /**
     * Hold-to-talk button whose touch events start and stop recording; it is hidden once a clip
     * exists and shown again when the clip is deleted.
     */
    private TextView speakButton;
    /**
     * Shown in place of speakButton after a recording, holding the duration text and the delete
     * icon.
     */
    private LinearLayout deleteRecordContainer;
    private TextView recordTimeView;
    private ImageView deleteRecordIcon;
    // 文字回复界面
    private RelativeLayout textContainer;
    /**
     * Clicking it shows the voice container again and sets isVoiceMode to true.
     */
    private ImageView textIcon;
    // 输入框
    private EditText replyInput;
    private TextView submitButton;
    // 照片
    private MyGridView photoGrid;
    /**
     * Created only when showPhotos is true and null otherwise, which is why setAttachments and
     * submitReply check for null.
     */
    private ArrayList<AttachBean> attachList;
    private AttachGridAdapter photoAdapter;

    // 当前UI状态
    private boolean isVoiceMode = true;
    // 是否显示对外回复
    private boolean showOutCall;
    /**
     * Decides whether the photo grid, its list and its adapter are created at all.
     */
    private boolean showPhotos;
    // 内部宿主
    private Activity hostActivity;
    // 当前录音时间
    private int recordSeconds;
    // 当前录音路径
    private String recordPath;
    // 录音工具
    private RecordUtils recordUtils;
    // 内部定时器
    private Timer recordTimer;
    // 当前位置
    private LocationTools locationTools;
    /**
     * Latest address from the location listener; it stays null until the first fix, and until then
     * photos fall back to a saved preference value.
     */
    private String currentAddress;

    /**
     * outCallView and photoGrid are used in this body, so they must already be bound by initViews
     * when it runs; with showOutCall false the outward reply entry is hidden.
     */
    public EvReplyDialog(Activity hostActivity, boolean showOutCall, boolean showPhotos, OnDialogCallbackListener listener) {
        super(hostActivity, listener);
        this.hostActivity = hostActivity;
        this.showOutCall = showOutCall;
        this.showPhotos = showPhotos;
        setupPhotoGrid();
        if (!showOutCall) {
            outCallView.setVisibility(View.GONE);
        }
        initWindow();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.job_detail_speak_dialog;
    }

    @Override
    protected void initViews() {
        // Binds every view from contentView, registers this dialog as click listener for the six
        // tappable views and as touch listener for the speak button.
        outCallView = (TextView) contentView.findViewById(R.id.job_detail_speak_dialog_outCall);
        cancelIcon = (ImageView) contentView.findViewById(R.id.cancel_dialog);

        voiceContainer = (RelativeLayout) contentView.findViewById(R.id.container_record_dialog);
        recordIcon = (ImageView) contentView.findViewById(R.id.job_detail_speak_dialog_image_luyin);
        speakButton = (TextView) contentView.findViewById(R.id.job_detail_speak_dialog_anSH);
        deleteRecordContainer = (LinearLayout) contentView.findViewById(R.id.container_deleterecord_dialog);
        recordTimeView = (TextView) contentView.findViewById(R.id.recordTime_dialog);
        deleteRecordIcon = (ImageView) contentView.findViewById(R.id.deleteRecord_dialog);

        textContainer = (RelativeLayout) contentView.findViewById(R.id.container_text_dialog);
        textIcon = (ImageView) contentView.findViewById(R.id.job_detail_speak_dialog_image_wenzi);
        replyInput = (EditText) contentView.findViewById(R.id.job_detail_speak_dialog_edit);
        submitButton = (TextView) contentView.findViewById(R.id.job_detail_speak_dialog_TjRecode);

        photoGrid = (MyGridView) contentView.findViewById(R.id.photos_dialog);

        outCallView.setOnClickListener(this);
        cancelIcon.setOnClickListener(this);
        recordIcon.setOnClickListener(this);
        textIcon.setOnClickListener(this);
        deleteRecordIcon.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        speakButton.setOnTouchListener(this);
        // A transparent selector, so tapped grid cells show no highlight.
        photoGrid.setSelector(new ColorDrawable(0));
    }

    private void initWindow() {
        // Each location update overwrites currentAddress, so photos taken later carry the newest
        // address.
        locationTools = new LocationTools(hostActivity, new LocationTools.OnLocationListener() {
            @Override
            public void getLocation(AMapLocation location) {
                currentAddress = location.getAddress();
            }
        });
        locationTools.start();
    }

    private void setupPhotoGrid() {
        if (showPhotos) {
            photoGrid.setVisibility(View.VISIBLE);
            attachList = new ArrayList<AttachBean>();
            photoAdapter = new AttachGridAdapter(hostActivity, attachList, 3);
            photoGrid.setAdapter(photoAdapter);
            // Cell taps go to onPhotoItemClick, which either previews or adds a photo depending on
            // the position.
            photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    onPhotoItemClick(position);
                }
            });
        } else {
            photoGrid.setVisibility(View.GONE);
        }
    }

    /**
     * A position inside attachList opens the preview at that photo. Any other position opens the
     * camera and appends each returned image as a new AttachBean, for example position 2 with two
     * photos, or any position when the list is empty.
     */
    private void onPhotoItemClick(int position) {
        // 预览图片
        if (!CollectionUtils.isEmpty(attachList) && attachList.size() > position) {
            ImagePreviewActivity2.startActivity(hostActivity, attachList, position, true);
        }
        // 添加图片
        else {
            PhotoManager.getInstance().openCamera(getContext(), new PhotoManager.IGalleryCallBack() {
                @Override
                public void onGalleryPhotos(List<String> photoList, boolean isOrigin) {
                    // If no location fix has arrived yet, the address saved under
                    // currentLocationAddress in the default preferences is used instead.
                    if (TextUtils.isEmpty(currentAddress)) {
                        currentAddress = DefaultSpUtils.getInstance().getString("currentLocationAddress");
                    }
                    if (!CollectionUtils.isEmpty(photoList)) {
                        for (String img : photoList) {
                            AttachBean attachBean = new AttachBean();
                            // Each image is stamped with the current time, attach type 1, the
                            // address and its path.
                            attachBean.setLocationTime(TimeUtils.getTimeTamp());
                            attachBean.setAttachType(1);
                            attachBean.setLocation(currentAddress);
                            attachBean.setUrl(img);
                            attachList.add(attachBean);
                        }
                        // One refresh after the loop covers all added images; nothing changes when
                        // the camera returns an empty list.
                        photoAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onGalleryError(int what, String massage) {
                    LogUtil.d("====onGalleryError===" + massage);
                }

            });
        }
    }

    /**
     * Replaces the shown photos with the given list. It does nothing when the dialog was built
     * without photos, because the list and adapter are then null.
     */
    public void setAttachments(List<AttachBean> attachments) {
        if (attachList != null && photoAdapter != null) {
            attachList.clear();
            attachList.addAll(attachments);
            photoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // 对外回复
        if (v == outCallView) {
            // locationTools is stopped and set to null so that the other close paths, which check
            // for null, do not stop it a second time.
            if (locationTools != null) {
                locationTools.stop();
                locationTools = null;
            }
            dismiss();
            // The listener is told only after the dialog is dismissed, and no reply data is passed
            // on this path.
            callback.onOutReplyClickCallback();
        }
        // 关闭弹窗
        else if (v == cancelIcon) {
            if (locationTools != null) {
                locationTools.stop();
                locationTools = null;
            }
            dismiss();
        }
        // 录音布局
        else if (v == recordIcon) {
            isVoiceMode = false;
            textContainer.setVisibility(View.VISIBLE);
            voiceContainer.setVisibility(View.GONE);
        }
        // 文字布局
        else if (v == textIcon) {
            isVoiceMode = true;
            textContainer.setVisibility(View.GONE);
            voiceContainer.setVisibility(View.VISIBLE);
        }
        // 删除录音
        else if (v == deleteRecordIcon) {
            // Restores the speak button and clears the path and the seconds, so submitReply
            // rejects voice mode until a new clip is recorded.
            speakButton.setVisibility(View.VISIBLE);
            recordTimeView.setText("");
            recordPath = null;
            recordSeconds = 0;
            deleteRecordContainer.setVisibility(View.GONE);
        }
        // 提交
        else if (v == submitButton) {
            submitReply();
        }

    }

    /**
     * Voice mode needs a clip path and a nonzero second count, and gives type 1 with the duration
     * as text and the path as content. Text mode needs nonempty input, gives type 2 and leaves
     * duration null. For example, a 3-second clip yields (1, "3", path, photos).
     */
    private void submitReply() {
        // 语音
        int type;
        String duration = null;
        String content = null;
        if (isVoiceMode) {
            if (TextUtils.isEmpty(recordPath) || recordSeconds == 0) {
                showToast("请先录音");
                return;
            }
            type = 1;
            duration = String.valueOf(recordSeconds);
            content = String.valueOf(recordPath);
        }
        // 文字
        else {
            String replyText = replyInput.getText().toString();
            if (TextUtils.isEmpty(replyText)) {
                showToast("请输入回复内容");
                return;
            }
            type = 2;
            content = String.valueOf(replyText);
        }
        // Photos become AttachEntity items with adjunctType 2; with no photos an empty list is
        // passed, not null.
        List<AttachEntity> photos = new ArrayList<>();
        if (attachList != null && !attachList.isEmpty()) {
            for (AttachBean bean : attachList) {
                AttachEntity entity = new AttachEntity();
                entity.adjunctType = 2;
                entity.adjunctUrl = bean.getUrl();
                entity.location = bean.getLocation();
                entity.locationTime = bean.getLocationTime();
                photos.add(entity);
            }
        }
        // The dialog closes and the location lookup stops before the result is reported.
        dismiss();
        if (locationTools != null) {
            locationTools.stop();
            locationTools = null;
        }
        callback.onEvReplyCallback(type, duration, content, photos);
    }

    /**
     * Always returns true, so the button keeps receiving the later events of the press, including
     * the release.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Recording starts only when this permission check returns true; otherwise the
                // press changes nothing.
                if (MaterialPermissions.checkDangerousPermissions(hostActivity, 0xa1, Manifest.permission.RECORD_AUDIO)) {
                    // Clears any earlier clip path before the new recording replaces it.
                    recordPath = null;
                    speakButton.setBackgroundResource(R.drawable.shape_bg_ccc_corner_5);
                    speakButton.setText("正在录音");
                    if (recordUtils == null) {
                        recordUtils = new RecordUtils();
                    }
                    // Timer and recorder start together; recordSeconds is reset inside
                    // startRecordTimer.
                    startRecordTimer();
                    recordUtils.actionDown(hostActivity, null);
                }
                break;
            // A cancelled gesture ends the recording the same way as a release.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // recordUtils stays null until the first permitted press, so releases before that
                // are ignored.
                if (recordUtils != null) {
                    recordPath = recordUtils.actionUp(hostActivity);
                    // Cancelling the timer freezes recordSeconds, which is then shown as the clip
                    // length.
                    if (recordTimer != null) {
                        recordTimer.cancel();
                        speakButton.setVisibility(View.GONE);
                        deleteRecordContainer.setVisibility(View.VISIBLE);
                        recordTimeView.setText(String.valueOf(recordSeconds));
                        speakButton.setBackgroundResource(R.drawable.shape_bg_fff_line_e3e3e3_corner_5);
                        speakButton.setText("按住说话");
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Resets the count and ticks every 1000 ms on the Timer's own thread, starting at once. A
     * press held 2.5 seconds gets ticks at 0, 1000 and 2000 ms and shows 3. A new Timer is created
     * on each press.
     */
    private void startRecordTimer() {
        recordSeconds = 0;
        recordTimer = new Timer();
        recordTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                recordSeconds++;
            }
        }, 0, 1000);
    }
}
