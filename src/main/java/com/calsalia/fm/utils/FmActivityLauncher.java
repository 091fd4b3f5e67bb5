/*
 * Static helpers that each build an explicit Intent for one screen, copy their arguments into it
 * as extras under fixed string keys, and start it. The key strings are the only link to the target
 * screen, which must read the same names with matching types, so a rename on either side silently
 * yields a missing extra. The class keeps no state and the methods do not depend on one another.
 * Most launchers return quietly on a null context. A few launch for a result, with the fixed
 * request codes 1000 and 1001 or a code chosen by the caller.
 */
package com.calsalia.fm.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.calsalia.fm.activity.FmAddMaterialActivity;
import com.calsalia.fm.activity.FmBrandActivity;
import com.calsalia.fm.activity.FmCommunityActivity;
import com.calsalia.fm.activity.FmDeviceActivity;
import com.calsalia.fm.activity.FmDeviceClassifyActivity;
import com.calsalia.fm.activity.FmEvaluationActivity;
import com.calsalia.fm.activity.FmFacilityActivity;
import com.calsalia.fm.activity.FmFacilityClassifyActivity;
import com.calsalia.fm.activity.FmFixCompanyActivity;
import com.calsalia.fm.activity.FmGroupActivity;
import com.calsalia.fm.activity.FmJobDetailNewActivity;
import com.calsalia.fm.activity.FmJobFinishedNewActivity;
import com.calsalia.fm.activity.FmJobOverMeterActivity;
import com.calsalia.fm.activity.FmJobTransActivity;
import com.calsalia.fm.activity.FmLedgerActivity;
import com.calsalia.fm.activity.FmMaintainDeviceActivity;
import com.calsalia.fm.activity.FmMasDataDeviceClassifyActivity;
import com.calsalia.fm.activity.FmMasDataFacilityClassifyActivity;
import com.calsalia.fm.activity.FmMasDeviceActivity;
import com.calsalia.fm.activity.FmMasFacilityActivity;
import com.calsalia.fm.activity.FmMasterDataEntryActivity;
import com.calsalia.fm.activity.FmMasterDataGroupActivity;
import com.calsalia.fm.activity.FmMeterActivity;
import com.calsalia.fm.activity.FmMeterFacilityClassifyActivity;
import com.calsalia.fm.activity.FmParamValueActivity;
import com.calsalia.fm.activity.FmPhotoMoreActivity;
import com.calsalia.fm.activity.FmProjectActivity;
import com.calsalia.fm.activity.FmReasonNotEquipActivity;
import com.calsalia.fm.activity.FmScanPlanOrderListActivity;
import com.calsalia.fm.activity.FmSearchOrderListActivity;
import com.calsalia.fm.activity.FmSelectAssistantActivity;
import com.calsalia.fm.activity.FmSelectDeviceOrFacilityActivity;
import com.calsalia.fm.activity.FmSelectMainPartActivity;
import com.calsalia.fm.activity.FmSelectProjectActivity;
import com.calsalia.fm.activity.FmSelectReasonActivity;
import com.calsalia.fm.activity.FmSelectWorkerActivity;
import com.calsalia.fm.activity.SelectAssistingPeopleActivity;
import com.calsalia.fm.bean.fmbean.FmAssignerListBean;
import com.calsalia.fm.bean.fmbean.FmFinishRequestBean;
import com.calsalia.fm.bean.fmbean.FmMainPartBean;
import com.calsalia.fm.bean.fmbean.FmMeterEquipmentBean;
import com.calsalia.fm.bean.fmbean.FmOrderIntentBean;
import com.calsalia.fm.bean.fmbean.MeterEquipmentListBean;
import com.selvevio.plugin.common.library.activity.PhotoEditActivity;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.offline.bean.FmMasterDataQrBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.photoedit.GraffitiParams;

import java.util.ArrayList;
import java.util.List;

public class FmActivityLauncher {

