/*
 * Shows a full-screen, one-time guide overlay. The intent supplies a preference key and a top
 * offset, and the key picks both the drawable and the image margins. A tap anywhere stores true
 * under that key in the default SharedPreferences, posts a MaskEventBean carrying the key on
 * EventBus and closes the screen. The back key is ignored, so the tap is the only way out.
 */
package com.taldabex.guanjia.home.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.activity.NewGJBaseActivity;
import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.base.mvp.MvpView;
import com.taldabex.guanjia.home.bean.MaskEventBean;
import com.selvevio.sdk.utils.ScreenUtil;

import org.greenrobot.eventbus.EventBus;

public class MaskActivity extends  NewGJBaseActivity{
    public static final String TAG = MaskActivity.class.getSimpleName();
    /**
     * Intent extra names for the preference key and the top offset in pixels.
     */
    public static final String INTENT_SP_KEY = "INTENT_SP_KEY";
    public static final String INTENT_TOP = "INTENT_TOP";
    private ImageView iv;
    private RelativeLayout rootView;
    private String spKey;
    /**
     * -1 when the extra is absent, which adjustIvPositon treats as "center vertically".
     */
    private int top;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mask);
        spKey = getIntent().getStringExtra(INTENT_SP_KEY);
        top = getIntent().getIntExtra(INTENT_TOP,-1);
    }

    @Override
    protected void initView() {
        rootView = findViewById(R.id.root_view);
        iv = findViewById(R.id.iv);
        iv.setImageResource(getIvResId(spKey));
        adjustIvPositon(top,spKey);
    }

    /**
     * Maps each known key to its guide drawable; any other key leaves resId at -1.
     */
    private int getIvResId(String key) {
        int resId = -1;
        switch (key) {
            case "SP_KEY_HOMEPAGE_STAFF_TOP":
                resId = R.drawable.icon_mask_homepage_employee_top;
                break;
            case "SP_KEY_HOMEPAGE_CARD":
                resId = R.drawable.icon_mask_homepage_card;
                break;
            case "SP_KEY_HOMEPAGE_MANAGER_MONTH":
                resId = R.drawable.icon_mask_homepage_manager_top;
                break;
            case "SP_KEY_HOMEPAGE_MINE_AVATAR":
                resId = R.drawable.icon_mask_homepage_mine_avatar;
                break;
            case "SP_KEY_MUTIL_PROJ_STAT":
                resId = R.drawable.icon_mask_mutil_proj_stat;
                break;
            case "SP_KEY_SINGLE_MEMBER_STAT":
                resId = R.drawable.icon_mask_single_member_stat;
                break;
            default:
                break;

        }
        return resId;
    }

    /**
     * A top of zero or below centers the image vertically and ignores the key. Otherwise the image
     * is pushed down by top, for example 249px, with side margins per key; SP_KEY_HOMEPAGE_CARD
     * changes only the top margin.
     */
    private void adjustIvPositon(int top,String key) {
        if(top<=0){
            rootView.setGravity(Gravity.CENTER_VERTICAL);
        }else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv.getLayoutParams();
            layoutParams.topMargin = top;
            switch (key){
                case "SP_KEY_HOMEPAGE_STAFF_TOP":
                    layoutParams.leftMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_16dp);
                    layoutParams.rightMargin = ScreenUtil.dip2px(mContext,12f);
                    break;
                case "SP_KEY_HOMEPAGE_MANAGER_MONTH":
                    layoutParams.leftMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_16dp);
                    layoutParams.rightMargin = ScreenUtil.dip2px(mContext,12f);
                    break;
                case "SP_KEY_HOMEPAGE_MINE_AVATAR":
                    layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.leftMargin = ScreenUtil.dip2px(mContext,20f);
                    layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    break;
                case "SP_KEY_HOMEPAGE_CARD":
                    break;
                case "SP_KEY_MUTIL_PROJ_STAT":
                    layoutParams.rightMargin=ScreenUtil.dip2px(mContext,14f);
                    layoutParams.leftMargin=ScreenUtil.dip2px(mContext,10f);
                    break;
                case "SP_KEY_SINGLE_MEMBER_STAT":
                    layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.leftMargin = ScreenUtil.dip2px(mContext,9f);
                    layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    break;
            }

            iv.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void setListener() {
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // apply saves in the background, but the value can be read from these preferences
                // straight away, so a load that follows sees the flag already set.
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
                editor.putBoolean(spKey, true);
                editor.apply();
                // The event carries the key so that subscribers can tell which guide was
                // dismissed.
                EventBus.getDefault().post(new MaskEventBean(spKey));
                finish();
            }
        });
    }

    @Override
    protected void onProcess() {

    }

    /**
     * Left empty so that back does not close the overlay without the flag being stored.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * This screen uses no MVP view or presenter, so both factories return null.
     */
    @Override
    public MvpView createView() {
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
