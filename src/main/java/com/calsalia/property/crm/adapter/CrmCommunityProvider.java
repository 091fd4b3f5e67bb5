/*
 * Binds one community item into the same report-location row layout used for buildings. A named
 * item shows its name, with the checkbox marking selection; an item with neither name nor id shows
 * the empty-text view instead of the row.
 */
package com.calsalia.property.crm.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.calsalia.property.R;
import com.calsalia.property.business.basicdata.bean.CommunityInfo;
import com.calsalia.property.crm.constant.CrmConstants;
import com.selvevio.plugin.common.library.bean.TypeBean;

public class CrmCommunityProvider extends BaseItemProvider<TypeBean, BaseViewHolder> {

    @Override
    public void convert(BaseViewHolder helper, TypeBean data, int position) {
        convertCommunity(helper, data, position);
    }

    @Override
    public int viewType() {
        return CrmConstants.CrmViewType.TYPE_COMMUNITY;
    }

    @Override
    public int layout() {
        return R.layout.item_crm_select_report_location;
    }

    public void convertCommunity(BaseViewHolder helper, TypeBean item, int position) {
        // Any TypeBean that is not a RegionlistBean makes this cast throw ClassCastException, so
        // the list must hold only community beans.
        CommunityInfo.DataBean.RegionlistBean data = (CommunityInfo.DataBean.RegionlistBean) item;
        if (data != null) {
            if (!TextUtils.isEmpty(data.getCommunityName())) {
                helper.setVisible(R.id.ll_item, true);
                helper.setGone(R.id.tv_item_empty, false);
                helper.setText(R.id.tv_name, data.getCommunityName());
                helper.setChecked(R.id.cb_region, data.isSelected());
                // setGone with true keeps the checkbox visible, so it shows, checked, only for
                // selected items.
                helper.setGone(R.id.cb_region, data.isSelected());
            } else {
                // An item with an id but no name changes no views.
                if (TextUtils.isEmpty(data.getCommunityId())) {
                    helper.setVisible(R.id.tv_item_empty, true);
                    helper.setGone(R.id.ll_item, false);
                }
            }
        }
    }
}
