/*
 * Base activity that splits each screen into a shared title bar and a content area supplied by the
 * subclass. Its final onQdCreate sets the title layout, looks up the bar views and inflates
 * getQdContentView() into the container. It then runs onQdCreated and only after that applies
 * getTitleText(), so the title may depend on state set up in onQdCreated. The public setters show
 * either an image or a text on each side by hiding the other, and they skip any view that has not
 * been looked up yet.
 */
package com.taldabex.guanjia.base.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.base.mvp.MvpView;

/**
 * 内容与标题分离
 * 使用这个类时
 * 必须重写:{@link BaseTitleActivity#getTitleText(), BaseTitleActivity#getQdContentView(), BaseTitleActivity#onQdCreated(Bundle)}方法
 */
public abstract class BaseTitleActivity<V extends MvpView, P extends BasePresenter> extends NewGJBaseActivity<V,P>{
    private RelativeLayout mTitleContainer;
    public LayoutInflater mInflater;
    private ImageView mIvLeft;
    private TextView mTvTitle;
    private ImageView mIvRight;
    private TextView mTvRight;
    private TextView mTvLeft;

    private FrameLayout mFlContainer;

    /**
     * Declared final so subclasses cannot replace the layout setup; they provide their content
     * through the three abstract methods instead.
     */
    @Override
    protected final void onQdCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_base_title_layout);

        // 获取布局填充器
        mInflater = LayoutInflater.from(this);

        mIvLeft =  findViewById(R.id.iv_left);
        mTvLeft = findViewById(R.id.tv_left);
        mTvTitle =  findViewById(R.id.tv_title);
        mIvRight = findViewById(R.id.iv_right);
        mTvRight = findViewById(R.id.tv_right);
        mFlContainer =  findViewById(R.id.fl_container);
        mTitleContainer = findViewById(R.id.rl_title_container);

        // Default back behaviour: tapping the left image closes the activity until a setter
        // installs another listener.
        mIvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             finish();
            }
        });

        // The container is emptied first so it holds only this content. Because the content is
        // inflated with a null parent, the layout_ attributes on its root are not applied.
        mFlContainer.removeAllViews();
        mFlContainer.addView(mInflater.inflate(getQdContentView(), null));
        onQdCreated(savedInstanceState);
        // A null title is written as an empty string. Otherwise getTitleText() is called a second
        // time for the value, so it should return the same result on both calls.
        if(getTitleText()==null){
            mTvTitle.setText("");
        }else {
            mTvTitle.setText(getTitleText());
        }

    }
    /**
     * Shows the left image with the given drawable and listener, which replaces the default finish
     * action, and hides the left text if it was visible.
     */
    public void setLeftImgAndListener(int resId, View.OnClickListener listener){
        if(mIvLeft!=null) {
            mIvLeft.setVisibility(View.VISIBLE);
            mIvLeft.setImageResource(resId);
            mIvLeft.setOnClickListener(listener);
        }
        if (mTvLeft != null && mTvLeft.getVisibility() == View.VISIBLE) {
            mTvLeft.setVisibility(View.GONE);
        }
    }
    public void setLeftImgListener(View.OnClickListener listener){
        if(mIvLeft!=null) {
            mIvLeft.setVisibility(View.VISIBLE);
            mIvLeft.setOnClickListener(listener);
        }
        if (mTvLeft != null && mTvLeft.getVisibility() == View.VISIBLE) {
            mTvLeft.setVisibility(View.GONE);
        }
    }

    /**
     * Brings back a left image hidden with GONE; one set to INVISIBLE stays as it is. The image's
     * current listener is left unchanged.
     */
    public void setLeftIvVisible(){
        if(mIvLeft!=null){
            if (mIvLeft.getVisibility() == View.GONE) {
                mIvLeft.setVisibility(View.VISIBLE);
            }
        }
        if (mTvLeft != null && mTvLeft.getVisibility() == View.VISIBLE) {
            mTvLeft.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the left text with the given string resource and listener. It hides the left image,
     * which also takes the default back tap out of view.
     */
    public void setLeftTvAndListener(int resId, View.OnClickListener listener){
        if(mTvLeft!=null){
            mTvLeft.setText(resId);
            mTvLeft.setVisibility(View.VISIBLE);
            mTvLeft.setOnClickListener(listener);
        }
        if (mIvLeft != null && mIvLeft.getVisibility() == View.VISIBLE) {
            mIvLeft.setVisibility(View.GONE);
        }
    }
    public void setRightImgAndListener(int resId, View.OnClickListener listener){
        if(mIvRight!=null) {
            mIvRight.setVisibility(View.VISIBLE);
            mIvRight.setImageResource(resId);
            mIvRight.setOnClickListener(listener);
        }
        if (mTvRight != null && mTvRight.getVisibility() == View.VISIBLE) {
            mTvRight.setVisibility(View.GONE);
        }
    }
    public void setRightTvAndListener(int resId, View.OnClickListener listener){
        if(mTvRight!=null){
            mTvRight.setText(resId);
            mTvRight.setVisibility(View.VISIBLE);
            mTvRight.setOnClickListener(listener);
        }
        if (mIvRight != null && mIvRight.getVisibility() == View.VISIBLE) {
            mIvRight.setVisibility(View.GONE);
        }
    }

    public void setTitleTv(int resId ){
        if(mTvTitle!=null){
            mTvTitle.setText(resId);
        }

    }
    public void setTitleTv(String title ){
        if(mTvTitle!=null){
            mTvTitle.setText(title);
        }

    }

    /**
     * Returns null until onQdCreate has looked the view up.
     */
    public TextView getRightTv(){
        return mTvRight;
    }

    /**
     * Changes only the right image; the right text keeps its own visibility.
     */
    public void setIvRightVisibility(int visibility){
        if(mIvRight!=null) {
            mIvRight.setVisibility(visibility);
        }
    }

    protected abstract int getQdContentView();

    protected abstract  String getTitleText();

    protected abstract void onQdCreated(Bundle savedInstanceState);
}
