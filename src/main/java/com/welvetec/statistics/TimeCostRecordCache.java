/*
 * Keeps finished time-cost records both in memory and in a private SharedPreferences file, so they
 * survive until uploaded. The constructor loads every JSON string stored in the file. addRecord
 * writes each new record into one of 100 numbered slots in turn, tracked by a stored index, and
 * mirrors it in the list. getRecords hands out a copy, and clear empties both the list and the
 * file. The public methods are synchronized on the instance.
 */
package com.welvetec.statistics;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.welvetec.opendoor.AppContextHolder;
import com.welvetec.opendoor.LogUtil2;
import com.welvetec.statistics.model.PassTimeCostRecord;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 缓存耗时统计数据
 *
 */
public final class TimeCostRecordCache {

    private SharedPreferences preferences;
    private List<PassTimeCostRecord> records = new ArrayList<>();

    private TimeCostRecordCache() {
        preferences = AppContextHolder.appContext
                .getSharedPreferences("com.welvetec.opendoor.timecost", Context.MODE_PRIVATE);
        long start = System.currentTimeMillis();
        try {
            // Only String values are records; the int slot index is skipped by the instanceof
            // check. Any exception stops loading but keeps the records read so far.
            Iterator<?> iterator = preferences.getAll().values().iterator();
            Object value;
            String cache;
            while (iterator.hasNext()) {
                value = iterator.next();
                // 跳过非字符串的值(如记录索引)
                if (!(value instanceof String)) {
                    continue;
                }
                cache = (String) value;
                if (!TextUtils.isEmpty(cache)) {
                    PassTimeCostRecord record =
                            new Gson().fromJson(cache, PassTimeCostRecord.class);
                    if (record != null) {
                        records.add(record);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil2.error("TimeCostRecordCache",
                "load OpenTimeCostRecord cost " + (System.currentTimeMillis() - start) + " ms");
    }

    static final class CacheHolder {
        static TimeCostRecordCache instance = new TimeCostRecordCache();
    }

    // 存储在preferences 中的key
    private static final String KEY_TIME_COST_RECORD_INDEX = "open.time.cost.record.index";

    public final synchronized void addRecord(PassTimeCostRecord record) {

        // 如果已经存在了，则不添加新的
        if (records.contains(record)) {
            return;
        }
        String value = new Gson().toJson(record);
        int saveId = preferences.getInt(KEY_TIME_COST_RECORD_INDEX, -1);
        // Slots cycle from 0 to 99: with no stored index the first record goes to slot 0, and
        // after slot 99 the next record goes back to slot 0, replacing the oldest. So at most 100
        // records are persisted.
        saveId = (saveId + 1) % 100;
        // Overwrites the list entry holding the record previously stored in that slot, if any.
        // PassTimeCostRecord has no equals, so the entry is found by its JSON.
        String oldValue = preferences.getString(String.valueOf(saveId), null);
        int oldPos = -1;
        for (int i = 0; !TextUtils.isEmpty(oldValue) && i < records.size(); i++) {
            if (oldValue.equals(new Gson().toJson(records.get(i)))) {
                oldPos = i;
                break;
            }
        }
        if (oldPos >= 0) {
            records.set(oldPos, record);
        } else {
            records.add(record);
        }
        // The record is written before the index, each with a blocking commit.
        preferences.edit().putString(String.valueOf(saveId), value).commit();
        preferences.edit().putInt(KEY_TIME_COST_RECORD_INDEX, saveId).commit();
    }

    public final synchronized List<PassTimeCostRecord> getRecords() {
        ArrayList<PassTimeCostRecord> copy = new ArrayList<>();
        // Callers get a copy, so iterating it is not disturbed by a concurrent addRecord or clear.
        copy.addAll(records);
        return copy;
    }

    public final synchronized void clear() {
        long start = System.currentTimeMillis();
        records.clear();
        // Clearing the whole file also removes the slot index, so the next record starts again at
        // slot 0.
        preferences.edit().clear().commit();
        long cost = System.currentTimeMillis() - start;
        LogUtil2.error("TimeCostRecordCache", "clear cost time == " + cost);
    }
}
