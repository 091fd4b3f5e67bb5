/*
 * Static helpers for paging arithmetic, Integer array membership and badge-count display text;
 * hasMoreData relies on getPageTotal, and the others stand alone.
 */
package com.selvevio.sdk.utils;

public class NumUtil {

    /**
     * 是否有更多数据
     *
     * @param page     页码
     * @param pageSize 页容量
     * @param total    数据总量
     */
    public static boolean hasMoreData(Integer page, Integer pageSize, Integer total) {
        // Compares page against the rounded-up page count: pageSize 10 and total 25 give 3 pages,
        // so page 2 returns true and page 3 returns false.
        return page < getPageTotal(pageSize, total);
    }

    /**
     * 计算页码总量
     *
     * @param pageSize 页容量
     * @param total    数据总量
     */
    public static Integer getPageTotal(Integer pageSize, Integer total) {
        // A pageSize of 0 makes the modulo throw ArithmeticException.
        if (((total % pageSize) == 0)) {
            return total / pageSize;
        } else {
            return (total / pageSize) + 1;
        }
    }

    /**
     * 是否包含在数组 内
     */
    public static boolean inSet(Integer value, Integer[] set) {
        boolean isInSet = false;
        for (int i = 0; i < set.length; i++) {
            // There is no early exit, and a null value throws on equals.
            if (value.equals(set[i])) {
                isInSet = true;
            }
        }
        return isInSet;
    }

    /**
     * 格式化BadgeNumber
     */
    public static String formatBadgeNum(Integer badgeNum) {
        if (badgeNum == null || badgeNum < 0) {
            return "0";
        } else if (badgeNum < 100) {
            return "" + badgeNum;
        } else {
            return "99";
        }
    }
}
