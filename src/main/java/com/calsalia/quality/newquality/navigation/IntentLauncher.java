/*
 * Static helpers open the quality module's screens by building an explicit Intent for a target
 * activity, attaching the caller's values as extras and starting it. Extra keys are mostly string
 * literals, some taken from constants on the target activity, and each started screen must read
 * back the same key and type. Helpers that need a reply take an Activity and call
 * startActivityForResult, using either a caller-given request code or the fixed codes 1000 and
 * 1001. Parcelable beans, such as the TaskVacantInspectionBean building tree, are serialized into
 * the Intent on launch.
 */
package com.calsalia.quality.newquality.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calsalia.quality.newquality.activity.DecorationActivity;
import com.calsalia.quality.newquality.activity.QualityAddRemarkActivity;
import com.calsalia.quality.newquality.activity.QualityAddSubTaskActivity;
import com.calsalia.quality.newquality.activity.QualityCheckRemarkActivity;
import com.calsalia.quality.newquality.activity.QualityCommunityActivity;
import com.calsalia.quality.newquality.activity.QualityDecorateProblemRecordActivity;
import com.calsalia.quality.newquality.activity.QualityDraftInspectionActivity;
import com.calsalia.quality.newquality.activity.QualityDraftListActivity;
import com.calsalia.quality.newquality.activity.QualityDraftRoutineActivity;
import com.calsalia.quality.newquality.activity.QualityNoRoomVacantActivity;
import com.calsalia.quality.newquality.activity.QualityPhotoMoreActivity;
import com.calsalia.quality.newquality.activity.QualityPointListActivity;
import com.calsalia.quality.newquality.activity.QualityRemindTimeActivity;
import com.calsalia.quality.newquality.activity.QualityScanListActivity;
import com.calsalia.quality.newquality.activity.QualitySelectStandardActivity;
import com.calsalia.quality.newquality.activity.QualitySelectSubStandardActivity;
import com.calsalia.quality.newquality.activity.QualitySubTaskDetailActivity;
import com.calsalia.quality.newquality.activity.QualitySubTaskListActivity;
import com.calsalia.quality.newquality.activity.QualityTaskCompleteActivity;
import com.calsalia.quality.newquality.activity.QualityTaskInspectionActivity;
import com.calsalia.quality.newquality.activity.QualityTaskInspectionDetailActivity;
import com.calsalia.quality.newquality.activity.QualityTaskInspectionDetailActivity2;
import com.calsalia.quality.newquality.activity.QualityTaskInspectionProblemListActivity;
import com.calsalia.quality.newquality.activity.QualityTaskPointPassActivity;
import com.calsalia.quality.newquality.activity.QualityTaskProblemRecordActivity;
import com.calsalia.quality.newquality.activity.QualityTaskRoutineDetailActivity;
import com.calsalia.quality.newquality.activity.QualityTaskStandardDetailActivity;
import com.calsalia.quality.newquality.activity.QualityVacantProblemRecordActivity;
import com.calsalia.quality.newquality.activity.QualityVacantStandardCompleteActivity;
import com.calsalia.quality.newquality.activity.RoutineInspectionActivity;
import com.calsalia.quality.newquality.activity.VacantRoomActivity;
import com.calsalia.quality.newquality.bean.BuildListEntity;
import com.calsalia.quality.newquality.bean.DraftRecodeBean;
import com.calsalia.quality.newquality.bean.IntentDetailBean;
import com.calsalia.quality.newquality.bean.QualitySelectStandardBean;
import com.calsalia.quality.newquality.bean.TaskPointsBean;
import com.calsalia.quality.newquality.bean.TaskVacantInspectionBean;
import com.selvevio.plugin.common.library.activity.PhotoEditActivity;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.offline.bean.TaskItemFocusDtoList;
import com.selvevio.plugin.common.library.utils.photoedit.GraffitiParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no state and every method is static and independent, so calls may come in any order.
 */
