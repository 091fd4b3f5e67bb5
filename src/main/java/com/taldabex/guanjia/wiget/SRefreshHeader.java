/*
 * Pull-to-refresh header view. It inflates its content, starts it at height 0 anchored to the
 * bottom, and exposes the content height plus a status of 0 (pull), 1 (release) or 2 (refreshing).
 * setState updates the hint text and runs the arrow rotations and the frame animation only on real
 * state changes. RefreshLinearLayout drives both the state and the height from its touch handling.
 */
package com.taldabex.guanjia.wiget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taldabex.guanjia.R;

public class SRefreshHeader extends LinearLayout {

    private LinearLayout contentView;

    private ImageView arrowView;

    private ImageView refreshImage;

    private TextView hintText;

    private ProgressBar progressBar;

    private Animation arrowUpAnimation;

    private Animation arrowDownAnimation;

    // 设置小球动画
    private AnimationDrawable refreshAnimation;

    /**
     * Duration in milliseconds of each arrow rotation.
     */
    private final int rotateDuration = 500;

    // 0: 下拉刷新, 1: 松开刷新, 2: 正在刷新
    private int status = 0;

    public SRefreshHeader(Context context) {
        super(context);
        initViews(context);
    }

    public SRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // Height 0 keeps the content hidden until a pull sets a visible height.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);

        // 初始情况，设置下拉刷新view高度为0
        contentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.listview_head_view_layout, null);
        addView(contentView, layoutParams);
        setGravity(Gravity.BOTTOM);

        // The child views are searched through this view, which works because contentView was
        // added just above.
        arrowView = (ImageView) findViewById(R.id.slistview_header_arrow);
        refreshImage = (ImageView) findViewById(R.id.refresh_image);
        refreshImage.setImageResource(R.drawable.qd_refresh);
        // The cast requires qd_refresh to be an animation-list drawable.
        refreshAnimation = (AnimationDrawable) refreshImage.getDrawable();
        hintText = (TextView) findViewById(R.id.slistview_header_hint_text);
        progressBar = (ProgressBar) findViewById(R.id.slistview_header_progressbar);

        // 箭头向上动画
        arrowUpAnimation = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f);
        arrowUpAnimation.setDuration(rotateDuration);
        // Fill-after keeps the arrow at its end angle after the rotation finishes.
        arrowUpAnimation.setFillAfter(true);
        // 箭头向下动画
        arrowDownAnimation = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f);
        arrowDownAnimation.setDuration(rotateDuration);
        arrowDownAnimation.setFillAfter(true);
    }

    public void setState(int state) {
        // A repeated call with the current state changes nothing, so animations are not restarted
        // on every move.
        if (state == status) {
            return;
        }

        if (state == 2) { // 隐藏箭头
            arrowView.clearAnimation();
            arrowView.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        } else { // 显示箭头图片
            arrowView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        }

        switch (state) {
            case 0:
                // Coming back from release flips the arrow back down and stops the frame
                // animation; coming back from refreshing only clears any animation left on the
                // arrow.
                if (status == 1) {
                    refreshAnimation.stop();
                    arrowView.startAnimation(arrowDownAnimation);
                }
                if (status == 2) {
                    arrowView.clearAnimation();
                }
                hintText.setText("下拉刷新");
                break;
            case 1:
                if (status != 1) {
                    refreshAnimation.start();
                    arrowView.clearAnimation();
                    arrowView.startAnimation(arrowUpAnimation);
                    hintText.setText("松开刷新");
                }
                break;
            case 2:
                hintText.setText("正在刷新");
                break;
            default:
                break;
        }

        // Saved last, because the branches above compare against the previous state.
        status = state;
    }

    public void setVisiableHeight(int height) {
        // Negative heights, such as from an upward drag, are clamped to 0.
        if (height < 0) {
            height = 0;
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        lp.height = height;
        contentView.setLayoutParams(lp);
    }

    public int getStatus() {
        return status;
    }

    public int getVisiableHeight() {
        // Returns the laid-out height, which reflects setVisiableHeight only after the next layout
        // pass.
        return contentView.getHeight();
    }

}
