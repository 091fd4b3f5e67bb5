/*
 * Posts a request for one page of the user's tasks of a given kind to myTaskHomeUrl, sending the
 * page number, page size and type as strings.
 */
package com.taldabex.guanjia.home.presenter;

import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.sdk.http.EasyHttp;

/**
 * The user's tasks of one kind, from /task/home/myTask.
 */
public class TaskTypeListPresenter extends TaskTypePresenter {

    @Override
    public void loadTaskListByType(int pageNo, int pageSize, int taskType) {
        EasyHttp.post(ApiUrls.myTaskHomeUrl)
                .params("pageNo", String.valueOf(pageNo))
                .params("pageSize", String.valueOf(pageSize))
                .params("taskType", String.valueOf(taskType))
                .execute(new CommonTaskListCallBack(this, pageNo, pageNo == 1));
    }

    @Override
    protected void onDetach() {
    }
}
