package com.welvetec.opendoor.server;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.welvetec.opendoor.AppContextHolder;
import com.welvetec.opendoor.BaseRequest;
import com.welvetec.opendoor.HttpRequest;
import com.welvetec.opendoor.LogUtil2;
import com.welvetec.opendoor.RequestCallback;
import com.welvetec.opendoor.executor.BackgroundExecutor;
import com.welvetec.opendoor.impl.OkHttpRequest2;
import com.welvetec.opendoor.json.ResultParser;
import com.welvetec.opendoor.packet.UserBluetoothDeviceList;
import com.welvetec.opendoor.prefs.AppPreferences;
import com.welvetec.opendoor.server.model.card.DeviceCardList;
import com.welvetec.opendoor.server.model.AppUserIdResponse;
import com.welvetec.opendoor.server.model.BaseResponse;
import com.welvetec.opendoor.server.model.CardListResponse;
import com.welvetec.opendoor.server.model.UserDoorInfoResponse;
import com.welvetec.sqldatabase.OpendoorRFCardLog;
import com.welvetec.sqldatabase.OpendoorRFCardLogManager;
import com.welvetec.sqldatabase.OpendoorRFCardManager;
import com.welvetec.sqldatabase.UserPasslog;
import com.welvetec.sqldatabase.UserPasslogManager;
import com.welvetec.sqldatabase.UserRoomLocationInfoManager;
import com.welvetec.statistics.TimeCostRecordUploader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Dispatches the SDK's server requests to all registered request handlers.
 */
public class ServiceFactory {
    private static final String TAG = "QC202/ServiceFactory";
    /**
     * Handlers are iterated while others may register them, so a copy-on-write list lets each loop
     * see a stable snapshot without locking.
     */
    private CopyOnWriteArrayList<HttpRequest> mRequest = new CopyOnWriteArrayList<HttpRequest>();
    private BaseRequest.Host mHost;

    /**
     * The holder class is loaded only on the first getInstance call, so the instance is created
     * lazily and exactly once by JVM class initialization.
     */
    private static final class SingletonHolder {
        public static ServiceFactory instance = new ServiceFactory();
    }

    private ServiceFactory() {
        // Every instance starts with one handler, so the loops below always reach at least this
        // one unless it is removed elsewhere.
        mRequest.add(new OkHttpRequest2());
    }

    /**
     * Singleton
     *
     * @return ServiceFactory instance
     */
    public static ServiceFactory getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Registration request task
     *
     * @param request request
     */
    public void registsDoorRequest(HttpRequest request) {
        // Duplicates are not checked; registering the same handler twice makes every request go
        // out twice through it.
        mRequest.add(request);
    }

    /**
     * get user door device list from server.
     *
     * @param appUserId user app id.
     */
    public void getUserDoorListInfoFromServer(Context context, String appUserId) {
        // Only the first non-null context is kept; later contexts never replace it.
        if (AppContextHolder.appContext == null && context != null) {
            AppContextHolder.appContext = context;
        }

        LogUtil2.error(TAG, "getUserDoorListInfoFromServer outer_app_user_id:" + appUserId);
        // A null id skips all fetching and uploading, including the card state log upload.
        if (appUserId != null) {
            getUserCanOpenDoorListByAppUserId(appUserId, null);
        }
    }

