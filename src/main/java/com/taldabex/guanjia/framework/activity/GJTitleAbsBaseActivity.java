/*
 * Base for activities with a title bar. The final onQdCreate sets activity_custom_layout, which
 * holds a left button, a title, a right button and a content frame. It then inflates the subclass
 * layout from getQdContentView into the frame and only after that calls onQdCreated, so subclasses
 * can find their own views there. The left button finishes the activity by default. The public
 * setters restyle or rebind the title and both buttons, and they need onQdCreate to have run
 * first.
 */
package com.taldabex.guanjia.framework.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.global.business.push.UMPushManager;

/**
 * 含有顶部标题栏的基类
 *
 */
public abstract class GJTitleAbsBaseActivity extends GJBaseActivity {


    /**
     * Created in onQdCreate; addContentView(int) depends on it, so it must not be called earlier.
     */
    public LayoutInflater mInflater;

    private LinearLayout rootLl;

    private TextView leftTv;
    protected TextView titleTv;
    private TextView rightTv;
    private FrameLayout content_fl;

    /**
     * May return null, which shows an empty title.
     */
    protected abstract String getTitleText();

    /**
     * 含有标题栏子类的创建回调，在标题栏和内容布局初始化之后调用
     *
     * @param savedInstanceState
     */
    protected abstract void onQdCreated(Bundle savedInstanceState);

    /**
     * Layout resource inflated into the content frame before onQdCreated runs.
     */
    protected abstract int getQdContentView();

    @Override
    protected final void onQdCreate(Bundle savedInstanceState) {
        // Must run first, since every findViewById below looks in this layout.
        setContentView(R.layout.activity_custom_layout);
        UMPushManager.getInstance().onAppStart(this);
        mInflater = LayoutInflater.from(this);
        rootLl = (LinearLayout) findViewById(R.id.root_ll);

        leftTv = (TextView)findViewById(R.id.left_tv);
        leftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rightTv = (TextView)findViewById(R.id.right_tv);
        content_fl = (FrameLayout)findViewById(R.id.content_fl);
        titleTv = (TextView) findViewById(R.id.title_tv);

        // getTitleText is called twice here, so it should return the same value both times.
        if (getTitleText() == null) {
            titleTv.setText("");
        } else {
            titleTv.setText(getTitleText());
        }
        // The content has to be in place before onQdCreated, which runs last.
        addContentView(getQdContentView());
        onQdCreated(savedInstanceState);
    }

    /**
     * 获取标题左边按钮
     *
     * @return
     */
    public TextView getLeftBtn() {
        return leftTv;
    }

    /**
     * 获取标题右边按钮
     *
     * @return
     */
    public TextView getRightBtn() {
        return rightTv;
    }

    public TextView getTitleTv(){
        return titleTv;
    }

    /**
     * 替换中间主内容布局
     *
     * @param v
     */
    private void addContentView(View v) {
        // Removing old children keeps the frame holding a single content view.
        content_fl.removeAllViews();
        content_fl.addView(v);
    }

    /**
     * 更新标题
     *
     * @param titleText
     */
    public void updateTitleTxt(String titleText) {
        titleTv.setText(titleText);
    }
    /**
     *
     * @param titleText
     */
    public void updateTitleTxt(Spanned titleText) {
        titleTv.setText(titleText);
    }

    public void setTitleClick(View.OnClickListener listener) {
        titleTv.setOnClickListener(listener);
    }

    @Override
    public void setTitleColor(int color){
        // Colors the custom title TextView instead of the default window title; color is a color
        // value, not a resource id.
        titleTv.setTextColor(color);
    }

    /**
     * 添加view
     *
     * @param layoutId
     */
    public void addContentView(int layoutId) {
        content_fl.removeAllViews();
        // With a null parent, the layout_ attributes on the inflated root are not applied against
        // the frame.
        content_fl.addView(mInflater.inflate(layoutId, null));
    }

    /**
     * 左边的btn图片
     * @param resId
     */
    public void setLeftBtnDrawable(int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        // setCompoundDrawables uses the drawable's bounds, so they are set to its minimum size
        // first; the icon goes on the left.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        leftTv.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * 右边的btn图片
     * @param resId
     */
    public void setRightBtnDrawable(int resId){
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0,  drawable.getMinimumWidth(),  drawable.getMinimumHeight());
        // Same sizing as the left icon, but the drawable is placed at the right.
        rightTv.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * bgRid is a background resource and txtColorId a color resource id, resolved by
     * setRightBtnTxtColr.
     */
    public void setRightBtnBgandTxt(int bgRid,String text,int txtColorId){
        setRightBtnBg(bgRid);
        setRightBtnTxt(text);
        setRightBtnTxtColr(txtColorId);
    }

    private void setRightBtnBg(int bgid){
        rightTv.setBackgroundResource(bgid);
    }

    public void setRightBtnTxt(String text){
        rightTv.setText(text);
    }

    public void setRightBtnTxtColr(int txtcolorid){
        // Takes a color resource id and resolves it through getColor, unlike setTitleColor, which
        // takes a color value.
        rightTv.setTextColor(getResources().getColor(txtcolorid));
    }
    /**
     * 右边的按钮事件
     *
     * @param btnClick
     */
    public void setRightBtnClick(View.OnClickListener btnClick) {
        rightTv.setOnClickListener(btnClick);
    }

    /**
     * 隐藏右边按钮
     *
     */
    public void hideRightBtn() {
        // INVISIBLE keeps the button's space in the layout, unlike GONE.
        rightTv.setVisibility(View.INVISIBLE);
    }

    /**
     * 显示右边按钮
     */
    public void showRightBtn() {
        rightTv.setVisibility(View.VISIBLE);
    }


    public void setLeftBtnBgandTxt(int bgRid,String text,int txtColorId){
        setLeftBtnBg(bgRid);
        setLeftBtnTxt(text);
        setLeftBtnTxtColr(txtColorId);
    }

    public void setLeftBtnBg(int bgid){
        leftTv.setBackgroundResource(bgid);
    }

    public void setLeftBtnTxt(String text){
        leftTv.setText(text);
    }

    public void setLeftBtnTxtColr(int txtcolorid){
        leftTv.setTextColor(getResources().getColor(txtcolorid));
    }

    /**
     * 左边的按钮事件, 默认点击finishActivity
     *
     * @param btnClick 可替换原默认事件
     */
    public void setLeftBtnClick(View.OnClickListener btnClick) {
        // Replaces the default listener that finishes the activity.
        leftTv.setOnClickListener(btnClick);
    }

    /**
     * 隐藏左边按钮
     *
     */
    public void hideLeftBtn() {
        // Hidden with INVISIBLE, so the button keeps its space in the bar.
        leftTv.setVisibility(View.INVISIBLE);
    }

    /**
     * 显示左边按钮
     *
     */
    public void showLeftBtn() {
        leftTv.setVisibility(View.VISIBLE);
    }

}
