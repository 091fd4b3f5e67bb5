/*
 * Lists room items in a RecyclerView with one row type, TYPE_ROOM, drawn by a
 * SelectRoomOwnerProvider. That provider is built from the page type and owner-click listener
 * given to the constructor and is exposed through getRoomProvider.
 */
package com.calsalia.property.crm.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.calsalia.property.crm.constant.CrmConstants;
import com.selvevio.plugin.common.library.bean.TypeBean;

import java.util.List;

public class CrmRoomAdapter extends MultipleItemRvAdapter<TypeBean, BaseViewHolder> {
    private int pageType;
    private SelectRoomOwnerProvider roomProvider;
    private SelectRoomOwnerProvider.OnOwnerClickListener providerListener;

    public CrmRoomAdapter(int pageType,@Nullable List<TypeBean> data,SelectRoomOwnerProvider.OnOwnerClickListener listener) {
        super(data);
        this.pageType = pageType;
        this.providerListener = listener;
        // Both fields are assigned before finishInitialize because it calls registerItemProvider,
        // which builds the provider from them; otherwise it would see 0 and null.
        finishInitialize();
    }

    @Override
    protected int getViewType(TypeBean entity) {
        return resolveViewType(entity);
    }

    protected int resolveViewType(TypeBean entity) {
        return CrmConstants.CrmViewType.TYPE_ROOM;
    }

    @Override
    public void registerItemProvider() {
        roomProvider = new SelectRoomOwnerProvider(pageType,providerListener);
        mProviderDelegate.registerProvider(roomProvider);
    }

    /**
     * Non-null once the constructor has returned, since registration happens inside it.
     */
    public SelectRoomOwnerProvider getRoomProvider(){
        return roomProvider;
    }
}
