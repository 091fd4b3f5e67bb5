/*
 * Multi-type RecyclerView adapter for TypeBean items. Each item's own view type is mapped to the
 * building, unit or room constant, and rendering is delegated to one provider per type. All three
 * providers receive the same roomType string.
 */
package com.calsalia.quality.newquality.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.calsalia.quality.newquality.Constants;
import com.calsalia.quality.newquality.provider.BuildingItemProvider;
import com.calsalia.quality.newquality.provider.RoomItemProvider;
import com.calsalia.quality.newquality.provider.UnitItemProvider;
import com.selvevio.plugin.common.library.bean.TypeBean;

import java.util.List;

public class VaCantRoomAdapter extends MultipleItemRvAdapter {

    private String roomType;


    @Override
    protected int getViewType(Object o) {
        return resolveViewType((TypeBean) o);
    }

    public VaCantRoomAdapter(@Nullable List<TypeBean> data, String roomType) {
        super(data);
        this.roomType = roomType;
        // roomType must be assigned before finishInitialize, because finishInitialize triggers
        // registerItemProvider, which passes roomType to each provider.
        finishInitialize();
    }

    protected int resolveViewType(TypeBean item) {

        if (item.getViewType() == Constants.TYPE_BUILDING) {
            return Constants.TYPE_BUILDING;
        } else if (item.getViewType() == Constants.TYPE_ROOM) {
            return Constants.TYPE_ROOM;
        } else if (item.getViewType() == Constants.TYPE_UNIT) {
            return Constants.TYPE_UNIT;
        }
        // A view type other than the three known constants maps to 0, which no registered provider
        // is shown to handle.
        return 0;

    }

    @Override
    public void registerItemProvider() {
        //楼栋
        mProviderDelegate.registerProvider(new BuildingItemProvider(roomType));
        //单元
        mProviderDelegate.registerProvider(new UnitItemProvider(roomType));
        //房间
        mProviderDelegate.registerProvider(new RoomItemProvider(roomType));

    }
}
