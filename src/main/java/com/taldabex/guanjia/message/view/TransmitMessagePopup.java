/*
 * Asks the user to confirm forwarding one or more message contents to one or more conversations,
 * then sends them through RongIM. The constructor builds the window, and bindViews must run first
 * because every later step uses the views. After that, applyType shows either the single-target
 * layout or the target grid, showContent previews what will be sent, showTargets fills in the
 * target(s), and setupSendAction wires the send button. On send, a background thread sends every
 * content to every target with a 200 ms pause after each one, while the popup dismisses at once.
 * SendCallback hears success once, for the first send, and hears every failure.
 */
package com.taldabex.guanjia.message.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.framework.utils.AppContextUtils;
import com.taldabex.guanjia.message.adapter.GroupPortraitAdapter;
import com.taldabex.guanjia.message.helper.ConversationManager;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.database.bean.MessageEntity;
import com.selvevio.sdk.log.LogUtil;
import com.selvevio.sdk.manager.QDAnalysisManager;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：转发消息<p>
 */
public class TransmitMessagePopup extends PopupWindow{

    //上下文
    private Context context;
    //布局
    private LinearLayout singleChoiceLayout;//单选布局
    private ImageView portraitView;//头像
    private TextView nameView;//名称
    private GridView personGrid;//发送人（头像与名称）
    /**
     * Its name matches the constructor's inflated root view and the bindViews parameter, so code
     * that means this TextView must write this.contentView inside those methods.
     */
    private TextView contentView;//内容
    private ImageView pictureView;//图片
    private Button cancelButton;//取消
    private Button sendButton;//发送

    /**
     * 选择类型，分单选与多选
     */
    private Type type;
    /**
     * Picks which target area is visible and which analytics event names the cancel and send
     * buttons report.
     */
    public enum Type {
        SINGLE_CHOICE,//单选
        MULTI_CHOICE//多选
    }

    /**
     * 被转发的消息与消息目标
     */
    private ArrayList<MessageContent> contents;
    private List<MessageEntity> entities;
    /**
     * May be null; each place that calls it checks for null first.
     */
    private SendCallback callback;

