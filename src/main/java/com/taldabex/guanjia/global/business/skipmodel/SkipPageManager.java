/*
 * Routes an already filtered SkipBean to a screen, dialog, toast, web page or plugin according to
 * its skno code. The public SkipPageCtrl handles codes whose target only needs a Context. Any
 * other code falls to its default branch, which hands Activity contexts to a private overload for
 * screens started with an Activity, and sends every other context to the splash screen. The
 * numbered constants are the codes the switches match, grouped by thousands per module, and the
 * class holds no state beyond its lazily created singleton.
 */
package com.taldabex.guanjia.global.business.skipmodel;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.taldabex.guanjia.framework.plugin.PluginMasterManager;
import com.taldabex.guanjia.global.business.skipmodel.bean.SkipBean;
import com.taldabex.guanjia.global.func.pagectrl.PageManager;
import com.taldabex.qddialog.util.DialogUtil;

/**
 * 点击页面跳转统一管理
 */
public class SkipPageManager {
    /**
     * Created lazily under the class lock in getInstance; holds no other state.
     */
    private static SkipPageManager instance = null;

    /**
     * 获取实例
     *
     * @return
     */
    public static synchronized SkipPageManager getInstance() {
        if (instance == null) {
            instance = new SkipPageManager();
        }
        return instance;
    }

    /**
     * Module home codes; the screens of each module share its thousand, for example 1001 to 1017
     * under service 1000, 4001 to 4006 under wallet 4000, and 5001 to 5004 under mine 5000.
     */
    public static final int SKIP_TYPE_SERVICE_HOME = 1000;//服务模块
    public static final int SKIP_TYPE_NOTICE_HOME = 2000;//公告模块
    public static final int SKIP_TYPE_GROUP_HOME = 3000;//晓区家园模块
    public static final int SKIP_TYPE_TASK_HOME = 8000;//任务首页
    public static final int SKIP_TYPE_MESSAGE_HOME = 6000;//消息模块
    public static final int SKIP_TYPE_MINE_HOME = 5000;//我的模块
    public static final int SKIP_TYPE_MONEY_MINE = 4000;//钱包首页

    /**
     * 我的，钱包
     */
    public static final int SKIP_TYPE_MONEY_INTEGRAL_RETURN = 4001;//积分返现
    public static final int SKIP_TYPE_MONEY_CLEAR_BILL = 4002;//交物业费
    public static final int SKIP_TYPE_MONEY_BILL_DETAIL_EVERYDAY = 4004;//每日账单详情
    public static final int SKIP_TYPE_MONEY_BILL_ASSISTANT = 4005;//晓区钱包帮助
    public static final int SKIP_TYPE_MONEY_MINE_INCOME = 4006;//我的收益

    /**
     * 我的
     */
    public static final int SKIP_TYPE_MINE_PROJECT = 5002;//项目 rn 界面
    public static final int SKIP_TYPE_MINE_IDENTITY = 5003;//身份切换
    public static final int SKIP_TYPE_SETTING = 5001;//设置
    public static final int SKIP_TYPE_MINE_ADD_SUGGESTION = 5004;//添加意见反馈

    /**
     * 我的，消息
     */
    public static final int SKIP_TYPE_IM_PERSONAL = 6001;//打开聊天接口


    /**
     * 服务 报事报修
     *
     * @See {@link SkipBean} {@link SkipBean#getType()}
     */
    public static final int SKIP_TYPE_MANAGER_ACCIDENT_HOME = 1001;//事项首页
    public static final int SKIP_TYPE_MANAGER_ADD_ACCIDENT = 1002;//新增报事报修
    public static final int SKIP_TYPE_MANAGER_ACCIDENT_DEAL_DETAIL = 1003;//报事处理详情
    public static final int SKIP_TYPE_MANAGER_ACCIDENT_ADD_DEAL = 1004;//报事处理评价
    public static final int SKIP_TYPE_MANAGER_ACCIDENT_DETAIL = 1005;//工单详情（我的工单）

    /**
     * 服务 开门
     */
    public static final int SKIP_TYPE_GATE_PASS = 1006;//开门

    /**
     * 服务 任务
     */
    public static final int SKIP_TYPE_REPAIR_TASK_ORDER_DETAIL = 1007;//任务详情
    public static final int SKIP_TYPE_TASK_ASSIGN = 1008;//任务安排

    /**
     * 服务 维修报修
     */
    public static final int SKIP_TYPE_REPAIR_DETAIL = 1009;//报修详情
    public static final int SKIP_TYPE_REPAIR_ORDER_LIST = 1010;//维修工单即单据详情
    public static final int SKIP_TYPE_REPAIR_ASSIGN = 1011;//维修单据转工单
    /**
     * One code covers both restoring and discarding; the private SkipPageCtrl opens the same
     * screen for either, passing the id and a null second argument.
     */
    public static final int SKIP_TYPE_REPAIR_DISCARD = 1012;//维修单据还原 和转直接作废 单据是一样的

