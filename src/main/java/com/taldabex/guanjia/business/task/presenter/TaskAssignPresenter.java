/*
 * Fetches one page of task-assignment records for the current user's projects and reports the
 * outcome to a list listener. The request goes through TaskService, with the project id list read
 * from UserInfoUtil at call time, and the response is parsed into TaskAssignBean items. The
 * listener receives either the list together with the server's total count, or a single failure
 * call. That failure call covers a transport error, a response the parser marks unsuccessful, and
 * a JSONException alike.
 */
package com.taldabex.guanjia.business.task.presenter;

import android.util.Log;

import com.taldabex.guanjia.business.task.bean.TaskAssignBean;
import com.taldabex.guanjia.business.task.fragment.TaskAssignListFragmentListener;
import com.taldabex.guanjia.business.task.webrequest.TaskService;
import com.taldabex.guanjia.framework.parser.GJBaseParser;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.List;

import org.json.JSONException;

public class TaskAssignPresenter implements ITaskAssignPresenter {

    private TaskAssignListFragmentListener taskAssignListFragmentListener;

    public TaskAssignPresenter(TaskAssignListFragmentListener taskAssignListFragmentListener) {
        this.taskAssignListFragmentListener = taskAssignListFragmentListener;
    }

    @Override
    public void getTaskAssignList(Integer status, String keywords, String type, Integer pageNo, Integer pageSize) {

        Log.e("get tal type", status + "");
        // The project ids are read anew on each call, so a change to the user's projects applies
        // from the next page request onward.
        new TaskService().getTaskAssignList(status, UserInfoUtil.getInstance().getProjectIdList(), pageNo, pageSize, keywords, type, new BaseHttpRequestCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(String result) {
                // The parser is created per response, so the success flag and total it reports
                // always belong to this one reply.
                GJBaseParser<TaskAssignBean> httpParser = new GJBaseParser<TaskAssignBean>(TaskAssignBean.class) {
                };
                try {
                    List<TaskAssignBean> list = httpParser.parseJsonArray(result);
                    // Success here is the parser's verdict on the response content, not merely
                    // that the JSON could be read; the total travels with the page so the listener
                    // gets both from one reply.
                    if (httpParser.isSuccess()) {
                        taskAssignListFragmentListener.onGetTaskAssignListSuccess(list, httpParser.getTotal());
                    } else {
                        taskAssignListFragmentListener.onGetTaskAssignListFail();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    taskAssignListFragmentListener.onGetTaskAssignListFail();
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                taskAssignListFragmentListener.onGetTaskAssignListFail();
            }
        });
    }
}
