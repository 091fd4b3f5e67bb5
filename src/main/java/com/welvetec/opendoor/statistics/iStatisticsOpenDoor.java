/*
 * Records openings by type and time, both as strings; deletion goes by row id, not by type.
 */
package com.welvetec.opendoor.statistics;

/**
 * Keeps counts of door openings: add one of a type at a time, delete one by its row id.
 */
public interface iStatisticsOpenDoor {
    void addStaticsOpen(String type, String time);

    void delStaticsOpen(long id);
}