    /**
     * 服务 通讯录
     */
    public static final int SKIP_TYPE_ORG_CONTANCT = 1013;//通讯录

    /**
     * 服务工位任务
     */
    public static final int SKIP_TYPE_REWARD_TASK_HOME = 1014;//奖励任务首页（工位任务）
    public static final int SKIP_TYPE_REWARD_TASK_DETAIL = 1015;//奖励任务详情（新版工位任务详情页）
    public static final int SKIP_TYPE_REWARD_TASK_QRCODE = 1016;//奖励任务二维码（工位任务二维码）
    public static final int SKIP_TYPE_REWARD_TASK_MINE = 1017;//奖励任务我的（我的工位任务,个人任务）


    /**
     * 公共模块 Comman
     */
    public static final int SKIP_TYPE_COMMON_SHOW_ALERT = 11000;//弹框
    public static final int SKIP_TYPE_COMMON_SHOW_TOAST = 11001;//Toast

    /**
     * Opens the bean's url in the web activity.
     */
    public static final int SKIP_TYPE_H5 = 7000;//跳转H5 或者加载H5


    //跳转插件
    public static final int SKIP_TYPE_PLUGIN = 10000;//插件


    /**
     * Entry point called by SkipManager after its checks pass; skip must be non-null, since
     * getSkno is read before any branch. Example: skno 2000 opens the notice list, while skno 1005
     * matches no case here and reaches default.
     */
    public void SkipPageCtrl(Context mContext, SkipBean skip) {
        switch (skip.getSkno()) {
            /**
             * 一级页面
             */
            case SKIP_TYPE_NOTICE_HOME://公告
                PageManager.start2GJNoticeActivity(mContext);//公告
                break;
            case SKIP_TYPE_GROUP_HOME://小区家园
                PageManager.start2GroupListActivity(mContext);//家园
                break;
            case SKIP_TYPE_MINE_HOME://我的
                PageManager.getInstance().start2MineHome(mContext);//我的
                break;
            case SKIP_TYPE_SERVICE_HOME://服务
                PageManager.getInstance().start2ServiceHome(mContext);//服务
                break;
            case SKIP_TYPE_TASK_HOME: //任务
                PageManager.getInstance().start2TaskHome(mContext);
                break;
            case SKIP_TYPE_MESSAGE_HOME: //消息
                PageManager.getInstance().start2MessageHome(mContext);
                break;
            case SKIP_TYPE_MONEY_MINE: //钱包
                PageManager.getInstance().start2MoneyHome(mContext);
                break;
            /**
             * 服务
             */
            case SKIP_TYPE_GATE_PASS: //开门
                PageManager.start2OpenDoorActivity(mContext);
                break;
            case SKIP_TYPE_REPAIR_TASK_ORDER_DETAIL: //任务详情
                // Task detail takes three identifiers from the bean: id, bid and cid, in that
                // order.
                PageManager.getInstance().start2GJRepairOrderTaskDetailActivity(mContext, skip.getId(), skip.getBid(), skip.getCid());
                break;
            case SKIP_TYPE_TASK_ASSIGN://任务安排
                PageManager.getInstance().start2TaskAssignActivity(mContext);
                break;
            case SKIP_TYPE_MANAGER_ACCIDENT_HOME: //报事报修
                // Only this case and the accident detail in the private overload pass the bean's
                // type on to the target screen.
                PageManager.getInstance().start2RepairListActivity(mContext, skip.getType());
                break;
            case SKIP_TYPE_REPAIR_ORDER_LIST: //维修单据
                PageManager.getInstance().start2GJRepairOrderListActivity(mContext, skip.getId());
                break;
            case SKIP_TYPE_REPAIR_ASSIGN://维修转任务安排
                PageManager.getInstance().start2GJRepairAssignActivity(mContext, skip.getId());
                break;
            case SKIP_TYPE_MANAGER_ADD_ACCIDENT: //新增报事报修
                PageManager.getInstance().start2RepairAddActivity(mContext);
                break;
            case SKIP_TYPE_ORG_CONTANCT: //通讯录
                PageManager.getInstance().start2OrgContactsHome(mContext);
                break;
            case SKIP_TYPE_MANAGER_ACCIDENT_DEAL_DETAIL://报事处理详情
                PageManager.getInstance().start2RepairSucceedActivity(mContext, skip.getId(), skip.getBid());
                break;
            case SKIP_TYPE_REWARD_TASK_HOME: //奖励任务首页
                PageManager.getInstance().start2ReactNativeAwardActivity(mContext);
                break;
            case SKIP_TYPE_REWARD_TASK_DETAIL://奖励任务详情
                PageManager.start2RewardDetailActivity(mContext, skip.getId());
                break;
            case SKIP_TYPE_REWARD_TASK_QRCODE://奖励任务二维码
                PageManager.start2RewardQrcodeActivity(mContext, skip.getId());
                break;
            case SKIP_TYPE_REWARD_TASK_MINE://我的奖励任务
                PageManager.start2RewardMineActivity(mContext);
                break;
            /**
             * 我的
             */
            case SKIP_TYPE_MINE_PROJECT://项目
                PageManager.getInstance().start2ReactNativeMainActivity(mContext);//项目 rn
                break;
            case SKIP_TYPE_SETTING://设置
                PageManager.getInstance().start2SettingActivity(mContext);//设置
                break;
            case SKIP_TYPE_MONEY_INTEGRAL_RETURN://积分返现
                PageManager.getInstance().start2MoneyScoreProfitActivity(mContext);
                break;
            case SKIP_TYPE_MINE_IDENTITY://身份切换
                PageManager.getInstance().start2MineIdentityActivity(mContext);
                break;
            case SKIP_TYPE_MONEY_CLEAR_BILL://交物业费
                PageManager.getInstance().start2MoneyClearBillActivity(mContext);
                break;
            case SKIP_TYPE_MONEY_BILL_DETAIL_EVERYDAY://每日账单详情
                PageManager.getInstance().start2MoneyBillDeatilActivity(mContext, skip.getId());
                break;
            case SKIP_TYPE_MONEY_BILL_ASSISTANT://晓区钱包帮助
                PageManager.getInstance().start2MoneyHelp(mContext);
                break;
            case SKIP_TYPE_MONEY_MINE_INCOME://我的收益
                PageManager.getInstance().start2MineIncomeActivity(mContext);
                break;
            case SKIP_TYPE_MINE_ADD_SUGGESTION://意见反馈
                PageManager.getInstance().start2GJMineSuggestActivity(mContext);
                break;
            /**
             * common
             */
            case SKIP_TYPE_COMMON_SHOW_ALERT: //弹框
                // Shows the bean's showMessage in an alert dialog; the next case shows the same
                // text as a short toast.
                DialogUtil.showAlert(mContext, skip.getShowMessage());
                break;
            case SKIP_TYPE_COMMON_SHOW_TOAST: //Toast
                Toast.makeText(mContext, skip.getShowMessage(), Toast.LENGTH_SHORT).show();
                break;

            case SKIP_TYPE_H5: //加载H5
                PageManager.getInstance().start2WebActivity(mContext, skip.getUrl());
                break;

            case SKIP_TYPE_PLUGIN://跳转插件
                PluginMasterManager.getInstance().onStartPlugin(mContext, skip.getPluginPackageName(), skip.getPluginAction(), skip.getPluginParam());
                break;

            // Unmatched codes, such as 1004, 1005, 1009, 1012 and 6001, need an Activity. The cast
            // to Activity is what selects the private overload; without it the call would resolve
            // to this public method again and recurse without end. Example: skno 1005 from an
            // Activity opens the accident detail, while the same code from a non-Activity context
            // opens the splash screen.
            default:
                if (mContext instanceof Activity) {
                    SkipPageCtrl((Activity) mContext, skip);
                } else {
                    PageManager.getInstance().start2SplashActivity(mContext);//闪屏-》首页
                }
                break;
        }
    }

