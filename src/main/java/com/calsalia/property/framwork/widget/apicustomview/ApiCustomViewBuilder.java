/*
 * Builds input views for a custom-field template inside a given LinearLayout and later reads the
 * entered values back out of it. Both constructors check their input and pass the template data to
 * populateLayout. populateLayout filters the field list, shows or hides the add button and appends
 * one view per supported type. collectParamBeans walks the layout's children in order and asks
 * each one for its parameter bean.
 */
package com.calsalia.property.framwork.widget.apicustomview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.framwork.bean.ApiCustomParamBean;
import com.selvevio.plugin.common.library.user.ApiCustomBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class ApiCustomViewBuilder {

    /**
     * The JSON is parsed with fastjson, and the layout is filled only when the response has code
     * 0, data, a template list, and non-empty templateId and templateType.
     */
    public ApiCustomViewBuilder(Context context, LinearLayout llytCustom, ImageButton ibtnAdd, String json) {
        ApiCustomBean mApiCustomBean = JSON.parseObject(json, ApiCustomBean.class);
        if (mApiCustomBean != null && mApiCustomBean.getData() != null && mApiCustomBean.getCode() == 0
                && mApiCustomBean.getData().getTemplateBase() != null
                && !TextUtils.isEmpty(mApiCustomBean.getData().getTemplateId())
                && !TextUtils.isEmpty(mApiCustomBean.getData().getTemplateType())) {
            populateLayout(context, llytCustom, ibtnAdd, mApiCustomBean.getData());
        }
    }

    /**
     * Only data and its template list are checked here, so templateId and templateType are copied
     * onto the fields even if they are empty.
     */
    public ApiCustomViewBuilder(Context context, LinearLayout llytCustom, ImageButton ibtnAdd, ApiCustomBean.DataEntity data) {
        if (data != null && data.getTemplateBase() != null) {
            populateLayout(context, llytCustom, ibtnAdd, data);
        }
    }

    private void populateLayout(Context context, LinearLayout llytCustom, ImageButton ibtnAdd, ApiCustomBean.DataEntity data) {
        List<ApiCustomBean.DataEntity.CustomizeBean> mCustomizeBeanList = data.getTemplateBase();
        // 移除内置字段和name为空的字段，不显示到页面
        for (int i = mCustomizeBeanList.size() - 1; i >= 0; i--) {
            if (TextUtils.isEmpty(mCustomizeBeanList.get(i).getCustomizeName()) || mCustomizeBeanList.get(i).getIsBuiltIn() == 1) {
                mCustomizeBeanList.remove(i);
            } else {
                // 给所有数据添加模板Id和Type
                mCustomizeBeanList.get(i).setTemplateId(data.getTemplateId());
                mCustomizeBeanList.get(i).setTemplateType(data.getTemplateType());
            }
        }

        // 设置自定义字段添加按钮显示与隐藏：如果list为空则隐藏添加按钮
        if (ibtnAdd != null) {
            if (CollectionUtils.isEmpty(mCustomizeBeanList)) {
                ibtnAdd.setVisibility(View.GONE);
            } else {
                ibtnAdd.setVisibility(View.VISIBLE);
            }
        }

        // Codes 1, 5, 6 and 7 all get the single-line view, which picks text, decimal, date or
        // date-time handling itself; any unlisted code adds no view for that field.
        for (int i = 0; i < mCustomizeBeanList.size(); i++) {
            switch (mCustomizeBeanList.get(i).getCustomizeType()) {
                // 单行文本
                case 1:
                    // 金额、日期和普通文本公用一个布局
                case 5:
                case 6:
                case 7:
                    // 普通编辑
                    llytCustom.addView(new ApiSingleEditView(context).setCustomize(mCustomizeBeanList.get(i)));
                    break;
                case 2:
                    // 多行文本
                    llytCustom.addView(new ApiMultiEditView(context).setCustomize(mCustomizeBeanList.get(i)));
                    break;
                case 3:
                    // 单选
                    llytCustom.addView(new ApiRadioButton(context).setCustomize(mCustomizeBeanList.get(i)));
                    break;
                case 4:
                    // 多选
                    llytCustom.addView(new ApiCheckBox(context).setCustomize(mCustomizeBeanList.get(i)));
                    break;
                default:
                    break;
            }
        }
    }

    public static List<ApiCustomParamBean> collectParamBeans(LinearLayout customInfoLayout) {
        List<ApiCustomParamBean> mCustomParamBeanList = new ArrayList<>();
        // A child that is not an ApiBaseView throws ClassCastException, which is caught and
        // logged, so that child is skipped. Null beans are skipped as well, and an empty layout
        // gives an empty list.
        for (int i = 0; i < customInfoLayout.getChildCount(); i++) {
            try {
                ApiCustomParamBean paramBean = ((ApiBaseView) customInfoLayout.getChildAt(i)).getParamBean();
                if (paramBean != null) {
                    mCustomParamBeanList.add(paramBean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mCustomParamBeanList;
    }
}
