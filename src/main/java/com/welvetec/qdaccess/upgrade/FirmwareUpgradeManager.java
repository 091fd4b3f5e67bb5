/*
 * Keeps the firmware catalogue in sync with the server and serves it to the device upgrade flow.
 * checkBrakeFirmwareVersion fetches the builds per project and merges them with the list loaded
 * from the local database at construction. It then deletes files of builds no longer listed,
 * queues downloads for builds without a local file and saves the list back. checkNewFirmware finds
 * a downloaded build for a device's location key that is newer than its software version, and
 * getFileFrame reads that file in chunks. setBrakeFirmwareVersion reports a device's firmware
 * version to the server once per version, remembering it in SharedPreferences.
 */
package com.welvetec.qdaccess.upgrade;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.TextUtils;

import com.welvetec.opendoor.HttpResponseHandler;
import com.welvetec.opendoor.IDoorRequest;
import com.welvetec.opendoor.Logdeal;
import com.welvetec.opendoor.ODApplicationData;
import com.welvetec.opendoor.QDAccessConfig;
import com.welvetec.opendoor.packet.UserBluetoothDeviceList;
import com.welvetec.opendoor.impl.TaldabexDoorRequest;
import com.welvetec.opendoor.server.ServiceFactory;
import com.welvetec.opendoor.server.wrapper.input.DataWrapper;
import com.welvetec.opendoor.utils.ParseJson;
import com.welvetec.opendoor.utils.ParseJson.Result;
import com.welvetec.qdaccess.upgrade.CheckVersionResult.VersionInfo;
import com.welvetec.sqldatabase.UserDoorDeviceInfo;
import com.welvetec.sqldatabase.upgrade.FirmwareVersionInfoDao;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;

import org.apache.http.Header;

/**
 * upgrade check
 */

public class FirmwareUpgradeManager {

    private static final String TAG = "QC202_upgrade";

    public static final String sSharedPreferencesKey = "com.welvetec.opendoor.firmware.version";
    public static final String KEY_UPLOAD_VERSION = "key_upload_version";

    public static final String KEY_VERSION_INFO = "key_version_info";

    /**
     * Time of the last check request in milliseconds; the initial 0 lets the first call through.
     */
    private long mLastCheckUpgradeTime = 0;
    /**
     * Loaded from the database at construction and replaced wholesale by
     * updateFirmwareVersionInfos. Entries are then updated in place as downloads finish.
     */
    private List<VersionInfo> mVersionList;
    /**
     * Created on first use by either server call and shared between them.
     */
    private IDoorRequest mRequest;
    private SharedPreferences mSp;
    /**
     * Set only after a reply parses successfully; after that, checkBrakeFirmwareVersion does
     * nothing for the life of this instance.
     */
    private boolean isCheckUpgradeSuccess;

    private FirmwareUpgradeManager() {
        mSp = ODApplicationData.mContext.getSharedPreferences(sSharedPreferencesKey, Context.MODE_PRIVATE);
        mVersionList = FirmwareVersionInfoDao.getInstance().queryAll();
    }

    public static FirmwareUpgradeManager getInstance() {
        return Inner.instance;
    }

    /**
     * check brake upgrade version
     * @param out_app_user_id user id
     */
    public void checkBrakeFirmwareVersion(String out_app_user_id) {
        Logdeal.D(TAG, "checkBrakeFirmwareVersion");
        // Gates are tried in order: earlier success, feature switch, 5000 ms throttle. A call at
        // 10000 ms followed by one at 13000 ms logs the second as too frequent. The timestamp is
        // set before sending, so a failed request also blocks retries for five seconds.
        if (isCheckUpgradeSuccess) {
            Logdeal.D(TAG, "checkBrakeFirmwareVersion success ");
        } else if (!QDAccessConfig.isFirmwareUpgradeEnable()) {
            Logdeal.D(TAG, "firmware upgrade disable ");
        } else if ((System.currentTimeMillis() - mLastCheckUpgradeTime < 5000)) {
            Logdeal.D(TAG, "checkBrakeFirmwareVersion  too frequently !!");
        } else {
            mLastCheckUpgradeTime = System.currentTimeMillis();
            HttpResponseHandler handler = new HttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                    Logdeal.D(TAG, "run main thread == " + (Thread.currentThread() == Looper.getMainLooper().getThread()));

                    if (responseBody != null) {
                        String resp = new String(responseBody);
                        Logdeal.D(TAG, "checkBrakeFirmwareVersion success == " + resp);

                        Result<CheckVersionResult> result = ParseJson.parseResult(CheckVersionResult.class, resp);
                        if (result.checkSuccess()) {
                            // The flag is set before merging. A reply that fails checkSuccess
                            // leaves it false, so a later call tries again.
                            isCheckUpgradeSuccess = true;

                            List<VersionInfo> versionList = result.getData().getVersion_info_list();
                            updateFirmwareVersionInfos(versionList);
                        } else {
                            Logdeal.D(TAG, "checkBrakeFirmwareVersion fail == " + result.getLog());
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    Logdeal.D(TAG, "checkBrakeFirmwareVersion onFailure == " + statusCode + " error == " + error);
                }
            };

            if (mRequest == null) {
                mRequest = new TaldabexDoorRequest();
                mRequest.setSDKHostURL(ServiceFactory.getInstance().getSDKHost());
            }
            mRequest.checkBrakeFirmwareVersion(out_app_user_id, handler);
        }
    }

