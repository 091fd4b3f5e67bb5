/*
 * Lists cache groups the user can wipe: CRM always, plus FM, elevator, QM and SC rows depending on
 * which logins are active. Each row can be cleared on its own, or all rows not yet cleared can be
 * cleared at once with the button, after a confirm dialog either way. clearItem marks a row status
 * 1, picks the group's delete routine by matching the row name, and 500 ms later marks the row
 * status 4, which every later scan treats as done. The mOnClearing and mOnAllClearing flags block
 * leaving the page while clearing runs. mCleared makes the page return RESULT_OK on exit.
 */
package com.calsalia.property.crm.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.calsalia.property.R;
import com.calsalia.property.cache.files.OrderDetailCache;
import com.calsalia.property.cache.files.OrderListCache;
import com.calsalia.property.cache.files.ReasonListCacheDao;
import com.calsalia.property.cache.files.ScreenParamsCache;
import com.calsalia.property.cache.beans.LongForDBContext;
import com.calsalia.property.crm.adapter.CrmClearCacheAdapter;
import com.calsalia.property.crm.bean.CrmClearBean;
import com.calsalia.property.crm.offline.BuildCache;
import com.calsalia.property.crm.service.CrmDataService;
import com.calsalia.property.crm.service.ReasonUpdateManager;
import com.calsalia.property.elevetor.api2.ElevatorApi;
import com.calsalia.property.elevetor.helper.LoginInfoHelper;
import com.calsalia.property.elevetor.log.OfflineFileUtil;
import com.calsalia.property.framwork.url.UrlConfig;
import com.calsalia.property.newfm.cache.DaoUtils;
import com.calsalia.property.newfm.cache.FmBasicDataStore;
import com.calsalia.property.newfm.cache.FmCacheHelper;
import com.calsalia.property.newfm.cache.FmCommunityStore;
import com.calsalia.property.newfm.cache.GroupCache;
import com.taldabex.commonbiz.cache.CrmMaterialCache;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;

import java.util.ArrayList;
import java.util.Iterator;

public class CrmClearCacheActivity extends QdBaseActivity implements View.OnClickListener {

	private RecyclerView mRecyclerView;
	private Button mBtnClear;

	private CrmClearCacheAdapter cacheAdapter;
	private ArrayList<CrmClearBean> crmClearBeans;

	/**
	 * Set by every group clear routine and never reset. Read only by setClearResult, so one clear
	 * anywhere makes the exit result RESULT_OK.
	 */
	private boolean mCleared;
	/**
	 * Set true inside each group clear routine. Reset by the delayed runnable in clearItem, or by
	 * cancelling the single-row dialog.
	 */
	private boolean mOnClearing;
	/**
	 * True from confirming the bulk dialog until clearNextItem runs out of rows.
	 */
	private boolean mOnAllClearing;

	@Override
	protected void onQdCreate(Bundle bundle) {
		setContentView(R.layout.activity_crm_clear_cache);
	}

