/*
 * Binds rows of the unit view type in a multi-type list: convert delegates to bindItem, which
 * treats the item as a CrmUnitBean. A row with a unit shows the unit name with its suffix and a
 * checkbox tied to the selected flag. A row with neither a unit nor a building id shows the
 * empty-state view instead.
 */
package com.calsalia.property.crm.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.calsalia.property.R;
import com.calsalia.property.business.selectcommunity.bean.CrmUnitBean;
import com.calsalia.property.crm.constant.CrmConstants;
import com.selvevio.plugin.common.library.bean.TypeBean;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;

public class CrmReportLocationProvider extends BaseItemProvider<TypeBean, BaseViewHolder> {
    @Override
    public void convert(BaseViewHolder baseViewHolder, TypeBean typeBean, int i) {
        bindItem(baseViewHolder, typeBean, i);
    }

    @Override
    /**
     * 获取viewType
     */
    public int viewType() {
        return CrmConstants.CrmViewType.TYPE_UNIT;
    }

    @Override
    /**
     * 获取布局
     */
    public int layout() {
        return R.layout.item_crm_select_report_location;
    }


    public void bindItem(BaseViewHolder baseViewHolder, TypeBean itemInfo, int position) {
        // Items routed to this view type must be CrmUnitBean, or the cast throws
        // ClassCastException.
        final CrmUnitBean crmUnitBean = (CrmUnitBean) itemInfo;
        if (crmUnitBean != null) {
            if (!TextUtils.isEmpty(crmUnitBean.getUnit())) {
                baseViewHolder.setVisible(R.id.ll_item, true);
                // setGone with false hides the empty-state view, so a reused row does not show
                // both.
                baseViewHolder.setGone(R.id.tv_item_empty, false);
                baseViewHolder.setText(R.id.tv_name, appendUnitSuffix(crmUnitBean.getUnit()));
                baseViewHolder.setChecked(R.id.cb_region, crmUnitBean.isSelected());
                // The checkbox is visible only while the unit is selected and gone otherwise.
                baseViewHolder.setGone(R.id.cb_region, crmUnitBean.isSelected());
            } else {
                // A row with no unit but a building id is left with whatever visibility it already
                // had.
                if (TextUtils.isEmpty(crmUnitBean.getBuildingId())) {
                    baseViewHolder.setVisible(R.id.tv_item_empty, true);
                    baseViewHolder.setGone(R.id.ll_item, false);
                }
            }
        }
    }


    /**
     * 增加单元后缀
     */
    private String appendUnitSuffix(String unit) {
        String suffix = Util.getString(R.string.crm_tab_unit);
        // The suffix is added only if absent anywhere in the text, e.g. "3" gains it while a name
        // already containing it is unchanged.
        if (!unit.contains(suffix)) {
            unit = unit + suffix;
        }
        return unit;
    }
}
