/*
 * Shows share modules in a grid inside a full-width popup at the bottom of the screen, and passes
 * the tapped module to a listener. The constructor inflates and wires the layout once. updateGrid
 * supplies the modules, and show applies the cancel colour and window settings before displaying.
 * Tapping the dimmed area, the cancel text or any grid item dismisses the popup; an item tap first
 * notifies the listener if one is set.
 */
package com.taldabex.share.view;

import android.app.Activity;
import android.content.Context;
import com.taldabex.image.widget.noscrollview.MyGridView;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taldabex.share.R;
import com.taldabex.share.module.base.QDBaseShareModule;

import java.util.List;

public class PanelPopup extends PopupWindow{
	private View blackView; // 点击blackview关闭页面
	private MyGridView panelContent;
	private TextView cancelTv;
	private ItemModuleClick itemModuleClick;
	private View panelPop;
	private Context mContext;

	private int cancelTextColor;
	
	public PanelPopup(Context context) {
		super(context);
		init(context);
		mContext = context;
		// This is the default cancel text colour; the two-argument constructor takes the caller's
		// colour instead. Neither reaches the view until show runs.
		cancelTextColor = Color.parseColor("#ff5a32");
	}

	public PanelPopup(Context context, int cancelTextColor) {
		super(context);
		init(context);
		mContext = context;
		this.cancelTextColor = cancelTextColor;
	}

	private void init(Context context){
		panelPop = LayoutInflater.from(context).inflate(R.layout.share_panel_popup, null);
		blackView = panelPop.findViewById(R.id.black_view);
		panelContent = (MyGridView) panelPop.findViewById(R.id.panel_content);
		cancelTv = (TextView) panelPop.findViewById(R.id.cancel_tv);
		
		// 设置事件
		blackView.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				PanelPopup.this.dismiss();
			}
		});
		
		cancelTv.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				PanelPopup.this.dismiss();
			}
		});
		
		panelContent.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Relies on the grid adapter returning QDBaseShareModule items, which is what the
				// PanelGridAdapter installed by updateGrid is built from.
				QDBaseShareModule module = (QDBaseShareModule) parent.getAdapter().getItem(position);
				// A null listener is allowed; the popup still dismisses.
				if(itemModuleClick != null) itemModuleClick.onItemModuleClick(module);
				PanelPopup.this.dismiss();
			}});
	}
	
	public void show(){
		cancelTv.setTextColor(cancelTextColor);
	    setContentView(panelPop);
	    setOutsideTouchable(true);
	    setWidth(LayoutParams.MATCH_PARENT);
	    setHeight(LayoutParams.WRAP_CONTENT);
	    // Gives the window a non-null background so that, together with setOutsideTouchable,
	    // outside taps can close it.
	    setBackgroundDrawable(new BitmapDrawable());
	    this.setFocusable(true);
	    this.setOutsideTouchable(true);
	    // Anchored at the bottom of the activity window (or the inflated view's root), across the full width.
	    View anchor = mContext instanceof Activity
	            ? ((Activity) mContext).getWindow().getDecorView() : panelPop.getRootView();
	    showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
	}
	
	public void setItemModuleClick(ItemModuleClick itemModuleClick) {
		this.itemModuleClick = itemModuleClick;
	}

	/**
	 * Replaces the adapter on every call; call it before show, or the grid opens empty.
	 */
	public void updateGrid(List<QDBaseShareModule> data){
		PanelGridAdapter adapter = new PanelGridAdapter(mContext, data);
		panelContent.setAdapter(adapter);
	}
	
	/**
	 * @descrit 点击面板上某个组件的监听事件
	 * */
	public interface ItemModuleClick{
		void onItemModuleClick(QDBaseShareModule module);
	}
}
