/*
 * Bottom-sheet popup with WeChat, WeChat Moments and community-group share buttons plus a cancel
 * item. The constructor inflates the layout and makes the background and cancel views dismiss the
 * popup. Callers then attach their own handlers through the set...Clk methods and call show, which
 * installs the layout as content and displays it across the bottom of the window.
 */
package com.taldabex.guanjia.global.func.share.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taldabex.guanjia.R;

public class GJSharePopup extends PopupWindow {
    // 背景布局
    private View blackView;
    // 微信分享
    private TextView ivWechat;
    // 微信朋友圈分享
    private TextView ivWxcircle;
    // 社区分享
    private TextView ivSocialGroup;
    //取消
    private TextView cancelTv;
    private View sharePopup;

    /**
     * The context must be an Activity, because show casts the inflated view's context to one to
     * reach its window.
     */
    public GJSharePopup(Context context) {
        super(context);
        init(context);
    }

    private void assignViews(View view) {
        blackView = view.findViewById(R.id.blackView);
        ivWechat = (TextView) view.findViewById(R.id.iv_wechat);
        ivWxcircle = (TextView) view.findViewById(R.id.iv_wx_circle);
        ivSocialGroup = (TextView) view.findViewById(R.id.iv_social_group);
        cancelTv = (TextView) view.findViewById(R.id.cancel_tv);
    }

    private void init(Context context) {
        sharePopup = LayoutInflater.from(context).inflate(R.layout.share_popup, null);
        assignViews(sharePopup);
        // The background view and cancel only dismiss the popup. The setters below add no dismiss
        // of their own, so a share handler that should close the sheet must call dismiss itself.
        blackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Returns the inflated layout, which exists from construction, before show sets it as content.
     */
    public View getAgePop() {
        return sharePopup;
    }

    /**
     * Width spans the screen and height wraps the sheet. Focus and outside touch are enabled and a
     * background is set, so a touch outside the popup or the back key closes it.
     */
    public void show() {
        setContentView(sharePopup);
        this.setOutsideTouchable(true);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // The sheet is anchored at the bottom of the host activity's window, spanning the full width.
        this.showAtLocation(((Activity) sharePopup.getContext()).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 设置社区服务分享按钮的可见、隐藏
     * @param visibility VISIBLE、GONE
     */
    public  void setSocialGroupVisibility(int visibility) {
        ivSocialGroup.setVisibility(visibility);
    }

    /**
     * 设置微信分享点击
     *
     * @param listener
     */
    public void setWechatClk(View.OnClickListener listener) {
        ivWechat.setOnClickListener(listener);
    }

    /**
     * 设置朋友圈分享点击
     *
     * @param listener
     */
    public void setWxcircleClk(View.OnClickListener listener) {
        ivWxcircle.setOnClickListener(listener);
    }

    /**
     * 设置社区分享点击
     *
     * @param listener
     */
    public void setSocialGroupClk(View.OnClickListener listener) {
        ivSocialGroup.setOnClickListener(listener);
    }


}
