/*
 * Starts the patrol activities and packs their intent extras. The extra keys written here
 * ("sc_point_info", "taskInfo", "taskDetail", "selectedWorkerIds", "arriveTime", "page_from") are
 * the keys the target screens read. Pages that return a result are started with
 * startActivityForResult on an Activity and the caller's request code; the others use
 * startActivity on any Context. openSignInByTaskState chooses between the NFC and QR code sign-in
 * pages based on device NFC support, the task's ordering mode, and the status and NFC code of its
 * points.
 */
package com.calsalia.sc.cache;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.text.TextUtils;

import com.calsalia.sc.activity.ScNfcScanForWriteCardActivity;
import com.calsalia.sc.activity.ScNfcSelectPointActivity;
import com.calsalia.sc.activity.ScPointFinishActivity;
import com.calsalia.sc.activity.ScRecordProblemActivity;
import com.calsalia.sc.activity.ScSelectPointActivity;
import com.calsalia.sc.activity.ScSelectProblemTypeActivity;
import com.calsalia.sc.activity.ScSignInByNfcActivity;
import com.calsalia.sc.activity.ScSignInByQrCodeActivity;
import com.calsalia.sc.activity.ScStandardActivity;
import com.calsalia.sc.bean.PointBean;
import com.calsalia.sc.bean.ScTaskListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 总包特定业务页面跳转导航类，用于统一管理和跳转、传参
 **/
public class ScPageNavigator {

    /**
     * 巡点标准
     */
    public static void openStandardPage(Context context,
                                        ScTaskListBean.DataBean.ResultListBean.TaskPointListBean pointInfo,
                                        List<String> workers, ScTaskListBean.DataBean.ResultListBean taskInfo,
                                        long arriveTime, int from) {
        Intent intent = new Intent(context, ScStandardActivity.class);
        intent.putExtra("sc_point_info", pointInfo);
        // The worker list is cast to ArrayList so that it goes in as a serializable extra; passing
        // any other List implementation throws ClassCastException here.
        intent.putExtra("selectedWorkerIds", (ArrayList) workers);
        intent.putExtra("taskInfo", taskInfo);
        // The arrival time and source page are forwarded unchanged so the standard page receives
        // them.
        intent.putExtra("arriveTime", arriveTime);
        intent.putExtra("page_from", from);
        context.startActivity(intent);
    }

    /**
     * 记录问题
     */
    public static void openRecordProblemPage(Context context, ScTaskListBean.DataBean.ResultListBean.TaskPointListBean pointInfo,
                                             List<String> workers, ScTaskListBean.DataBean.ResultListBean taskInfo) {
        Intent intent = new Intent(context, ScRecordProblemActivity.class);
        intent.putExtra("sc_point_info", pointInfo);
        intent.putExtra("taskInfo", taskInfo);
        intent.putExtra("selectedWorkerIds", (ArrayList) workers);
        context.startActivity(intent);
    }

    /**
     * 巡完点
     */
    public static void openPointFinishPage(Context context, ScTaskListBean.DataBean.ResultListBean.TaskPointListBean pointInfo,
                                           List<String> workers, ScTaskListBean.DataBean.ResultListBean taskInfo,
                                           long arriveTime, int from) {
        Intent intent = new Intent(context, ScPointFinishActivity.class);
        intent.putExtra("sc_point_info", pointInfo);
        intent.putExtra("selectedWorkerIds", (ArrayList) workers);
        intent.putExtra("taskInfo", taskInfo);
        intent.putExtra("arriveTime", arriveTime);
        intent.putExtra("page_from", from);
        context.startActivity(intent);
    }

    /**
     * 选择问题分类
     */
    public static void openSelectProblemTypePage(Activity context, int mRequestCode) {
        // The result returns to the calling activity's onActivityResult with mRequestCode.
        Intent intent = new Intent(context, ScSelectProblemTypeActivity.class);
        context.startActivityForResult(intent, mRequestCode);
    }

    /**
     * 通过nfc方式签到
     */
    public static void openNfcSignInPage(Context context, ScTaskListBean.DataBean.ResultListBean taskInfo,
                                         List<String> workers, int from) {
        Intent intent = new Intent(context, ScSignInByNfcActivity.class);
        // Sign-in pages receive the task under "taskDetail", not under the "taskInfo" key that the
        // point pages use.
        intent.putExtra("taskDetail", taskInfo);
        intent.putExtra("page_from", from);
        intent.putExtra("selectedWorkerIds", (ArrayList) workers);
        context.startActivity(intent);
    }


