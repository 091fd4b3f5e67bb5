/*
 * Bottom-anchored popup that shows share channels in a grid above a cancel button, with a dimmed
 * area. setChannels installs the grid adapter, setListener registers the callback, and show
 * configures and displays the window over the activity's decor view. Picking a channel reports
 * onChannelSelected and the cancel button reports onCancel, and both then dismiss; tapping the
 * dimmed area dismisses with no callback.
 */
package com.taldabex.guanjia.global.business.share.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.global.business.share.channel.base.ShareChannel;

import java.util.List;

public class SharePopupWindow extends PopupWindow {
	private View blackView;
	private TextView cancelText;
	private View contentView;
	private Context context;
	private MyGridView gridView;
	private ShareListener listener;
	private int highlightColor;

	public SharePopupWindow(Context context) {
		super(context);
		// initViews works from the parameter, so running it before this.context is assigned does
		// not matter.
		initViews(context);
		this.context = context;
		// Default highlight for the cancel text when no color is passed.
		this.highlightColor=Color.parseColor("#ff5a32");
	}

	public SharePopupWindow(Context context,int highlightColor) {
		super(context);
		initViews(context);
		this.context = context;
		this.highlightColor=highlightColor;
	}

	private void initViews(Context context) {
		contentView = LayoutInflater.from(context).inflate(R.layout.share_panel_popup, null);
		blackView = contentView.findViewById(R.id.black_view);
		gridView = (MyGridView) contentView.findViewById(R.id.panel_content);
		cancelText = (TextView) contentView.findViewById(R.id.cancel_tv);

		blackView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});

		cancelText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) {
					listener.onCancel();
				}
				dismiss();
			}
		});

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Reads the channel from whichever adapter setChannels last installed, so the
				// listener gets the exact object shown in that cell.
				ShareChannel channel = (ShareChannel) parent.getAdapter().getItem(position);
				if (listener != null) {
					listener.onChannelSelected(channel);
				}

				dismiss();
			}
		});
	}

	public void show() {
		cancelText.setTextColor(highlightColor);


		setContentView(contentView);
		this.setOutsideTouchable(true);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		// Casts context to Activity, so the popup must be built with an Activity context for show
		// to work.
		showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	public void setListener(ShareListener listener) {
		this.listener = listener;
	}

	public void setChannels(List<ShareChannel> channels) {
		// Each call builds a fresh adapter and replaces the grid's previous one.
		ShareChannelAdapter adapter = new ShareChannelAdapter(context, channels);
		gridView.setAdapter(adapter);
	}

	public interface ShareListener {
		void onChannelSelected(ShareChannel channel);
		void onCancel();
	}
}
