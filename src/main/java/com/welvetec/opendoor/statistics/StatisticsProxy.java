/*
 * Records door-open statistics through one StatisticsManager and hands each insert or delete to
 * the shared BackgroundExecutor pool, so the calling thread does not wait on the database. The
 * instance is a lazy singleton reached through obtain(), and the isSupport flag gates whether any
 * work is queued.
 */
package com.welvetec.opendoor.statistics;

import android.content.ContentValues;

import com.welvetec.opendoor.thread.BackgroundExecutor;
import com.welvetec.sqldatabase.StatisticsManager;

public class StatisticsProxy implements iStatisticsOpenDoor {
    /**
     * Set true here and not changed in this class, so both statistics calls always queue their
     * work.
     */
    private boolean isSupport = true;
    private StatisticsManager mManager;

    /**
     * The holder class is initialised only on the first obtain() call, and the JVM runs that
     * initialisation once even under concurrent calls, so one proxy and one manager exist.
     */
    public static class StatisticsProxyInner {
        public static StatisticsProxy proxy = new StatisticsProxy();
    }

    private StatisticsProxy() {
        mManager = new StatisticsManager();
    }

    public static StatisticsProxy obtain() {
        return StatisticsProxyInner.proxy;
    }

    /**
     * Returns as soon as the task is queued; addStatistics itself runs later on a pool thread.
     */
    @Override
    public void addStaticsOpen(final String type, final String time) {
        if (isSupport) {
            BackgroundExecutor.obtain().execute(new Runnable() {

                @Override
                public void run() {
                    ContentValues value = new ContentValues();

                    mManager.addStatistics(value);

                }
            });
        }
    }

    /**
     * The id is captured by the task and passed to delStatistics on a pool thread, after this
     * method has returned.
     */
    @Override
    public void delStaticsOpen(final long id) {
        if (isSupport) {
            BackgroundExecutor.obtain().execute(new Runnable() {

                @Override
                public void run() {

                    long dbid = id;
                    mManager.delStatistics(dbid);
                }
            });
        }
    }

    public class OpenType {
        public static final String BLUE = "blue";
        public static final String WIFI = "wifi";
    }

    public void countOpenDoor() {

        if (!isSupport) {

        }
    }
}
