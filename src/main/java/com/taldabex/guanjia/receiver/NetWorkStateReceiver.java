/*
 * Turns each connectivity broadcast into an app-wide "network_available" or "network_unavailable"
 * broadcast. On SDK 21 and up it scans every network twice: the first pass takes the state of the
 * first Wi-Fi network, and the second takes the state of the first mobile network that is not
 * "ims". Below SDK 21 it asks for the Wi-Fi and mobile networks by type. Every call sends exactly
 * one of the two broadcasts, even if the state has not changed since the last one.
 */
package com.taldabex.guanjia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import com.taldabex.guanjia.framework.application.GJApplicationUtils;

/**
 * 网络状态监听
 */

public class NetWorkStateReceiver extends BroadcastReceiver {
    
    @Override
    public void onReceive(Context context, Intent intent) {
        // Set only by the mobile check in the SDK 21+ branch, or by the legacy check when either
        // network is connected.
        boolean isConnected = false;
        
        //获取CONNECTIVITY_SERVICE服务
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            System.out.println("API level 大于23");
            // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
            ConnectivityManager connManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            Network[] networks = connManager.getAllNetworks();
            
            NetworkInfo networkInfo;
            
            //判断网络连接是否存在并且连接状态为已连接
            boolean networkInfoConneted = false;
            // Only the first Wi-Fi network decides networkInfoConneted, and networks with no info
            // are skipped. With an empty array both flags stay false, so "network_unavailable" is
            // sent.
            for (Network mNetwork : networks) {
                networkInfo = connManager.getNetworkInfo(mNetwork);
                if (networkInfo != null) {
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        //WIFI网络
                        networkInfoConneted = networkInfo.isConnected();
                        break;
                    }
                }
            }
            // Second pass: an "ims" mobile network never changes the Wi-Fi result; if both are
            // connected the pass stops early, otherwise it moves on to the next network.
            for (int i = 0; i < networks.length; i++) {
                networkInfo = connManager.getNetworkInfo(networks[i]);
                if (networkInfo != null) {
                    // Only the first non-"ims" mobile network is checked: its state is copied
                    // whether connected or not, so a later connected mobile network is never seen.
                    if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE &&
                            "ims".equals(networkInfo.getExtraInfo())) {
                        if (networkInfoConneted && networkInfo.isConnected()) {
                            break;
                        }
                        continue;
                    } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        // 数据网络
                        isConnected = networkInfo.isConnected();
                        break;
                    }
                }
            }
            
            // Either source is enough: for example, Wi-Fi disconnected and mobile connected still
            // sends "network_available".
            if (isConnected || networkInfoConneted) {
                sendNetworkAvailable();
            } else {
                sendNetworkUnavailable();
            }
        } else {
            // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
            ConnectivityManager connManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // 获取NetworkInfo对象
            NetworkInfo networkInfo_wifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI); // wifi
            
            NetworkInfo networkInfo_mobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE); // gprs
            
            // && binds tighter than ||, so each null check guards only its own isConnected call; a
            // null NetworkInfo counts as disconnected.
            if (networkInfo_wifi != null && networkInfo_wifi.isConnected() || networkInfo_mobile != null
                    && networkInfo_mobile.isConnected()) {
                isConnected = true;
            }
            
            if (isConnected) {
                sendNetworkAvailable();
            } else {
                sendNetworkUnavailable();
            }
            
            
        }
    }
    
    /**
     * 网络故障
     */
    private void sendNetworkUnavailable() {
        // Listeners must register for exactly this action string. The broadcast goes through the
        // application context, not the receiver's context.
        Intent intent = new Intent();
        intent.setAction("network_unavailable");
        GJApplicationUtils.getContext().sendBroadcast(intent);
    }
    
    /**
     * 网络可用
     */
    private void sendNetworkAvailable() {
        Intent intent = new Intent();
        intent.setAction("network_available");
        GJApplicationUtils.getContext().sendBroadcast(intent);
    }
    
}
