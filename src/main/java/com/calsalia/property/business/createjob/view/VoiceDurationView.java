/*
 * A LinearLayout that inflates its own layout and shows a voice duration, followed by two single
 * quotes, in one text view.
 */
package com.calsalia.property.business.createjob.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.framwork.utils.PathUtils;

/**
 * 工单      语音时长
 */

public class VoiceDurationView extends LinearLayout{


    private TextView valueText;

    public VoiceDurationView(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as root attaches the layout's children here, which is why
        // findViewById finds tv_info right after.
        inflater.inflate(R.layout.add_voice_view, this);
        valueText = (TextView) findViewById(R.id.tv_info);
    }

    public void setValue(String info) {
        // If PathUtils.isEmptyOrNull accepts the value or it is the text "null", it falls back to
        // "1". For example, setValue("null") shows 1'' and setValue("12") shows 12''.
        if (PathUtils.isEmptyOrNull(info) || "null".equals(info)) {
            info = "1";
        }
        valueText.setText(info + "''");
    }
}
