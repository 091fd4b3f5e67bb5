/*
 * Screen base that builds every page the same way: a shared title-bar layout with a back button
 * and a title, and the subclass's content layout inflated into a frame below it. The final
 * onQdCreate fixes the order. It runs the beforeInflate hook, applies density, sets the shared
 * layout, wires the back button to finish(), sets the title, swaps in the content, and then calls
 * onQdCreated.
 */
package com.taldabex.guanjia.base.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.base.mvp.MvpView;
import com.taldabex.guanjia.util.AppUtils2;

public abstract class NewGJTitleAbsBaseActivity<V extends MvpView, P extends BasePresenter> extends NewGJBaseActivity<V, P> {
    public ImageView mIvBack;
    public TextView mTvTitle;
    private FrameLayout mFlContainer;
    public LayoutInflater mInflater;

    @Override
    protected final void onQdCreate(Bundle savedInstanceState) {
        beforeInflate(savedInstanceState);
        // Density is applied before any layout is inflated, so both the title layout and the
        // content layout use it.
        AppUtils2.applyDensity(this);
        setContentView(R.layout.activity_new_base_title_layout);
        mInflater = LayoutInflater.from(this);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mFlContainer = (FrameLayout) findViewById(R.id.fl_container);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // getTitleText is called up to twice; a null title is shown as empty text.
        if (getTitleText() == null) {
            mTvTitle.setText("");
        } else {
            mTvTitle.setText(getTitleText());
        }
        // Clearing first ensures the frame holds only this content. The content is inflated
        // without a parent, so the layout_ attributes on its root element are not applied and the
        // container's default layout params are used instead.
        mFlContainer.removeAllViews();
        mFlContainer.addView(mInflater.inflate(getQdContentView(), null));
        onQdCreated(savedInstanceState);
    }
    /**
     * Runs before the layout is inflated; screens that must start work that early override it.
     */
    protected void beforeInflate(Bundle savedInstanceState) {
    }

    /**
     * 设置界面头部标题，为null则显示空标题
     */
    protected abstract String getTitleText();

    /**
     * 界面内容布局，Layout ID
     */
    protected abstract int getQdContentView();

    /**
     * 界面创建时被调用初始化
     */
    protected abstract void onQdCreated(Bundle savedInstanceState);

    /**
     * INVISIBLE hides the back arrow but keeps its space, so the title does not shift.
     */
    public void setIvBackInvisible() {
        mIvBack.setVisibility(View.INVISIBLE);
    }
}
