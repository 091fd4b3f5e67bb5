/*
 * Blue-themed counterpart of the title-bar base activity, built on BlueBaseActivity, with a shared
 * title bar above a content area filled by the subclass. The final onQdCreate loads
 * activity_blue_base_title_layout, finds the bar views and inflates getQdContentView() into the
 * container. It then calls onQdCreated and sets the title from getTitleText() last, so the title
 * may use state prepared in onQdCreated. The setters keep each side of the bar to either an image
 * or a text by hiding the other, and they skip views not yet found. getTitleTv and getRightTv give
 * direct access to those views.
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
 * <pre>
 *     desc  : 内容与标题分离
 *             使用这个类时
 *             必须重写:{@link BlueBaseTitleActivity#getTitleText(), BlueBaseTitleActivity#getQdContentView(), BlueBaseTitleActivity#onQdCreated(Bundle)}方法
 * </pre>
 */
public abstract class BlueBaseTitleActivity<V extends MvpView, P extends BasePresenter> extends
        BlueBaseActivity<V,P> {
    private RelativeLayout mTitleContainer;
    public LayoutInflater mInflater;
    private ImageView mIvLeft;
    private TextView mTvTitle;
    private ImageView mIvRight;
    private TextView mTvRight;
    private TextView mTvLeft;

    private FrameLayout mFlContainer;

    /**
     * Final, so every subclass gets the same bar; content comes only from getQdContentView and
     * onQdCreated.
     */
    @Override
    protected final void onQdCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_blue_base_title_layout);

        // 获取布局填充器
        mInflater = LayoutInflater.from(this);

        mIvLeft =  findViewById(R.id.iv_left);
        mTvLeft = (TextView) findViewById(R.id.tv_left);
        mTvTitle =  findViewById(R.id.tv_title);
        mIvRight = findViewById(R.id.iv_right);
        mTvRight = findViewById(R.id.tv_right);
        mFlContainer =  findViewById(R.id.fl_container);
        mTitleContainer = findViewById(R.id.rl_title_container);

        // Until a setter replaces this listener, tapping the left image finishes the activity.
        mIvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mFlContainer.removeAllViews();
        // The content is inflated without a parent, so its root's layout_ attributes are dropped
        // and it takes default layout params from the container.
        mFlContainer.addView(mInflater.inflate(getQdContentView(), null));
        onQdCreated(savedInstanceState);
        // A null title leaves the bar blank. A non-null title is fetched a second time, so
        // getTitleText should return the same value on both calls.
        if(getTitleText()==null){
            mTvTitle.setText("");
        }else {
            mTvTitle.setText(getTitleText());
        }

    }

    /**
     * Installs a left image and listener, which overrides the default finish, and hides a visible
     * left text so only the image remains.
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
     * Restores the left image only from GONE, not from INVISIBLE, keeps whatever listener it had,
     * and hides the left text.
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
     * Switching the left side to text also hides the image that carries the default back tap.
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
     * Exposes the title view itself; it is null before onQdCreate has run.
     */
    public TextView getTitleTv() {
        return mTvTitle;
    }

    public TextView getRightTv(){
        return mTvRight;
    }

    public void setIvRightVisibility(int visibility){
        if(mIvRight!=null) {
            mIvRight.setVisibility(visibility);
        }
    }

    protected abstract int getQdContentView();

    protected abstract  String getTitleText();

    protected abstract void onQdCreated(Bundle savedInstanceState);
}
