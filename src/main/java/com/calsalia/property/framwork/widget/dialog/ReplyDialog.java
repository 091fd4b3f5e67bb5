/*
 * Reply dialog that collects either a text reply or a voice clip recorded while the speak button
 * is held. It passes the result to the callback as a list of AccessBean attachments. Tapping the
 * mode icons swaps the visible input container and sets isRecordMode. Touches on the speak button
 * start and stop RecordUtils and a one-second Timer that counts recordSeconds. Submitting runs the
 * private initWindow, which validates the active mode, builds the list, dismisses the dialog and
 * calls onReplyCallback.
 */
package com.calsalia.property.framwork.widget.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.property.R;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.selvevio.plugin.common.library.bean.AccessBean;
import com.selvevio.plugin.common.library.utils.RecordUtils;
import com.selvevio.sdk.permission.MaterialPermissions;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Info: 回复弹窗
 */
public class ReplyDialog extends BaseDialog implements View.OnClickListener, View.OnTouchListener {

    private EditText editText;
    private LinearLayout deleteRecordContainer;
    private RelativeLayout recordContainer;
    private ImageView micImage;
    private TextView speakButton;
    private TextView recordTimeText;
    private ImageView deleteRecordImage;
    private RelativeLayout textContainer;
    private ImageView textImage;
    private TextView outCallView;
    private ImageView cancelImage;
    private TextView submitButton;
    private MyGridView photosGrid;

    /**
     * Whole seconds counted by the Timer since the last press. 0 means there is no usable
     * recording.
     */
    private int recordSeconds;
    // 是否录音模式（true录音，false文本）
    private boolean isRecordMode;
    // 录音路径
    private String recordPath;
    private RecordUtils recordUtils;
    private Timer recordTimer;
    // 携带的照片资源路径
    private ArrayList<String> photoPaths;
    /**
     * Resolved from the touched view's context on the first touch, then reused for the permission
     * check and for recording.
     */
    private Activity activity;

    @Override
    protected int getLayoutResId() {
        return R.layout.job_detail_speak_dialog;
    }