public class IntentLauncher {
    public static void startRoutineTaskDetail(Context context, String taskId, String taskTypeCode) {
        // A null context makes the call a no-op: the caller gets neither an error nor a screen.
        if (context != null) {
            Intent intent = new Intent(context, QualityTaskRoutineDetailActivity.class);
            // These key names are shared with the target screen; renaming one here alone leaves
            // the receiver reading an extra that is absent.
            intent.putExtra("taskId", taskId);
            intent.putExtra("taskTypeCode", taskTypeCode);
            context.startActivity(intent);
        }
    }

    public static void startSubTaskDetail(Context context, String taskId, boolean isTaskBelongToLoginUser) {
        if (context != null) {
            Intent intent = new Intent(context, QualitySubTaskDetailActivity.class);
            intent.putExtra("taskId", taskId);
            // The flag goes under the key taskBelongToLoginUser, without the is prefix that the
            // parameter name carries.
            intent.putExtra("taskBelongToLoginUser", isTaskBelongToLoginUser);
            context.startActivity(intent);
        }
    }

    /**
     * 查房概览页面
     *
     * @param context
     * @param taskId
     */
    public static void startTaskInspection(Context context, String taskId) {
        // Opens the same activity as startTaskInspectionWithBuildings, but this path adds no
        // buildListEntity extra.
        if (context != null) {
            Intent intent = new Intent(context, QualityTaskInspectionActivity.class);
            intent.putExtra("taskId", taskId);
            context.startActivity(intent);
        }
    }

    public static void startTaskInspectionWithBuildings(Context context, String taskId, List<BuildListEntity> buildListEntity) {
        if (context != null) {
            Intent intent = new Intent(context, QualityTaskInspectionActivity.class);
            intent.putExtra("taskId", taskId);
            // The raw ArrayList cast means the caller must pass an ArrayList or null; any other
            // List implementation fails with ClassCastException at this cast.
            intent.putParcelableArrayListExtra("buildListEntity", (ArrayList) buildListEntity);
            context.startActivity(intent);
        }
    }

    /**
     * 常规巡检
     *
     * @param context
     * @param taskId
     */
    public static void startRoutineInspection(Context context, String taskId, String taskTypeCode) {
        if (context != null) {
            Intent intent = new Intent(context, RoutineInspectionActivity.class);
            intent.putExtra("taskId", taskId);
            intent.putExtra("taskTypeCode", taskTypeCode);
            context.startActivity(intent);
        }
    }

    public static void startRoutineInspectionWithBuildings(Context context, String taskId, String taskTypeCode, List<BuildListEntity> buildListEntity) {
        if (context != null) {
            Intent intent = new Intent(context, RoutineInspectionActivity.class);
            intent.putExtra("taskId", taskId);
            intent.putExtra("taskTypeCode", taskTypeCode);
            // Same rule as above: the list must be an ArrayList or null for this cast to succeed.
            intent.putParcelableArrayListExtra("buildListEntity", (ArrayList) buildListEntity);
            context.startActivity(intent);
        }
    }

    /**
     * 空房
     *
     * @param context
     * @param taskId
     * @param taskTypeCode
     */
    public static void startVacantRoom(Context context, String taskId, String taskTypeCode, List<TaskVacantInspectionBean> vacantTaskInspectionData) {
        if (context != null) {
            Intent intent = new Intent(context, VacantRoomActivity.class);
            intent.putExtra("taskId", taskId);
            intent.putExtra("taskTypeCode", taskTypeCode);
            // Each TaskVacantInspectionBean is flattened with its units, rooms and standards by
            // its writeToParcel. The new screen therefore works on rebuilt objects, and its
            // changes do not reach the caller's list.
            intent.putParcelableArrayListExtra("vacantTaskInspectionData", (ArrayList) vacantTaskInspectionData);
            context.startActivity(intent);
        }
    }

