/*
 * Entry activity that reads a user and a target action from its launch extras, fetches quality
 * user data for the user's phone, and then forwards to the requested screen. onCreate needs both a
 * phone number from "plugin_gjuser_json" and an action from "plugin_param", and stores the phone
 * and business type for reporting. The response is parsed, or on failure a file from the offline
 * folder for the same logged-in user. Regions get spellings and a sort order, the result is saved,
 * and intentAction opens the target.
 */
package com.calsalia.quality.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.calsalia.quality.R;
import com.calsalia.quality.framwork.config.BuryPointCodes;
import com.calsalia.quality.newquality.navigation.QualityLoginStore;
import com.calsalia.quality.newquality.navigation.TaskFilterCache;
import com.calsalia.quality.newquality.request.TaskRequest;
import com.selvevio.bean.guanjia.UserInfoBean;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.secure.utils.PhoneEncryUtil;
import com.selvevio.plugin.common.library.user.NewQualityUserBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.plugin.common.library.utils.SpellUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.utils.UserReportUtils;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.UserInfoUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONObject;

public class QmLoginActivity extends Activity {
	/**
	 * First-letter value that the region sort places after every other first letter.
	 */
	public static final String SPECIAL_LETTER = "#";
	private String mAction;
	private String mActionData;
	/**
	 * Stays 0 unless plugin_param has a "pcode" key; only the value 2 changes the target.
	 */
	private int pcode;