    /**
     * Opens the community list for one region. A null regionId is still stored as a null extra
     * rather than left out.
     */
    public static void openCommunity(Context context, String regionId) {
        // A null context makes the call a no-op, with no error or log. Most launchers below repeat
        // this guard.
        if (context == null) return;
        Intent intent = new Intent(context, FmCommunityActivity.class);
        intent.putExtra("regionId", regionId);
        context.startActivity(intent);
    }

    /**
     * Same single "regionId" extra as openCommunity, sent to the group screen instead.
     */
    public static void openGroup(Context context, String regionId) {
        if (context == null) return;
        Intent intent = new Intent(context, FmGroupActivity.class);
        intent.putExtra("regionId", regionId);
        context.startActivity(intent);
    }

    /**
     * Passes region, group and superiorId unchanged, and any of them may be null.
     */
    public static void openFacilityClassify(Context context, String regionId, String groupId, String superiorId) {
        if (context == null) return;
        Intent intent = new Intent(context, FmFacilityClassifyActivity.class);
        intent.putExtra("regionId", regionId);
        intent.putExtra("groupId", groupId);
        intent.putExtra("superiorId", superiorId);
        context.startActivity(intent);
    }

    /**
     * All four strings are sent as they are, including searchKey. The category goes under
     * "facilityCategoryId", the key the device variant replaces.
     */
    public static void openFacility(Context context, String regionId, String facilityCategoryId, String groupId, String searchKey) {
        if (context == null) return;
        Intent intent = new Intent(context, FmFacilityActivity.class);
        intent.putExtra("regionId", regionId);
        intent.putExtra("facilityCategoryId", facilityCategoryId);
        intent.putExtra("groupId", groupId);
        intent.putExtra("searchKey", searchKey);
        context.startActivity(intent);
    }

    /**
     * Mirrors openFacilityClassify key for key and differs only in the target screen.
     */
    public static void openDeviceClassify(Context context, String regionId, String groupId, String superiorId) {
        if (context == null) return;
        Intent intent = new Intent(context, FmDeviceClassifyActivity.class);
        intent.putExtra("regionId", regionId);
        intent.putExtra("groupId", groupId);
        intent.putExtra("superiorId", superiorId);
        context.startActivity(intent);
    }

    /**
     * Uses "equipmentCategoryId" where openFacility uses "facilityCategoryId", so the two screens
     * read different keys for the same role.
     */
    public static void openDevice(Context context, String regionId, String equipmentCategoryId, String groupId, String searchKey) {
        if (context == null) return;
        Intent intent = new Intent(context, FmDeviceActivity.class);
        intent.putExtra("regionId", regionId);
        intent.putExtra("equipmentCategoryId", equipmentCategoryId);
        intent.putExtra("groupId", groupId);
        intent.putExtra("searchKey", searchKey);
        context.startActivity(intent);
    }

