/*
 * Turns a click on a service entry into an analytics event sent through QdStatistics. Both methods
 * act only on entries whose type is "3". They parse the entry's paramValue as JSON, read its
 * "action" string and map it to an event id and name, where the id is always the name with an
 * "event_" prefix. reportWorkbenchServiceClick maps the action straight to an AlltheService event.
 * reportCommonServiceClick first maps it to an integer index and, when isCommon is true, uses the
 * commonService family instead. Unknown actions and empty params send nothing, and parse failures
 * are caught and printed.
 */
package com.taldabex.guanjia.homepage;

import android.text.TextUtils;

import com.qd.stat.QdStatistics;
import com.taldabex.guanjia.homepage.bean.ServiceBean;
import com.selvevio.bean.guanjia.WorkBenchBean;

import org.json.JSONObject;

/**
 * Holds no state; each call parses the JSON again and sends at most one event.
 */
public class ServiceClickReporter {
    /**
     * Reports a click on an entry from the workbench service list. appBean must not be null, but a
     * null type only fails the "3" check, because the constant is on the left of equals.
     */
    public static void reportWorkbenchServiceClick(WorkBenchBean.ServiceVoListBean.EntityBean appBean, boolean isCommon) {
        // Only type "3" entries carry a JSON action; every other type returns without reporting.
        if ("3".equals(appBean.getType())) {
            String param = appBean.getParamValue();
            // A null or empty param returns quietly instead of reaching the JSON parser.
            if (!TextUtils.isEmpty(param)) {
                try {
                    // getString throws JSONException when "action" is missing, which lands in the
                    // catch below and sends nothing.
                    String action = new JSONObject(param).getString("action");
                    // Empty strings mean "no match". The check after the switch relies on them
                    // staying empty for actions not listed.
                    String eventId = "";
                    String eventName = "";
                    // A switch on a String compares with equals, so matching is exact and
                    // case-sensitive. An action with a different case or extra spaces falls
                    // through with no event.
                    switch (action) {
                        // Example: the param
                        // {"action":"com.calsalia.property.plugin.action_offlinejob"} gives
                        // event_Workbench_AlltheService_service3Click. The service numbers do not
                        // follow the order of the cases; each number is fixed to its action.
                        case "com.calsalia.property.plugin.action_offlinejob":
                            eventId = "event_Workbench_AlltheService_service3Click";
                            eventName = "Workbench_AlltheService_service3Click";
                            break;
                        case "com.calsalia.property.plugin.action_joblist":
                            eventId = "event_Workbench_AlltheService_service1Click";
                            eventName = "Workbench_AlltheService_service1Click";
                            break;
                        case "com.calsalia.property.plugin.action_customerportrait":
                            eventId = "event_Workbench_AlltheService_service12Click";
                            eventName = "Workbench_AlltheService_service12Click";
                            break;
                        case "com.calsalia.property.plugin.action_elevetor":
                            eventId = "event_Workbench_AlltheService_service6Click";
                            eventName = "Workbench_AlltheService_service6Click";
                            break;
                        case "com.calsalia.property.plugin.action_newsbbs":
                            eventId = "event_Workbench_AlltheService_service11Click";
                            eventName = "Workbench_AlltheService_service11Click";
                            break;
                        case "com.calsalia.property.plugin.action_updata":
                            eventId = "event_Workbench_AlltheService_service4Click";
                            eventName = "Workbench_AlltheService_service4Click";
                            break;
                        case "com.calsalia.property.plugin.action_reportlist":
                            eventId = "event_Workbench_AlltheService_service5Click";
                            eventName = "Workbench_AlltheService_service5Click";
                            break;
                        case "com.calsalia.property.plugin.action_creatreport":
                            eventId = "event_Workbench_AlltheService_service2Click";
                            eventName = "Workbench_AlltheService_service2Click";
                            break;
                        // The fwzs, quality and fm actions share the same AlltheService event
                        // family as the property actions; only the trailing number tells them
                        // apart.
                        case "com.calsalia.fwzs.plugin.action_real_estate":
                            eventId = "event_Workbench_AlltheService_service13Click";
                            eventName = "Workbench_AlltheService_service13Click";
                            break;
                        case "com.calsalia.fwzs.plugin.action_customers":
                            eventId = "event_Workbench_AlltheService_service14Click";
                            eventName = "Workbench_AlltheService_service14Click";
                            break;
                        case "com.calsalia.quality.plugin.action_new_quality":
                            eventId = "event_Workbench_AlltheService_service9Click";
                            eventName = "Workbench_AlltheService_service9Click";
                            break;
                        case "com.calsalia.fm.plugin.action_fm_new":
                            eventId = "event_Workbench_AlltheService_service10Click";
                            eventName = "Workbench_AlltheService_service10Click";
                            break;
                        case "com.calsalia.fm.plugin.action_longfor":
                            eventId = "event_Workbench_AlltheService_service7Click";
                            eventName = "Workbench_AlltheService_service7Click";
                            break;
                        // The last listed action. Anything after it in the switch has no default,
                        // so unmatched actions simply leave both strings empty.
                        case "com.calsalia.property.plugin.action_punching":
                            eventId = "event_Workbench_AlltheService_service8Click";
                            eventName = "Workbench_AlltheService_service8Click";
                            break;

                    }
                    // Both values are non-empty only when a case above matched, so this check
                    // decides whether anything is sent.
                    if (!TextUtils.isEmpty(eventId) && !TextUtils.isEmpty(eventName)) {
                        // Called at most once per click, with the same string in id and name apart
                        // from the "event_" prefix.
                        QdStatistics.INSTANCE.onEvent(eventId, eventName, null, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reports a click on a service entity. Here getType() is called on the entity's type before
     * the try block, so a null type throws NullPointerException and is not caught below.
     */
    public static void reportCommonServiceClick(ServiceBean.Entity entity, boolean isCommon) {
        if (entity.getType().equals("3")) {
            String param = entity.getParamValue();
            if (!TextUtils.isEmpty(param)) {
                try {
                    String action = new JSONObject(param).getString("action");
                    String eventId = "";
                    String eventName = "";
                    // -1 means "no match". Neither index switch has a case for it, so eventId
                    // stays empty and nothing is sent.
                    int type = -1;
                    // isCommon picks the event family: false gives AlltheService events, true
                    // gives commonService events.
                    if (!isCommon) {
                        // This switch only assigns an index, and the next switch turns the index
                        // into the event strings. Indices 0 to 13 follow the same action order as
                        // reportWorkbenchServiceClick, so both methods send the same event for the
                        // same action.
                        switch (action) {
                            case "com.calsalia.property.plugin.action_offlinejob":
                                type = 0;
                                break;
                            case "com.calsalia.property.plugin.action_joblist":
                                type = 1;
                                break;
                            case "com.calsalia.property.plugin.action_customerportrait":
                                type = 2;
                                break;
                            case "com.calsalia.property.plugin.action_elevetor":
                                type = 3;
                                break;
                            case "com.calsalia.property.plugin.action_newsbbs":
                                type = 4;
                                break;
                            case "com.calsalia.property.plugin.action_updata":
                                type = 5;
                                break;
                            case "com.calsalia.property.plugin.action_reportlist":
                                type = 6;
                                break;
                            case "com.calsalia.property.plugin.action_creatreport":
                                type = 7;
                                break;
                            case "com.calsalia.fwzs.plugin.action_real_estate":
                                type = 8;
                                break;
                            case "com.calsalia.fwzs.plugin.action_customers":
                                type = 9;
                                break;
                            case "com.calsalia.quality.plugin.action_new_quality":
                                type = 10;
                                break;
                            case "com.calsalia.fm.plugin.action_fm_new":
                                type = 11;
                                break;
                            // action_longfor is index 12 in this branch. It maps to service7Click,
                            // the same as the direct table above.
                            case "com.calsalia.fm.plugin.action_longfor":
                                type = 12;
                                break;
                            case "com.calsalia.property.plugin.action_punching":
                                type = 13;
                                break;

                        }
                        // Example: action_elevetor gives type 3 above, which yields
                        // event_Workbench_AlltheService_service6Click here, the same as in
                        // reportWorkbenchServiceClick.
                        switch (type) {
                            case 0:
                                eventId = "event_Workbench_AlltheService_service3Click";
                                eventName = "Workbench_AlltheService_service3Click";
                                break;
                            case 1:
                                eventId = "event_Workbench_AlltheService_service1Click";
                                eventName = "Workbench_AlltheService_service1Click";
                                break;
                            case 2:
                                eventId = "event_Workbench_AlltheService_service12Click";
                                eventName = "Workbench_AlltheService_service12Click";
                                break;
                            case 3:
                                eventId = "event_Workbench_AlltheService_service6Click";
                                eventName = "Workbench_AlltheService_service6Click";
                                break;
                            case 4:
                                eventId = "event_Workbench_AlltheService_service11Click";
                                eventName = "Workbench_AlltheService_service11Click";
                                break;
                            case 5:
                                eventId = "event_Workbench_AlltheService_service4Click";
                                eventName = "Workbench_AlltheService_service4Click";
                                break;
                            case 6:
                                eventId = "event_Workbench_AlltheService_service5Click";
                                eventName = "Workbench_AlltheService_service5Click";
                                break;
                            case 7:
                                eventId = "event_Workbench_AlltheService_service2Click";
                                eventName = "Workbench_AlltheService_service2Click";
                                break;
                            case 8:
                                eventId = "event_Workbench_AlltheService_service13Click";
                                eventName = "Workbench_AlltheService_service13Click";
                                break;
                            case 9:
                                eventId = "event_Workbench_AlltheService_service14Click";
                                eventName = "Workbench_AlltheService_service14Click";
                                break;
                            case 10:
                                eventId = "event_Workbench_AlltheService_service9Click";
                                eventName = "Workbench_AlltheService_service9Click";
                                break;
                            case 11:
                                eventId = "event_Workbench_AlltheService_service10Click";
                                eventName = "Workbench_AlltheService_service10Click";
                                break;
                            case 12:
                                eventId = "event_Workbench_AlltheService_service7Click";
                                eventName = "Workbench_AlltheService_service7Click";
                                break;
                            // Index 13 exists only in this branch. The common branch stops at 12.
                            case 13:
                                eventId = "event_Workbench_AlltheService_service8Click";
                                eventName = "Workbench_AlltheService_service8Click";
                                break;

                        }
                    } else {
                        // This branch numbers indices on its own: action_punching is 12 here but
                        // 13 above. Changing an index in one branch must not be copied to the
                        // other without checking both tables. Actions not listed here leave type
                        // at -1.
                        switch (action) {
                            case "com.calsalia.property.plugin.action_offlinejob":
                                type = 0;
                                break;
                            case "com.calsalia.property.plugin.action_joblist":
                                type = 1;
                                break;
                            case "com.calsalia.property.plugin.action_customerportrait":
                                type = 2;
                                break;
                            case "com.calsalia.property.plugin.action_elevetor":
                                type = 3;
                                break;
                            case "com.calsalia.property.plugin.action_newsbbs":
                                type = 4;
                                break;
                            case "com.calsalia.property.plugin.action_updata":
                                type = 5;
                                break;
                            case "com.calsalia.property.plugin.action_reportlist":
                                type = 6;
                                break;
                            case "com.calsalia.property.plugin.action_creatreport":
                                type = 7;
                                break;
                            case "com.calsalia.fwzs.plugin.action_real_estate":
                                type = 8;
                                break;
                            case "com.calsalia.fwzs.plugin.action_customers":
                                type = 9;
                                break;
                            case "com.calsalia.quality.plugin.action_new_quality":
                                type = 10;
                                break;
                            case "com.calsalia.fm.plugin.action_fm_new":
                                type = 11;
                                break;
                            // action_punching takes index 12 here, and action_longfor has no case,
                            // so it sends no commonService event.
                            case "com.calsalia.property.plugin.action_punching":
                                type = 12;
                                break;
                            // Keeps type at -1 for any other action, which the switch below does
                            // not match.
                            default:
                                break;
                        }
                        // Example: action_punching gives type 12, which yields
                        // event_Workbench_commonService8Click. action_offlinejob gives type 0,
                        // which yields commonService3Click. The trailing number in the event comes
                        // from the action, not from the index.
                        switch (type) {
                            case 0:
                                eventId = "event_Workbench_commonService3Click";
                                eventName = "Workbench_commonService3Click";
                                break;
                            case 1:
                                eventId = "event_Workbench_commonService1Click";
                                eventName = "Workbench_commonService1Click";
                                break;
                            case 2:
                                eventId = "event_Workbench_commonService12Click";
                                eventName = "Workbench_commonService12Click";
                                break;
                            case 3:
                                eventId = "event_Workbench_commonService6Click";
                                eventName = "Workbench_commonService6Click";
                                break;
                            case 4:
                                eventId = "event_Workbench_commonService11Click";
                                eventName = "Workbench_commonService11Click";
                                break;
                            case 5:
                                eventId = "event_Workbench_commonService4Click";
                                eventName = "Workbench_commonService4Click";
                                break;
                            case 6:
                                eventId = "event_Workbench_commonService5Click";
                                eventName = "Workbench_commonService5Click";
                                break;
                            case 7:
                                eventId = "event_Workbench_commonService2Click";
                                eventName = "Workbench_commonService2Click";
                                break;
                            case 8:
                                eventId = "event_Workbench_commonService13Click";
                                eventName = "Workbench_commonService13Click";
                                break;
                            case 9:
                                eventId = "event_Workbench_commonService14Click";
                                eventName = "Workbench_commonService14Click";
                                break;
                            case 10:
                                eventId = "event_Workbench_commonService9Click";
                                eventName = "Workbench_commonService9Click";
                                break;
                            case 11:
                                eventId = "event_Workbench_commonService10Click";
                                eventName = "Workbench_commonService10Click";
                                break;
                            case 12:
                                eventId = "event_Workbench_commonService8Click";
                                eventName = "Workbench_commonService8Click";
                                break;
                        }
                    }
                    // The same guard as in the workbench method: an event is sent only when one of
                    // the index cases assigned both strings.
                    if (!TextUtils.isEmpty(eventId) && !TextUtils.isEmpty(eventName)) {
                        QdStatistics.INSTANCE.onEvent(eventId, eventName, null, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
