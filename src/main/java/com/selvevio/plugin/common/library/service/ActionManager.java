/*
 * Holds the Intent action strings and extra keys shared by the plugin, and turns an action into a
 * service call or an activity launch. startAction first starts the location service for every
 * action except ACTION_STOPSERVICE. It then stops that same service, does nothing more, or
 * launches an activity for the given action with the task id as an extra. switchAction separately
 * maps a few actions to small integer codes, with 0 for anything unmatched.
 */
package com.selvevio.plugin.common.library.service;

import android.content.Context;
import android.content.Intent;

import com.selvevio.plugin.common.library.application.ApplicationProxy;

public class ActionManager {

    //包名
    public static final String PACKAGE = "com.calsalia.property";
    //Intent action
    public static final String ACTION_UPDATE = "com.calsalia.property.plugin.action_updata";
    public static final String ACTION_UPDATE_PLUGIN = "com.calsalia.property.plugin.action_updateplugin";
    public static final String ACTION_TASKDETAIL = "com.calsalia.property.plugin.action_taskdetail";
    public static final String ACTION_REPORTDETAIL = "com.calsalia.property.plugin.action_reportdetail";
    public static final String ACTION_JOBLIST = "com.calsalia.property.plugin.action_joblist";
    public static final String ACTION_REPORTLIST = "com.calsalia.property.plugin.action_reportlist";
    public static final String ACTION_WEB = "com.calsalia.property.plugin.action_web";
    public static final String ACTION_CREATEREPORT = "com.calsalia.property.plugin.action_creatreport";
    public static final String ACTION_CHECKWORKERPOSTION = "com.calsalia.property.plugin.action_checkworkerposition";
    public static final String ACTION_STARTSERVICE="com.calsalia.property.plugin.action_startservice";
    public static final String ACTION_STOPSERVICE="com.calsalia.property.plugin.action_stopservice";
    public static final String ACTION_ALERM="com.calsalia.property.plugin.action_alermservice";
    public static final String ACTION_LOCATION="com.calsalia.property.plugin.action_location";
    public static final String ACTION_OFFLINE="com.calsalia.property.plugin.action_offline";
    public static final String ACTION_QUALITY = "com.calsalia.property.plugin.action_quality";
    public static final String ACTION_QUALITY_TASK_DETAIL = "com.calsalia.property.plugin.action_quality_taskdetail";
    public static final String ACTION_LONGFOR = "com.calsalia.fwzs.plugin.action_longfor";
    // new quality
    public static final String ACTION_NEW_QUALITY = "com.calsalia.quality.plugin.action_new_quality";

    //KEY
    public static final String USERID = "USERID";
    public static final String PLUGIN_BUNDLE = "plugin_bundle";
    public static final String PLUGIN_GJPARAM = "plugin_param";
    public static final String PLUGIN_GJUSER = "plugin_gjuser";
    public static final String PLUGIN_GJUSER_JSON = "plugin_gjuser_json";

    /**
     * For ACTION_STARTSERVICE only the location-service start happens, and for ACTION_STOPSERVICE
     * only the stop happens. Any other action starts the location service and also launches an
     * activity, so startAction(ctx, ACTION_JOBLIST, "42") makes one startService and one
     * startActivity call. On the activity path startActivity throws ActivityNotFoundException when
     * no component answers the action.
     */
    public static void startAction(Context context, String action, String taskId) {
        if (!ACTION_STOPSERVICE.equals(action)) {
            Intent locationIntent = new Intent(action);
            locationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // setAction replaces the action passed to the constructor, so this Intent targets
            // ACTION_LOCATION within ApplicationProxy.PACKAGE whatever action was given.
            locationIntent.setAction(ACTION_LOCATION);
            locationIntent.setPackage(ApplicationProxy.PACKAGE);
            context.startService(locationIntent);
        }

        Intent intent = new Intent(action);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("taskId", taskId);
        if (!ACTION_STARTSERVICE.equals(action)) {
            if (ACTION_STOPSERVICE.equals(action)) {
                // The stop Intent is retargeted the same way as the start Intent, so stopService
                // addresses the same location service.
                intent.setAction(ACTION_LOCATION);
                intent.setPackage(ApplicationProxy.PACKAGE);
                context.stopService(intent);
            } else {
                context.startActivity(intent);
            }
        }
    }
     /**
      * Null or unknown actions fall through to 0 because equals is called on the constants. For
      * example, ACTION_TASKDETAIL gives 6 and ACTION_NEW_QUALITY gives 7.
      */
     public static int switchAction(String action){
         int value =0;
         if (ACTION_QUALITY.equals(action) || ACTION_QUALITY_TASK_DETAIL.equals(action) || ACTION_TASKDETAIL.equals(action)) {
             value = 6;
         } else if (ACTION_NEW_QUALITY.equals(action)) {
             value = 7;
         }
        return value;
     }


}
