/*
 * Starts the fee module's screens with explicit intents and puts each screen's inputs into extras.
 * The room's bill list and the search screen get the region id and name, and the bill list also
 * gets the room under "levyData". The bill detail and payment history screens get an
 * IntentBillBean under that same key, so code that reads "levyData" must know which screen it is
 * in. Each method starts its activity at once, returns, and keeps no state.
 */
package com.taldabex.paylevyfee.navigator;

import android.content.Context;
import android.content.Intent;

import com.taldabex.paylevyfee.activity.LevyFeesBillDetailActivity;
import com.taldabex.paylevyfee.activity.LevyFeesBillHistoryActivity;
import com.taldabex.paylevyfee.activity.LevyFeesBillListActivity;
import com.taldabex.paylevyfee.activity.LevyfeesSearchActivity;
import com.taldabex.paylevyfee.bean.IntentBillBean;
import com.taldabex.paylevyfee.bean.LevyfeesListBean;

/**
 * The fee screens' navigation: a room's bills, the room search, a bill's detail and its payment
 * records, with the extras those screens read ("levyData", "levyRegionId", "levyRegionName",
 * "levySearchKey").
 */
public class LevyFeesRoomNavigator {

    public static void openRoomDetail(Context context, LevyfeesListBean.UrgedPayRoomVos room, String regionId, String regionName) {
        Intent intent = new Intent(context, LevyFeesBillListActivity.class);
        intent.putExtra("levyData", room);
        intent.putExtra("levyRegionId", regionId);
        intent.putExtra("levyRegionName", regionName);
        // No new-task flag is set, so callers pass an Activity as the context.
        context.startActivity(intent);
    }

    /**
     * Same as openRoomDetail; both names open the room's bill list with the same extras.
     */
    public static void toRoomDetail(Context context, LevyfeesListBean.UrgedPayRoomVos room, String regionId, String regionName) {
        openRoomDetail(context, room, regionId, regionName);
    }

    public static void openSearch(Context context, String regionId, String regionName, String searchKey) {
        Intent intent = new Intent(context, LevyfeesSearchActivity.class);
        intent.putExtra("levyRegionId", regionId);
        intent.putExtra("levyRegionName", regionName);
        intent.putExtra("levySearchKey", searchKey);
        context.startActivity(intent);
    }

    public static void toBillDetail(Context context, IntentBillBean bill) {
        Intent intent = new Intent(context, LevyFeesBillDetailActivity.class);
        intent.putExtra("levyData", bill);
        context.startActivity(intent);
    }

    public static void toPaymentRecord(Context context, IntentBillBean bill) {
        Intent intent = new Intent(context, LevyFeesBillHistoryActivity.class);
        intent.putExtra("levyData", bill);
        context.startActivity(intent);
    }
}
