/*
 * Screen for finishing an elevator repair work order. It gathers the chosen fault solution, the
 * part description, the cost and photos of the old and new parts, then asks for proof of the
 * equipment by QR scan or photo, and passes the built request to an offline job uploader. A picked
 * solution and the results of a scan or a preview edit come back as event-bus events, not as
 * activity results. A location listener keeps the latest address, which stamps each photo. Either
 * proof path ends in initOverJobRequest, which disables the finish button until a later event
 * enables it again or closes the screen.
 */
package com.calsalia.property.elevetor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.baidu.mobstat.StatService;
import com.calsalia.property.R;
import com.calsalia.property.business.offline.bean.EvOfflineJobBean;
import com.calsalia.property.business.offline.bean.OfflineJobBean;
import com.calsalia.property.business.offline.webrequest.OfflineJobStore;
import com.calsalia.property.business.offline.webrequest.OfflineJobUploader;
import com.calsalia.property.business.overjob.bean.JobdetailInfo;
import com.calsalia.property.elevetor.bean.AttachEntity;
import com.calsalia.property.elevetor.bean.EvJobIntentBean;
import com.calsalia.property.elevetor.bean.EvJobOverRepairRequestBean;
import com.calsalia.property.elevetor.bean.SolutionEntity.DataEntity.SolutionVoListEntity;
import com.calsalia.property.elevetor.helper.LoginInfoHelper;
import com.calsalia.property.framwork.adapter.AttachGridAdapter;
import com.calsalia.property.framwork.filter.DecimalInputFilter;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.activity.CustomScanCodeActivity;
import com.selvevio.plugin.common.library.activity.ImagePreviewActivity2;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.plugin.common.library.map.service.LocationTools;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.sdk.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 电梯返修工单完成
 * 
 */
