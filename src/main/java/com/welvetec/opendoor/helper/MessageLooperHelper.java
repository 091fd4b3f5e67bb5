/*
 * Hands out one background HandlerThread looper per name, starting a thread on the first request
 * for a name and again once the earlier thread has terminated.
 */
package com.welvetec.opendoor.helper;

import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ConcurrentHashMap;

public class MessageLooperHelper {

    private static ConcurrentHashMap<String,HandlerThread> mThreadMap = new ConcurrentHashMap<>();

    private MessageLooperHelper(){
    }


    /**
     * Synchronized so that two callers asking for the same name cannot both start a thread;
     * HandlerThread.getLooper waits until the started thread has its looper ready.
     */
    public static synchronized Looper getLooper(String name){
        HandlerThread mThread = mThreadMap.get(name) ;
        if(mThread == null || Thread.State.TERMINATED.equals(mThread.getState())){
            mThread = new HandlerThread(name) ;
            mThread.start();

            mThreadMap.put(name, mThread) ;
        }
        return mThread.getLooper() ;
    }

    /**
     * Lets the thread finish its pending messages and quit; the map entry stays until getLooper
     * replaces the terminated thread.
     */
    public static void stopLooper(String name){
        HandlerThread mThread = mThreadMap.get(name) ;
        if(mThread != null){
            mThread.quitSafely() ;
        }
    }
}
