/*
 * Callbacks for a workbench view: the WorkBenchBean, a toast message and the close-refresh signal.
 */
package com.taldabex.guanjia.homepage.view;

import com.taldabex.guanjia.base.mvp.MvpView;
import com.selvevio.bean.guanjia.WorkBenchBean;

public interface WorkBenchView extends MvpView{
    void setRefreshClose();

    void showtoast( String message);

    void initProjectView(WorkBenchBean workBenchBean);
}