public class EvJobOverRepairActivity extends QdBaseActivity implements
		View.OnClickListener {

	/**
	 * Also used as the intent extra key for the EvJobIntentBean, so getIntent and getData must use
	 * the same key.
	 */
	public static final String TAG = "EvJobverRepairActivity";
	private RelativeLayout mLayoutSolution;
	private LinearLayout mLayoutFaultDescribe;
	private TextView mTextSolution, mTextOver;
	private EditText mEditFaultDeviceDescribe, mEditCost;
	private MyGridView mGridOldFault, mGridNewFault;
	private EvJobIntentBean mJobIntentBean;
	/**
	 * Set only by the EV_SELECT_FAULT_SOLUTION event; submit refuses to go on while this is null
	 * or its solutionId is 0.
	 */
	private SolutionVoListEntity mFaultSolutionBean;// 故障解决方案bean
	private AttachGridAdapter mOldPhotoAdapter, mNewPhotoAdapter;
	private ArrayList<AttachBean> mOldPhotoList, mNewPhotoList;

	/**
	 * These codes are passed to takePhoto to choose where a photo goes: 1 and 2 go to the old and
	 * new part lists, 3 becomes the single equipment proof photo.
	 */
	public static final int REQUEST_CODE_PICTURE_OLD = 1;// 拍摄旧故障照片
	public static final int REQUEST_CODE_PICTURE_NEW = 2;// 拍摄新故障照片
	public static final int REQUEST_CODE_PICTURE_OVER = 3;// 拍摄设备照片
	private EvJobOverRepairRequestBean mEvJobOverRequest;
	/**
	 * Holds the latest address from the location listener; it stays null until the first fix, so
	 * photos taken before then carry a null location.
	 */
	private String mLocationAddress;
	/**
	 * Kept only when it equals the order's equipmentCode; a scan that does not match is reset to
	 * null.
	 */
	private String mQrcode;
	private String mQrPhotoPath;
	private AttachBean mQrPhotoAttachBean;
	/**
	 * The offline job record for this order, loaded from the store with job type 3 or created on
	 * the first upload; it is reused on retries, so its nested repair bean is replaced in place.
	 */
	private OfflineJobBean mOverJobRequest;
	/**
	 * Tells deletePhotpCallBack which list the preview result rewrites; whetherAddOrDeletePhotos
	 * sets it before it opens the preview.
	 */
	private int mIsSelectOldPhoto = 1;// value=1:旧故障 其他:新故障
	/**
	 * 1 when the solution replaces a part; this turns on the extra checks in submit and the part
	 * photo lists in the request.
	 */
	private int mSolutionType = 0;// value=0:其他 value=1:更换部件
	private List<JobdetailInfo> mOldFaultPhotos = new ArrayList<>();
	private List<JobdetailInfo> mNewFaultPhotos = new ArrayList<>();
	private LocationTools mLocationTools;

	/**
	 * Returns null unless the bean has a non-empty orderCode, a non-zero orderId and a non-empty
	 * faultPartss, so callers must check for null before they start the screen; for example, an
	 * orderId of 0 gives null.
	 */
	public static Intent getIntent(Context context, EvJobIntentBean bean) {
		Intent intent = null;
		if (bean != null && !TextUtils.isEmpty(bean.orderCode)
				&& bean.orderId != 0 && bean.faultPartss != null
				&& !bean.faultPartss.isEmpty() && !TextUtils.isEmpty(bean.orderCode)) {
			intent = new Intent(context, EvJobOverRepairActivity.class);
			intent.putExtra(TAG,
					bean);
		}
		return intent;
	}
	
	@Override
	protected void onQdCreate(Bundle savedInstanceState) {
		// Pans the window instead of resizing it, and keeps the keyboard hidden when the screen
		// opens.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.activity_ev_jobver_repair);
	}

	@Override
	protected void initView() {
		initTitleView("完成工单");

		mLayoutSolution = (RelativeLayout) findViewById(R.id.container_solution_evjobover);
		mTextSolution = (TextView) findViewById(R.id.solution_evjobover);

		mLayoutFaultDescribe = (LinearLayout) findViewById(R.id.container_faultDeviceDescribe_evjobover);
		mEditFaultDeviceDescribe = (EditText) findViewById(R.id.faultDeviceDescribe_evjobover);
		mEditCost = (EditText) findViewById(R.id.cost_evjobover);
		// The filter limits what can be typed, yet submit still catches NumberFormatException for
		// text that cannot be parsed.
		mEditCost.setFilters(new InputFilter[]{new DecimalInputFilter()});

		mGridOldFault = (MyGridView) findViewById(R.id.photos_oldFaultDevice_evjobover);
		mGridNewFault = (MyGridView) findViewById(R.id.photos_newFaultDevice_evjobover);

		mTextOver = (TextView) findViewById(R.id.over_evjobover);
		initPhotoView();
	}

	/**
	 * Each adapter is given the same list object the activity later changes, so adding or clearing
	 * items followed by notifyDataSetChanged is enough to redraw the grid.
	 */
	private void initPhotoView() {

		mOldPhotoList = new ArrayList<>();
		mOldPhotoAdapter = new AttachGridAdapter(EvJobOverRepairActivity.this, mOldPhotoList,
				9);
		mGridOldFault.setAdapter(mOldPhotoAdapter);

		mNewPhotoList = new ArrayList<>();
		mNewPhotoAdapter = new AttachGridAdapter(EvJobOverRepairActivity.this, mNewPhotoList,
				9);
		mGridNewFault.setAdapter(mNewPhotoAdapter);

	}

	/**
	 * A solution counts as part replacement when its name contains "更换部件" or its id is 2. A bean
	 * with an empty name or an id of 0 is ignored, which leaves the earlier state as it was.
	 */
	private void initFaultDescribeLayout() {
		if (mFaultSolutionBean != null) {
			int solutionId = mFaultSolutionBean.solutionId;
			String solutionName = mFaultSolutionBean.solutionName;
			if (!TextUtils.isEmpty(solutionName) && solutionId != 0) {
				mTextSolution.setText(solutionName);
				if (solutionName.contains("更换部件") || solutionId == 2) {
					mLayoutFaultDescribe.setVisibility(View.VISIBLE);
					mSolutionType = 1;//更换部件
				} else {
					mLayoutFaultDescribe.setVisibility(View.GONE);

					// Clearing matters because initOverJobRequest reads these fields whatever the
					// solution type: an empty cost sends totalFee "0" with needFee 1.
					mEditCost.setText("");
					mEditFaultDeviceDescribe.setText("");
					mSolutionType = 0;//其他
				}

			}
		}
	}

	@Override
	protected void setListener() {
		mBtnBack.setOnClickListener(this);
		mLayoutSolution.setOnClickListener(this);
		mTextOver.setOnClickListener(this);

		mGridOldFault.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// A position at or past the list's size opens the camera; any other position opens
				// the preview with editing enabled for that photo.
				whetherAddOrDeletePhotos(REQUEST_CODE_PICTURE_OLD, position);
			}
		});
		mGridNewFault.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				whetherAddOrDeletePhotos(REQUEST_CODE_PICTURE_NEW, position);
			}
		});
		// Location tracking starts here and is stopped in onDestroy.
		setLocatonGps();
	}

	@Override
	protected void getData() {
		// The later code assumes this bean is not null, which getIntent guarantees when it is used
		// to build the intent.
		mJobIntentBean = getIntent().getParcelableExtra(TAG);
		// Uses the order id as a string and job type 3, the same type that initOverJobRequest and
		// the uploader use.
		mOverJobRequest = mOverJobRequest = OfflineJobStore.getInstance()
				.findJob(String.valueOf(mJobIntentBean.orderId), 3);

	}

	private void setLocatonGps() {
		mLocationTools = new LocationTools(mContext, new LocationTools.OnLocationListener() {
			@Override
			public void getLocation(AMapLocation aMapLocation) {
				mLocationAddress = aMapLocation.getAddress();
			}
		});
		mLocationTools.start();
	}

	@Override
	protected void onEventBusListener(EventAction eventAction) {
		if (eventAction != null) {
			switch (eventAction.getType()) {

				case SEND_IMG_BEANS:
					// data1 carries the photo list after a preview edit; it replaces whichever
					// list mIsSelectOldPhoto points at.
					deletePhotpCallBack(eventAction.data1);
					break;
				case QRCODE_CALLBACK:
					// Only reacts to scans started with this screen's "evOverRepairOrder" tag.
					if ("evOverRepairOrder"
							.equals((String) eventAction.data1)) {
						mQrcode = (String) eventAction.data3;
						// For example, with equipmentCode "A1" a scan of "A1" uploads with the
						// equipment id as targetId, while any other value clears mQrcode and shows
						// a toast.
						if(mQrcode != null && mQrcode.equals(mJobIntentBean.equipmentCode)){
							initOverJobRequest(2);//二维码
						}else{
							mQrcode = null;
							showToast("设备不符！");
						}
					}
					break;
				case EV_SELECT_FAULT_SOLUTION:   //故障解决方案
					mFaultSolutionBean = (SolutionVoListEntity) eventAction.data1;
					initFaultDescribeLayout();
					break;
				case OVER_JOB:
					finish();
					break;
				case JOB_OVER_OFFLINE_CALLBACK:
					// Enables the button again after initOverJobRequest disabled it, so the user
					// can try again.
					mTextOver.setEnabled(true);
					break;
				default:
					break;
			}
		}
	}


	@Override
	public void onClick(View v) {
		if (v == mBtnBack) {
			finish();
		} else if (v == mLayoutSolution) {
			// Opens the solution picker; the choice comes back through the
			// EV_SELECT_FAULT_SOLUTION event.
			Intent it = new Intent(EvJobOverRepairActivity.this,
					EvFaultSolutionActivity.class);
			startActivity(it);

		}  else if (v == mTextOver) {
			submit();
		}
	}

	/**
	 * 点击增加和删除照片
	 */
	private void whetherAddOrDeletePhotos(int requestCode, int position) {
		mIsSelectOldPhoto = 1;
		if (requestCode == REQUEST_CODE_PICTURE_OLD) {
			mIsSelectOldPhoto = 1;
			if (CollectionUtils.isEmpty(mOldPhotoList)
					|| mOldPhotoList.size() <= position) {
				takePhoto(1);
			} else {
				
				ImagePreviewActivity2.startActivity(mContext, mOldPhotoList, position, true);
				
			}
		} else {
			mIsSelectOldPhoto = 2;
			if (CollectionUtils.isEmpty(mNewPhotoList)
					|| mNewPhotoList.size() <= position) {
				takePhoto(2);
			} else {
				
				ImagePreviewActivity2.startActivity(mContext, mNewPhotoList, position, true);
				
			}
		}
	}


	/**
	 * If data is not a List, the cast throws and is caught, so list stays null and the target list
	 * is just cleared; null data does the same.
	 */
	private void deletePhotpCallBack(Object data) {
		List<AttachBean> list = null;
		try {
			 list = (List<AttachBean>) data;
		} catch (Exception e) {
		}
		
		if (mIsSelectOldPhoto == 1) {
			mOldPhotoList.clear();
			if (null != list) {
				mOldPhotoList.addAll(list);
			}
			mOldPhotoAdapter.notifyDataSetChanged();
		} else {
			mNewPhotoList.clear();
			if (null != list) {
				mNewPhotoList.addAll(list);
			}
			mNewPhotoAdapter.notifyDataSetChanged();
		}
	}

	/*
	 * 扫码和拍照
	 */
	private void showQrCodeDialog() {
		// Item 0 starts a scan whose result comes back as a QRCODE_CALLBACK event; item 1 takes
		// the equipment photo with code 3.
		DialogUtil.showActionSheet(this, new String[] { "扫码", "拍照" },
				false, new ActionSheet.ItemClikListener() {

			@Override
			public void onItemClick(ActionSheet actionSheet,
									int itemindex) {

				switch (itemindex) {
					case 0:
						CustomScanCodeActivity
								.start2ScanCodeActivity(
										mContext,
										"evOverRepairOrder");
						break;
					case 1:
						takePhoto(3);
						break;
					default:
						break;
				}
			}
		}, "取消", null);

	}

	/**
	 *
	 * @param requestCode 1:旧故障照片 2：新故障照片 3：二维码图片
	 */
	private void takePhoto(int requestCode) {
		PhotoManager.getInstance().openCamera(this, new PhotoManager.IGalleryCallBack() {
			@Override
			public void onGalleryPhotos(List<String> photos, boolean appendMode) {
				// An empty or null result changes nothing.
				if (CollectionUtils.isEmpty(photos)) {
					return;
				}
				if (requestCode == REQUEST_CODE_PICTURE_NEW) {
					if (CollectionUtils.isEmpty(photos)) {
						return;
					}
					AttachBean bean = null;
					for (String s : photos) {
						bean = new AttachBean();
						// Each new photo is stamped with the current time and the last known
						// address, which may still be null.
						bean.setLocationTime(TimeUtils.getTimeTamp());
						bean.setLocation(mLocationAddress);
						bean.setUrl(s);
						mNewPhotoList.add(bean);
					}
					mNewPhotoAdapter.notifyDataSetChanged();
				} else if (requestCode == REQUEST_CODE_PICTURE_OLD) {
					if (CollectionUtils.isEmpty(photos)) {
						return;
					}
					AttachBean bean = null;
					for (String s : photos) {
						bean = new AttachBean();
						bean.setLocationTime(TimeUtils.getTimeTamp());
						bean.setLocation(mLocationAddress);
						bean.setUrl(s);
						mOldPhotoList.add(bean);
					}
					mOldPhotoAdapter.notifyDataSetChanged();
				} else if (requestCode == REQUEST_CODE_PICTURE_OVER) {
					// Only the first returned path is used as the proof photo.
					mQrPhotoPath = photos.get(0);
					mQrPhotoAttachBean = new AttachBean();
					mQrPhotoAttachBean.setLocationTime(TimeUtils.getTimeTamp());
					mQrPhotoAttachBean.setLocation(mLocationAddress);
					mQrPhotoAttachBean.setUrl(mQrPhotoPath);

					initOverJobRequest(1);//照片
				}
			}

			@Override
			public void onGalleryError(int i, String message) {
				LogUtil.d("====onGalleryError===" + message);
			}
		});
	}

	/**
	 * The checks run in order: a solution is chosen; for part replacement, a description and a
	 * cost are given, the cost is below 1000000 and an old part photo exists. For example, "abc"
	 * gives the parse toast, "1000000" is rejected and "999999.99" passes. New part photos are
	 * never required.
	 */
	private void submit() {
		if (mFaultSolutionBean == null
				|| mFaultSolutionBean.solutionId == 0) {
			showToast("请选择解决方案");
			return;
		}

		if (mSolutionType == 1) {//更换部件
			String faultDeviceDescribe = mEditFaultDeviceDescribe.getText().toString();
			String cost = mEditCost.getText().toString();
			try {
				if(TextUtils.isEmpty(faultDeviceDescribe)){
					showToast("请输入故障件描述");
					return;
				}
				if(TextUtils.isEmpty(cost)){
					showToast("请输入费用");
					return;
				}
				if(Double.valueOf(cost)>=1000000){
					showToast("费用不能超过100W");
					return;
				}
			} catch (NumberFormatException e) {
				showToast("请正确输入费用");
				return;
			}
		}
		if (mSolutionType == 1 && mOldPhotoList.isEmpty()) {//更换部件
			showToast("请拍摄旧故障");
			return;
		}else{
			// Solutions other than part replacement go straight to the proof dialog.
			showQrCodeDialog();
		}
	}

	private void initOverJobRequest(int value) {
		// Disabled to block a second upload until JOB_OVER_OFFLINE_CALLBACK enables it again.
		mTextOver.setEnabled(false);

		if (mOverJobRequest == null) {
			mOverJobRequest = new OfflineJobBean();
		}
		mOverJobRequest.setJobid(String.valueOf(mJobIntentBean.orderId));
		mOverJobRequest.setJobcode(mJobIntentBean.orderCode);
		mOverJobRequest.setTouserid(LoginInfoHelper.getVerifiedUserId());
		mOverJobRequest
				.setJobtype(3);

		mEvJobOverRequest = new EvJobOverRepairRequestBean();
		mEvJobOverRequest.orderId = Integer.valueOf(mJobIntentBean.orderId);
		mEvJobOverRequest.orderCategory = 4; //返修类别
		mEvJobOverRequest.solution = mFaultSolutionBean.solutionId;
		String faultDeviceDescribe = mEditFaultDeviceDescribe.getText().toString();
		mEvJobOverRequest.partDescription = faultDeviceDescribe;
		// The same text fills both the part description and the review memo.
		mEvJobOverRequest.orderReviewMemo = faultDeviceDescribe;
		
		String cost = mEditCost.getText().toString();
		// A non-empty cost sends that text with needFee 2; an empty one sends "0" with needFee 1.
		if(!TextUtils.isEmpty(cost)){
			mEvJobOverRequest.totalFee = cost;
			mEvJobOverRequest.needFee = 2;
		}else{
			mEvJobOverRequest.totalFee = "0";
			mEvJobOverRequest.needFee = 1;
		}
		
		mEvJobOverRequest.orderLiftFixChangeVoList = mJobIntentBean.faultPartss;

		// Part photo lists are built only for part replacement and are left unset for other
		// solutions.
		if (mSolutionType == 1) {//更换部件
			List<AttachEntity> mOldAttachList = new ArrayList<>();
			for (int i = 0; i < mOldPhotoList.size(); i ++) {
				AttachBean bean = mOldPhotoList.get(i);
				AttachEntity entity = new AttachEntity();
				entity.adjunctUrl = bean.getUrl();
				entity.location = bean.getLocation();
				entity.locationTime = bean.getLocationTime();
				mOldAttachList.add(entity);
			}
			mEvJobOverRequest.oldPartPicList = mOldAttachList;
			List<AttachEntity> mNewAttachList = new ArrayList<>();
			for (int i = 0; i < mNewPhotoList.size(); i++) {
				AttachBean bean = mNewPhotoList.get(i);
				AttachEntity entity = new AttachEntity();
				entity.adjunctUrl = bean.getUrl();
				entity.location = bean.getLocation();
				entity.locationTime = bean.getLocationTime();
				mNewAttachList.add(entity);
			}
			mEvJobOverRequest.newPartPicList = mNewAttachList;
		}
		// Value 1 attaches the proof photo from mQrPhotoAttachBean; value 2 sends the equipment id
		// as targetId instead of a picture.
		if (value == 1) {//照片
			List<AttachEntity> mQrAttachList = new ArrayList<>();
			AttachEntity entity = new AttachEntity();
			entity.adjunctUrl = mQrPhotoAttachBean.getUrl();
			entity.location = mQrPhotoAttachBean.getLocation();
			entity.locationTime = mQrPhotoAttachBean.getLocationTime();
			mQrAttachList.add(entity);
			mEvJobOverRequest.equipPicList = mQrAttachList;
		} else {//值为2：二维码(此时targetId有值，无需上传picId)
			mEvJobOverRequest.targetId = mJobIntentBean.equipmentId;
		}
		mEvJobOverRequest.locationTime=System.currentTimeMillis();


		// An existing nested bean is reused so that only its repair bean is replaced.
		EvOfflineJobBean evOfflineJobBean = mOverJobRequest.getEvOfflineJobBean();
		if (evOfflineJobBean == null) {
			evOfflineJobBean = new EvOfflineJobBean();
		}
		evOfflineJobBean.setRepairBean(mEvJobOverRequest);
		mOverJobRequest.setEvOfflineJobBean(evOfflineJobBean);

		// 完成工单离线上传
		OfflineJobUploader uploader = new OfflineJobUploader(this, mOverJobRequest,
				false, 3);
		// After this call the screen waits for OVER_JOB, which closes it, or
		// JOB_OVER_OFFLINE_CALLBACK, which enables the button again.
		uploader.processJob();
	}


	@Override
	public void onResume() {
		super.onResume();
		// Reports page resume and pause to the statistics service.
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Stops location updates so that tracking does not outlive the screen.
		if(mLocationTools!=null&&mLocationTools.isStarted()){
			mLocationTools.stop();
			mLocationTools=null;
		}
		super.onDestroy();
	}



}
