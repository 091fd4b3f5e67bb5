/*
 * Turns task-screen actions into TaskService requests and reports the parsed results back to one
 * TaskFragmentListener. Each method builds its own TaskService and an anonymous callback, and
 * reads the user ids from UserInfoUtil at call time. The list requests report a page of TaskBean
 * items with the server's total, or a failure; the detail request reads the object under
 * "taskInfo" and brackets the call with showLoading and hideLoading. Flag and read updates share
 * one modifyTaskStatus endpoint. Each fills one of its two status fields, leaves the other null,
 * and reports success by the list position the caller passed in.
 */
package com.taldabex.guanjia.business.task.presenter;

import com.taldabex.guanjia.business.task.bean.TaskBean;
import com.taldabex.guanjia.business.task.fragment.TaskFragmentListener;
import com.taldabex.guanjia.business.task.webrequest.TaskService;
import com.taldabex.guanjia.framework.parser.GJBaseParser;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.List;

import org.json.JSONException;

public class TaskPresenter implements ITaskPresenter {

    private TaskFragmentListener taskFragmentListener;

    public TaskPresenter(TaskFragmentListener taskFragmentListener) {
        this.taskFragmentListener = taskFragmentListener;
    }

    /**
     * Lists the tasks of one account; the caller is identified by the member id rather than the
     * puser id that the other methods send.
     */
    @Override
    public void getTaskListByAccountId(String accountId, Integer pageNo, Integer pageSize) {
        new TaskService().getTaskListByAccountId(UserInfoUtil.getInstance().getUserMemberId(), accountId, pageNo, pageSize, new BaseHttpRequestCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(String result) {
                // A parse error and an unsuccessful response both end in onGetTaskListFail, as
                // does a transport failure, so the listener sees one failure path for all three
                // causes.
                GJBaseParser<TaskBean> httpParser = new GJBaseParser<TaskBean>(TaskBean.class) {
                };
                try {
                    List<TaskBean> taskBeans = httpParser.parseJsonArray(result);
                    if (httpParser.isSuccess()) {
                        taskFragmentListener.onGetTaskListSuccess(taskBeans, httpParser.getTotal());
                    } else {
                        taskFragmentListener.onGetTaskListFail();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    taskFragmentListener.onGetTaskListFail();
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                taskFragmentListener.onGetTaskListFail();
            }
        });
    }

    /**
     * Lists the current user's tasks; filterType is sent to the server as the task status filter,
     * and results arrive through the same listener calls as getTaskListByAccountId.
     */
    @Override
    public void getTaskList(Integer filterType, Integer pageNo, Integer pageSize) {

        new TaskService().getTaskList(UserInfoUtil.getInstance().getPuserId(), filterType, pageNo, pageSize, new BaseHttpRequestCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(String result) {
                GJBaseParser<TaskBean> httpParser = new GJBaseParser<TaskBean>(TaskBean.class) {
                };
                try {
                    List<TaskBean> taskBeans = httpParser.parseJsonArray(result);
                    if (httpParser.isSuccess()) {
                        taskFragmentListener.onGetTaskListSuccess(taskBeans, httpParser.getTotal());
                    } else {
                        taskFragmentListener.onGetTaskListFail();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    taskFragmentListener.onGetTaskListFail();
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                taskFragmentListener.onGetTaskListFail();
            }
        });
    }

    /**
     * Fetches one task's detail. Loading is shown when the request starts and hidden at the end of
     * both the success and failure callbacks, after the detail or the failure has been delivered.
     */
    @Override
    public void getTaskDetail(String taskId) {
        new TaskService().getTaskDetail(UserInfoUtil.getInstance().getPuserId(), taskId, new BaseHttpRequestCallBack() {
            @Override
            public void onStartCallBack() {
                taskFragmentListener.showLoading();
            }

            @Override
            public void onSuccessCallBack(String result) {
                GJBaseParser<TaskBean> httpParser = new GJBaseParser<TaskBean>(TaskBean.class) {
                };
                try {

                    // The task object sits under the "taskInfo" key of the response rather than at
                    // its root, so only that part is parsed into a TaskBean.
                    TaskBean task = httpParser.parseObjectForKey(result, "taskInfo");
                    if (httpParser.isSuccess()) {
                        taskFragmentListener.onGetTaskDetailSuccess(task);
                    } else {
                        taskFragmentListener.onGetTaskDetailFail();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    taskFragmentListener.onGetTaskDetailFail();
                }
                // Runs after the try block, so the indicator is hidden after a delivered detail,
                // an unsuccessful response and a JSONException alike.
                taskFragmentListener.hideLoading();
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                taskFragmentListener.onGetTaskDetailFail();
                taskFragmentListener.hideLoading();
            }
        });
    }

    /**
     * Flips a task's flag and tells the listener which list row changed. isFlag is the task's
     * current state, so the value sent is its opposite: passing TaskBean.HasFlag sends
     * TaskBean.NoFlag, and passing NoFlag sends HasFlag.
     */
    @Override
    public void toggleTaskFlag(String taskId, Integer isFlag,Integer position) {
        Integer flag = null;
        switch (isFlag) {
            case TaskBean.NoFlag:
                flag = TaskBean.HasFlag;
                break;
            case TaskBean.HasFlag:
                flag = TaskBean.NoFlag;
                break;
        }
        // isRead is passed as null so that only the flag field of the shared status request
        // carries a value.
        new TaskService().modifyTaskStatus(taskId, UserInfoUtil.getInstance().getPuserId(), null, flag, new BaseHttpRequestCallBack() {
            @Override
            public void onStartCallBack() {
                taskFragmentListener.showLoading();
            }

            @Override
            public void onSuccessCallBack(String result) {
                GJBaseParser<BaseBean> httpParser = new GJBaseParser<BaseBean>(BaseBean.class) {
                };
                // Loading is hidden before parsing, so it closes whether or not the response
                // parses.
                taskFragmentListener.hideLoading();
                try {
                    httpParser.parseJsonObject(result);
                    // The position is handed back unchanged so the listener can find the row that
                    // the request came from.
                    if (httpParser.isSuccess()) {
                        taskFragmentListener.onToggleTaskFlagSuccess(position);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                taskFragmentListener.hideLoading();
            }
        });
    }

    /**
     * Marks a task as read by sending isRead as 1 with a null flag, and reports the row position
     * on success; unlike the flag toggle, this request shows no loading indicator.
     */
    @Override
    public void setTaskRead(String taskId, Integer position) {

        new TaskService().modifyTaskStatus(taskId, UserInfoUtil.getInstance().getPuserId(), 1, null, new BaseHttpRequestCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(String result) {

                GJBaseParser<BaseBean> httpParser = new GJBaseParser<BaseBean>(BaseBean.class) {
                };
                try {
                    httpParser.parseJsonObject(result);
                    if (httpParser.isSuccess()) {
                        taskFragmentListener.onSetTaskReadSuccess(position);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {

            }
        });

    }
}
