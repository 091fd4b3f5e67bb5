/*
 * Lists unit items in a RecyclerView with one row type: every item is reported as TYPE_UNIT and
 * drawn by the single CrmReportLocationProvider registered for the adapter.
 */
package com.calsalia.property.crm.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.calsalia.property.crm.constant.CrmConstants;
import com.selvevio.plugin.common.library.bean.TypeBean;

import java.util.List;

public class CrmUnitAdapter extends MultipleItemRvAdapter<TypeBean, BaseViewHolder> {

    public CrmUnitAdapter(@Nullable List<TypeBean> data) {
        super(data);
        // finishInitialize makes the library call registerItemProvider, so registration is
        // complete when the constructor returns.
        finishInitialize();
    }

    @Override
    protected int getViewType(TypeBean entity) {
        return resolveViewType(entity);
    }

    protected int resolveViewType(TypeBean entity) {
        return CrmConstants.CrmViewType.TYPE_UNIT;
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new CrmReportLocationProvider());
    }
}