    /**
     * version must not be null. The upload is skipped when version equals the value last confirmed
     * for this mac.
     */
    public void setBrakeFirmwareVersion(final String mac, final String version) {
        String uploadedVersion = getUploadedVersion(mac);
        if (version.equals(uploadedVersion)) {
            Logdeal.D(TAG, mac + " version already uploaded ");
        } else {
            Logdeal.D(TAG, "setBrakeFirmwareVersion mac = " + mac + " version = " + version);
            HttpResponseHandler handler = new HttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (responseBody != null) {
                        String resp = new String(responseBody);
                        Logdeal.D(TAG, "setBrakeFirmwareVersion success == " + resp);

                        final Result<DataWrapper> result = ParseJson.parseResult(DataWrapper.class, resp);
                        if (result.checkSuccess()) {
                            // Saved only after the server accepts, so failed or rejected uploads
                            // are retried on the next call with the same version.
                            saveUploadedVersion(mac, version);
                            Logdeal.D(TAG, "setBrakeFirmwareVersion success ");
                        } else {
                            Logdeal.D(TAG, "setBrakeFirmwareVersion fail == " + result.getLog());
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    Logdeal.D(TAG, "setBrakeFirmwareVersion onFailure == " + statusCode + " error == " + error);
                }
            };

            if (mRequest == null) {
                mRequest = new TaldabexDoorRequest();
                mRequest.setSDKHostURL(ServiceFactory.getInstance().getSDKHost());
            }
            mRequest.setBrakeFirmwareVersion(mac, version, handler);
        }
    }

    private String getUploadedVersion(String mac) {
        return mSp.getString(getUploadVersionKey(mac), "");
    }

    private void saveUploadedVersion(String mac, String version) {
        SharedPreferences.Editor editor = mSp.edit();
        editor.putString(getUploadVersionKey(mac), version);
        // commit writes synchronously; its boolean result is not used.
        editor.commit();
    }

    /**
     * One preference per device, named by appending an underscore and the mac to
     * KEY_UPLOAD_VERSION.
     */
    private String getUploadVersionKey(String mac) {
        return KEY_UPLOAD_VERSION + "_" + mac;
    }

    public VersionInfo checkNewFirmware(String userId, String mac, int sw_version) {
        if (!QDAccessConfig.isFirmwareUpgradeEnable()) {
            Logdeal.D(TAG, "firmware upgrade disable ");
            return null;
        }
        // An unknown user or MAC falls through to the null result below.
        UserDoorDeviceInfo info = UserBluetoothDeviceList.getInstance().findDevice(userId, mac);
        if (info != null) {
            // Province "A", city "B" and project "C" give "ABC", which is matched against
            // VersionInfo.getProject; a null part is concatenated as the text "null".
            String key = info.getProvince() + info.getCity() + info.getProject();
            if (!TextUtils.isEmpty(key)) {
                VersionInfo ver = getVersion(key);
                // The comparison is strict: with version_code 13, sw_version 12 returns the entry,
                // while 13 returns null.
                if (ver != null && ver.getVersionInfo().getVersion_code() > sw_version) {
                    return ver;
                }
            }
        }
        Logdeal.D(TAG, "There is no new version");
        return null;
    }

