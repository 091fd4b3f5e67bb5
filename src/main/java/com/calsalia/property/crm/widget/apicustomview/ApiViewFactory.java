/*
 * Turns a JSON template into form views. The constructor parses the JSON with fastjson and passes
 * the data to buildViews only when the response has code 0, a template base, an id and a type.
 * buildViews filters the field list, sets the show button's visibility, and appends one bound
 * ApiBaseView subclass per field to the container. collectParamBeans later reads each child's
 * value back in the same order.
 */
package com.calsalia.property.crm.widget.apicustomview;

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

public class ApiViewFactory {

    public ApiViewFactory(Context context, LinearLayout container, ImageButton showButton, String jsonString) {
        ApiCustomBean bean = JSON.parseObject(jsonString, ApiCustomBean.class);
        // Any failed check returns early and leaves the container and button untouched.
        if (null == bean || bean.getData() == null || bean.getCode() != 0) {
            return;
        }
        if (bean.getData().getTemplateBase() == null
                || TextUtils.isEmpty(bean.getData().getTemplateId())
                || TextUtils.isEmpty(bean.getData().getTemplateType())) {
            return;
        }

        buildViews(context, container, showButton, bean.getData());
    }

    private void buildViews(Context context, LinearLayout container, ImageButton showButton, ApiCustomBean.DataEntity data) {

        List<ApiCustomBean.DataEntity.CustomizeBean> customizeBeans = data.getTemplateBase();

        //删除空白项和内置项，设置TemplateId和TemplateType
        for (int i = customizeBeans.size() - 1; i >= 0; i--) {
            if (TextUtils.isEmpty(customizeBeans.get(i).getCustomizeName()) ||customizeBeans.get(i).getIsBuiltIn()==1) {
                customizeBeans.remove(i);
            } else {
                customizeBeans.get(i).setTemplateId(data.getTemplateId());
                customizeBeans.get(i).setTemplateType(data.getTemplateType());
            }
        }
        if (showButton != null) {
            // The button is shown only when at least one field survives the filter.
            if (CollectionUtils.isEmpty(customizeBeans)) {
                showButton.setVisibility(View.GONE);
            } else {
                showButton.setVisibility(View.VISIBLE);
            }
        }
        for (int i = 0; i < customizeBeans.size(); i++) {

            // Types 1, 5, 6 and 7 share the single-line view, which branches on the type itself;
            // any type not listed adds no view.
            switch (customizeBeans.get(i).getCustomizeType()) {
                case 1://单行输入
                case 5://数字输入
                case 6://日期
                case 7://日期时间
                    container.addView(new ApiSingleEditView(context).bind(customizeBeans.get(i)));
                    break;
                case 2:
                    container.addView((new ApiMultiEditView(context).bind(customizeBeans.get(i))));
                    break;
                case 3://是否
                    container.addView(new ApiRadioButton(context).bind(customizeBeans.get(i)));
                    break;
                case 4://复选
                    container.addView(new ApiCheckBox(context).bind(customizeBeans.get(i)));
                    break;
            }


        }
    }

    /**
     * Returns one bean per child in container order, each the bean its view filled in
     * getParamBean. A child that is not an ApiBaseView fails the cast, is logged and skipped, so
     * the container may also hold other views.
     */
    public static List<ApiCustomParamBean> collectParamBeans(LinearLayout container) {
        List<ApiCustomParamBean> paramBeans = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            try {
                ApiCustomParamBean bean = ((ApiBaseView) container.getChildAt(i)).getParamBean();
                if (bean != null) {
                    paramBeans.add(bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return paramBeans;
    }
}