    @Override
    protected void initViews() {
        outCallView = (TextView) contentView.findViewById(R.id.job_detail_speak_dialog_outCall);
        cancelImage = (ImageView) contentView.findViewById(R.id.cancel_dialog);
        recordContainer = (RelativeLayout) contentView.findViewById(R.id.container_record_dialog);
        micImage = (ImageView) contentView.findViewById(R.id.job_detail_speak_dialog_image_luyin);
        speakButton = (TextView) contentView.findViewById(R.id.job_detail_speak_dialog_anSH);
        deleteRecordContainer = (LinearLayout) contentView.findViewById(R.id.container_deleterecord_dialog);
        recordTimeText = (TextView) contentView.findViewById(R.id.recordTime_dialog);
        deleteRecordImage = (ImageView) contentView.findViewById(R.id.deleteRecord_dialog);
        textContainer = (RelativeLayout) contentView.findViewById(R.id.container_text_dialog);
        textImage = (ImageView) contentView.findViewById(R.id.job_detail_speak_dialog_image_wenzi);
        editText = (EditText) contentView.findViewById(R.id.job_detail_speak_dialog_edit);
        submitButton = (TextView) contentView.findViewById(R.id.job_detail_speak_dialog_TjRecode);
        photosGrid = (MyGridView) contentView.findViewById(R.id.photos_dialog);

        outCallView.setOnClickListener(this);
        cancelImage.setOnClickListener(this);
        micImage.setOnClickListener(this);
        textImage.setOnClickListener(this);
        deleteRecordImage.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        speakButton.setOnTouchListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == outCallView) {
            dismiss();
            callback.onOutReplyClickCallback();
        } else if (v == cancelImage) {
            dismiss();
        } else if (v == micImage) {
            isRecordMode = false;
            textContainer.setVisibility(View.VISIBLE);
            recordContainer.setVisibility(View.GONE);
        } else if (v == textImage) {
            isRecordMode = true;
            textContainer.setVisibility(View.GONE);
            recordContainer.setVisibility(View.VISIBLE);
        } else if (v == deleteRecordImage) {
            speakButton.setVisibility(View.VISIBLE);
            recordTimeText.setText("");
            recordPath = null;
            recordSeconds = 0;
            deleteRecordContainer.setVisibility(View.GONE);
        } else if (v == submitButton) {
            initWindow();
        }
    }

    /**
     * A separate method from BaseDialog's private initWindow. The first bean is the main reply:
     * type 3 with path and duration for voice, or type 1 with the text stored in path. One type 2
     * bean follows for each photo path. For example, text "ok" with two photos gives [1:"ok",
     * 2:photo1, 2:photo2]. A validation failure only shows a toast and leaves the dialog open.
     */
    private void initWindow() {
        final AccessBean bean = new AccessBean();
        if (isRecordMode) {
            // 录音模式
            if (TextUtils.isEmpty(recordPath) || recordSeconds == 0) {
                showToast("请先录音");
                return;
            }
            // 回复录音
            bean.setType(3);
            bean.setRadioTime(String.valueOf(recordSeconds));
            bean.setPath(recordPath);
        } else {
            // 回复文字
            String replyText = editText.getText().toString();
            if (TextUtils.isEmpty(replyText)) {
                showToast("请输入回复内容");
                return;
            }
            bean.setType(1);
            bean.setRadioTime("");
            bean.setPath(replyText);
        }

        List<AccessBean> accessBeans = new ArrayList<>();
        accessBeans.add(bean);
        if (photoPaths != null && !photoPaths.isEmpty()) {
            for (String path : photoPaths) {
                AccessBean accessBean = new AccessBean();
                accessBean.setType(2);
                accessBean.setRadioTime("");
                accessBean.setPath(path);
                accessBeans.add(accessBean);
            }
        }

        dismiss();
        callback.onReplyCallback(accessBeans);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (null == activity) {
            activity = findActivity(v.getContext());
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // If the audio permission is not granted, the press is consumed and nothing is
                // recorded. The request code 0x00a1 is passed through to MaterialPermissions.
                if (!MaterialPermissions.checkDangerousPermissions(activity, 0x00a1, Manifest.permission.RECORD_AUDIO)){
                    //录音权限
                    return true;
                }
                // A previous clip is discarded as soon as a new press gets past the permission
                // check.
                recordPath = null;
                speakButton.setBackgroundResource(R.drawable.shape_bg_ccc_corner_5);
                speakButton.setText("正在录音");

                if (null == recordUtils) {
                    recordUtils = new RecordUtils();
                }
                startRecordTimer();
                recordUtils.actionDown(activity, null);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // On release, nothing happens if no press has yet got past the permission check,
                // because recordUtils is still null.
                if (null != recordUtils) {
                    recordPath = recordUtils.actionUp(activity);
                    if (null != recordTimer) {
                        recordTimer.cancel();
                        speakButton.setVisibility(View.GONE);
                        deleteRecordContainer.setVisibility(View.VISIBLE);
                        recordTimeText.setText(String.valueOf(recordSeconds));
                        speakButton.setBackgroundResource(R.drawable.shape_bg_fff_line_e3e3e3_corner_5);
                        speakButton.setText("按住说话");
                    }
                }
                break;
        }
        // Returning true for every action keeps the speak button receiving the rest of the
        // gesture, including UP and CANCEL.
        return true;
    }

    /**
     * Walks the ContextWrapper chain through getBaseContext until it reaches an Activity. Returns
     * null if the chain ends at a context that is not a wrapper.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Schedules with no initial delay and a 1000 ms period, so the first increment happens at
     * once. A press held about 2.5 s ticks at 0, 1000 and 2000 ms and records 3.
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

    protected ReplyDialog() {
        super(null, null);
    }

}