	@Override
	protected void initView() {
		initTitleView(Util.getString(R.string.crm_basic_data_clear_cache));
		mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_clear);
		mBtnClear = (Button) findViewById(R.id.btn_clear);
		LinearLayoutManager layoutManager = new LinearLayoutManager(mContext,
				LinearLayoutManager.VERTICAL, false);
		mRecyclerView.setLayoutManager(layoutManager);
	}

	@Override
	protected void getData() {
		// Rows are built fresh with status 0, and CRM is always first. clearItem picks a routine
		// by comparing the row name with these same localized strings, so a name set here must
		// match one of its branches or nothing gets deleted.
		crmClearBeans = new ArrayList<>();

		CrmClearBean bean = new CrmClearBean();
		bean.setName(Util.getString(R.string.crm_basic_data_cache_crm));
		bean.setShortName(Util.getString(R.string.crm_basic_data_crm));
		bean.setStatus(0);
		crmClearBeans.add(bean);

		if (UserUtils.getInstance().isLoginNewFm()) {
			CrmClearBean fmBean = new CrmClearBean();
			fmBean.setName(Util.getString(R.string.crm_basic_data_cache_fm));
			fmBean.setShortName(Util.getString(R.string.crm_basic_data_fm));
			fmBean.setStatus(0);
			crmClearBeans.add(fmBean);
		}

		if (LoginInfoHelper.isLoggedIn()) {
			CrmClearBean evBean = new CrmClearBean();
			evBean.setName(Util.getString(R.string.crm_basic_data_cache_ev));
			evBean.setShortName(Util.getString(R.string.crm_basic_data_ev));
			evBean.setStatus(0);
			crmClearBeans.add(evBean);
		}

		if (UserUtils.getInstance().isLoginQM()) {
			CrmClearBean qmBean = new CrmClearBean();
			qmBean.setName(Util.getString(R.string.crm_basic_data_cache_qm));
			qmBean.setShortName(Util.getString(R.string.crm_basic_data_qm));
			qmBean.setStatus(0);
			crmClearBeans.add(qmBean);
		}

		if (UserUtils.getInstance().isLoginSc()) {
			CrmClearBean scBean = new CrmClearBean();
			scBean.setName(Util.getString(R.string.crm_basic_data_cache_sc));
			scBean.setShortName(Util.getString(R.string.crm_basic_data_sc));
			scBean.setStatus(0);
			crmClearBeans.add(scBean);
		}

		setBtnClearVisibility();

		cacheAdapter = new CrmClearCacheAdapter(mContext, crmClearBeans, new CrmClearCacheAdapter.OnClearClickListener() {
			@Override
			public void onClearClick(int position) {
				// The adapter position is used directly as an index into crmClearBeans.
				final CrmClearBean clearBean = crmClearBeans.get(position);
				if (clearBean != null) {
					// The bulk button stays disabled while the row dialog is open. Cancel
					// re-enables it, and after a successful clear setBtnClearVisibility does.
					mBtnClear.setEnabled(false);
					DialogUtil.showNewConfirm(mContext, Util.getColor(R.color.c2), null, String
									.format(Util.getString(R.string.crm_basic_data_clear_cache_tip),
											clearBean.getShortName()),
							Util.getString(R.string.crm_basic_data_clear), new ColorDialog.OnPositiveListener() {
								@Override
								public void onClick(ColorDialog dialog) {
									dialog.dismiss();
									clearItem(clearBean, true);
								}
							}, Util.getString(R.string.pc_cancel), new ColorDialog.OnNegativeListener() {
								@Override
								public void onClick(ColorDialog dialog) {
									dialog.dismiss();
									mOnClearing = false;
									mBtnClear.setEnabled(true);
								}
							});

				}
			}
		});
		mRecyclerView.setAdapter(cacheAdapter);

	}

	/**
	 * Counts rows whose status is not 4 and shows the button only if at least two remain. For
	 * example, three rows with one cleared leaves two, so the button shows; with one row left it
	 * is hidden because that row's own clear action is enough. This method always re-enables the
	 * button as well.
	 */
	private void setBtnClearVisibility() {
		mBtnClear.setEnabled(true);
		ArrayList<CrmClearBean> beans = new ArrayList<>();
		for (int i = 0; i < crmClearBeans.size(); i++) {
			CrmClearBean clearBean = crmClearBeans.get(i);
			if (clearBean.getStatus() != 4) {
				beans.add(clearBean);
			}
		}
		mBtnClear.setVisibility(beans.size() < 2 ? View.GONE : View.VISIBLE);
	}

	/**
	 * The group's delete calls run synchronously before the delay is posted, so the runnable fires
	 * only after the routine has returned. showToast is false during bulk clearing, so
	 * clearNextItem shows a single toast instead of one per row, and button visibility is not
	 * recomputed for each row.
	 */
	private void clearItem(final CrmClearBean clearBean, final boolean showToast) {
		clearBean.setStatus(1);
		// The index is captured now so the delayed runnable can refresh the same row.
		final int index = crmClearBeans.indexOf(clearBean);
		cacheAdapter.notifyItemChanged(index);
		if (Util.getString(R.string.crm_basic_data_cache_crm).equals(clearBean.getName())) {
			clearCrmCache();
		} else if (Util.getString(R.string.crm_basic_data_cache_fm).equals(clearBean.getName())) {
			clearFmCache();
		} else if (Util.getString(R.string.crm_basic_data_cache_ev).equals(clearBean.getName())) {
			clearEvCache();
		} else if (Util.getString(R.string.crm_basic_data_cache_qm).equals(clearBean.getName())) {
			clearQmCache();
		} else if (Util.getString(R.string.crm_basic_data_cache_sc).equals(clearBean.getName())) {
			clearScCache();
		}
		// The 500 ms delay keeps status 1 visible briefly. Back navigation stays blocked until
		// this runnable resets mOnClearing.
		Util.postDelayed(new Runnable() {
			@Override
			public void run() {
				mOnClearing = false;
				clearBean.setStatus(4);
				cacheAdapter.notifyItemChanged(index);
				if (showToast) {
					ToastUtil.show(mContext, Util.getString(R.string.crm_basic_data_clear_success));
					// Recomputes the button from the remaining rows now that this one is at status
					// 4.
					setBtnClearVisibility();
				}
			}
		}, 500L);
	}

	@Override
	protected void setListener() {
		mBtnBack.setOnClickListener(this);
		mBtnClear.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view != null) {
			int id = view.getId();
			if (id == R.id.back_title) {
				// Leaving is refused with a toast while any single or bulk clear is in progress.
				if (!mOnClearing && !mOnAllClearing) {
					setClearResult();
					finish();
				} else {
					ToastUtil.show(mContext, Util.getString(R.string.crm_basic_data_clearing_toast));
				}

			} else if (id == R.id.btn_clear) {
				// Joins the short names of rows not yet cleared, each followed by "、", then drops
				// the trailing separator. For example, CRM and FM give "CRM、FM、", which becomes
				// "CRM、FM".
				StringBuilder builder = new StringBuilder();
				final ArrayList<CrmClearBean> clearBeans = new ArrayList<>();
				for (int i = 0; i < crmClearBeans.size(); i++) {
					CrmClearBean clearBean = crmClearBeans.get(i);
					if (clearBean.getStatus() != 4) {
						clearBeans.add(clearBean);
						builder.append(clearBean.getShortName()).append("、");
					}
				}
				builder.deleteCharAt(builder.length() - 1);

				DialogUtil.showNewConfirm(mContext, Util.getColor(R.color.c2), null, String.format(Util
								.getString(R.string.crm_basic_data_clear_cache_tip), builder.toString()),
						Util.getString(R.string.crm_basic_data_clear), new ColorDialog.OnPositiveListener() {
							@Override
							public void onClick(ColorDialog dialog) {
								// The flag is set before clearing starts, so back is blocked for
								// the whole run.
								mOnAllClearing = true;
								dialog.dismiss();
								mBtnClear.setEnabled(false);
								// All pending rows show status 1 at once, before any deletion
								// runs.
								for (CrmClearBean bean : clearBeans) {
									bean.setStatus(1);
								}
								cacheAdapter.notifyDataSetChanged();

								// Iterates the snapshot list built when the button was pressed,
								// not crmClearBeans.
								Iterator<CrmClearBean> iterator = clearBeans.iterator();
								clearNextItem(iterator);
							}
						}, Util.getString(R.string.pc_cancel), new ColorDialog.OnNegativeListener() {
							@Override
							public void onClick(ColorDialog dialog) {
								dialog.dismiss();
								mOnAllClearing = false;
								mBtnClear.setEnabled(true);
							}
						});

			}
		}
	}

	/**
	 * Clears rows by recursion: each clearItem runs its deletes synchronously, then the next row
	 * is taken, so the whole batch finishes in one call chain. The final branch therefore runs
	 * before any of the 500 ms runnables have marked rows 4. mOnClearing, which the group routines
	 * set, keeps back blocked until those runnables run.
	 */
	private void clearNextItem(Iterator<CrmClearBean> iterator) {
		if (iterator.hasNext()) {
			CrmClearBean clearBean = iterator.next();
			clearItem(clearBean, false);
			clearNextItem(iterator);
		} else {
			mOnAllClearing = false;
			mBtnClear.setEnabled(true);
			ToastUtil.show(mContext, Util.getString(R.string.crm_basic_data_clear_success));
			// Every remaining row has just been cleared, so no bulk action is left.
			mBtnClear.setVisibility(View.GONE);
		}
	}

	/**
	 * Deletes CRM files keyed by API-derived keys. Most keys are passed with the current saas id;
	 * the community selection is passed with the CRM user id. Order lists and details, reasons,
	 * screen params, materials, reason timestamps, CRM data and builds are also cleared.
	 */
	private void clearCrmCache() {
		mCleared = true;
		mOnClearing = true;
		String saasId = UserUtils.getInstance().getCrmSaasBean().getSaasid();
		String crmUserId = UserUtils.getInstance().getCrmUserId();
		FileUtils.deleteFile(new String[]{LongForDBContext.urlGetDBKey(UrlConfig.WainApiPaths.selectCommunity), crmUserId});
		// The same isSync key is deleted by clearEvCache, so clearing either group removes it.
		FileUtils.deleteFile(new String[]{LongForDBContext.urlGetDBKey(UrlConfig.WainApiPaths.isSync)});
		FileUtils.deleteFile(new String[]{LongForDBContext.urlGetDBKey(UrlConfig.WainApiPaths.syncDataByCommunity), saasId});
		FileUtils.deleteFile(new String[]{LongForDBContext.urlGetDBKey(UrlConfig.WainApiPaths.syncDataByCommunityV2), saasId});
		FileUtils.deleteFile(new String[]{LongForDBContext.urlGetDBKey(UrlConfig.WainApiPaths.getJobListPrice), saasId});
		FileUtils.deleteFile(new String[]{LongForDBContext.urlGetDBKey(UrlConfig.WainApiPaths.masterMark), saasId});
		FileUtils.deleteFile(new String[]{FileUtils.getOfflinePath("crm/order/list")});
		FileUtils.deleteFile(new String[]{FileUtils.getOfflinePath("crm/order/detail")});
		ReasonListCacheDao.deleteReasonList();
		ScreenParamsCache.deleteScreenParams();
		CrmMaterialCache.deleteMaterialList();
		ReasonUpdateManager.clearAllReasonTime();
		ReasonUpdateManager.clearUpdateDayTime();
		CrmDataService.clearCrmData();
		BuildCache.clearBuilds();
	}

	private void clearFmCache() {
		mCleared = true;
		mOnClearing = true;
		DaoUtils.deleteCacheFile("fm/offline/region", "communityforbase");
		FmCommunityStore.clearCommunity();
		GroupCache.clearGroupCache();
		FileUtils.deleteFile(new String[]{FileUtils.getOfflinePath("fm/offline/meter")});
		FileUtils.deleteFile(new String[]{FileUtils.getOfflinePath("fm/offline/group")});
		FileUtils.deleteFile(new String[]{FileUtils.getOfflinePath("fm/offline/fixordertype")});
		FileUtils.deleteFile(new String[]{FileUtils.getOfflinePath("fm/offline/equipment")});
		FileUtils.deleteFile(new String[]{FileUtils.getOfflinePath("fm/offline/mainpart")});
		FileUtils.deleteFile(new String[]{FileUtils.getOfflinePath("fm/offline/notequip")});
		FileUtils.deleteFile(new String[]{FileUtils.getOfflinePath("fm/qrcode")});
		FmBasicDataStore.clearCache();
		FmCacheHelper.clearFixCompany();
		FileUtils.deleteFile(new String[]{FileUtils.getOfflinePath("fm/offline/syncplancache")});
		FileUtils.deleteFile(new String[]{FileUtils.getOfflinePath("fm/offline/syncplan")});
		// The material list is also cleared by the CRM routine, so clearing either group drops it.
		CrmMaterialCache.deleteMaterialList();
		DaoUtils.clearCacheDir("fm/offline/planorder");

	}

	/**
	 * Removes elevator region tree, equipment, parts, failure causes, solutions and subsystem
	 * files, then the order list and both order detail stores.
	 */
	private void clearEvCache() {
		mCleared = true;
		mOnClearing = true;
		FileUtils.deleteFile(new String[]{LongForDBContext.urlGetDBKey(UrlConfig.WainApiPaths.isSync)});
		FileUtils.deleteFile(new String[]{FileUtils.getOfflinePath(UrlConfig.LiftApiPaths.getRegionTree)});
		FileUtils.deleteFile(new String[]{FileUtils.getOfflinePath("elev/equipment")});
		FileUtils.deleteFile(new String[]{FileUtils.getOfflinePath("elev/liftPartList")});
		FileUtils.deleteFile(new String[]{FileUtils.getOfflinePath("elev/failurefCauseList")});
		FileUtils.deleteFile(new String[]{FileUtils.getOfflinePath("elev/solution")});
		OfflineFileUtil.deleteOfflineFile(ElevatorApi.subSystemAndFailureCausePath);
		OrderListCache.clearOrderList(FileUtils.getOfflinePath("elev/order/list"));
		OrderDetailCache.clearDetailCache();
		OrderDetailCache.clearDetails();
	}

	private void clearQmCache() {
		mCleared = true;
		mOnClearing = true;
		FileUtils.deleteFile(new String[]{FileUtils.getOfflinePath("qm/apiCache")});
		FileUtils.deleteFile(new String[]{FileUtils.getOfflinePath("qm")}, "responsibleperson");
		FileUtils.deleteFile(new String[]{FileUtils.getOfflinePath("qm/focus")});
	}

	/**
	 * Each path passed to getOfflinePath here starts with "/", unlike those in the other routines.
	 */
	private void clearScCache() {
		mCleared = true;
		mOnClearing = true;
		FileUtils.deleteFile(new String[]{FileUtils.getOfflinePath("/sctasklist")});
		FileUtils.deleteFile(new String[]{FileUtils.getOfflinePath("/scproblemtype")});
		FileUtils.deleteFile(new String[]{FileUtils.getOfflinePath("/scauxiliarylist")});
		FileUtils.deleteFile(new String[]{FileUtils.getOfflinePath("/scpointlist")});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// A back press during clearing is consumed (returns true) so the activity stays open.
		if (keyCode == KeyEvent.KEYCODE_BACK && (mOnClearing || mOnAllClearing)) {
			ToastUtil.show(mContext, Util.getString(R.string.crm_basic_data_clearing_toast));
			result = true;
		} else {
			// This branch runs for every key, not only back, so the result is set before the base
			// class handles the key.
			setClearResult();
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	private void setClearResult() {
		// When nothing was cleared, no result is set and Android's default RESULT_CANCELED is what
		// the caller receives.
		if (mCleared) {
			setResult(RESULT_OK);
		}
	}
}
