/*
 * Builds and submits a repair report from one screen. The user picks a public (community) or
 * customer (room) report, chooses the place through a picker whose result returns in
 * onActivityResult, describes the problem by a hold-to-talk recording or by typed text, and may
 * attach up to three photos. The accident bean collects the fields, and setSubmitBtn re-checks
 * place, mode and content after each change. Submitting runs a callback chain: compressPics and
 * uploadPics when photos exist, then uploadVoice, then applyMatter; each step starts the next from
 * its success callback, and its failure callbacks call clearDialogs. The speak button and the
 * full-screen record mask share the gesture fields startY, endY and isStartMove to end or cancel
 * the Mp3Recorder, while a one-minute CountDownTimer counts elapsed seconds.
 */
package com.taldabex.guanjia.business.service.repair.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.baseinfo.brick.bean.BrickRoomBean;
import com.taldabex.guanjia.business.baseinfo.login.bean.ProjectListEntity;
import com.taldabex.guanjia.business.service.repair.adapter.GJRepairImageGridViewAdapter;
import com.taldabex.guanjia.business.service.repair.bean.ManagerAccidentBean;
import com.taldabex.guanjia.business.service.repair.webrequest.RepairService;
import com.taldabex.guanjia.framework.activity.GJTitleAbsBaseActivity;
import com.taldabex.guanjia.framework.http.GJUploadManager;
import com.taldabex.guanjia.framework.parser.GJBaseParser;
import com.taldabex.guanjia.framework.utils.ToolUtil;
import com.taldabex.guanjia.global.audiorecorder.Mp3Recorder;
import com.taldabex.guanjia.global.func.pagectrl.PageManager;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.taldabex.image.compress.OnCompressImgListener;
import com.taldabex.image.manager.CompressImgManager;
import com.taldabex.image.manager.PhotoManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpUpLoadFileCallback;
import com.taldabex.image.widget.noscrollview.MyGridView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;

public class RepairAddActivity extends GJTitleAbsBaseActivity implements View.OnClickListener {

    /**
     * Action of the broadcast that sendAddRepairSuccess sends once the server's response parses as
     * successful.
     */
    public static final String ActionAddRepairSuccess = "com.taldabex.guanjia.action.add.repair.success";

    /**
     * Report-type values kept in reportType. TypeCustomer ties the report to a room held in
     * brickRoomBean, and TypePublic ties it to a community held in projectListEntity. The value is
     * passed both to the picker and to applyMatter.
     */
    public static final int TypeCustomer = 1;
    public static final int TypePublic = 2;

    private static final String TAG = "ManagerAccidentAddActivity";

    public static final String REPORT_TYPE = "reportType";

    /**
     * Both request codes open the same picker. onActivityResult uses the code to decide which
     * extra to read and which selection field to fill.
     */
    private static final int COMMON_AREA_REQUEST_CODE = 1009;

    private static final int HOUSE_REQUEST_CODE = 1008;

    /**
     * Report under construction. setRoomTextUI fills the project and building, endRecord sets the
     * local voice path and its length, and getAccident adds the name and phone. The upload chain
     * then swaps in server URLs and sets content before applyMatter reads it.
     */
    private ManagerAccidentBean accident;

    private Activity mContext;


    protected boolean notLock = false;


    private int xPos = 0;

    private RepairService g7Service;

    private RadioGroup repairTypeLayout;

    private RadioButton publicTab;

    private RadioButton customerTab;

    private RelativeLayout roomNameLayout;

    private TextView roomLabel;

    private TextView roomName;

    private ImageView roomArrow;

    private LinearLayout layoutDesc;

    private TextView speakContainer;

    private ImageView actionIcon;

    private LinearLayout recordContainer;

    private LinearLayout layoutSound;

    private ImageView ivSound;

    private TextView recordTxt;

    private RelativeLayout accidentContentLayout;

    private EditText accidentContent;

    private TextView accidentContentCount;

    private ImageView recordDelBtn;

    private Button submitBtn;

    private boolean inSpeakMode = false;

    private Drawable speakIcon;

    private Drawable inputIcon;

    /**
     * HTML pieces placed around the remaining-character number in accidentContentCount. For
     * example, 12 typed characters give remainHtml + "128" + charHtml.
     */
    String remainHtml = "<font color='#999999'>剩余</font>";

    String charHtml = "<font color='#999999'>字</font>";

    private Mp3Recorder mp3Recorder;

