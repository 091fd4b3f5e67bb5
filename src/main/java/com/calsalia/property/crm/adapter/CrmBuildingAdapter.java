/*
 * Lists building items in a RecyclerView through the provider-based multi-type adapter with a
 * single row type: every item is reported as TYPE_BUILDING and drawn by the one
 * CrmBuildingProvider registered for it.
 */
package com.calsalia.property.crm.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.calsalia.property.crm.constant.CrmConstants;
import com.selvevio.plugin.common.library.bean.TypeBean;

import java.util.List;

public class CrmBuildingAdapter extends MultipleItemRvAdapter<TypeBean, BaseViewHolder> {

    public CrmBuildingAdapter(@Nullable List<TypeBean> data) {
        super(data);
        // finishInitialize makes the library call registerItemProvider, so the provider is
        // registered once the constructor returns.
        finishInitialize();
    }

    @Override
    protected int getViewType(TypeBean entity) {
        return resolveViewType(entity);
    }

    protected int resolveViewType(TypeBean entity) {
        return CrmConstants.CrmViewType.TYPE_BUILDING;
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new CrmBuildingProvider());
    }
}