    /**
     * 装修
     *
     * @param context
     * @param taskId
     * @param taskTypeCode
     */
    public static void startDecoration(Context context, String taskId, String taskTypeCode, List<TaskVacantInspectionBean> decorationTaskInspectionData) {
        if (context != null) {
            Intent intent = new Intent(context, DecorationActivity.class);
            intent.putExtra("taskId", taskId);
            intent.putExtra("taskTypeCode", taskTypeCode);
            context.startActivity(intent);
        }
    }


    /**
     * 查房任务详情
     *
     * @param context
     * @param data
     */
    public static void startTaskStandardDetail(Context context, IntentDetailBean data) {
        if (context != null) {
            Intent intent = new Intent(context, QualityTaskStandardDetailActivity.class);
            // IntentDetailBean goes under the plain key data here, while the vacant problem,
            // vacant standard, no-room and decorate problem screens take the key from their own
            // INTENT_DATA constant.
            intent.putExtra("data", data);
            context.startActivity(intent);
        }
    }


    /**
     * 轮询巡检详情
     *
     * @param context
     * @param data
     */
    public static void startTaskInspectionDetail(Context context, IntentDetailBean data) {
        if (context != null) {
            Intent intent = new Intent(context, QualityTaskInspectionDetailActivity.class);
            intent.putExtra("data", data);
            context.startActivity(intent);
        }
    }

    public static void startTaskInspectionDetail2(Context context, IntentDetailBean data) {
        if (context != null) {
            // Same payload and key as startTaskInspectionDetail; only the target activity differs.
            Intent intent = new Intent(context, QualityTaskInspectionDetailActivity2.class);
            intent.putExtra("data", data);
            context.startActivity(intent);
        }
    }

    /***
     * 查房问题记录
     *
     * @param context
     * @param data
     */

    public static void startTaskProblemRecord(Context context, IntentDetailBean data) {
        if (context != null) {
            Intent intent = new Intent(context, QualityTaskProblemRecordActivity.class);
            intent.putExtra("data", data);
            context.startActivity(intent);
        }
    }

    public static void startVacantProblemRecord(Context context, IntentDetailBean data) {
        if (context != null) {
            Intent intent = new Intent(context, QualityVacantProblemRecordActivity.class);
            // The key comes from the target activity's own constant, so sender and receiver share
            // one spelling of it.
            intent.putExtra(QualityVacantProblemRecordActivity.INTENT_DATA, data);
            context.startActivity(intent);
        }
    }

    public static void startVacantStandardComplete(Context context, IntentDetailBean data, boolean isStandard, String showRectification) {
        if (context != null) {
            Intent intent = new Intent(context, QualityVacantStandardCompleteActivity.class);
            intent.putExtra(QualityVacantStandardCompleteActivity.INTENT_DATA, data);
            intent.putExtra(QualityVacantStandardCompleteActivity.INTENT_ISSTANDARD, isStandard);
            // Unlike the two keys above, showType is a literal, and it carries the
            // showRectification string under a different name.
            intent.putExtra("showType", showRectification);
            context.startActivity(intent);
        }
    }

    public static void startNoRoomVacant(Context context, IntentDetailBean data) {
        if (context != null) {
            Intent intent = new Intent(context, QualityNoRoomVacantActivity.class);
            intent.putExtra(QualityNoRoomVacantActivity.INTENT_DATA, data);
            context.startActivity(intent);
        }
    }

    public static void startTaskPointPass(Context context, IntentDetailBean data) {
        if (context != null) {
            Intent intent = new Intent(context, QualityTaskPointPassActivity.class);
            intent.putExtra("data", data);
            context.startActivity(intent);
        }
    }

    /**
     * 小区页面
     *
     * @param context
     * @param regionId   小区id
     * @param regionName 小区名称
     */
    public static void startCommunity(Context context, String regionId, String regionName) {
        if (context != null) {
            Intent intent = new Intent(context, QualityCommunityActivity.class);
            intent.putExtra("regionId", regionId);
            intent.putExtra("regionName", regionName);
            context.startActivity(intent);
        }
    }