    /**
     * 转发自定义PopupWindow
     * @param context 上下文
     * @param type 选择类型
     * @param contents 消息
     * @param entities 消息目标
     */
    public TransmitMessagePopup(Context context, Type type, ArrayList<MessageContent> contents, List<MessageEntity> entities, SendCallback callback) {
        this.context = context;
        // Stored before applyType because the cancel and send listeners read this field when
        // clicked, not the argument.
        this.type = type;
        this.callback=callback;
        View contentView = View.inflate(context, R.layout.pop_window_transmit_custom, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(false);
        bindViews(contentView);
        applyType(type);
        showContent(contents);
        showTargets(entities);
        setupSendAction(contents, entities);
        this.contents = contents;
        this.entities = entities;
    }

    /**
     * 绑定布局-Bind controls to java code
     * @param contentView 布局
     */
    private void bindViews(View contentView) {
        singleChoiceLayout = (LinearLayout)contentView.findViewById(R.id.ll_single_choice_layout);
        portraitView = (ImageView)contentView.findViewById(R.id.iv_portrait);
        nameView = (TextView)contentView.findViewById(R.id.tv_name);
        personGrid = (GridView)contentView.findViewById(R.id.gv_transmit_person);
        this.contentView = (TextView)contentView.findViewById(R.id.tv_send_content);
        pictureView = (ImageView)contentView.findViewById(R.id.iv_picture);
        cancelButton = (Button)contentView.findViewById(R.id.btn_cancel);
        sendButton = (Button)contentView.findViewById(R.id.btn_send);
    }

    /**
     * 更改样式，分单选与多选
     * @param type 选择类型
     */
    private void applyType(Type type) {
        // Reports a cancel event whose name depends on the type, then closes the popup without
        // sending anything.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TransmitMessagePopup.this.type==Type.MULTI_CHOICE){
                    QDAnalysisManager.getInstance().onEvent("event_clientselecttransmit_morecancelClick");
                }else{
                    QDAnalysisManager.getInstance().onEvent("event_clientselecttransmit_cancelClick");
                }
                dismiss();
            }
        });
        // Exactly one of the two target areas is visible: the single row for SINGLE_CHOICE, the
        // grid for MULTI_CHOICE.
        switch (type) {
            case SINGLE_CHOICE:
                singleChoiceLayout.setVisibility(View.VISIBLE);
                personGrid.setVisibility(View.GONE);
                break;
            case MULTI_CHOICE:
                singleChoiceLayout.setVisibility(View.GONE);
                personGrid.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 设置发送事件
     * @param entities 目标会话列表
     */
    private void setupSendAction(final ArrayList<MessageContent> contents, final List<MessageEntity> entities) {
        // With no targets the send button gets no listener at all, so tapping it does nothing and
        // the popup stays open.
        if (!CollectionUtils.isEmpty(entities)) {
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked again at click time; with empty contents the tap is ignored and the
                    // popup is not dismissed.
                    if(!CollectionUtils.isEmpty(contents)&&!CollectionUtils.isEmpty(entities)){
                        if(TransmitMessagePopup.this.type==Type.MULTI_CHOICE){
                            QDAnalysisManager.getInstance().onEvent("event_clientselecttransmit_moreConfirmClick");
                        }else{
                            QDAnalysisManager.getInstance().onEvent("event_clientselecttransmit_ConfirmClick");
                        }
                        // The sends run off the UI thread because of the sleeps below. The popup
                        // is dismissed right after start() without waiting for any result.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Targets form the outer loop and contents the inner one, so all
                                // contents go to one target before the next. For example, 2
                                // targets and 3 contents make 6 sends in that order, with 6 × 200
                                // ms = 1.2 s of pauses.
                                for (int i = 0; i < entities.size(); i++) {
                                    final MessageEntity entity=entities.get(i);
                                    for(int j=0;j<contents.size();j++){
                                        MessageContent content = contents.get(j);
                                        // Copies of the loop counters, since the anonymous
                                        // callback can only capture final locals; they mark which
                                        // send this callback belongs to.
                                        final int entityIndex=i;
                                        final  int contentIndex=j;
                                        // Each target's id and its conversation type, converted by
                                        // ConversationManager, are paired with the same content
                                        // object.
                                        RongIM.getInstance().sendMessage(Message.obtain(entity.getTargetId(), ConversationManager.getInstance().toConversationType(entity.getConversationType()), content), null, null, new IRongCallback.ISendMessageCallback() {
                                            @Override
                                            public void onAttached(Message message) {
                                                LogUtil.d("sendMessage TextMessage onAttached： " + message.getContent());
                                            }

                                            @Override
                                            public void onSuccess(Message message) {
                                                //第一个会话的第一条消息发送成功时通知转发界面
                                                if(callback!=null&&entityIndex==0&&contentIndex==0){
                                                    callback.onSuccess(message);
                                                }
                                            }

                                            @Override
                                            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                                // Unlike success, every failed send calls callback.onError,
                                                // so one forward can report several errors.
                                                if(callback!=null){
                                                    callback.onError(message);
                                                }
                                                LogUtil.d("sendMessage TextMessage onError： " + errorCode);
                                            }
                                        });
                                        try {
                                            // Pauses 200 ms after every send, including the last
                                            // one. An interrupt only prints the stack trace, and
                                            // the loop carries on.
                                            Thread.sleep(200);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }).start();
                        dismiss();
                    }
                }
            });
        }
    }



    /**
     * 设置转发的内容
     * @param contents 内容
     */
    private void showContent(ArrayList<MessageContent> contents) {
        // Null or empty contents leave the preview views as the layout defines them.
        if (!CollectionUtils.isEmpty(contents)) {
            //有且只有一条消息才加载真实的消息内容
            if (contents.size() == 1) {
                // A null item, or a type other than text, image or location, leaves the preview
                // unchanged.
                MessageContent content = contents.get(0);
                if (content != null) {
                    if (content instanceof TextMessage) {
                        TextMessage textMessage = (TextMessage) content;
                        contentView.setText(textMessage.getContent());//设置文字消息内容
                        contentView.setVisibility(View.VISIBLE);
                        pictureView.setVisibility(View.GONE);
                    } else if (content instanceof ImageMessage) {
                        ImageMessage imageMessage = (ImageMessage) content;
                        contentView.setVisibility(View.GONE);
                        pictureView.setVisibility(View.VISIBLE);
                        // Image and location previews both hide the text view and load a URI into
                        // the picture view: the thumbnail for images, the map image for locations.
                        ImageManager.displayImage(context, imageMessage.getThumUri().toString(),pictureView);
                    } else if (content instanceof LocationMessage) {
                        LocationMessage locationMessage = (LocationMessage) content;
                        contentView.setVisibility(View.GONE);
                        pictureView.setVisibility(View.VISIBLE);
                        ImageManager.displayImage(context, locationMessage.getImgUri().toString(),pictureView);
                    }
                }
            } else {
                // Two or more contents are summarised by count only; for example, 3 contents show
                // "[转发]共3条消息".
                contentView.setText("[转发]共" + contents.size() + "条消息");//设置 合并转发消息内容
                contentView.setVisibility(View.VISIBLE);
                pictureView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置消息目标，分单选与多选
     * @param entities 消息目标
     */
    private void showTargets(List<MessageEntity> entities) {
        // Null or empty targets leave both the single row and the grid unfilled.
        if (!CollectionUtils.isEmpty(entities)) {
            switch (type) {
                case SINGLE_CHOICE:
                    // Single choice shows only the first target, even if the list holds more.
                    MessageEntity entity = entities.get(0);
                    String iconUrl = entity.getIconUrl();
                    String title = entity.getConversationTitle();
                    if (!TextUtils.isEmpty(iconUrl)) {
                        ImageManager.displayImage(context, iconUrl, portraitView);
                    } else {
                        //没有头像时按会话类型设置默认图片
                        switch (entity.getConversationType()) {
                            // Conversation type 3 gets the discussion logo; every other type falls
                            // back to the empty head image.
                            case 3:
                                portraitView.setImageResource(R.drawable.common_icon_discussion_logo);
                                break;
                            default:
                                portraitView.setImageDrawable(AppContextUtils.getDrawable(R.drawable.common_img_head_empty));
                                break;
                        }
                    }
                    nameView.setText(title);
                    break;
                case MULTI_CHOICE:
                    // Multi choice hands the whole target list to the grid adapter.
                    GroupPortraitAdapter adapter = new GroupPortraitAdapter(context, entities);
                    personGrid.setAdapter(adapter);
                    break;
            }
        }
    }

    /**
     * 显示转发选择控件
     */
    public void show() {
        // Needs the constructor's context to be an Activity, the same as LimitTipPopup.show().
        Activity activity = (Activity)context;
        View parent = activity.getWindow().getDecorView();
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }



    //发送结果的回调
    public interface SendCallback{
        void onSuccess(Message message);
        void onError(Message message);
    }
}