	/**
	 * Starts this activity in a new task, so any context, not only an activity, can call it.
	 */
	public static void startActivity(Context context, Bundle extras) {
		Log.e("QmApplication", "start LoginActivity");

		Intent intent = new Intent(context, QmLoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtras(extras);
		context.startActivity(intent);
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent data = getIntent();
		// Without extras there is nothing to log in with, so the activity closes at once.
		if (data == null || data.getExtras() == null) {
			showErrorToast();
			return;
		}

		Bundle bundle = data.getExtras();
		String phoneNumber = getPhoneNumber(bundle);
		// getAction fills mAction, mActionData and pcode as side effects; intentAction reads them
		// after the request returns.
		getAction(bundle);

		if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(mAction)) {
			UserReportUtils.saveEncrypPhone(PhoneEncryUtil.encrypPhone(phoneNumber));
			UserReportUtils.saveBusinessType(ReportBusinessType.NewQM.name());// 设置type
			loginNewQuality(phoneNumber);
		} else {
			showErrorToast();
		}
	}
    private String getPhoneNumber(Bundle bundle){
        try {
            String userJsonStr = bundle.getString("plugin_gjuser_json");
            if (!TextUtils.isEmpty(userJsonStr)) {
                UserInfoBean userInfoBean = JSON.parseObject(userJsonStr, UserInfoBean.class);
                // The mobile is returned only when the parsed user has an id. A missing id, a
                // missing extra or a parse error all give "", which onCreate treats as failure.
                if (userInfoBean != null && userInfoBean.getId() != null) {
                   return userInfoBean.getMobile();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

	private void loginNewQuality(final String phoneNumber) {
		if (!TextUtils.isEmpty(phoneNumber)) {
			// The login tracking point is sent before the request, whether or not the request
			// later succeeds.
			LuacUtils.ins().doBuryPointRequest(BuryPointCodes.ApiEndpoints.LOGIN, "登录", ReportBusinessType.NewQM.name());

			TaskRequest.queryUserIcon(phoneNumber, new HttpRequestAbstractCallBack() {
				@Override
				public void onSuccessCallBack(String netResult) {
					processNewQualityResponse(netResult, phoneNumber);
				}

				@Override
				public void onFailureCallBack(HttpException ex, String msg) {
					// On failure a saved response from the offline "qm" folder is reused, but only
					// if this phone matches the current user's mobile and the file is non-empty.
					String loginInfo = FileUtils.readFile(new String[]{FileUtils.getOfflinePath("qm")}, "loginnewquality");
					if (phoneNumber.equals(UserInfoUtils.getInstance().getMobile()) && !TextUtils.isEmpty(loginInfo)) {
						processNewQualityResponse(loginInfo, phoneNumber);
					} else {
						// If neither message is present, the error toast is shown.
						if (ex != null && !TextUtils.isEmpty(ex.getErrorMsg())) {
							ToastUtil.show(QmLoginActivity.this, ex.getErrorMsg());
							finish();
						} else if (!TextUtils.isEmpty(msg)) {
							ToastUtil.show(QmLoginActivity.this, msg);
							finish();
						} else {
							showErrorToast();
						}
					}
				}
			});
		}
	}
    private void  processNewQualityResponse(String netResult,String phoneNumber){

        NewQualityUserBean newQualityUserBean = JSON.parseObject(netResult, NewQualityUserBean.class);
            // A response without an organ id shows the error toast and closes the activity.
            if (newQualityUserBean != null && newQualityUserBean.getData() != null && newQualityUserBean.getData().getOrganId() != null) {
            // The organ id is stored, both for reporting and in the login store, before the region
            // list is checked, so it is kept even when the list turns out empty.
            UserReportUtils.saveQmOrganId(newQualityUserBean.getData().getOrganId());
            QualityLoginStore.saveOrganId(newQualityUserBean.getData().getOrganId());
            // 生成首字母
            ArrayList<NewQualityUserBean.DataBean.RegionBean> regionList = newQualityUserBean.getData().getRegionDtoList();
            if (CollectionUtils.isEmpty(regionList)) {
                ToastUtil.show(this, Util.getString(R.string.qm_has_no_project_permissions));
                finish();
            } else {
                // Null entries are skipped here and get no spelling.
                for (NewQualityUserBean.DataBean.RegionBean regionBean : regionList) {
                    if (regionBean != null) {
                        String spell = SpellUtils.getSpell(regionBean.getRegionName());
                        regionBean.setSpell(spell);
                        regionBean.setFirstLetter(SpellUtils.getFirstLetter(regionBean.getSpell()));
                    }
                }
                // For example, regions with first letters B, # and A and spellings "beijing", "12"
                // and "Anhui" sort as "Anhui", "beijing", "12". Letters are compared ignoring
                // case, and a null entry compares as equal to anything.
                Collections.sort(regionList, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        return compareRegions((NewQualityUserBean.DataBean.RegionBean) o1, (NewQualityUserBean.DataBean.RegionBean) o2);
                    }

                    public int compareRegions(NewQualityUserBean.DataBean.RegionBean region1, NewQualityUserBean.DataBean.RegionBean region2) {
                        if (region1 != null && region2 != null) {
                            if (SPECIAL_LETTER.equals(region1.getFirstLetter()) && !SPECIAL_LETTER.equals(region2.getFirstLetter())) {
                                return 1;
                            } else if (!SPECIAL_LETTER.equals(region1.getFirstLetter()) && SPECIAL_LETTER.equals(region2.getFirstLetter())) {
                                return -1;
                            } else {
                                return region1.getSpell().compareToIgnoreCase(region2.getSpell());
                            }
                        } else {
                            return 0;
                        }
                    }
                });
                // The sorted list is written back and saved as JSON, and the region filter cache
                // is synced from the same bean before navigating.
                newQualityUserBean.getData().setRegionDtoList(regionList);
                QualityLoginStore.saveLoginData(JSON.toJSONString(newQualityUserBean));
                TaskFilterCache.syncRegionFilter(newQualityUserBean);
                intentAction();
            }
        } else {
            showErrorToast();
        }
    }



	private void getAction(Bundle bundle) {
		// With no plugin_param, mAction stays null and onCreate shows the error toast.
		String pluginParam = bundle.getString("plugin_param");
		if (pluginParam != null) {
			String action = null;
			String actionData = null;
			try {
				JSONObject jsonObject = new JSONObject(pluginParam);
				// "action" wins over "toaction", and "informid" over "woid". If parsing fails
				// midway, values read before the failure are still kept.
				if (jsonObject.has("action")) {
					action = jsonObject.getString("action");
				} else if (jsonObject.has("toaction")) {
					action = jsonObject.getString("toaction");
				}

				if (jsonObject.has("informid")) {
					actionData = jsonObject.getString("informid");
				} else if (jsonObject.has("woid")) {
					actionData = jsonObject.getString("woid");
				}

				if (jsonObject.has("pcode")) {
					pcode = jsonObject.getInt("pcode");
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			mAction = action;
			mActionData = actionData;
		}
	}

	private void intentAction() {

		if (mAction != null) {
			Intent intent = new Intent();
			intent.setPackage(getPackageName());
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// mActionData goes out under "taskId" whichever key it came from.
			intent.putExtra("taskId", mActionData);

			// pcode 为 2 时打开专项任务详情
			if (2 == pcode) {
				intent.setAction("com.calsalia.property.plugin.action_qualitySpecialTaskDetail");
			} else {
				// Any other pcode, including the default 0, uses the action from the launch
				// parameters.
				intent.setAction(mAction);
			}
			startActivity(intent);
			// The activity closes after forwarding, so going back does not return to it.
			finish();
		}
	}

	private void showErrorToast() {
		// Shared exit for missing input and bad responses: a fixed login-failure toast, then
		// finish.
		ToastUtil.show(this, "管家登录失败！");
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The analytics event is logged on every resume, not only the first.
		MobclickAgent.onEvent(this, "event_login_new_quality");
	}
}