    /**
     * Local file of the latest recording under the app's external "gj/audio" folder. uploadVoice
     * uploads this path, not accident.getVoice().
     */
    private String mp3FilePath;

    /**
     * Recording limit in seconds. The countdown runs RecordMaxCount * 1000 ms and ticks once per
     * second.
     */
    private static final Integer RecordMaxCount = 60;

    private static final int MostVoiceLength = 1000 * 60;

    private CountDownTimer countDownTimer;

    /**
     * Whole seconds elapsed in the current recording, set by each countdown tick. It is null until
     * the first tick, and endRecord turns null into 0.
     */
    private Integer recordCount;

    public static final int MSG_UPDATE_VOLUMN = 1;

    private ImageView ivMicrophone;

    private TextView recordDesc;

    private PopupWindow recordMask;


    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_VOLUMN:
                    // volumn must parse as a double. The check skips the update while there is no
                    // recorder or no reading yet.
                    if (mp3Recorder != null && !TextUtils.isEmpty(mp3Recorder.volumn)) {
                        double dbratio = Double.parseDouble(mp3Recorder.volumn);

                        // Truncates the reading, then picks an image in bands of four. For
                        // example, 13.7 becomes 13, and 13 / 4 = 3 selects big4. Readings of 24 or
                        // more fall to default (big1); with Java division, -3 still lands in band
                        // 0.
                        int ratio = (int) dbratio;
                        switch (ratio / 4) {
                            case 0:
                                ivMicrophone.setImageResource(R.drawable.manager_icon_microphone_big1);
                                break;
                            case 1:
                                ivMicrophone.setImageResource(R.drawable.manager_icon_microphone_big2);
                                break;
                            case 2:
                                ivMicrophone.setImageResource(R.drawable.manager_icon_microphone_big3);
                                break;
                            case 3:
                                ivMicrophone.setImageResource(R.drawable.manager_icon_microphone_big4);
                                break;
                            case 4:
                                ivMicrophone.setImageResource(R.drawable.manager_icon_microphone_big5);
                                break;
                            case 5:
                                ivMicrophone.setImageResource(R.drawable.manager_icon_microphone_big6);
                                break;
                            default:
                                ivMicrophone.setImageResource(R.drawable.manager_icon_microphone_big1);
                                break;
                        }
                    }
                    break;
            }
        }

    };


    private MediaPlayer mp;

    private File picFile;

    private String picFilePath = null;

    /**
     * When set, onSaveInstanceState stores picFile's path and onRestoreInstanceState reads it back
     * into picFilePath.
     */
    private boolean isTakingPic = false;


    /**
     * Y positions relative to the touched view. startY is taken at the first MOVE of a gesture and
     * endY at UP or CANCEL. A downward slide of more than 200 px cancels the recording.
     */
    private int startY;

    private int endY;

    /**
     * Reset on every DOWN, so startY is captured once per gesture instead of following the finger.
     */
    private boolean isStartMove = false;

    /**
     * Stops startRecord from starting a second recorder. It also lets endRecord skip its work when
     * no recording is running.
     */
    private boolean isRecording = false;

    private Date startRecordTime;

    private Date endRecordTime;

    /**
     * Starts as public, matching the default hint set in initView. The radio group listener
     * changes it.
     */
    private int reportType = TypePublic;

    private int SPACE = 2000;

    /**
     * Once posted, it reschedules itself on handler every SPACE ms and does nothing else.
     */
    private Runnable mUpdateMicStatusTimer = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(mUpdateMicStatusTimer, SPACE);
        }
    };

    private BrickRoomBean brickRoomBean;

    private ProjectListEntity projectListEntity;

    private MyGridView imgGridView;

    private GJRepairImageGridViewAdapter imageGridViewAdapter;

    /**
     * Local paths of the chosen photos, at most three. The grid's click handlers treat position 0
     * as the add slot while fewer than three are chosen, so the photo index is position - 1. With
     * three photos, positions map to indexes directly.
     */
    private List<String> imgsList = new ArrayList<String>();

    @Override
    protected String getTitleText() {
        return getString(R.string.add_accident);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.repair_activity_add;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // Creates the request service and an empty report. The record mask is built here so that
        // recordMask, ivMicrophone and recordDesc exist before a touch or countdown tick uses
        // them.
        mContext = this;
        g7Service = new RepairService();
        accident = new ManagerAccidentBean();

        initRecordMask();
    }

    private void assignViews() {
        // Fills every view field read later by initView, setListener and the display methods, so
        // it must run before them.
        repairTypeLayout = (RadioGroup) findViewById(R.id.repair_type_layout);
        publicTab = (RadioButton) findViewById(R.id.public_tab);
        customerTab = (RadioButton) findViewById(R.id.customer_tab);
        roomNameLayout = (RelativeLayout) findViewById(R.id.room_name_layout);
        roomLabel = (TextView) findViewById(R.id.room_label);
        roomName = (TextView) findViewById(R.id.room_name);
        roomArrow = (ImageView) findViewById(R.id.room_arrow);
        layoutDesc = (LinearLayout) findViewById(R.id.layout_desc);
        actionIcon = (ImageView) findViewById(R.id.action_icon);
        speakContainer = (TextView) findViewById(R.id.speak_container);
        recordContainer = (LinearLayout) findViewById(R.id.record_container);
        layoutSound = (LinearLayout) findViewById(R.id.layout_sound);
        ivSound = (ImageView) findViewById(R.id.iv_sound);
        recordTxt = (TextView) findViewById(R.id.record_txt);
        recordDelBtn = (ImageView) findViewById(R.id.record_del_btn);
        accidentContentLayout = (RelativeLayout) findViewById(R.id.accident_content_layout);
        accidentContent = (EditText) findViewById(R.id.accident_content);
        accidentContentCount = (TextView) findViewById(R.id.accident_content_count);
        submitBtn = (Button) findViewById(R.id.submit_btn);
        imgGridView = (MyGridView) findViewById(R.id.img_grid_view);
    }


    @Override
    protected void initView() {
        assignViews();

        // This hint matches the default reportType of TypePublic.
        roomName.setHint("请选择报事社区信息");
        initImageGridView();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_icon:
                onActionIconClick();
                break;
            // The picker receives reportType. The request code chosen here tells onActivityResult
            // which selection field to fill.
            case R.id.room_name_layout:
                //选择房屋或者社区
                if (reportType == TypeCustomer) {
                    //房屋
                    PageManager.getInstance().start2GJBrickSelectProjectListActivity(this, reportType, HOUSE_REQUEST_CODE);
                } else {
                    //公共社区
                    PageManager.getInstance().start2GJBrickSelectProjectListActivity(this, reportType, COMMON_AREA_REQUEST_CODE);
                }
                break;
            case R.id.layout_sound:
                onRecordTxtClick();
                break;
            case R.id.record_del_btn:
                onRecordDelBtnClick();
                break;
            case R.id.submit_btn:
                onSubmitBtnClick();
                break;

        }
    }

    //显示被选定的图片
    private void showSelectedPic() {
        imageGridViewAdapter.setList(imgsList);
    }

    private void initImageGridView() {
        imageGridViewAdapter = new GJRepairImageGridViewAdapter(mContext, imgsList, new GJRepairImageGridViewAdapter.ItemClickListener() {
            @Override
            public void onImgClick(int position) {
                //点击第一个图
                if (position == 0 && imgsList.size() < 3) {
                    // Opens the gallery allowing three picks and passes the current list as the
                    // starting selection. The callback replaces the whole list with the returned
                    // paths.
                    PhotoManager.getInstance().openGalleryDialog(RepairAddActivity.this, 3, imgsList, new PhotoManager.IGalleryCallBack() {
                        @Override
                        public void onGalleryPhotos(List<String> data, boolean isOrigin) {
                            imgsList.clear();
                            imgsList.addAll(data);
                            // Trims extra picks. subList returns a view of the first three
                            // entries, which then becomes imgsList.
                            if (imgsList.size() > 3) {
                                Toast.makeText(RepairAddActivity.this, "最多上传3张", Toast.LENGTH_SHORT).show();
                                imgsList = imgsList.subList(0, 3);
                            }
                            showSelectedPic();
                        }

                        @Override
                        public void onGalleryError(int errorCode, String msg) {

                        }
                    });
                } else {
                    //跳转到大图页面
                    ArrayList<String> bigImgList = new ArrayList<>();
                    if (imgsList != null && imgsList.size() > 0) {
                        int size = imgsList.size();
                        for (int i = 0; i < size; i++) {
                            String imgSt = imgsList.get(i);
                            bigImgList.add("file://" + imgSt);
                        }

                        if (bigImgList != null && bigImgList.size() >= 3) {
                            PageManager.getInstance().start2ImagePreviewActivity(mContext, bigImgList, position);
                        } else {
                            PageManager.getInstance().start2ImagePreviewActivity(mContext, bigImgList, position - 1);
                        }
                    }
                }
            }

            @Override
            public void onDeletClick(int position) {
                // Uses the same position mapping as the preview. With fewer than three photos, a
                // delete at position 0 (the add slot) removes nothing.
                if (imgsList.size() >= 3) {
                    imgsList.remove(position);
                } else {
                    if (position > 0) {
                        imgsList.remove(position - 1);
                    }
                }
                showSelectedPic();
            }

        });
        imgGridView.setAdapter(imageGridViewAdapter);
    }

    @Override
    protected void setListener() {

        // initSpeak attaches the press-and-hold listener. The radio listener then keeps reportType
        // and the place label in step.
        roomNameLayout.setOnClickListener(this);
        actionIcon.setOnClickListener(this);
        layoutSound.setOnClickListener(this);
        recordDelBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);

        initSpeak();


        repairTypeLayout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Both selections are kept when the type changes. The label shows the selection
                // stored for the new type, or a hint if there is none. setRoomTextUI also rewrites
                // the accident's project fields from that selection.
                switch (i) {
                    case R.id.public_tab:
                        //公共
                        reportType = TypePublic;
                        if (projectListEntity != null) {
                            setRoomTextUI();
                        } else {
                            roomName.setText("");
                            roomName.setHint("请选择报事社区信息");
                        }
                        break;
                    case R.id.customer_tab:
                        //客户
                        reportType = TypeCustomer;
                        if (brickRoomBean != null) {
                            setRoomTextUI();
                        } else {
                            roomName.setText("");
                            roomName.setHint("请选择报事房屋信息");
                        }
                        break;
                }
                setSubmitBtn();
            }
        });

        // Shows the full allowance of 140 before anything is typed.
        accidentContentCount.setText(Html.fromHtml(remainHtml + "140" + charHtml));


        accidentContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Remaining = 140 - current length; for example, 25 characters show 115.
                // Submission is re-checked on every change, since text mode needs non-empty
                // content.
                accidentContentCount.setText(Html.fromHtml(remainHtml + (140 - accidentContent.getText().length()) + charHtml));
                setSubmitBtn();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void getData() {
        // Icons for the mode toggle. Each shows the mode the user would switch to: the keyboard in
        // speak mode and the microphone in input mode.
        speakIcon = getResources().getDrawable(R.drawable.repair_icon_record);
        inputIcon = getResources().getDrawable(R.drawable.repair_icon_keyboard);

        updateView();
    }

    @Override
    protected void updateView() {

        // Always enters speak mode, whatever the earlier state, and shows the hold-to-talk button.
        inSpeakMode = true;
        showSpeak();
    }


    private void initSpeak() {
        // Hold-to-talk gesture. DOWN shows the mask and starts recording, and the first MOVE
        // records startY. UP or CANCEL hides the mask and compares the slide distance: startY 50
        // and endY 300 give 250 > 200, which cancels. If no MOVE came, startY keeps its value from
        // an earlier gesture, which starts at 0.
        speakContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isStartMove = false;
                        recordMask.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                        startRecord();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (!isStartMove) {
                            startY = (int) motionEvent.getY();
                            isStartMove = true;
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        endY = (int) motionEvent.getY();
                        try {
                            // Blocks the UI thread for half a second before the recording is
                            // stopped or cancelled.
                            Thread.sleep(500);

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        recordMask.dismiss();
                        if ((endY - startY) > 200) {
                            cancelRecord();
                        } else {
                            endRecord();
                        }
                        break;
                }
                // Consuming every event keeps the later MOVE and UP events of this gesture coming
                // to this listener.
                return true;
            }
        });

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // picFile must be non-null whenever isTakingPic is true, or getAbsolutePath fails here.
        if (isTakingPic) {
            picFilePath = null;
            outState.putString("picFilePath", picFile.getAbsolutePath());
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (isTakingPic) {
            picFilePath = savedInstanceState.getString("picFilePath");
            isTakingPic = false;
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    private void onActionIconClick() {

        // Entering speak mode shows the recorded clip if a voice path exists, otherwise the hold
        // button. showRecord itself falls back to the button for clips under three seconds.
        inSpeakMode = !inSpeakMode;
        if (inSpeakMode) {
            actionIcon.setImageDrawable(inputIcon);
            if (accident.getVoice() != null && accident.getVoice().length() > 0) {
                showRecord();
            } else {
                showSpeak();
            }

        } else {

            actionIcon.setImageDrawable(speakIcon);
            showInput();
        }
    }

    private void stopSpeaking() {
        // ivSound's background must be an AnimationDrawable. Stopping resets it to frame 0, and a
        // playing player is released so the next play creates a fresh one.
        final AnimationDrawable animationDrawable = (AnimationDrawable) ivSound.getBackground();

        if (animationDrawable.isRunning()) {
            animationDrawable.stop();
            animationDrawable.selectDrawable(0);
        }
        if (mp != null && mp.isPlaying()) {
            mp.stop();
            mp.release();
            mp = null;
        }
    }

    private void onRecordTxtClick() {
        //播放录音
        final AnimationDrawable animationDrawable = (AnimationDrawable) ivSound.getBackground();
        if (!animationDrawable.isRunning()) {
            animationDrawable.start();
        }

        if (mp != null && mp.isPlaying()) {
            stopSpeaking();
        } else {
            try {
                if (mp == null) {
                    mp = new MediaPlayer();
                    // The completion listener frees the player and resets the animation, so the
                    // next click builds a new MediaPlayer.
                    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            mp.release();
                            mp = null;
                            if (animationDrawable.isRunning()) {
                                animationDrawable.stop();
                                animationDrawable.selectDrawable(0);
                            }
                        }
                    });
                } else {
                    // reset returns a reused, non-playing player to the idle state. MediaPlayer's
                    // state rules require this before setDataSource.
                    mp.reset();
                }

                // Plays accident.getVoice(), the local recording path, since the upload has not
                // replaced it yet on this screen.
                mp.setDataSource(accident.getVoice());
                mp.prepare();
                mp.start();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            }

        }
    }

    private void onRecordDelBtnClick() {
        // A null voiceNum and an empty path make setSubmitBtn disable submission until a new clip
        // of at least three seconds exists. mp3FilePath keeps its old value.
        accident.setVoice("");
        accident.setVoiceNum(null);
        recordCount = 0;
        stopSpeaking();
        showSpeak();
    }

    private boolean isSeletedRoom() {
        // True when the selection for the current type is present. For example, a chosen room does
        // not count while the public tab is active.
        return (reportType == TypeCustomer && brickRoomBean != null)
                ||
                (reportType == TypePublic && projectListEntity != null);
    }

    private void setSubmitBtn() {
        // Submission is enabled when a place is selected and the current mode has content. Speak
        // mode needs a non-empty voice path and voiceNum >= 3; input mode needs non-empty text.
        // For example, a 2-second clip in speak mode leaves the button disabled.
        if (isSeletedRoom() &&
                (
                        (!inSpeakMode || (
                                accident.getVoice() != null
                                        && accident.getVoice().length() != 0
                                        && accident.getVoiceNum() != null
                                        && accident.getVoiceNum() >= 3
                        ))
                                && (inSpeakMode || (accidentContent.getText().toString() != null
                                && accidentContent.getText().toString().length() != 0
                        ))
                )
                ) {
            submitBtn.setEnabled(true);
        } else {
            submitBtn.setEnabled(false);
        }
    }

    private void onSubmitBtnClick() {
        //发送报事

        if (!isSeletedRoom()) {
            Toast.makeText(this, "请选择一个房屋", Toast.LENGTH_SHORT).show();
        } else if (inSpeakMode && (accident.getVoice() == null
                || accident.getVoice().length() == 0
                || accident.getVoiceNum() == null
                || accident.getVoiceNum() < 3)) {
            Toast.makeText(this, "请留言", Toast.LENGTH_SHORT).show();
        } else if (!inSpeakMode && (accidentContent.getText().toString() == null
                || accidentContent.getText().toString().length() == 0)) {
            Toast.makeText(this, "请输入留言内容", Toast.LENGTH_SHORT).show();
        } else {
            //可以提交了


            getAccident();
            showLoading();
            // With no photos, the compress and photo upload steps are skipped, and pics becomes
            // the empty imgsList.
            if (imgsList.size() <= 0) {
                accident.setPics(imgsList);
                uploadVoice();
            } else {
                compressPics();
            }
        }
    }

    private void applyMatter() {

        // Sends every report field plus the current user's ids and reportType. accident must
        // already hold server URLs for pics and voice, which the upload chain provides.
        g7Service.applyMatter(accident.getProjectId(), accident.getBuilding(), accident.getName(), accident.getPhone()
                , accident.getContent(), accident.getPics(), accident.getVoice(), accident.getVoiceNum(),
                UserInfoUtil.getInstance().getPuserId(), UserInfoUtil.getInstance().getUserAccountID(), reportType, new HttpRequestAbstractCallBack() {

                    @Override
                    public void onSuccessCallBack(String responseStr) {

                        // Clears the loading dialog before the response is read, so every
                        // success-path outcome leaves the dialog closed.
                        clearDialogs();
                        GJBaseParser baseParser = new GJBaseParser() {
                        };
                        try {
                            baseParser.parseJson(responseStr);
                            if (baseParser.isSuccess()) {

                                String str = "文字";
                                if (inSpeakMode) {
                                    str = "语音";
                                }

                                if (imgsList != null && imgsList.size() > 0) {
                                    str = str + "+图片";//有发布图片
                                }

                                sendAddRepairSuccess();
                                // Finishes only after the toast is dismissed, and skips finish if
                                // the activity is already closing.
                                ToolUtil.toast(mContext, "提交成功", new ToolUtil.ToastDismissListener() {
                                    @Override
                                    public void onToastDismiss() {
                                        if (!isFinishing()) {
                                            finish();
                                        }
                                    }
                                });
                            } else {
                                Toast.makeText(mContext,baseParser.getErrMsg(),Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                        } catch (Exception e) {
                        }

                    }

                    @Override
                    public void onFailureCallBack(HttpException throwable, String errorMsg) {
                        // On a failure, only the dialogs are cleared; the entered data stays, so
                        // the user can submit again.
                        clearDialogs();
                    }
                });
    }


    private void sendAddRepairSuccess() {
        Intent intent = new Intent(RepairAddActivity.ActionAddRepairSuccess);
        mContext.sendBroadcast(intent);
    }

    private void getAccident() {
        // Name and phone come from the logged-in user's member record, so user info must be loaded
        // before submitting.
        accident.setName(UserInfoUtil.getInstance().getUserInfo().getMemberEntity().getName());//用户姓名
        accident.setPhone(UserInfoUtil.getInstance().getUserInfo().getMemberEntity().getMobile());//用户手机

        accident.setStatus(0);
        // pics is reset to a new empty list on each submit, and the photo step then sets it again.
        accident.setPics(new ArrayList<String>());

    }

    private void showSpeak() {

        // The three panels (hold button, recorded clip, text input) are shown one at a time. Each
        // display method re-checks the submit button after switching.
        speakContainer.setVisibility(View.VISIBLE);
        recordContainer.setVisibility(View.GONE);
        accidentContentLayout.setVisibility(View.GONE);

        setSubmitBtn();
    }

    private void showRecord() {

        // Clips under three seconds are rejected with a toast, and the hold button shows again.
        // The same three-second minimum gates submission.
        if (accident.getVoiceNum() != null && accident.getVoiceNum() >= 3) {
            speakContainer.setVisibility(View.GONE);
            recordContainer.setVisibility(View.VISIBLE);
            accidentContentLayout.setVisibility(View.GONE);

            // Shows the clip length in seconds followed by a double-quote mark, for example 12".
            recordTxt.setText(accident.getVoiceNum() + "\"");
            recordTxt.setWidth(getVoiceWidth(accident.getVoiceNum()));
        } else {

            Toast.makeText(mContext, "录音时间太短", Toast.LENGTH_SHORT).show();
            showSpeak();
        }
        setSubmitBtn();

    }

    private int getVoiceWidth(Integer length) {
        // Width grows 15 per second from a base of 100 up to 20 seconds, then stays at 400. For
        // example, 10 gives 250, 20 gives 400 and 45 gives 400. showRecord passes only values of 3
        // or more.
        if (length == null || length <= 20) {
            return length * 15 + 100;
        }
        return 400;
    }

    private void showInput() {
        speakContainer.setVisibility(View.GONE);
        recordContainer.setVisibility(View.GONE);
        accidentContentLayout.setVisibility(View.VISIBLE);
        setSubmitBtn();
    }

    private void startRecord() {
        // Ignores a press while a recording is running. Any earlier recorder is stopped before a
        // new one is made, and each recording gets a new file named with an upper-case UUID.
        if (!isRecording) {
            try {
                if (mp3Recorder != null) {
                    mp3Recorder.stopRecording();
                }
                mp3Recorder = new Mp3Recorder(this);
                String externalFilesDir = mContext.getExternalFilesDir("/gj/audio/").getAbsolutePath();
                String fileName = UUID.randomUUID().toString().toUpperCase() + ".mp3";
                mp3FilePath = externalFilesDir + File.separatorChar + fileName;
                mp3Recorder.startRecording(mp3FilePath);
                startRecordTime = new Date();
                isRecording = true;

                startRecordCountDown();
            } catch (IllegalStateException e) {
                if (recordMask != null && recordMask.isShowing()) {
                    recordMask.dismiss();
                }
                finish();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void startRecordCountDown() {
        // Only one timer runs at a time; endRecord and cancelRecord null it so the next recording
        // builds a new one.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(RecordMaxCount * 1000, 1000) {
                @Override
                public void onTick(long leftTime) {
                    // Shows the remaining whole seconds and derives the elapsed count. For
                    // example, leftTime 57400 shows 57, and recordCount = 60 - 57 = 3.
                    recordDesc.setText("手指下滑，取消录音(" + (leftTime / 1000) + "\")");
                    recordCount = RecordMaxCount - (int) (leftTime / 1000);
                }

                @Override
                public void onFinish() {
                    // At the limit the count is fixed at 60, and the recording ends as if the
                    // finger had been lifted.
                    recordCount = RecordMaxCount;
                    Toast.makeText(RepairAddActivity.this, "最多只能说1分钟", Toast.LENGTH_SHORT).show();
                    recordMask.dismiss();
                    endRecord();
                }
            }.start();
        }
    }

    private void endRecord() {
        // The timer is cancelled before the recorder stops, so no later tick changes recordCount
        // after it is copied into accident.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (isRecording) {
            try {
                mp3Recorder.stopRecording();
                endRecordTime = new Date();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (recordCount == null) {
                recordCount = 0;
            }

            // Stores the local path and whole-second length. showRecord then applies the
            // three-second minimum and picks the panel.
            accident.setVoice(mp3FilePath);
            accident.setVoiceNum(recordCount);
            isRecording = false;
            showRecord();
        }
    }


    /**
     * Cancelling clears the voice path and zeroes the count, stops the countdown timer and
     * clears isRecording.
     */
    private void cancelRecord() {
        // Unlike endRecord, it leaves accident's voiceNum and the visible panel unchanged. The
        // emptied voice path alone makes setSubmitBtn disable submission in speak mode.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        recordCount = 0;
        try {
            // Stops the recorder without checking isRecording, so mp3Recorder must already exist
            // from an earlier startRecord.
            mp3Recorder.stopRecording();
            endRecordTime = new Date();
        } catch (IOException e) {
            e.printStackTrace();
        }
        isRecording = false;
        accident.setVoice("");
        setSubmitBtn();
    }

    private void initRecordMask() {
        // Full-screen, non-focusable popup shown while recording. Its views, ivMicrophone and
        // recordDesc, are kept for the volume handler and the countdown label.
        View view = LayoutInflater.from(this).inflate(R.layout.record_mask, null);
        RelativeLayout recordImageContainer = (RelativeLayout) view.findViewById(R.id.record_img_container);
        // Repeats the speak button's slide-to-cancel logic for touches on the mask. Here DOWN only
        // resets isStartMove; it does not start a recording.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isStartMove = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (!isStartMove) {
                            startY = (int) motionEvent.getY();
                            isStartMove = true;
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        endY = (int) motionEvent.getY();
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        recordMask.dismiss();
                        if ((endY - startY) > 200) {
                            cancelRecord();
                        } else {
                            endRecord();
                        }
                        break;
                }
                return true;
            }
        });
        ivMicrophone = (ImageView) view.findViewById(R.id.record_img);
        recordDesc = (TextView) view.findViewById(R.id.record_desc);
        // MATCH_PARENT on both sides makes the mask cover the whole window.
        // setOutsideTouchable(false) and setFocusable(false) keep it from closing on outside
        // touches or taking focus.
        recordMask = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        recordMask.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_bg_popupwindos_black_mask));
        recordMask.setOutsideTouchable(false);
        recordMask.setFocusable(false);


    }

    @Override
    public void onBackPressed() {
        // While the mask is showing, Back discards the recording instead of leaving the screen.
        if (recordMask != null && recordMask.isShowing()) {
            recordMask.dismiss();
            cancelRecord();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on RESULT_OK. The extra read depends on the request code, and setRoomTextUI
        // then reads the field that matches reportType, which was also used to choose the code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case HOUSE_REQUEST_CODE:
                    brickRoomBean = (BrickRoomBean) data.getSerializableExtra("selectedRoom");
                    setRoomTextUI();
                    break;
                case COMMON_AREA_REQUEST_CODE:
                    projectListEntity = (ProjectListEntity) data.getSerializableExtra("projectListEntity");
                    setRoomTextUI();
                    break;
            }
        }
    }

    private void setRoomTextUI() {

        String tempRoomInfo;
        String tempProjectID, tempProjectName, tempBuilding;
        if (reportType == TypeCustomer) {
            // Builds the room label as project - group - building - description, leaving the group
            // out when it is empty. For example: "P - B1 - 101", or "P - G - B1 - 101" when a
            // group exists.
            tempRoomInfo = (TextUtils.isEmpty(brickRoomBean.getGroupName()) ? "" : brickRoomBean.getGroupName() + " - ") + brickRoomBean.getBuildingName() + " - " + brickRoomBean.getDesc();
            tempRoomInfo = brickRoomBean.getProjectName() + " - " + tempRoomInfo;
            tempProjectName = brickRoomBean.getProjectName();
            tempProjectID = brickRoomBean.getProjectId();
            tempBuilding = brickRoomBean.getId();
        } else {
            // A public report shows city - community and sends an empty building, while a customer
            // report sends the room id as the building.
            tempRoomInfo = projectListEntity.getCityName() + " - " + projectListEntity.getName();
            tempProjectID = projectListEntity.getId();
            tempProjectName = projectListEntity.getName();
            tempBuilding = "";
        }
        // The bean for the current type must be non-null here; the callers check or have just
        // assigned it.
        roomName.setText(tempRoomInfo);
        accident.setProjectId(tempProjectID);
        accident.setProjectName(tempProjectName);
        accident.setBuilding(tempBuilding);
        setSubmitBtn();


    }

    /**
     * 压缩后的照片
     */
    private File[] compressSelectPics;

    private void compressPics() {

        // Compresses the local photo paths off the submit path. Success moves on to the photo
        // upload; a failure only closes the dialogs.
        CompressImgManager.getInstance().compressImg(mContext, imgsList, new OnCompressImgListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File[] files) {
                compressSelectPics = files;
                uploadPics();
            }

            @Override
            public void onFail(String errorMsg) {
                clearDialogs();
            }
        });
    }

    /**
     * 上传压缩后的照片
     */
    private void uploadPics() {
        if (compressSelectPics != null) {
            // On success, the server URLs replace the local paths in pics before the voice or text
            // step.
            GJUploadManager.getInstance().UploadImagesFileTask(compressSelectPics, new QDHttpUpLoadFileCallback<List<String>>() {
                @Override
                public void onSuccess(QDResponse<List<String>> qdResponse) {
                    if (qdResponse.isSuccess()) {
                        //上传成功
                        List<String> serverUrls = qdResponse.getData();
                        accident.setPics(serverUrls);

                        //继续上传音频/文字
                        uploadVoice();
                    } else {
                        //上传失败
                        clearDialogs();
                        Toast.makeText(mContext,qdResponse.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(QDResponseError error, String s) {
                    clearDialogs();
                }
            });
        }
    }

    private void uploadVoice() {
        // Speak mode uploads the file at mp3FilePath. The first returned URL becomes the voice and
        // content is emptied; an empty URL list stops with a toast.
        if (inSpeakMode) {
            File[] audioFilePaths = new File[]{new File(mp3FilePath)};
            GJUploadManager.getInstance().UploadAudiosFileTask(audioFilePaths, new QDHttpUpLoadFileCallback<List<String>>() {
                @Override
                public void onSuccess(QDResponse<List<String>> qdResponse) {
                    if (qdResponse.isSuccess()) {
                        List<String> serverUrls = qdResponse.getData();
                        if (serverUrls != null && serverUrls.size() > 0) {
                            accident.setVoice(serverUrls.get(0));
                            accident.setContent("");
                            applyMatter();
                        } else {
                            clearDialogs();
                            Toast.makeText(RepairAddActivity.this, "语音上传失败,请重试!", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        //上传失败
                        clearDialogs();
                        Toast.makeText(mContext,qdResponse.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(QDResponseError error, String s) {
                    clearDialogs();
                }
            });
        } else {
            // Text mode needs no upload. It sends the typed text with an empty voice and a length
            // of 0.
            accident.setContent(accidentContent.getText().toString());
            accident.setVoice("");
            accident.setVoiceNum(0);
            applyMatter();
        }

    }

    @Override
    public void clearDialogs() {
        super.clearDialogs();
        // Also hides the record mask, so a finished or failed step never leaves the black overlay
        // on screen.
        if(recordMask!=null&&recordMask.isShowing()){
            recordMask.dismiss();
        }
    }
}
