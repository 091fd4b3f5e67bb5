/*
 * Shows a full-width popup at the bottom of the screen that lists strings, built from one inflated
 * layout; tapping the dim area or the cancel text dismisses it. Callers set the item listener with
 * setItemClk, then fill the list with setStrings, then call show. setStrings reads the stored
 * listener, so a listener set after it never reaches the list.
 */
package com.taldabex.guanjia.framework.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.message.group.adapter.GJSocialPopAdapter;

public class SocialGroupManagerPop extends PopupWindow {
    private View agePop,blackView;
	private TextView cancel_tv;
	private ListView content_lv;
	private Context mContext;
	private AdapterView.OnItemClickListener itemClkLsn;
	public SocialGroupManagerPop(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		// Inflated with no parent because the popup window hosts it; show later makes it the
		// content view.
		agePop = LayoutInflater.from(context).inflate(R.layout.social_popup_group_manager, null);
		content_lv = (ListView) agePop.findViewById(R.id.content_lv);
		cancel_tv = (TextView) agePop.findViewById(R.id.cancel_tv);
		blackView = agePop.findViewById(R.id.blackView);
		blackView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		cancel_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		mContext = context;
	}

	public View getAgePop() {
		return agePop;
	}

	public void show() {
		this.setContentView(agePop);
		this.setOutsideTouchable(true);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// A non-null background, together with focusable and outside touchable, lets taps outside
		// the window and the back key dismiss it.
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		// showAtLocation only needs this view for its window token: an Activity context gives its
		// decor view, and any other context falls back to the content's own root view.
		View anchor = mContext instanceof Activity
				? ((Activity) mContext).getWindow().getDecorView() : this.agePop.getRootView();
		this.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);	
	}
	
	public void setStrings(String[] datas){
		GJSocialPopAdapter socialPopAdapter = new GJSocialPopAdapter(mContext, datas);
		content_lv.setOnItemClickListener(itemClkLsn);
		content_lv.setAdapter(socialPopAdapter);
	}

	public void setItemClk(AdapterView.OnItemClickListener l) {
		itemClkLsn = l;
	}
}