    /**
     * 通过二维码方式签到
     */
    public static void openQrCodeSignInPage(Context context,
                                            ScTaskListBean.DataBean.ResultListBean taskInfo,
                                            List<String> workers, int from) {
        Intent intent = new Intent(context, ScSignInByQrCodeActivity.class);
        intent.putExtra("taskDetail", taskInfo);
        intent.putExtra("page_from", from);
        intent.putExtra("selectedWorkerIds", (ArrayList) workers);
        context.startActivity(intent);
    }

    /**
     * 跳转到nfc写入卡片页面
     */
    public static void openNfcWriteCardPage(Activity activity, PointBean pointBean, int requestCode) {
        Intent intent = new Intent(activity, ScNfcScanForWriteCardActivity.class);
        // The point is passed as a PointBean, unlike the task-list point type that the other pages
        // receive.
        intent.putExtra("sc_point_info", pointBean);
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * 跳转到nfc选择巡点页面
     */
    public static void openNfcSelectPointPage(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ScNfcSelectPointActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 根据任务状态及设备、巡点支持唤起对应的签到页面
     *
     * @param context 上下文
     * @param task    来自任务详情或列表的任务对象
     */
    public static void openSignInByTaskState(Context context,
                                             ScTaskListBean.DataBean.ResultListBean task,
                                             List<String> workers,
                                             int from) {
        // Nothing opens when the task or its point list is null.
        if (null == task || null == task.getTaskPointList()) {
            return;
        }
        List<ScTaskListBean.DataBean.ResultListBean.TaskPointListBean> points = task.getTaskPointList();
        // Without an NFC adapter the QR code page is always used, whatever type the points are.
        // With an adapter, ifSequence values other than 0 or 1 open nothing.
        if (NfcAdapter.getDefaultAdapter(context) == null) {//无NFC设备
            openQrCodeSignInPage(context, task, workers, from);
        } else {//有NFC设备
            //巡更任务类型（0：不限顺序；1：依次巡点；）
            if (task.getIfSequence() == 0) {//不限顺序
                if (null != points) {
                    ScTaskListBean.DataBean.ResultListBean.TaskPointListBean unStartPoint = null;
                    // Points are scanned in list order, and the first one with status 0 decides
                    // the page: an empty NFC code means QR, otherwise NFC. For example, statuses
                    // [1, 0, 0] with NFC codes [set, empty, set] open the QR page.
                    for (ScTaskListBean.DataBean.ResultListBean.TaskPointListBean point : points) {
                        if (null == point) {
                            continue;
                        }
                        int pointStatus = point.getPointStatus();
                        if (0 == pointStatus) {//只要有一个是未开始，即可唤起签到页面
                            unStartPoint = point;
                            break;
                        }
                    }
                    // When no point has status 0, no page opens.
                    if (unStartPoint != null) {//存在地点状态为未开始的点
                        if (TextUtils.isEmpty(unStartPoint.getNfcCode())) {//首个未开始的为二维码巡点，打开二维码扫描页
                            openQrCodeSignInPage(context, task, workers, from);
                        } else {//NFC巡点
                            openNfcSignInPage(context, task, workers, from);
                        }
                    }
                }
            } else if (task.getIfSequence() == 1) {//依次巡点
                //判断是否有nfc点位
                boolean hasNfcPoint = false;
                // Any unstarted point with an NFC code selects the NFC page, even if earlier
                // points are QR; only when no unstarted point has one does the QR page open.
                for (ScTaskListBean.DataBean.ResultListBean.TaskPointListBean point : points) {
                    if (null == point) {
                        continue;
                    }
                    if (point.getPointStatus() == 0) {//地点为未开始状态
                        if (!TextUtils.isEmpty(point.getNfcCode())) {//点位是nfc类型
                            hasNfcPoint = true;
                            break;
                        }
                    }
                }
                if (hasNfcPoint) {//有nfc类型的
                    openNfcSignInPage(context, task, workers, from);
                } else {//都是二维码类型
                    openQrCodeSignInPage(context, task, workers, from);
                }
            }
        }
    }

    /**
     * 巡点选择页面
     */
    public static void openSelectPointPage(Context context, List<String> workers,
                                           ScTaskListBean.DataBean.ResultListBean taskDetail, int from) {
        // The selection page uses the same "taskInfo" and "selectedWorkerIds" keys as the point
        // pages.
        Intent intent = new Intent(context, ScSelectPointActivity.class);
        intent.putExtra("selectedWorkerIds", (ArrayList) workers);
        intent.putExtra("taskInfo", taskDetail);
        intent.putExtra("page_from", from);
        context.startActivity(intent);
    }
}
