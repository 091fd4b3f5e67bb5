/*
 * Pairs a local path with its server url; both are public and null until assigned.
 */
package com.selvevio.plugin.common.library.bean;

/** A local file already uploaded, and the url the server gave it. */
public class UpDownloadFileBean {
    public String path;
    public String url;
}
