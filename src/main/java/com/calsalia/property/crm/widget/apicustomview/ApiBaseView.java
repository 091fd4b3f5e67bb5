/*
 * Base for one form field built from a CustomizeBean: bind stores the bean, copies its template
 * id, id, name, type and required flag into a new ApiCustomParamBean, then calls the subclass's
 * initView. Subclasses fill the value list in getParamBean, so bind must run before getParamBean
 * is called.
 */
package com.calsalia.property.crm.widget.apicustomview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.calsalia.property.framwork.bean.ApiCustomParamBean;
import com.selvevio.plugin.common.library.user.ApiCustomBean;

public abstract class ApiBaseView extends LinearLayout {

    protected ApiCustomBean.DataEntity.CustomizeBean customizeBean;
    protected ApiCustomParamBean paramBean;
    protected final String tag = ApiBaseView.class.getSimpleName();

    public ApiBaseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    protected abstract void initView();

    protected abstract ApiCustomParamBean getParamBean();

    /**
     * Returns this so the caller can pass the bound view straight to addView.
     */
    protected ApiBaseView bind(ApiCustomBean.DataEntity.CustomizeBean bean) {
        this.customizeBean = bean;
        paramBean = new ApiCustomParamBean();
        paramBean.setTemplateId(customizeBean.getTemplateId());
        paramBean.setCustomizeId(customizeBean.getCustomizeId());
        paramBean.setCustomizeName(customizeBean.getCustomizeName());
        paramBean.setCustomizeType(customizeBean.getCustomizeType());
        paramBean.setRequired(customizeBean.getRequired());
        initView();
        return this;
    }


}
