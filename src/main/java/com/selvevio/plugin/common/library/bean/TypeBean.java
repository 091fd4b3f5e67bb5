/*
 * Lets differing item classes share one list adapter by reporting a row kind.
 */
package com.selvevio.plugin.common.library.bean;

public interface TypeBean {
    /**
     * adapter中getItemViewType
     * 返回viewType用来区分类型
     */
    int getViewType();
}
