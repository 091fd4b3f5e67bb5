/*
 * Static helpers that start the material screens. Each builds an explicit Intent for its activity
 * and attaches order-material lists as extras under the keys "crmData" or "crmDataMore", and the
 * receiving activities must read the same keys. No FLAG_ACTIVITY_NEW_TASK is added, so the context
 * passed in should be an Activity.
 */
package com.taldabex.commonbiz.material;

import android.content.Context;
import android.content.Intent;

import com.taldabex.commonbiz.activity.CrmAddMaterialActivity;
import com.taldabex.commonbiz.activity.CrmAddedMaterialActivity;
import com.taldabex.commonbiz.activity.CrmSearchMaterialActivity;
import com.taldabex.commonbiz.activity.CrmSelectMaterialActivity;
import com.taldabex.commonbiz.bean.CrmOrderMaterielBean;

import java.util.ArrayList;

public class CrmMaterialNavigator {

    /**
     * The list goes under "crmData".
     */
    public static void openAddedMaterial(Context context,ArrayList<CrmOrderMaterielBean> materielBeanList) {
        Intent intent = new Intent(context,CrmAddedMaterialActivity.class);
        intent.putExtra("crmData",materielBeanList);
        context.startActivity(intent);
    }


    /**
     * Opens the selection screen with no extras, unlike openSelectMaterialWithData, which passes a
     * list under "crmData".
     */
    public static void openSelectMaterial(Context context) {
        context.startActivity(new Intent(context,CrmSelectMaterialActivity.class));
    }

    /**
     * The two lists go under separate keys, "crmData" and "crmDataMore", so the add screen can
     * tell them apart.
     */
    public static void openAddMaterial(Context context,ArrayList<CrmOrderMaterielBean> crmOrderMaterielBeanList,ArrayList<CrmOrderMaterielBean> crmOrderMaterielBeanListMore) {
        Intent intent = new Intent(context,CrmAddMaterialActivity.class);
        intent.putExtra("crmData",crmOrderMaterielBeanList);
        intent.putExtra("crmDataMore",crmOrderMaterielBeanListMore);
        context.startActivity(intent);
    }

    public static void openSelectMaterialWithData(Context context,ArrayList<CrmOrderMaterielBean> crmOrderMaterielBeanMoreList){
        Intent intent = new Intent(context,CrmSelectMaterialActivity.class);
        intent.putExtra("crmData",crmOrderMaterielBeanMoreList);
        context.startActivity(intent);
    }

    /**
     * The search screen gets its list under "crmDataMore", not "crmData".
     */
    public static void openSearchMaterial(Context context,ArrayList<CrmOrderMaterielBean> materielBeanList) {
        Intent intent = new Intent(context,CrmSearchMaterialActivity.class);
        intent.putExtra("crmDataMore",materielBeanList);
        context.startActivity(intent);
    }

}
