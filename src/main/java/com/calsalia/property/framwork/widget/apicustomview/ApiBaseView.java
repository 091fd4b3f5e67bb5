/*
 * Abstract LinearLayout base for one configurable form field. setCustomize stores the field
 * description, seeds a new parameter bean with its identifying fields and then calls the
 * subclass's buildView. The subclass's getParamBean later adds the entered values, so setCustomize
 * must be called before getParamBean.
 */
package com.calsalia.property.framwork.widget.apicustomview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.calsalia.property.framwork.bean.ApiCustomParamBean;
import com.selvevio.plugin.common.library.user.ApiCustomBean;

public abstract class ApiBaseView extends LinearLayout {
    protected final String tag = ApiBaseView.class.getSimpleName();
    protected ApiCustomBean.DataEntity.CustomizeBean customizeBean;
    protected ApiCustomParamBean paramBean;

    public ApiBaseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns this so configuration can be chained. buildView is called last because subclasses
     * read customizeBean while they build.
     */
    protected ApiBaseView setCustomize(ApiCustomBean.DataEntity.CustomizeBean customizeBean) {
        this.customizeBean = customizeBean;
        paramBean = new ApiCustomParamBean();
        paramBean.setTemplateId(this.customizeBean.getTemplateId());
        paramBean.setCustomizeId(this.customizeBean.getCustomizeId());
        paramBean.setCustomizeName(this.customizeBean.getCustomizeName());
        paramBean.setCustomizeType(this.customizeBean.getCustomizeType());
        paramBean.setRequired(this.customizeBean.getRequired());
        buildView();
        return this;
    }

    protected abstract void buildView();

    protected abstract ApiCustomParamBean getParamBean();
}
