/*
 * Shows a filter screen for a job list: a column of tabs picks which filter fragment fills the
 * container beside it, with the person filter shown first. The public static lists hold the
 * selection shared across screens; on Complete, project region IDs are deduplicated into a params
 * bean, a single person choice may set its type, and the bean is posted as a GET_REFJOBLIST event
 * before those lists are cleared. Reset, Back and the title back button clear the lists and post
 * INIT_BTN. Reset also posts RESET_SCREEN, which onEventBusListener handles by restoring the
 * person tab. Tab clicks and CRM_SCREEN_LAYOUT events change the width ratio of tabs to content.
 */
package com.calsalia.fm.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.calsalia.fm.R;
import com.calsalia.fm.bean.FmScreenParamsBean;
import com.calsalia.fm.bean.FmScreenPerson;
import com.calsalia.fm.fragment.FmScreenPersonFragment;
import com.calsalia.fm.fragment.FmScreenProjectFragment;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.bean.ReportPBean;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.user.NewFmCommunityBean;
import com.selvevio.sdk.eventbus.EventBusManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FmJobScreenActivity extends QdBaseActivity implements View.OnClickListener{

	private ImageView mImageBack;//返回
	private TextView mTextTitle;//标题
	private TextView tv_reset;//重置
	private TextView tv_complete;//完成
	private LinearLayout mlinear;//容器LinearLayout
	private FmScreenPersonFragment personFragment;//个人
	private FmScreenProjectFragment projectFragment;//项目
	private FragmentManager fragmentManager;
	private TextView[] mName;//选择容器
	private TextView[] mNameImage;//选中文本上面的切图
	private List<String> mlistProject = new ArrayList<>();
	/**
	 * Filled only by initComData when Complete is pressed, then carried as the event payload.
	 */
	private FmScreenParamsBean.ParamsBean paramsBean= new FmScreenParamsBean.ParamsBean();

	ReportPBean customerBean;//接受客户信息

	/**
	 * Static, so these lists outlive the activity; the Complete, Back and title back paths each
	 * clear them through clearAllData.
	 */
	public static List<String> mlistCom= new ArrayList<>();

	public static List<NewFmCommunityBean.RegionlistBean> mProjectListInfo = new ArrayList<>();

	public static List<FmScreenPerson> mPersonInfo = new ArrayList<>();

	private FrameLayout mframeLayout;//Fragment添加布局

	public final static String TAG = "FmJobScreenActivity";

	public final static String SELECT_TAG = "SelectTag";

	private String mSelectTag;

	private TextView tv_pop_dismiss;
	private PopupWindow popupWindow;
	private ImageView iv_pop_dismiss;
	private EditText et_screen_name;
	private LinearLayout ll_savescreen_container;
	private TextView tv_save;
	private View popView;
	public static String jobstate;

	@Override
	protected void onQdCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_fm_job_screen);
		// Null when the starting intent has no such extra; it is copied into the params bean
		// unchanged.
		mSelectTag = getIntent().getStringExtra(SELECT_TAG);
		fragmentManager = this.getSupportFragmentManager();

	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	protected void initView() {
		mTextTitle = (TextView)findViewById(R.id.content_title);
		mTextTitle.setText("筛选");
		mImageBack = (ImageView)findViewById(R.id.back_title);
		tv_reset = (TextView) findViewById(R.id.tv_reset);
		tv_complete = (TextView) findViewById(R.id.tv_complete);
		mlinear = (LinearLayout) findViewById(R.id.activity_job_srceen_linear);
		mframeLayout = (FrameLayout) findViewById(R.id.fl_job_srceen_container);
		// One slot per child of the tab column. Each child must be a LinearLayout whose child 0 is
		// the indicator and child 1 the label, or the casts below fail.
		mName = new TextView[(mlinear).getChildCount()];
		mNameImage = new TextView[(mlinear).getChildCount()];

		for (int i = 0;i<mName.length;i++){
			mName[i] = (TextView)((LinearLayout)mlinear.getChildAt(i)).getChildAt(1);
			mNameImage[i] = (TextView)((LinearLayout)mlinear.getChildAt(i)).getChildAt(0);
			// The index tag lets the one listener shape work out which tab was clicked.
			mName[i].setTag(i);
			mName[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					int position = (Integer) view.getTag();
					// Every tab is re-enabled and its indicator hidden, and then only the chosen
					// one is disabled. The disabled state marks the selection and blocks repeat
					// clicks on it.
					for (int k = 0;k<mName.length;k++){
						mName[k].setEnabled(true);
						mNameImage[k].setVisibility(View.GONE);
					}
					mName[position].setEnabled(false);
					mNameImage[position].setVisibility(View.VISIBLE);
					initFragment(position);
					EventAction eventAction = new EventAction(EventType.CRM_SCREEN_LAYOUT);
					// A value of 2 selects the 1:1 width split in onEventBusListener.
					eventAction.data1 = 2;
					EventBus.getDefault().post(eventAction);
				}
			});

		}
		initFristFragment();//默认初始化筛选
	}
	private void initFristFragment(){
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		personFragment = new FmScreenPersonFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(TAG,0);
		personFragment.setArguments(bundle);
		transaction.add(R.id.fl_job_srceen_container, personFragment);

		// commitAllowingStateLoss lets the commit go through even after the activity state was
		// saved, so the fragment can be lost on restore.
		transaction.commitAllowingStateLoss();
		mName[0].setEnabled(false);
		mNameImage[0].setVisibility(View.VISIBLE);
	}

	@Override
	protected void setListener() {
		mImageBack.setOnClickListener(this);
		tv_reset.setOnClickListener(this);
		tv_complete.setOnClickListener(this);

	}

	@Override
	protected void getData() {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.back_title:
				finish();
				// finish() does not return early, so the shared lists are still cleared and
				// INIT_BTN is still posted.
				initAllBtnData();
				break;
			case R.id.tv_reset:
				initAllBtnData();
				EventAction eventReset = new EventAction(EventType.RESET_SCREEN);
				EventBusManager.getInstance().post(eventReset);
				break;
			case R.id.tv_complete:
				initComData();
				EventAction resultAction= new EventAction(EventType.GET_REFJOBLIST);
				resultAction.data1 = paramsBean;
				EventBusManager.getInstance().post(resultAction);
				finish();

				// The posted bean holds its own list, built from mlistProject, so clearing the
				// shared lists here does not empty it.
				clearAllData();
				break;
		}
	}

	private void initJobstate() {
		if (mPersonInfo != null){
			// The type changes only when exactly one person entry is chosen: one entry named 我处理的
			// gives 3, and any other single entry gives 1. Zero or several entries leave the type
			// as it was.
			if (mPersonInfo.size() == 1){
				if (mPersonInfo.get(0).getName().equals("我处理的")){
					paramsBean.setType(3);
				}else{
					paramsBean.setType(1);
				}
			}
		}
	}


	/**
	 * 初始化所有按钮
	 */
	private void initAllBtnData(){
		clearAllData();
		EventAction eventAction = new EventAction(EventType.INIT_BTN);
		EventBusManager.getInstance().post(eventAction);
	}

	/**
	 * 清空所有数据
	 */
	private void clearAllData(){
		mPersonInfo.clear();
		mProjectListInfo.clear();
		mlistCom.clear();
	}

	/***
	 * 获取所有数据
	 */
	private void initComData() {
		if (mProjectListInfo!=null){
			for (int h =0;h<mProjectListInfo.size();h++){
				// mlistProject is an instance list and is not cleared here, so a second Complete
				// on the same instance would add the IDs again. The set below removes those
				// repeats.
				mlistProject.add(mProjectListInfo.get(h).getRegionId());
			}
			// For example, IDs [a, b, a] become two entries. HashSet does not keep order, so the
			// list order may differ from the selection order.
			HashSet<String> hashSet = new HashSet<>(mlistProject);//去除重复的元素

			ArrayList<String> summary = new ArrayList<>(hashSet);
			paramsBean.setCommunityList(summary);
			paramsBean.setSelectTag(mSelectTag);
			initJobstate();

		}
	}

	/**
	 * 筛选布局
	 * @param postion
     */
	public void initFragment(int postion) {
			Bundle bundle = new Bundle();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			// Any position other than 0 or 1 commits an empty transaction and keeps the current
			// fragment.
			switch (postion){
				case 0:
					 personFragment =new  FmScreenPersonFragment();
					bundle.putInt(TAG,postion);
					personFragment.setArguments(bundle);
					transaction.replace(R.id.fl_job_srceen_container, personFragment);
					break;

				case 1:
					projectFragment = new FmScreenProjectFragment();
					Bundle bundle1 = new Bundle();
					bundle1.putInt(TAG,postion);
					projectFragment.setArguments(bundle1);
					transaction.replace(R.id.fl_job_srceen_container, projectFragment);
					break;

			}
			transaction.commitAllowingStateLoss();

	}

	@Override
	protected void onEventBusListener(EventAction eventAction) {
		// The transaction opens before the switch, so every branch ends by committing it, even
		// when it makes no changes.
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		switch (eventAction.getType()) {
			case RESET_SCREEN:
				personFragment =new  FmScreenPersonFragment();
				Bundle bundle = new Bundle();
				bundle.putInt(TAG,0);
				personFragment.setArguments(bundle);
				// A fresh person fragment replaces whatever is in the container, and the tab state is reset to
				// match. This assumes the layout has at least three tabs, indexes 0 to 2.
				transaction.replace(R.id.fl_job_srceen_container, personFragment);
				mName[0].setEnabled(false);
				mNameImage[0].setVisibility(View.VISIBLE);
				mName[1].setEnabled(true);
				mNameImage[1].setVisibility(View.GONE);
				mName[2].setEnabled(true);
				mNameImage[2].setVisibility(View.GONE);
				transaction.commitAllowingStateLoss();
				break;
			case CRM_SCREEN_LAYOUT:

				switch ((int)eventAction.getData1()){
					case 1:
						// Weights 1 and 2 give the tab column one third of the width and the
						// container two thirds. Case 2 splits the width in half.
						mlinear.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,1));
						mframeLayout.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,2));
						transaction.commitAllowingStateLoss();
						break;
					case 2:
						mlinear.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,1));
						mframeLayout.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,1));
						transaction.commitAllowingStateLoss();
						break;
					default:
						transaction.commitAllowingStateLoss();
						break;
				}
				break;
			default:
				transaction.commitAllowingStateLoss();
				break;
		}

	}
	@Override
	public void onResume() {
		super.onResume();
		// StatService is told of each resume and pause so the analytics library can track time on
		// this screen.
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	/**
	 * 设置添加屏幕的背景透明度
	 * @param alpha
	 */
	private void BackgroudAlpha(float alpha) {
		// The alpha goes onto the whole window attributes, so it dims the full screen and not only
		// one view.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = alpha; // 0.0-1.0
		getWindow().setAttributes(lp);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		// The reset still runs after the back press, so shared selections are not carried into the
		// next visit.
		initAllBtnData();
	}
}
