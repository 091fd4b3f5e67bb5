/*
 * Binds one building item into the report-location row layout. A named item shows its name, with
 * the checkbox marking selection; an item with neither name nor id shows the empty-text view
 * instead of the row.
 */
package com.calsalia.property.crm.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.calsalia.property.R;
import com.calsalia.property.business.selectcommunity.bean.CrmBuildingBean;
import com.calsalia.property.crm.constant.CrmConstants;
import com.selvevio.plugin.common.library.bean.TypeBean;

public class CrmBuildingProvider extends BaseItemProvider<TypeBean, BaseViewHolder> {

    @Override
    public void convert(BaseViewHolder helper, TypeBean data, int position) {
        convertBuilding(helper, data, position);
    }

    @Override
    public int viewType() {
        return CrmConstants.CrmViewType.TYPE_BUILDING;
    }

    @Override
    public int layout() {
        return R.layout.item_crm_select_report_location;
    }

    public void convertBuilding(BaseViewHolder helper, TypeBean item, int position) {
        // The cast throws ClassCastException for any TypeBean that is not a CrmBuildingBean, so
        // the list handed to the adapter must hold only building beans.
        CrmBuildingBean data = (CrmBuildingBean) item;
        if (data != null) {
            if (!TextUtils.isEmpty(data.getBuildName())) {
                helper.setVisible(R.id.ll_item, true);
                helper.setGone(R.id.tv_item_empty, false);
                helper.setText(R.id.tv_name, data.getBuildName());
                helper.setChecked(R.id.cb_region, data.isSelected());
                // setGone with true keeps the checkbox visible, so it shows, checked, only for
                // selected items and is gone otherwise.
                helper.setGone(R.id.cb_region, data.isSelected());
            } else {
                // An item with an id but no name changes no views here.
                if (TextUtils.isEmpty(data.getBuildId())) {
                    helper.setVisible(R.id.tv_item_empty, true);
                    helper.setGone(R.id.ll_item, false);
                }
            }
        }
    }
}