    public static void startSubTaskList(Context context, String taskId, boolean isOps, boolean isTaskBelongToLoginUser) {
        if (context != null) {
            Intent intent = new Intent(context, QualitySubTaskListActivity.class);
            intent.putExtra("taskId", taskId);
            // The isOps flag is stored under canDelete, so the list screen sees it only by that
            // name.
            intent.putExtra("canDelete", isOps);
            intent.putExtra("taskBelongToLoginUser", isTaskBelongToLoginUser);
            context.startActivity(intent);
        }
    }

    /**
     * 创建子任务
     *
     * @param context 上下文对象
     * @param taskId  任务id
     */
    public static void startAddSubTask(Context context, String taskId) {
        if (context != null) {
            Intent intent = new Intent(context, QualityAddSubTaskActivity.class);
            intent.putExtra("taskId", taskId);
            context.startActivity(intent);
        }
    }

    /**
     * 任务完成
     *
     * @param context
     * @param taskId
     */
    public static void startTaskComplete(Context context, String taskId) {
        if (context != null) {
            Intent intent = new Intent(context, QualityTaskCompleteActivity.class);
            intent.putExtra("taskId", taskId);
            context.startActivity(intent);
        }
    }

    public static void startRemindTime(Activity context, String time, int requesCode) {
        if (context != null) {
            Intent intent = new Intent(context, QualityRemindTimeActivity.class);
            intent.putExtra("time", time);
            // The chosen value comes back through the caller's onActivityResult with requesCode.
            // This helper needs an Activity because startActivityForResult is not available on
            // Context.
            context.startActivityForResult(intent, requesCode);
        }
    }

    public static void startPointList(Activity context, String taskId, boolean isQualified, String taskQualityItmeId, ArrayList<TaskPointsBean> taskPointsList, int requesCode) {
        if (context != null) {
            Intent intent = new Intent(context, QualityPointListActivity.class);
            intent.putExtra("taskId", taskId);
            intent.putExtra("isQualified", isQualified);
            intent.putExtra("taskQualityItmeId", taskQualityItmeId);
            // taskPointsList is already typed as ArrayList, so no cast is needed, and the compiler
            // requires TaskPointsBean to be Parcelable for this call.
            intent.putParcelableArrayListExtra("taskPointsList", taskPointsList);
            context.startActivityForResult(intent, requesCode);
        }
    }

    public static void startDraftInspection(Context context, DraftRecodeBean dataBean) {
        if (context != null) {
            Intent intent = new Intent(context, QualityDraftInspectionActivity.class);
            intent.putExtra("dataBean", dataBean);
            context.startActivity(intent);
        }
    }

    public static void startDraftInspectionFromPage(Context context, DraftRecodeBean dataBean, boolean isDraft) {
        if (context != null) {
            Intent intent = new Intent(context, QualityDraftInspectionActivity.class);
            intent.putExtra("dataBean", dataBean);
            // The fromPage extra carries isDraft; startDraftInspection launches the same activity
            // without this extra.
            intent.putExtra("fromPage", isDraft);
            context.startActivity(intent);
        }
    }

    public static void startAddRemark(Context context, TaskItemFocusDtoList dataBean) {
        if (context != null) {
            Intent intent = new Intent(context, QualityAddRemarkActivity.class);
            intent.putExtra("dataBean", dataBean);
            context.startActivity(intent);
        }
    }

    public static void startCheckRemark(Context context, TaskItemFocusDtoList dataBean) {
        if (context != null) {
            Intent intent = new Intent(context, QualityCheckRemarkActivity.class);
            // The add-remark and check-remark screens receive the same TaskItemFocusDtoList under
            // the same key; only the target differs.
            intent.putExtra("dataBean", dataBean);
            context.startActivity(intent);
        }
    }

