/*
 * Stand-in for Umeng Social SDK 4.x com.umeng.socialize.media.QQShareContent (vendor SDK, not
 * served): share content for QQ.
 */
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {
}
