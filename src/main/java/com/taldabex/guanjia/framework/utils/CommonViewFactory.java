/*
 * Builds the shared hint view from layout_common_view: an icon, a message and an optional forward
 * button. The short overloads fill in the common_place_chart drawable with no button, and the
 * Activity variant only supplies that activity's inflater. Both full builders inflate a fresh view
 * on every call. The level variant also sets the drawable's image level, so a drawable that reacts
 * to levels, such as a level-list, can show a different image.
 */
package com.taldabex.guanjia.framework.utils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.guanjia.R;

/**
 * 带图表的文字控件统一化 工厂类 给定文字自 生成 默认图标 文字 控件
 */

public class CommonViewFactory {
    /**
     * 创建一个 通用的带图标 文字提示 View 不带 按钮
     * @param inflater
     * @param content
     * @return
     */
    public static View createCommonView(LayoutInflater inflater, String content){
        // A null btnText hides the button, so the null click listener is never attached.
        return  createCommonView(inflater, R.drawable.common_place_chart, content, null, null);
    }

    /**
     * 自动会加载 图片 级别
     * @param inflater
     * @param content
     * @param level   图标的 level（0-5）
     * @return
     */
    public static View createCommonViewWithLevel(LayoutInflater inflater, String content, int level){
        // Same defaults as above, with level passed through to the level-aware builder.
        return  createCommonViewWithLevel(inflater, R.drawable.common_place_chart, content, null, null, level);
    }

    public static View createCommonViewFromActivity(Activity belongActivity, int drawableId, String content, String btnText, View.OnClickListener clickListener){
        return createCommonView(belongActivity.getLayoutInflater(), drawableId, content, btnText, clickListener);
    }

    /**
     * 创建一个带有图标文字的提示列表，如果有按钮则点击触发 btnText 为空视为不添加按钮
     * @param inflater
     * @param drawableId
     * @param content
     * @param btnText
     * @param clickListener
     * @return
     */
    public static View createCommonView(LayoutInflater inflater, int drawableId,
                             String content, String btnText,
                             View.OnClickListener clickListener){
        // Inflated with a null parent, so the root element's layout parameters do not apply until
        // the caller adds the view to a parent.
        View resultView = inflater.inflate(R.layout.layout_common_view, null);
        ImageView iconIv = (ImageView)(resultView.findViewById(R.id.icon_iv));
        TextView noticeTv = (TextView)(resultView.findViewById(R.id.notice_tv));
        Button forwardBtn = (Button)(resultView.findViewById(R.id.forward_btn));

        iconIv.setImageResource(drawableId);
        noticeTv.setText(content);

        // The button appears only for non-null, non-empty text; btnText "" hides it even when a
        // clickListener is given.
        if(null!=btnText&&!btnText.isEmpty()){
            forwardBtn.setVisibility(View.VISIBLE);
            forwardBtn.setText(btnText);
            forwardBtn.setOnClickListener(clickListener);
        } else {
            // INVISIBLE, not GONE, so the hidden button still takes up its space in the layout.
            forwardBtn.setVisibility(View.INVISIBLE);
        }
        return resultView;
    }

    /**
     * 创建一个带有图标文字的提示列表，加载图片集合根据level
     * @param inflater
     * @param drawableId
     * @param content
     * @param btnText
     * @param clickListener
     * @return
     */
    public static View createCommonViewWithLevel(LayoutInflater inflater, int drawableId,
                             String content, String btnText,
                             View.OnClickListener clickListener, int level){
        View resultView = inflater.inflate(R.layout.layout_common_view, null);
        ImageView iconIv = (ImageView)(resultView.findViewById(R.id.icon_iv));
        TextView noticeTv = (TextView)(resultView.findViewById(R.id.notice_tv));
        Button forwardBtn = (Button)(resultView.findViewById(R.id.forward_btn));

        iconIv.setImageResource(drawableId);
        // Only levels 0 to 5 are applied; any other value, for example 7 or -1, keeps the level
        // the drawable had after setImageResource.
        switch (level){
            case 0:iconIv.setImageLevel(0);
                break;
            case 1:iconIv.setImageLevel(1);
                break;
            case 2:iconIv.setImageLevel(2);
                break;
            case 3:iconIv.setImageLevel(3);
                break;
            case 4:iconIv.setImageLevel(4);
                break;
            case 5:iconIv.setImageLevel(5);
                break;
            default:
                break;
        }

        noticeTv.setText(content);

        if(null!=btnText&&!btnText.isEmpty()){
            forwardBtn.setVisibility(View.VISIBLE);
            forwardBtn.setText(btnText);
            forwardBtn.setOnClickListener(clickListener);
        } else {
            forwardBtn.setVisibility(View.INVISIBLE);
        }
        return resultView;
    }

}
