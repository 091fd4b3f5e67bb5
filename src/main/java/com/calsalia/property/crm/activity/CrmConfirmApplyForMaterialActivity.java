/*
 * Shows the materials passed in the "crmData" extra so the user can review them before confirming.
 * Items can be removed by long press, and items whose delivery amount is 0 can be removed in bulk
 * when the soft keyboard hides. Both paths edit selectedData in place and push it back to the
 * adapter. Confirm posts the list under CRM_CONFIRM_MATERIAL and finishes. Any instance of this
 * page that receives that event finishes as well.
 */
package com.calsalia.property.crm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.crm.adapter.CrmConfirmMaterialAdapter;
import com.calsalia.property.crm.bean.CrmMaterialBean;
import com.calsalia.property.crm.helper.CrmPageNavigator;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableListView;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.SoftKeyBoardListener;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;

public class CrmConfirmApplyForMaterialActivity extends QdBaseActivity implements View.OnClickListener {

	private RefreshableListView mRlvMaterial;
	private TextView mTvConfirm;
	private TextView mTvAdd;
	private CrmConfirmMaterialAdapter materialAdapter;
	/**
	 * This list is shared with the adapter through setList and is the one posted on confirm. It is
	 * null when the extra is missing.
	 */
	private ArrayList<CrmMaterialBean> selectedData;
	private String regionId;

	@Override
	protected void onQdCreate(Bundle bundle) {
		setContentView(R.layout.activity_crm_confirm_apply_for_material);
		if (getIntent() != null) {
			regionId = getIntent().getStringExtra("crmRegionId");
			selectedData = (ArrayList<CrmMaterialBean>) getIntent().getSerializableExtra("crmData");

		}
		// Created here so the adapter exists when setListener and getData configure and fill it.
		materialAdapter = new CrmConfirmMaterialAdapter(this);
	}

	@Override
	protected void initView() {
		initTitleView(getString(R.string.crm_title_confirm_material));
		mRlvMaterial = (RefreshableListView) findViewById(R.id.rlv_material);
		mTvConfirm = (TextView) findViewById(R.id.tv_finish);
		mTvAdd = (TextView) findViewById(R.id.tv_add);
	}

	@Override
	protected void setListener() {

		materialAdapter.setOnLongClickItemListener(new CrmConfirmMaterialAdapter.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(final int position) {
				DialogUtil.showConfirm(mContext, "此操作无法恢复，确认删除吗？", new ColorDialog.OnPositiveListener() {
					@Override
					public void onClick(ColorDialog dialog) {
						if (dialog != null && dialog.isShowing()) {
							dialog.setAnimationEnable(false);
							dialog.dismiss();
						}

						// Checks the position against the current size, because the list may have
						// shrunk since the row was long-pressed.
						if (selectedData != null && selectedData.size() > position) {
							selectedData.remove(position);
							materialAdapter.setList(selectedData);

							if (CollectionUtils.isEmpty(selectedData)) {
								// With no items left the list view is hidden. Nothing makes it
								// visible again from this page.
								mRlvMaterial.setVisibility(View.GONE);
							}
						}
					}
				});
				return true;
			}
		});
		mRlvMaterial.setMode(PullToRefreshBase.Mode.DISABLED);
		((ListView) mRlvMaterial.getRefreshableView()).setDivider(null);
		mRlvMaterial.setAdapter(materialAdapter);

		mTvConfirm.setOnClickListener(this);
		mTvAdd.setOnClickListener(this);

		SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
			@Override
			public void keyBoardShow(int height) {

			}

			@Override
			public void keyBoardHide(int height) {
				// Stops at the first item with a zero amount and shows one dialog, then returns so
				// that other zero items do not open dialogs of their own. Confirming removes every
				// zero-amount item: amounts [2, 0, 0] become [2].
				if (selectedData != null) {
					for (int i = 0; i < selectedData.size(); i++) {
						final CrmMaterialBean bean = selectedData.get(i);
						if (bean != null && bean.getDeliveryAmount() == 0) {

							DialogUtil.showConfirm(mContext, "此操作无法恢复，确认删除吗？", new ColorDialog.OnPositiveListener() {
								@Override
								public void onClick(ColorDialog dialog) {
									// Removing through the iterator lets the list shrink during
									// the scan without a ConcurrentModificationException.
									Iterator<CrmMaterialBean> iterator = selectedData.iterator();
									while (iterator.hasNext()) {
										CrmMaterialBean next = iterator.next();
										if (next != null && next.getDeliveryAmount() == 0) {
											iterator.remove();
										}
									}

									materialAdapter.setList(selectedData);
									if (CollectionUtils.isEmpty(selectedData)) {
										mRlvMaterial.setVisibility(View.GONE);
									}
								}
							});
							return;
						}
					}
				}
			}
		});
	}

	@Override
	protected void getData() {
		// The adapter is filled only when the extra held at least one item.
		if (!CollectionUtils.isEmpty(selectedData)) {
			materialAdapter.setList(selectedData);
		}

	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		if (viewId == R.id.tv_finish) {
			EventAction<ArrayList<CrmMaterialBean>> eventAction = new EventAction<>(EventType.CRM_CONFIRM_MATERIAL);
			// Carries the list as edited on this page, including removals.
			eventAction.data1 = selectedData;
			EventBus.getDefault().post(eventAction);
			finish();
		} else if (viewId == R.id.tv_add) {
			// Passes the current region and the edited list on.
			CrmPageNavigator.openConfirmApplyForMaterial(mContext, regionId, selectedData);
		}
	}

	@Override
	protected void onEventBusListener(EventAction eventAction) {
		super.onEventBusListener(eventAction);
		switch (eventAction.type) {
			case CRM_CONFIRM_MATERIAL:
				// Any instance of this page receiving the confirm event finishes, so the event
				// closes such instances along with the one that posted it.
				finish();
				break;
			default:
				break;
		}
	}
}