    /**
     * Handles codes whose screens are started from an Activity, and is reached only from the
     * public method's default branch, so skno here is never one of the codes matched there. Four
     * of its five cases pass the same value 1088 as an extra int argument.
     */
    private void SkipPageCtrl(final Activity activity, SkipBean skip) {
        switch (skip.getSkno()) {
            case SKIP_TYPE_MANAGER_ACCIDENT_ADD_DEAL://报事详情 报事完成或者评价
                PageManager.getInstance().start2RepairProgressActivity(activity, skip.getId(), skip.getBid(), 1088);
                break;
            case SKIP_TYPE_MANAGER_ACCIDENT_DETAIL: //我的报事
                PageManager.getInstance().start2RepairOrderDetailActivity(activity, skip.getId(), skip.getBid(), 1088, skip.getType());
                break;
            case SKIP_TYPE_REPAIR_DETAIL: //报修详情
                PageManager.getInstance().start2RepairDetailActivity(activity, skip.getId(), false, 1088);
                break;
            case SKIP_TYPE_REPAIR_DISCARD: //还原或者废弃报单
                PageManager.getInstance().start2GJRepairReturnAdnDiscardActivity(activity, skip.getId(), null, 1088);
                break;
            case SKIP_TYPE_IM_PERSONAL:
                // The chat screen takes the bean's cname and id, and unlike the other cases here
                // gets no 1088 value.
                PageManager.start2IMPrivateActivity(activity, skip.getCname(), skip.getId());
                break;

            // Codes unknown to both switches end on the splash screen, the same fallback that
            // non-Activity contexts get.
            default:
                PageManager.getInstance().start2SplashActivity(activity);
                break;
        }
    }

}
