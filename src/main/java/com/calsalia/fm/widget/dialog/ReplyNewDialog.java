/*
 * Bottom dialog for composing a reply as either typed text or a hold-to-talk voice note, with
 * camera photos shown in a grid. The constructor inflates and wires the layout and starts location
 * tracking, and the latest address is stamped on each photo taken. Recording follows a three-value
 * state machine driven by touches on the record area: pressing starts the recorder and a
 * one-second timer, sliding above the area switches to cancel, and releasing either discards the
 * take or keeps its path and length. Confirm turns the text or recording, the attachments and the
 * current user into a FmReplyRequestBean for the callback listener. dismiss resets every field and
 * panel, stops location and slides the layout out before closing.
 */
package com.calsalia.fm.widget.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.support.annotation.LayoutRes;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.calsalia.fm.R;
import com.calsalia.fm.adapter.PhotoEditAdapter;
import com.calsalia.fm.bean.fmbean.FmReplyRequestBean;
import com.calsalia.fm.utils.FmUserUtils;
import com.calsalia.fm.utils.MediaPlayerHelper;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.selvevio.plugin.common.library.activity.ImagePreviewActivity2;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.plugin.common.library.map.service.LocationTools;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.user.FmOrderUserBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.RecordUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.WaveView;
import com.selvevio.sdk.log.LogUtil;
import com.selvevio.sdk.permission.MaterialPermissions;
import com.selvevio.sdk.utils.DefaultSpUtils;
import com.selvevio.sdk.utils.KeyBoardUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ReplyNewDialog extends Dialog implements View.OnClickListener,
        View.OnTouchListener,
        PhotoEditAdapter.PhotoDeleteListener{

    private Activity activity;
    private LinearLayout contentLayout;
    private RelativeLayout recordPanel;
    private TextView recordView;
    private LinearLayout doRecordLayout;
    private ImageView recordIcon;
    private TextView pictureView;
    private MyGridView attachGrid;
    private RelativeLayout recordVideoLayout;
    private TextView deleteView;
    private RelativeLayout recordContentLayout;
    private EditText contentEdit;
    private TextView confirmView;
    private TextView cancelView;

    private TextView microphoneText;
    private ImageView microphoneIcon;
    private TextView recordCancelView;
    private ImageView shadowView;
    private TextView timeView;
    private LinearLayout recordLayout;

    /**
     * Backing list for the photo grid. The same instance is handed to the adapter and is later
     * cleared or refilled in place, not replaced.
     */
    private ArrayList<AttachBean> attachments;

    private PhotoEditAdapter attachAdapter;
    private View vLine;
    private LinearLayout rootLayout;
    private WaveView waveView;
    /**
     * True while the record panel replaces the text panel; onShow reads it to decide whether to
     * show or hide the keyboard.
     */
    private boolean inRecordMode = false;
    private MediaPlayerHelper audioPlayer;
    private TranslateAnimation slideAnimation;
    /**
     * Set when the exit slide starts and cleared when it ends, so dismiss calls made during the
     * slide do nothing.
     */
    private boolean dismissing = false;

    /**
     * Three distinct values for the recording UI; updateRecordState switches on state to redraw
     * the microphone hint, slide hint, wave and shadow.
     */
    private final int idleState = 0x11; //普通状态
    private final int cancelState = 0x22; //取消状态
    private final int recordingState = 0x33; // 录制状态
    private int state = idleState; // 当前状态


    /**
     * Incremented on the Timer thread once per second while recording; zero means submitReply
     * treats the reply as text.
     */
    private int recordSeconds; //录音秒数
    /**
     * Holds the path returned by RecordUtils.actionUp for a kept take; null whenever there is no
     * recording to send.
     */
    private String recordPath; //录音路径
    private RecordUtils recordUtils;
    private LocationTools locationTools;
    /**
     * Latest address from the location callback; openCamera2 falls back to a stored preference
     * while it is still empty.
     */
    private String address;
    // 录音计时器
    private Timer recordTimer;
    protected OnDialogCallbackListener callbackListener;

    /**
     * Everything is built up front, so all views exist before the first show. The listener
     * receives the finished reply from submitReply.
     */
    public ReplyNewDialog(Activity activity,
                          OnDialogCallbackListener listener){
        super(activity, R.style.CustomNormalDialog);
        this.activity = activity;
        this.callbackListener = listener;
        initViews();
        initLocation();
    }

    /**
     * These overloads are left empty, so callers cannot replace the layout; initViews installs it
     * through super.setContentView instead.
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
    }

    @Override
    public void setContentView(View view) {
    }


    private void initViews(){
        // Inflated without a parent, so the root's own layout params are not applied; the window
        // size is set in show.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_reply_new, null);

        // Taps outside do not close the dialog, so a draft is only left through cancel, confirm or
        // back.
        setCanceledOnTouchOutside(false);

        contentLayout = (LinearLayout)view.findViewById(R.id.ll_dialog_reply_content);
        recordPanel = (RelativeLayout) view.findViewById(R.id.rl_dialog_reply_record);
        vLine = view.findViewById(R.id.dialog_reply_vLine);

        recordView = (TextView)view.findViewById(R.id.tv_dialog_reply_record);

        doRecordLayout = (LinearLayout)view.findViewById(R.id.ll_dialog_reply_doRecord);

        recordIcon = (ImageView) view.findViewById(R.id.iv_dialog_reply_record);
        pictureView = (TextView)view.findViewById(R.id.tv_dialog_reply_picture);

        attachGrid = (MyGridView)view.findViewById(R.id.dialog_reply_myGridView);

        recordVideoLayout = (RelativeLayout)view.findViewById(R.id.rl_dialog_reply_recordVideo);
        deleteView = (TextView) view.findViewById(R.id.tv_dialog_reply_delete);

        recordContentLayout = (RelativeLayout)view.findViewById(R.id.rl_dialog_reply_content_record);
        contentEdit = (EditText)view.findViewById(R.id.et_dialog_reply_content);

        confirmView = (TextView)view.findViewById(R.id.tv_dialog_reply_confirm);
        cancelView = (TextView)view.findViewById(R.id.tv_dialog_reply_cancel);
        microphoneText = (TextView)view.findViewById(R.id.tv_dialog_reply_microphone);
        microphoneIcon = (ImageView)view.findViewById(R.id.iv_dialog_reply_microphone);

        recordCancelView = (TextView)view.findViewById(R.id.tv_dialog_reply_record_cancel);
        shadowView = (ImageView)view.findViewById(R.id.iv_dialog_reply_shadow);
        timeView = (TextView)view.findViewById(R.id.tv_dialog_reply_time);
        recordLayout = (LinearLayout)view.findViewById(R.id.ll_dialog_reply_record);
        waveView = (WaveView)view.findViewById(R.id.dialog_reply_waveview);

        rootLayout = (LinearLayout)view.findViewById(R.id.ll_dialog_reply_all);

        // Adapter, wave view and listeners are set up only after every lookup above, because each
        // of them uses those views.
        initAdapter();
        initWaveView();
        bindListeners();

        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The dialog opens in whichever panel was last active: record mode keeps the
                // keyboard down, and text mode raises it.
                if (inRecordMode) {
                    KeyBoardUtil.hideKeyBoard(activity, microphoneText);
                }else {
                    // Posted so the keyboard request runs after the EditText has been laid out in
                    // the now-visible window.
                    contentEdit.post(new Runnable() {
                        @Override
                        public void run() {
                            KeyBoardUtil.showKeyBoard(activity, contentEdit);
                        }
                    });

                }
            }
        });

        // Calls the Dialog implementation directly, because this class's own setContentView
        // overloads do nothing.
        super.setContentView(view);
    }


    private void initLocation(){
        // Each location fix overwrites address with the latest one reported.
        locationTools = new LocationTools(activity, new LocationTools.OnLocationListener() {
            @Override public void getLocation(AMapLocation aMapLocation) {
                address = aMapLocation.getAddress();
            }
        });
        // Also called again from show once dismiss or back has stopped and released the previous
        // instance.
        locationTools.start();

    }

    /**
     * 初始化照片适配器
     */
    private void initAdapter(){
        attachments = new ArrayList<>();
        // The adapter receives the attachments list itself and reports deletions back through
        // onDelete.
        attachAdapter = new PhotoEditAdapter(activity, attachments,
                3, false);
        attachAdapter.setListener(this);
        attachGrid.setAdapter(attachAdapter);
    }


    private void initWaveView() {

        waveView.setDuration(4500);
        waveView.setStyle(Paint.Style.FILL);
        // The colour is a string resource parsed at runtime; Color.parseColor throws
        // IllegalArgumentException if that string is not a valid colour.
        waveView.setColor(Color.parseColor(activity.getString(R.string.fm_color_4f9efa)));
        waveView.setInterpolator(new LinearOutSlowInInterpolator());

    }

    private void bindListeners() {
        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        doRecordLayout.setOnClickListener(this);
        pictureView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        recordVideoLayout.setOnClickListener(this);
        // Recording is driven by raw touches rather than a click, because holding, sliding and
        // releasing each matter.
        recordLayout.setOnTouchListener(this);

        attachGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                previewAttachment(position);
            }
        });

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override public void afterTextChanged(Editable s) {
                // Any typed character disables the record button and greys its icon, and clearing
                // the text enables it again. A voice note can therefore only be started while the
                // text is empty.
                String con = contentEdit.getText().toString();
                if(con.length()>0){
                    doRecordLayout.setEnabled(false);
                    recordIcon.setImageResource(R.drawable.fm_video_speak_disable);
                    recordView.setEnabled(false);
                }else {
                    doRecordLayout.setEnabled(true);
                    recordIcon.setImageResource(R.drawable.fm_video_speak);
                    recordView.setEnabled(true);
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        if (view == null){
            return;
        }

        int id = view.getId();

        if (id == R.id.tv_dialog_reply_confirm) {
            stopAudio();
            submitReply();
        } else if (id == R.id.tv_dialog_reply_cancel) {
            KeyBoardUtil.hideKeyBoard(activity, contentEdit);
            dismiss();
        } else if (id == R.id.ll_dialog_reply_doRecord) {
            stopAudio();
            // Switching to the record panel hides the keyboard and sets inRecordMode, so onShow
            // and onBackPressed know which panel is active.
            if (doRecordLayout.isEnabled()){
                KeyBoardUtil.hideKeyBoard(activity, microphoneText);
                contentLayout.setVisibility(View.GONE);
                recordPanel.setVisibility(View.VISIBLE);
                inRecordMode = true;
            }

        } else if (id == R.id.tv_dialog_reply_picture) {
            stopAudio();
            if (attachments != null){
                // With three or more attachments a limit toast is shown instead; with 0 to 2 the
                // camera opens (for example, at 2 attached it still opens).
                if (attachments.size() > 2){
                    ToastUtil.show(activity,
                            activity.getString(R.string.fm_reply_new_dialog_picture));
                }else {
                    openCamera2();
                }
            }
        } else if (id == R.id.tv_dialog_reply_delete){
            // Discards the kept recording and brings back the text field. With recordPath null and
            // recordSeconds 0, submitReply treats the reply as text.
            stopAudio();
            contentEdit.setVisibility(View.VISIBLE);
            recordContentLayout.setVisibility(View.GONE);
            recordPath = null;
            recordSeconds = 0;
        } else if (id == R.id.rl_dialog_reply_recordVideo) {
            // Tapping the saved clip toggles playback: a playing clip is released, otherwise the
            // file at recordPath is played. The player is created on first use.
            if (!TextUtils.isEmpty(recordPath)) {
                if (audioPlayer == null) {
                    audioPlayer = new MediaPlayerHelper();
                }
                if (audioPlayer.isPlaying()) {
                    audioPlayer.release();
                }else {
                    audioPlayer.play(recordPath, new MediaPlayer.OnCompletionListener() {
                        @Override public void onCompletion(MediaPlayer mp) {

                        }
                    });
                }
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Y is measured in recordLayout's own coordinates, so a negative value means the finger is
        // above the top of the record area.
        int y = (int) event.getY();
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // Recording starts only when RECORD_AUDIO is already granted; otherwise this press
                // changes nothing here.
                if (MaterialPermissions.checkDangerousPermissions(activity,
                        161, Manifest.permission.RECORD_AUDIO)) {
                    // The old path is cleared first, so a take that ends in cancel leaves no
                    // recording to send.
                    recordPath = null;
                    state = recordingState;
                    updateRecordState();

                    if (recordUtils == null) {
                        recordUtils = new RecordUtils();
                    }
                    // The timer starts before the recorder, and starting it resets recordSeconds
                    // to 0.
                    startRecordTimer();
                    recordUtils.actionDown(activity, null);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // Every move re-checks the position, so sliding back below the top edge returns
                // from cancel to recording.
                if (isInCancelArea(y)) {
                    state = cancelState;
                    updateRecordState();
                } else {
                    state = recordingState;
                    updateRecordState();
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Cancel branch: the recorder is still stopped through actionUp, but its returned
                // path is dropped and the length reset to 0.
                if (state == cancelState) {
                    state = idleState;
                    updateRecordState();

                    if (recordTimer != null) {
                        recordTimer.cancel();
                    }

                    recordSeconds = 0;

                    if (recordUtils != null) {
                        recordUtils.actionUp(activity);
                    }

                } else {

                    // For a kept take the timer is stopped first, so recordSeconds no longer
                    // changes before it is shown.
                    if (recordTimer != null) {
                        recordTimer.cancel();
                    }

                    state = idleState;
                    updateRecordState();

                    if (recordUtils != null) {
                        // The returned path becomes the voice note. The content panel then shows
                        // the recording row with its length in place of the text field.
                        recordPath = recordUtils.actionUp(activity);

                        recordPanel.setVisibility(View.GONE);
                        contentLayout.setVisibility(View.VISIBLE);
                        contentEdit.setVisibility(View.GONE);
                        recordContentLayout.setVisibility(View.VISIBLE);
                        timeView.setText(recordSeconds + "”");

                    }
                }
                break;

            default:
                break;
        }

        // Consumes every event, so this view keeps receiving the move and up events of the same
        // gesture.
        return true;
    }

    private boolean isInCancelArea(int y) {
        // Only vertical position counts; sideways drift off the area does not cancel.
        return y < 0;
    }

    /**
     *
     * @Description 图片预览
     * @param position
     */
    private void previewAttachment(int position){
        // Positions at or beyond the list size are ignored; for example, position 3 with 3 items
        // opens nothing.
        if (!CollectionUtils.isEmpty(attachments)) {
            if (attachments.size() > position) {
                ImagePreviewActivity2.startActivity(activity, attachments, position, true);
            }

        }
    }

    /**
     *
     * @Description 选择照片
     *
     */
    private void openCamera2(){
        // Each returned path becomes an AttachBean with the current timestamp and type 1. address
        // is filled from the stored preference only while it is empty, and that value is kept for
        // later photos.
        PhotoManager.getInstance().openCamera(activity, new PhotoManager.IGalleryCallBack() {
            @Override public void onGalleryPhotos(List<String> photoList, boolean isSource) {
                if (!CollectionUtils.isEmpty(photoList)) {
                    for (String photo : photoList){
                        AttachBean bean = new AttachBean();
                        bean.setLocationTime(TimeUtils.getTimeTamp());
                        bean.setAttachType(1);
                        if (TextUtils.isEmpty(address)) {
                            address = DefaultSpUtils.getInstance().getString("currentLocationAddress");
                        }
                        bean.setLocation(address);
                        bean.setUrl(photo);
                        attachments.add(bean);
                    }

                    // Grid and divider are shown only when at least one photo came back.
                    attachAdapter.notifyDataSetChanged();
                    attachGrid.setVisibility(View.VISIBLE);
                    vLine.setVisibility(View.VISIBLE);
                }

            }

            @Override public void onGalleryError(int i, String s) {
                // Errors are only logged; the list and grid are left unchanged.
                LogUtil.d("====onGalleryError===" + s);

            }
        });
    }

    /**
     *
     * @Description 添加 attachements 不做排重
     * @param attachments
     */
    public void addAttachments(List<AttachBean> attachments){
        // Does nothing before initAdapter has run. Null or empty input hides the grid and divider
        // but keeps the existing items.
        if (this.attachments != null && attachAdapter != null) {
            if (attachments == null || attachments.size() == 0) {
                attachGrid.setVisibility(View.GONE);
                vLine.setVisibility(View.GONE);
            }
            if (attachments != null) {
                this.attachments.addAll(attachments);
            }
            attachAdapter.notifyDataSetChanged();
        }
    }

    public void setAttachments(List<AttachBean> attachments){
        if (this.attachments != null && attachAdapter != null) {
            if (attachments == null || attachments.size() == 0) {
                attachGrid.setVisibility(View.GONE);
                vLine.setVisibility(View.GONE);
            }
            // Clears and refills the same list instance rather than assigning a new one, so the
            // adapter keeps seeing the current contents.
            this.attachments.clear();
            if (attachments != null) {
                this.attachments.addAll(attachments);
            }
            attachAdapter.notifyDataSetChanged();
        }
    }

    /**
     *
     * @Description 删除照片
     * @param position 当前删除图片 位置
     *
     */
    @Override
    public void onDelete(int position) {
        // 根据剩余照片切换列表显示
        if (attachments != null && attachments.size() > 0) {
            // Visibility follows the list size at the time of the call, so an empty list hides
            // both the grid and the divider.
            attachGrid.setVisibility(View.VISIBLE);
            vLine.setVisibility(View.VISIBLE);
        }else {
            attachGrid.setVisibility(View.GONE);
            vLine.setVisibility(View.GONE);
        }
    }

    /**
     *
     * @Description 切换录音状态
     *
     */
    private void updateRecordState() {

        // Idle restores the microphone and press hint and stops the wave. Cancel only swaps the
        // slide hint, leaving the wave running and the shadow visible. Recording hides the icon,
        // shows the release hint and starts the wave.
        switch (state) {
            case idleState:
                waveView.stop();
                microphoneIcon.setVisibility(View.VISIBLE);
                microphoneText.setText(activity.getString(R.string.fm_reply_new_dialog_press));
                recordCancelView.setText(activity.getString(R.string.fm_reply_new_dialog_scroll));
                shadowView.setVisibility(View.GONE);
                break;
            case cancelState:
                recordCancelView.setText(activity.getString(R.string.fm_reply_new_dialog_cancel));
                break;
            case recordingState:
                microphoneIcon.setVisibility(View.GONE);
                microphoneText.setText(activity.getString(R.string.fm_reply_new_dialog_release));
                recordCancelView.setText(activity.getString(R.string.fm_reply_new_dialog_scroll));
                waveView.start();
                shadowView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     *
     * @Description 开始录音计时
     *
     */
    private void startRecordTimer() {
        // An earlier timer is cancelled first, so two tasks never count at once.
        if (recordTimer != null) {
            recordTimer.cancel();
        }
        recordSeconds = 0;
        recordTimer = new Timer();
        /**
         * 计时器
         */
        TimerTask recordTimerTask = new TimerTask() {

            @Override
            public void run() {
                LogUtil.d("timer的值=====" + recordSeconds);
                recordSeconds ++;
            }
        };

        // The first run is immediate and then repeats every 1000 ms. A hold of about 2.5 s
        // therefore runs the task at 0, 1 and 2 s, giving 3.
        recordTimer.schedule(recordTimerTask, 0, 1000);
    }

    private void submitReply(){
        // User details from FmUserUtils.getUserInfo are copied into the request before any content
        // check.
        FmOrderUserBean userBean = FmUserUtils.getUserInfo();
        FmReplyRequestBean reply = new FmReplyRequestBean();

        reply.setIsApp(2);
        reply.setOrganId(userBean.getOrganId());
        reply.setUserId(userBean.getUserId());
        reply.setUserName(userBean.getName());
        reply.setPhoneNumber(userBean.getPhone());

        // 处理录音
        if (TextUtils.isEmpty(recordPath) || recordSeconds == 0) {

            // 内容为空
            if (TextUtils.isEmpty(contentEdit.getText().toString())) {
                // With no usable recording, text is required. An empty field shows a toast and
                // returns without dismissing, so the draft stays open.
                ToastUtil.show(activity, activity.getString(R.string.fm_remark_content));
                return;
            } else {
                reply.setOrderReviewMemo(contentEdit.getText().toString());
            }

        } else {
            // 有录音文件
            reply.setOrderReviewMemo("");
            // A recording takes priority over text: the memo is set to an empty string, and the
            // length and local file path are sent instead.
            reply.setSoundLength(recordSeconds);
            reply.setSoundUrl(recordPath);
        }


        // 照片列表赋值
        List<FmReplyRequestBean.AttachReplyListBean> attachBeans = new ArrayList<>();

        // Each attachment becomes a reply item with type 1 that copies its url, location and
        // timestamp.
        if (attachments != null && !attachments.isEmpty()) {
            for (AttachBean attach : attachments) {
                FmReplyRequestBean.AttachReplyListBean attachReplyListBean =
                        new FmReplyRequestBean.AttachReplyListBean();
                attachReplyListBean.setAdjunctType(1);
                attachReplyListBean.setAdjunctUrl(attach.getUrl());
                attachReplyListBean.setLocation(attach.getLocation());
                attachReplyListBean.setLocationTime(attach.getLocationTime());
                attachBeans.add(attachReplyListBean);
            }

        }

        reply.setAttachReplyList(attachBeans);

        // The request is fully built before dismiss clears the text field and attachments, so
        // those resets do not touch values already copied. The callback is called after dismiss
        // returns.
        KeyBoardUtil.hideKeyBoard(activity, contentEdit);
        dismiss();

        callbackListener.onReplyCallback(reply);
    }

    private void stopAudio(){
        if (audioPlayer != null) {
            audioPlayer.release();
        }
    }

    @Override
    public void dismiss() {
        // Ignored while the exit slide runs. Every draft field and panel is reset at once, so the
        // next show starts from an empty text-mode form.
        if (!dismissing) {

            stopAudio();
            if (recordTimer != null) {
                recordTimer.cancel();
            }

            contentEdit.setText("");
            attachments.clear();
            inRecordMode = false;
            contentLayout.setVisibility(View.VISIBLE);
            recordPanel.setVisibility(View.GONE);
            recordSeconds = 0;
            recordPath = null;
            contentEdit.setVisibility(View.VISIBLE);
            recordContentLayout.setVisibility(View.GONE);
            timeView.setText("");
            attachGrid.setVisibility(View.GONE);
            vLine.setVisibility(View.GONE);
            // The whole layout slides down by its own height over 400 ms, and the window closes
            // only in onAnimationEnd.
            rootLayout.clearAnimation();

            // 动画
            slideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1);
            slideAnimation.setDuration(400);

            slideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    dismissing = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    dismissing = false;
                    ReplyNewDialog.super.dismiss();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

            });

            rootLayout.startAnimation(slideAnimation);

            // 关闭定位
            if (locationTools != null) {
                // Location is stopped and the reference dropped; show creates a fresh instance.
                locationTools.stop();
                locationTools = null;
            }
        }
    }

    @Override
    public void show() {
        super.show();
        // Set after super.show(): bottom gravity, full width and wrapped height pin the dialog to
        // the bottom edge from side to side.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);

        if (locationTools == null) {
            initLocation();
        }
    }

    @Override
    public void onBackPressed() {
        // Location is stopped in both branches, so after leaving the record panel with back it
        // stays off until the next show.
        if (locationTools != null) {
            locationTools.stop();
            locationTools = null;
        }
        // The first back leaves the record panel for the text panel; only a back from the text
        // panel closes the dialog through the default Dialog handling.
        if (recordPanel.getVisibility() == View.VISIBLE) {
            recordPanel.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            inRecordMode = false;
        }else {
            super.onBackPressed();
        }
    }
}