    /******************************查询新增映射*************************************************/
    public static void openMasFacility(Context context, String regionId, String facilityCategoryId, String groupId, String searchKey, int position) {
        // The position is stored as an int extra, so the target must read it with an int getter.
        if (context == null) return;
        Intent intent = new Intent(context, FmMasFacilityActivity.class);
        intent.putExtra("regionId", regionId);
        intent.putExtra("facilityCategoryId", facilityCategoryId);
        intent.putExtra("groupId", groupId);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    public static void openMasDevice(Context context, String regionId, String equipmentCategoryId, String groupId, String searchKey, int position) {
        // The device counterpart of openMasFacility, keyed by "equipmentCategoryId" instead of
        // "facilityCategoryId".
        if (context == null) return;
        Intent intent = new Intent(context, FmMasDeviceActivity.class);
        intent.putExtra("regionId", regionId);
        intent.putExtra("groupId", groupId);
        intent.putExtra("equipmentCategoryId", equipmentCategoryId);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }


    /**
     * The bean travels under "data". putExtra only accepts it because FmMeterEquipmentBean is
     * Parcelable or Serializable.
     */
    public static void openMeterFacilityClassify(Context context, String superiorId, FmMeterEquipmentBean equipmentBean) {
        if (context == null) return;
        Intent intent = new Intent(context, FmMeterFacilityClassifyActivity.class);
        intent.putExtra("superiorId", superiorId);
        intent.putExtra("data", equipmentBean);
        context.startActivity(intent);
    }

    /**
     * The list goes in through putParcelableArrayListExtra, which needs an ArrayList of Parcelable
     * elements. That is why the parameter is typed ArrayList rather than List.
     */
    public static void openMeter(Context context, String superiorId, String searchKey, ArrayList<MeterEquipmentListBean> equipmentList) {
        if (context == null) return;
        Intent intent = new Intent(context, FmMeterActivity.class);
        intent.putExtra("superiorId", superiorId);
        intent.putExtra("searchKey", searchKey);
        intent.putParcelableArrayListExtra("data", equipmentList);
        context.startActivity(intent);
    }

    /**
     * Carries only superiorId, so the reason screen has to get any other context itself.
     */
    public static void openSelectReason(Context context, String superiorId) {
        if (context == null) return;
        Intent intent = new Intent(context, FmSelectReasonActivity.class);
        intent.putExtra("superiorId", superiorId);
        context.startActivity(intent);
    }

    /**
     * Starts the screen with no extras at all.
     */
    public static void openReasonNotEquip(Context context) {
        if (context == null) return;
        Intent intent = new Intent(context, FmReasonNotEquipActivity.class);
        context.startActivity(intent);
    }


    /**
     * Opens the job detail with just "orderId". openJobDetailWithQrcode targets the same activity
     * and adds "qrcode".
     */
    public static void openJobDetail(Context context, String orderId) {
        if (context == null) return;
        Intent intent = new Intent(context, FmJobDetailNewActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    public static void openEvaluation(Context context, String orderId) {
        if (context == null) return;
        Intent intent = new Intent(context, FmEvaluationActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    /**
     * Same screen and "orderId" key as openJobDetail. The extra "qrcode" lets the detail screen
     * tell a scan-started open from a plain one.
     */
    public static void openJobDetailWithQrcode(Context context, String orderId, String qrcode) {
        if (context == null) return;
        Intent intent = new Intent(context, FmJobDetailNewActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("qrcode", qrcode);
        context.startActivity(intent);
    }

    /**
     * orderTypeId is an int extra and the two flags are boolean extras. A getStringExtra on them
     * would return null, so the target must use getIntExtra and getBooleanExtra.
     */
    public static void openSelectWorker(Context context, String orderId, int orderTypeId, String supplierId, boolean isAssign, boolean fromFinished) {
        if (context == null) return;
        Intent intent = new Intent(context, FmSelectWorkerActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("isAssign", isAssign);
        intent.putExtra("orderTypeId", orderTypeId);
        intent.putExtra("supplierId", supplierId);
        intent.putExtra("fromFinished", fromFinished);
        context.startActivity(intent);
    }

    /**
     * The cast passes workerList straight to putParcelableArrayListExtra. The caller must
     * therefore hand in an actual ArrayList whose elements are Parcelable. "isFromSelectAssiting"
     * is always true from this entry point.
     */
    public static void openSelectAssistant(Context context, int orderTypeId, String supplierId, boolean isAssign, List<FmAssignerListBean.UserListBean> workerList, ArrayList<String> userIdList) {
        if (context == null) return;
        Intent intent = new Intent(context, FmSelectAssistantActivity.class);
        intent.putExtra("orderTypeId", orderTypeId);
        intent.putExtra("supplierId", supplierId);
        intent.putStringArrayListExtra("userIdList", userIdList);
        intent.putExtra("isFromSelectAssiting", true);
        intent.putParcelableArrayListExtra("mWorkerList", (ArrayList<? extends Parcelable>) workerList);
        context.startActivity(intent);
    }

    public static void openSelectAssistingPeople(Context context, String orderId, int orderTypeId, String supplierId,
                                                 boolean isAssign, boolean fromFinished, boolean isHaveSelectedPeple) {
        // Sends the same five extras as openSelectWorker plus "isHaveSelectedPeple", but to
        // SelectAssistingPeopleActivity.
        if (context == null) return;
        Intent intent = new Intent(context, SelectAssistingPeopleActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("isAssign", isAssign);
        intent.putExtra("orderTypeId", orderTypeId);
        intent.putExtra("supplierId", supplierId);
        intent.putExtra("fromFinished", fromFinished);
        intent.putExtra("isHaveSelectedPeple", isHaveSelectedPeple);
        context.startActivity(intent);
    }


    /**
     * openJobTrans, openJobFinished and openJobOverMeter share one bean type and the key "data".
     * Only the target activity differs.
     */
    public static void openJobTrans(Context context, FmOrderIntentBean orderIntentBean) {
        if (context == null) return;
        Intent intent = new Intent(context, FmJobTransActivity.class);
        intent.putExtra("data", orderIntentBean);
        context.startActivity(intent);
    }

    public static void openJobFinished(Context context, FmOrderIntentBean orderIntentBean) {
        if (context == null) return;
        Intent intent = new Intent(context, FmJobFinishedNewActivity.class);
        intent.putExtra("data", orderIntentBean);
        context.startActivity(intent);
    }

    public static void openJobOverMeter(Context context, FmOrderIntentBean orderIntentBean) {
        if (context == null) return;
        Intent intent = new Intent(context, FmJobOverMeterActivity.class);
        intent.putExtra("data", orderIntentBean);
        context.startActivity(intent);
    }

    /**********************************打开手机新增数据或转工单页面**********************************************/
    public static void openMasterDataEntry(Context context, String scancode, String regionId, FmMasterDataQrBean.PrecutDetailVoList dataBean) {
        // Unlike most launchers here, this has no null guard, so the context must be non-null. The
        // scan code, region and precut record are passed through.
        Intent intent = new Intent(context, FmMasterDataEntryActivity.class);
        intent.putExtra("scancode", scancode);
        intent.putExtra("regionId", regionId);
        intent.putExtra("dataBean", dataBean);
        context.startActivity(intent);
    }

    /**
     * Takes the same bean type as openMasterDataEntry, but stores it under
     * "precutDetailVolistBean" rather than "dataBean", and the parameter order differs. Keep the
     * key in step with FmLedgerActivity.
     */
    public static void openLedger(Context context, FmMasterDataQrBean.PrecutDetailVoList dataBean, String scancode, String regionId) {
        Intent intent = new Intent(context, FmLedgerActivity.class);
        intent.putExtra("scancode", scancode);
        intent.putExtra("precutDetailVolistBean", dataBean);
        intent.putExtra("regionId", regionId);
        context.startActivity(intent);
    }

    /**********************************扫码查询设备页面**********************************************/
    public static void openMasterDataGroup(Context context, int type, String regionId) {
        // type is an int extra that the group screen receives next to the region.
        if (context == null) return;
        Intent intent = new Intent(context, FmMasterDataGroupActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("regionId", regionId);
        context.startActivity(intent);
    }

    public static void openMasDataDeviceClassify(Context context, String regionId, String superiorId, String groupId, boolean isDevice, int position) {
        if (context == null) return;
        // The boolean is stored as "isDevice", while the facility variant below uses
        // "isSelectFacility". Each target reads its own name.
        Intent intent = new Intent(context, FmMasDataDeviceClassifyActivity.class);
        intent.putExtra("regionId", regionId);
        intent.putExtra("superiorId", superiorId);
        intent.putExtra("groupId", groupId);
        intent.putExtra("isDevice", isDevice);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    public static void openMasDataFacilityClassify(Context context, String regionId, String groupId, String superiorId, boolean isSelectFacility, int position) {
        if (context == null) return;
        // Same shape as openMasDataDeviceClassify, except that the flag key is "isSelectFacility"
        // and groupId and superiorId come in swapped argument order.
        Intent intent = new Intent(context, FmMasDataFacilityClassifyActivity.class);
        intent.putExtra("regionId", regionId);
        intent.putExtra("groupId", groupId);
        intent.putExtra("superiorId", superiorId);
        intent.putExtra("isSelectFacility", isSelectFacility);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    public static void openBrand(Context context, String regionId, String categoryId, int position) {
        if (context == null) return;
        // Keys here are prefixed with "brand" and the position key is upper-case "POSITION". Extra
        // keys are case-sensitive, so "POSITION" is a different key from the "position" used by
        // the Mas launchers.
        Intent intent = new Intent(context, FmBrandActivity.class);
        intent.putExtra("brandRegionId", regionId);
        intent.putExtra("brandFacilityCategoryId", categoryId);
        intent.putExtra("POSITION", position);
        context.startActivity(intent);
    }

    public static void openFixCompany(Context context, String type, int position) {
        if (context == null) return;
        // The String parameter type is stored under lower-case "field", while openParamValue uses
        // upper-case "FIELD".
        Intent intent = new Intent(context, FmFixCompanyActivity.class);
        intent.putExtra("POSITION", position);
        intent.putExtra("field", type);
        context.startActivity(intent);
    }

    public static void openParamValue(Context context, String regionId, String categoryId, String type, int position) {
        if (context == null) return;
        Intent intent = new Intent(context, FmParamValueActivity.class);
        // Reuses the "brandRegionId" key from openBrand for the region. The category goes under
        // "FmParamValueFacilityCategoryId".
        intent.putExtra("brandRegionId", regionId);
        intent.putExtra("FmParamValueFacilityCategoryId", categoryId);
        intent.putExtra("FIELD", type);
        intent.putExtra("POSITION", position);
        context.startActivity(intent);
    }

    public static void openProject(Context context, int type, String code) {
        // No null guard, so a null context fails instead of returning.
        Intent intent = new Intent(context, FmProjectActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("code", code);
        context.startActivity(intent);
    }


    /**************************************** 维保计划模块 ****************************************************************/

    /**
     * 打开选择主件列表页面
     */
    public static void openSelectMainPart(Context context, String id) {
        if (context == null) return;
        // The id parameter is sent as "categoryId".
        Intent intent = new Intent(context, FmSelectMainPartActivity.class);
        intent.putExtra("categoryId", id);
        context.startActivity(intent);
    }

    /**
     * 打开新增物料页面
     */
    public static void openAddMaterial(Context context, String id, String deviceId,
                                       List<FmFinishRequestBean.FmOrderMaterielDtoListBean> list) {
        if (context == null) return;
        Intent intent = new Intent(context, FmAddMaterialActivity.class);
        intent.putExtra("categoryId", id);
        intent.putExtra("deviceId", deviceId);
        // The input is copied into a new ArrayList because putParcelableArrayListExtra needs that
        // type. When CollectionUtils.isEmpty reports the list as empty, an empty list is still
        // sent, so the target finds the "materiallist" key either way.
        ArrayList<FmFinishRequestBean.FmOrderMaterielDtoListBean> materiallist = new ArrayList<>();
        if (!CollectionUtils.isEmpty(list)) {
            materiallist.addAll(list);
        }
        intent.putParcelableArrayListExtra("materiallist", materiallist);
        context.startActivity(intent);
    }

    /**
     * 打开维保页面
     */
    public static void openMaintainDevice(Context context, String categoryId, String deviceId,
                                          List<FmMainPartBean.MainPartCategory.PartCategoryItem> partCategoryItemsList, List<FmFinishRequestBean.FmOrderMaterielDtoListBean> list) {
        if (context == null) return;
        Intent intent = new Intent(context, FmMaintainDeviceActivity.class);
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("deviceId", deviceId);
        // Both lists get the same treatment as in openAddMaterial. Each becomes a fresh ArrayList,
        // possibly empty, so "mainpartlist" and "materiallist" are both present.
        ArrayList<FmMainPartBean.MainPartCategory.PartCategoryItem> mainpartlist = new ArrayList<>();
        if (!CollectionUtils.isEmpty(partCategoryItemsList)) {
            mainpartlist.addAll(partCategoryItemsList);
        }
        ArrayList<FmFinishRequestBean.FmOrderMaterielDtoListBean> materiallist = new ArrayList<>();
        if (!CollectionUtils.isEmpty(list)) {
            materiallist.addAll(list);
        }
        intent.putParcelableArrayListExtra("mainpartlist", mainpartlist);
        intent.putParcelableArrayListExtra("materiallist", materiallist);
        context.startActivity(intent);
    }

    /**
     * Carries only the scanned "qrcode" to the plan-order list.
     */
    public static void openScanPlanOrderList(Context context, String qrcode) {
        if (context == null) return;
        Intent intent = new Intent(context, FmScanPlanOrderListActivity.class);
        intent.putExtra("qrcode", qrcode);
        context.startActivity(intent);
    }

    /**********************************************photoEdit照片加工******************************************************/

    /**
     * 打开图片涂鸦编辑页面
     *
     * @param activity       Activity
     * @param requestCode    图片序号，作为position传入
     * @param imgPath        图片路径
     */
    public static void openGraffitiEdit(Activity activity, int requestCode, String imgPath) {
        // The paint size is fixed at 20 and the picture index is turned into a string position.
        // For example, requestCode 3 becomes "3". The result always comes back with request code
        // 1000, so only params.position tells which picture was edited.
        GraffitiParams params = new GraffitiParams();
        params.mImagePath = imgPath;
        params.mPaintSize = 20;
        params.position = requestCode + "";
        PhotoEditActivity.startActivityForResult(activity, params, 1000);
    }

    /**
     * 打开图片标记编辑页面
     *
     * @param activity    Activity
     * @param requestCode 图片序号，作为position传入
     * @param imgPath     图片路径
     */
    public static void openGraffitiEditWithSize(Activity activity, int requestCode, String imgPath, int requesyWidth, int reuqestHeight) {
        // Same setup as openGraffitiEdit, with the requested width and height passed through to
        // PhotoEditActivity. The result request code is again fixed at 1000.
        GraffitiParams params = new GraffitiParams();
        params.mImagePath = imgPath;
        params.mPaintSize = 20;
        params.position = requestCode + "";
        PhotoEditActivity.startActivityForResult(activity, params, requesyWidth, reuqestHeight, 1000);
    }

    /**
     * @param showCameraIcon 是否可以继续添加照片
     * @param showDeleteIcon 是否可以删除照片
     * @param equipmentId    设备id
     * @param inspectionId   工单id
     */
    public static void openPhotoMore(Activity activity, ArrayList<AttachBean> mlist, boolean showCameraIcon, boolean showDeleteIcon
            , int equipmentId, int inspectionId) {
        // No null guard is applied. The photo list goes in as Parcelable AttachBean items, and the
        // two ids as int extras. The result returns with the fixed request code 1001, distinct
        // from the 1000 used by the graffiti editors.
        Intent intent = new Intent(activity, FmPhotoMoreActivity.class);
        intent.putParcelableArrayListExtra("imgPathList", mlist);
        intent.putExtra("showCameraIcon", showCameraIcon);
        intent.putExtra("showDeleteIcon", showDeleteIcon);
        intent.putExtra("equipmentId", equipmentId);
        intent.putExtra("inspectionId", inspectionId);
        activity.startActivityForResult(intent, 1001);
    }

    /**********************************巡查选择设备页******************************************************/
    public static void openSelectDeviceOrFacility(Context context, String categoryId, String orderTypeId) {
        if (context == null) return;
        // categoryId is stored under "id" and orderTypeId under "groupId", so the target reads
        // these names rather than the parameter names.
        Intent intent = new Intent(context, FmSelectDeviceOrFacilityActivity.class);
        intent.putExtra("id", categoryId);
        intent.putExtra("groupId", orderTypeId);
        context.startActivity(intent);
    }

    /**********************************选择项目******************************************************/
    public static void openSelectProject(Activity activity, int requestCode) {
        // Unlike the other for-result launchers, the caller chooses the request code and must
        // match it in its own result handler.
        if (activity == null)
            return;
        activity.startActivityForResult(new Intent(activity, FmSelectProjectActivity.class), requestCode);
    }

    /**
     * 打开搜索工单列表
     */
    public static void openSearchOrderList(Context context) {
        // Opens the order search screen with no extras.
        if (context == null)
            return;
        Intent intent = new Intent(context, FmSearchOrderListActivity.class);
        context.startActivity(intent);
    }
}
