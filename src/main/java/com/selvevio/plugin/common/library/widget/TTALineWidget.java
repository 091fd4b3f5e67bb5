/*
 * A one-line row with a title and a content TextView from an inflated layout. The title, hint and
 * their colors come from XML attributes, are read in the constructor and are applied once in
 * afterView. setContent and getContent write and read the content text.
 */
package com.selvevio.plugin.common.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selvevio.plugin.common.library.R;

public class TTALineWidget extends FrameLayout {

    TextView content_tv;
    TextView title_tv;
    private String mTitle;
    private String mHint;
    private int mTitleColor;
    private int mHintColor;


    /**
     * Attributes are read after inflation; the title color defaults to black and the hint color to
     * darker gray.
     */
    public TTALineWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.pc_widget_text_text_arrow_line, this);
        title_tv = (TextView) view.findViewById(R.id.title_tv);
        content_tv = (TextView) view.findViewById(R.id.content_tv);
        TypedArray type = context.obtainStyledAttributes(attrs, R.styleable.pc_tta_line_widget);
        mTitle = type.getString(R.styleable.pc_tta_line_widget_pc_tta_title);
        mHint = type.getString(R.styleable.pc_tta_line_widget_pc_tta_hint);
        mTitleColor = type.getColor(R.styleable.pc_tta_line_widget_pc_tta_title_color, getResources().getColor(android.R.color.black));
        mHintColor = type.getColor(R.styleable.pc_tta_line_widget_pc_hint_text_color, getResources().getColor(android.R.color.darker_gray));
        type.recycle();
        afterView();
    }


    /**
     * With null attrs, the title and hint are null and both colors take their defaults.
     */
    public TTALineWidget(Context context) {
        this(context, null);
    }

    void afterView() {
        title_tv.setText(mTitle);
        content_tv.setHint(mHint);
        title_tv.setTextColor(mTitleColor);
        content_tv.setHintTextColor(mHintColor);

    }

    public void setContent(String content) {
        content_tv.setText(content);
    }

    /**
     * Empty content is returned as "", so the hint is never mistaken for content.
     */
    public String getContent() {
        String content = content_tv.getText().toString();
        if (TextUtils.isEmpty(content))
            content = "";
        return content;
    }

}
