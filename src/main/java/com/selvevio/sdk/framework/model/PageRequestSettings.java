/*
 * Paging settings read by BasePageModel: whether to cache pages and prefetch ahead, and how many
 * pages ahead to fetch.
 */
package com.selvevio.sdk.framework.model;

public class PageRequestSettings extends BaseRequestSettings {

    private boolean isPreFetch = false;
    /**
     * BasePageModel turns a negative value into 0 and caps it at the number of pages left.
     */
    private int preNum = 2;

    public boolean isPreFetch() {
        return isPreFetch;
    }

    /**
     * 默认不支持预加载，除非业务需要，可以使用该方法进行预加载
     */
    public PageRequestSettings setPreFetch(boolean preFetch) {
        isPreFetch = preFetch;
        return this;
    }

    public int getPreNum() {
        return preNum;
    }

    /**
     * 默认预加载后两页，可以设置预加载页数，但会浪费流量，谨慎操作
     */
    public PageRequestSettings setPreNum(int preNum) {
        this.preNum = preNum;
        return this;
    }
}
