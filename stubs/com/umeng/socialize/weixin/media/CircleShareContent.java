/*
 * Stand-in for Umeng Social SDK 4.x com.umeng.socialize.weixin.media.CircleShareContent (vendor SDK,
 * not served): share content for the WeChat timeline.
 */
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class CircleShareContent extends BaseShareContent {
}