    public static void startDraftRoutine(Context context, DraftRecodeBean childs) {
        if (context != null) {
            Intent intent = new Intent(context, QualityDraftRoutineActivity.class);
            // The childs draft goes under dataBean, the same key the other draft screens use.
            intent.putExtra("dataBean", childs);
            context.startActivity(intent);
        }
    }

    public static void startDraftList(Context context, DraftRecodeBean dataBean) {
        if (context != null) {
            Intent intent = new Intent(context, QualityDraftListActivity.class);
            intent.putExtra("dataBean", dataBean);
            context.startActivity(intent);
        }
    }

    public static void startPhotoMore(Activity context, ArrayList<AttachBean> imgPathList, boolean showCameraBtn, boolean showDeleteBtn) {
        // Always launches with request code 1001, so the caller's onActivityResult must test for
        // 1001 rather than for a code of its own choosing.
        Intent intent = new Intent(context, QualityPhotoMoreActivity.class);
        intent.putParcelableArrayListExtra("imgPathList", imgPathList);
        // The button flags travel under keys that differ from the parameter names: showCameraBtn
        // becomes showCameraIcon and showDeleteBtn becomes showDeleteIcon.
        intent.putExtra("showCameraIcon", showCameraBtn);
        intent.putExtra("showDeleteIcon", showDeleteBtn);
        context.startActivityForResult(intent, 1001);
    }

    public static void startPhotoEdit(Activity context, int position, String mImagePath) {
        // Builds GraffitiParams instead of an Intent; PhotoEditActivity.startActivityForResult
        // does the launching, with the fixed request code 1000.
        GraffitiParams mParams = new GraffitiParams();
        mParams.mImagePath = mImagePath;
        // The paint size is always 20 here; callers cannot change it through this helper.
        mParams.mPaintSize = 20;
        // The index is stored as text, so position 3 becomes "3", and the result side must parse
        // it back if it needs a number.
        mParams.position = position + "";
        PhotoEditActivity.startActivityForResult(context, mParams, 1000);
    }

    public static void startSelectStandard(Activity context, String taskId, int requesCode) {
        Intent intent = new Intent(context, QualitySelectStandardActivity.class);
        intent.putExtra("taskId", taskId);
        // The result returns to the caller's onActivityResult with the caller's requesCode.
        context.startActivityForResult(intent, requesCode);
    }

    public static void startSelectSubStandard(Activity context, QualitySelectStandardBean.DataBean.QualityItemTreeVoListBean data, int requesCode) {
        Intent intent = new Intent(context, QualitySelectSubStandardActivity.class);
        // Passes one QualityItemTreeVoListBean node under the key data; the result returns with
        // the caller's requesCode.
        intent.putExtra("data", data);
        context.startActivityForResult(intent, requesCode);
    }

    public static void startProblemList(Context context, TaskItemFocusDtoList focusDtoList, String name, String taskId) {
        Intent intent = new Intent(context, QualityTaskInspectionProblemListActivity.class);
        // The problem list screen gets the focus item under data, plus the display name and the
        // task id under keys matching their parameter names.
        intent.putExtra("data", focusDtoList);
        intent.putExtra("name", name);
        intent.putExtra("taskId", taskId);
        context.startActivity(intent);
    }


    public static void startDecorateProblemRecord(Context context, IntentDetailBean data) {
        if (context != null) {
            Intent intent = new Intent(context, QualityDecorateProblemRecordActivity.class);
            // Keyed like the vacant problem record screen, through the target's own INTENT_DATA
            // constant.
            intent.putExtra(QualityDecorateProblemRecordActivity.INTENT_DATA, data);
            context.startActivity(intent);
        }
    }

    public static void startScanList(Context context, String text, boolean id) {
        Intent intent = new Intent(context, QualityScanListActivity.class);
        intent.putExtra("data", text);
        // The boolean parameter named id is stored under the key id, next to the text under data.
        intent.putExtra("id", id);
        context.startActivity(intent);
    }
}