    /**
     * Commit local door open records and the user's card state logs to the server.
     *
     * @param context   Application context
     * @param appUserId user app id
     */
    public void postUserLogToServer(final Context context, final String appUserId) {
        // The list always holds the handler added in the constructor, so this return is reached
        // only if that handler was removed.
        if (mRequest == null || mRequest.size() <= 0) {
            return;
        }

        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Both uploads run one after the other on the background executor, so neither one
                // blocks the caller's thread.
                commitUserHistoryPassLog(context);
                commitRFCardStateOfList(appUserId);
            }
        });
    }

    /**
     * Upload local door history data.
     *
     * @param context Application context
     */
    private void commitUserHistoryPassLog(Context context) {
        // Fetches the new pass logs through the manager, passing the string "100".
        final ArrayList<UserPasslog> passlogs = UserPasslogManager.getInstance().queryNewPasslogs("100");

        if (passlogs.size() > 0) {
            // Only fields marked with @Expose are serialized, so local-only fields of UserPasslog
            // stay out of the upload.
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            final String userLogList = gson.toJson(passlogs);
            LogUtil2.error(TAG, "commitHistoryUserPassLog userLogList:" + userLogList);
            RequestCallback callback = new RequestCallback() {
                @Override
                public void onSuccess(int statusCode, byte[] body) {
                    String suc = new String(body);
                    LogUtil2.error(TAG, " commitHistoryUserPassLog...suc:" + suc);
                    ResultParser.Result result = ResultParser.parse(BaseResponse.class, suc);
                    if (result.isSuccess()) {
                        LogUtil2.error(TAG, "commitHistoryUserPassLog onSuccess");
                        // The records are marked uploaded only after the server reports success;
                        // on any failure they stay new and are sent again on the next commit.
                        for (int i = 0; i < passlogs.size(); i++) {
                            UserPasslog passlog = passlogs.get(i);
                            passlog.setStatus("uploaded");
                        }
                        // The same list captured before the request is written back, so records
                        // added while the request was in flight are not touched.
                        UserPasslogManager.getInstance().updatePasslogs(passlogs);
                    } else {
                        LogUtil2.error(TAG, " commitHistoryUserPassLog onSuccess response fail");
                    }
                }

                @Override
                public void onFailure(int statusCode, Throwable e) {
                    LogUtil2.errorWithThrowable(TAG, " commitHistoryUserPassLog fail ", e);
                }
            };
            // Each handler gets the same callback, so with several handlers a success from any of
            // them marks the logs uploaded.
            for (HttpRequest request : mRequest) {
                request.submitUserPassLogList(userLogList, callback);
            }
        }
    }

    /**
     * Set the server address
     *
     * @param host Server address
     */
    public void setSDKHostURL(BaseRequest.Host host) {
        this.mHost = host;
        // Logging is turned off for the API host and is never turned back on here, even if the
        // host changes later.
        if (BaseRequest.Host.API.equals(this.mHost)) {
            LogUtil2.disable();
        }
        // mHost is used without a null check, so passing null throws here after it has already
        // been stored.
        TimeCostRecordUploader.getInstance().setBaseUrl(this.mHost.getUrl());
        if (mRequest == null || mRequest.size() <= 0) {
            return;
        }

        // only the first registered request handler gets the host
        for (HttpRequest requestTag : mRequest) {
            // The loop breaks after the first element, so later handlers never receive the host.
            requestTag.setHost(mHost);
            break;
        }
    }

    /**
     * Get the server address
     *
     * @return host url
     */
    public BaseRequest.Host getSDKHost() {
        return this.mHost;
    }

    /**
     * Fetches the internal app_user_id for the given app user id and stores it.
     *
     * @param appUserId user app id
     * @param callback  optional callback that receives the response
     */
    private void getTransformedAppUserId(final String appUserId, final RequestCallback callback) {
        LogUtil2.error(TAG, "getTransformedAppUserId...");

        RequestCallback req = new RequestCallback() {
            @Override
            public void onSuccess(int statusCode, byte[] body) {
                String suc = new String(body);
                LogUtil2.error(TAG, " getTransformedAppUserId...suc:" + suc);
                ResultParser.Result result = ResultParser.parse(AppUserIdResponse.class, suc);
                if (result.isSuccess()) {
                    try {
                        AppUserIdResponse data = (AppUserIdResponse) result.getData();
                        // The external id string is the preference key, so each external user
                        // keeps one stored internal id.
                        long app_user_id = data.getApp_user_id();
                        AppPreferences.getInstance().putLong(appUserId, app_user_id);
                    } catch (Exception e) {
                        LogUtil2.errorWithThrowable(TAG, " getTransformedAppUserId...Exception:", e);
                    }
                } else {
                    LogUtil2.error(TAG, " getTransformedAppUserId onSuccess response fail:");
                }
                // The caller's callback is called even when parsing or storing failed, and it
                // receives the raw body.
                if (callback != null) {
                    callback.onSuccess(statusCode, body);
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable e) {
                LogUtil2.errorWithThrowable(TAG, " getTransformedAppUserId fail ", e);
                if (callback != null) {
                    callback.onFailure(statusCode, e);
                }
            }
        };
        for (HttpRequest requestTag : mRequest) {
            requestTag.getTransformedAppUserId(appUserId, req);
        }
    }

    /**
     * Get the door list information that the user can open, the user's cards, and upload the card state logs.
     *
     * @param appUserId user app id
     * @param callback  optional callback
     */
    public void getUserCanOpenDoorListByAppUserId(final String appUserId, final RequestCallback callback) {
        // The three requests start in this order but run independently, and none waits for
        // another's result.
        LogUtil2.error(TAG, "getUserDoorInfoByAppUserId...");
        getUserDoorInfoByAppUserId(appUserId, callback);
        getUserOpendoorRFCardsList(appUserId);
        commitRFCardStateOfList(appUserId);
    }

    /**
     * Obtain door information and room information according to the app user id.
     *
     * @param appUserId user app id
     * @param callback  optional callback
     */
    private void getUserDoorInfoByAppUserId(final String appUserId, final RequestCallback callback) {
        RequestCallback req = new RequestCallback() {
            @Override
            public void onSuccess(int statusCode, byte[] body) {
                String suc = new String(body);
                LogUtil2.error(TAG, "getUserDoorInfoByAppUserId... response: " + suc);
                ResultParser.Result result = ResultParser.parse(UserDoorInfoResponse.class, suc);
                if (result.isSuccess()) {
                    UserDoorInfoResponse data = (UserDoorInfoResponse) result.getData();
                    // The user id is stamped on each door and room before they are stored, so
                    // entries from different users can be told apart.
                    data.setAppUserId(appUserId);
                    // Door lists are replaced per user, while room locations are replaced without
                    // a user key.
                    UserBluetoothDeviceList.getInstance().replaceDeviceList(appUserId,data.getDoorList());
                    UserRoomLocationInfoManager.getInstance().replaceRoomLocations(data.getRoomList());
                } else {
                    LogUtil2.error(TAG, "getUserDoorInfoByAppUserId error: " + result.getMessage());
                }
                //Used to update to internal app_user_id; the callback hears of it once the doors are stored
                getTransformedAppUserId(appUserId, callback);
            }

            @Override
            public void onFailure(int statusCode, Throwable e) {
                LogUtil2.errorWithThrowable(TAG, " getUserDoorInfoByAppUserId fail ", e);
                getTransformedAppUserId(appUserId, callback);
            }
        };

        for (HttpRequest d : mRequest) {
            d.getUserDoorInfoByAppUserId(appUserId, req);
        }
    }

    /**
     * Fetches the user's blacklisted and whitelisted cards and stores them.
     *
     * @param appUserId user app id
     */
    private void getUserOpendoorRFCardsList(final String appUserId) {
        RequestCallback req = new RequestCallback() {
            @Override
            public void onSuccess(int statusCode, byte[] body) {
                String suc = new String(body);
                LogUtil2.error(TAG, "getUserOpendoorRFCardsList... suc:" + suc);
                ResultParser.Result result = ResultParser.parse(CardListResponse.class, suc);
                if (result.isSuccess()) {
                    String app_user_id = appUserId;

                    CardListResponse data = (CardListResponse) result.getData();
                    // The cards come back with their state set from the list they were in; see
                    // CardListResponse.getAllCards.
                    OpendoorRFCardManager.getInstance().insertCards(app_user_id, data.getAllCards(app_user_id));
                } else {
                    LogUtil2.error(TAG, "getBlackListOfCard error: " + result.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable e) {
                LogUtil2.errorWithThrowable(TAG, " getBlackListOfCard fail ", e);
            }
        };

        for (HttpRequest d : mRequest) {
            d.getUserOpendoorRFCardsList(appUserId, req);
        }
    }

    /**
     * Upload the user's card state logs that are not uploaded yet.
     *
     * @param appUserId user app id
     */
    private void commitRFCardStateOfList(final String appUserId) {
        List<OpendoorRFCardLog> logs = OpendoorRFCardLogManager.getInstance().getNotUploadedLogs(appUserId);
        if (logs != null && logs.size() > 0) {
            uploadRFCardState(logs);
        }
    }

    /**
     * Group the card state logs by device mac and upload them.
     *
     * @param logs card state logs
     */
    private void uploadRFCardState(final List<OpendoorRFCardLog> logs) {
        RequestCallback req = new RequestCallback() {
            @Override
            public void onSuccess(int statusCode, byte[] body) {
                String suc = new String(body);
                LogUtil2.error(TAG, "uploadRFCardState... suc:" + suc);
                ResultParser.Result result = ResultParser.parse(BaseResponse.class, suc);
                if (result.isSuccess()) {
                    LogUtil2.error(TAG, "uploadRFCardState...success");
                    OpendoorRFCardLogManager.getInstance().setLogsUploaded(logs, true);
                } else {
                    LogUtil2.error(TAG, "uploadRFCardState ...error: " + result.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable e) {
                LogUtil2.errorWithThrowable(TAG, " uploadRFCardState...fail:", e);
            }
        };

        LogUtil2.error(TAG, "uploadRFCardState...logs:" + logs);
        List<DeviceCardList> cardLists = new ArrayList<>();
        // indexOf depends on DeviceCardList.equals comparing only the mac; if equals compares
        // more, each log would start a new group.
        DeviceCardList temp = new DeviceCardList(); // lookup key: only its mac is set, used to find an existing list for the same device
        for (OpendoorRFCardLog log : logs) {
            temp.setMac(log.getMac());
            // The lookup is a linear scan, so grouping n logs over m devices costs up to n·m
            // comparisons.
            int index = cardLists.indexOf(temp);
            DeviceCardList deviceCardList;
            if (index != -1) {
                deviceCardList = cardLists.get(index);
            } else {
                deviceCardList = new DeviceCardList(log.getMac());
                cardLists.add(deviceCardList);
            }
            // Logs in any other state are still used to create a device group, even though no card
            // number is added to it.
            switch (log.getCard_state()) { // canceled cards go to the blacklist, activated ones to the whitelist
                case CANCELED:
                    deviceCardList.getBlackList().add(log.getCard_no());
                    break;
                case ACTIVIATED:
                    deviceCardList.getWhiteList().add(log.getCard_no());
                    break;
                default:
                    break;
            }
        }
        String json = new Gson().toJson(cardLists);
        LogUtil2.error(TAG, "uploadRFCardState...json:" + json);
        // Each handler gets the same callback, so any one success marks every log in the batch
        // uploaded.
        for (HttpRequest d : mRequest) {
            d.syncRFCardStateOfList(json, req);
        }
    }

    /**
     * Download through all registered request handlers.
     *
     * @param url      download url
     * @param headers  request headers
     * @param callback result callback
     */
    public void download(String url, Map<String, String> headers, RequestCallback callback) {
        // With several handlers registered, the same download runs once per handler and the
        // callback fires once for each.
        for (HttpRequest d : mRequest) {
            d.download(url, headers, callback);
        }
    }
}