    /**
     * index is the byte position to seek to and offset is the largest number of bytes to read. For
     * a 1000-byte file, index 960 with offset 128 reads 40 bytes and returns a 40-byte copy. With
     * index 1000, read returns -1 and the result is null; any I/O error also yields null.
     */
    public byte[] getFileFrame(String filePath, int index, int offset) {
        File file = new File(filePath);
        Logdeal.D(TAG, "getFileFrame filePath == " + filePath + " seekIndex == " + index +" fileLen = " + file.length());
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file, "r");
            raf.seek(index);
            byte[] buff = new byte[offset];
            int realLen = raf.read(buff);
            if (realLen < 0) {
                return null;
            }

            byte[] data = new byte[realLen];
            System.arraycopy(buff, 0, data, 0, realLen);

            return data;

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * Linear scan returning the first entry whose project equals key and whose file exists on
     * disk; matching entries without a file are skipped.
     */
    private VersionInfo getVersion(String key) {
        final int count = mVersionList.size();
        for (int i = 0; i < count; i++) {
            VersionInfo info = mVersionList.get(i);
            if (key.equals(info.getProject())) {
                Logdeal.D(TAG, "getVersion == " + info.getVersionInfo());
                if (info.isEnable()) {
                    return info;
                }
            }
        }
        return null;
    }

    private void updateFirmwareVersionInfos(List<VersionInfo> versionList) {
        // Each server entry equal to a stored one is replaced by the stored object. This keeps
        // file_path and file_size, which equality ignores and the server reply does not carry.
        if (!mVersionList.isEmpty()) {
            //update version
            int size = versionList.size();
            for (int i = 0; i < size; i++) {
                VersionInfo version = versionList.get(i);
                int index = mVersionList.indexOf(version);
                if (index >= 0) {
                    versionList.set(i, mVersionList.get(index));
                }
            }

        }

        // What remains in mVersionList is only builds the server no longer lists. For example,
        // stored project A at code 2 and server A at code 3 are unequal, so A2's file is deleted
        // and A3 is downloaded.
        mVersionList.removeAll(versionList);
        Logdeal.D(TAG, "expire mVersionList size == " + mVersionList.size());

        //delete expire version data
        for (VersionInfo version : mVersionList) {
            String filePath = version.getVersionInfo().getFile_path();
            Logdeal.D(TAG, "delete expire version == " + version.toString());
            if (!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                file.delete();
            }
        }
        // The server list becomes the working list. The same object is passed to
        // saveVersionInfoList and later changed by updateVersionInfo.
        mVersionList = versionList;

        for (VersionInfo version : mVersionList) {
            String filePath = version.getVersionInfo().getFile_path();
            if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
                // Queued for every entry whose file is missing; the download manager refuses a
                // request only when an equal one is still waiting.
                addDownload(version);
            }
        }

        // Saved before downloads finish, so rows lack file paths until updateVersionInfo writes
        // each finished entry.
        saveVersionInfoList(versionList);
    }

    /**
     * The callback receives the same VersionInfo object that was queued, so setting the path and
     * the int-cast size changes the list entry directly. Failures are not acted on here.
     */
    private void addDownload(final VersionInfo version) {
        FirmwareDownloadManager.getInstance().addDownload(version, new FirmwareDownloadManager.FirmwareDownloadCallback() {
            @Override
            public void onSuccess(VersionInfo version, File file) {
                version.getVersionInfo().setFile_path(file.getAbsolutePath());
                version.getVersionInfo().setFile_size((int)file.length());
                updateVersionInfo(version);
            }

            @Override
            public void onFailure(VersionInfo version, int statusCode, Throwable error) {

            }
        });
    }

    /**
     * Holds the single instance, built on the first getInstance call.
     */
    private static class Inner {
        static FirmwareUpgradeManager instance = new FirmwareUpgradeManager();
    }

    /**
     * Replaces the equal entry (same project and build) or appends it, then persists that one row.
     */
    private void updateVersionInfo(VersionInfo versionInfo) {
        int index = mVersionList.indexOf(versionInfo);
        if (index >= 0) {
            mVersionList.set(index, versionInfo);
        } else {
            mVersionList.add(versionInfo);
        }

        FirmwareVersionInfoDao.getInstance().insertOrReplace(versionInfo);
    }

    private void saveVersionInfoList(List<VersionInfo> infoList) {
        FirmwareVersionInfoDao.getInstance().insertOrReplaceList(infoList);
    }


}
