/*
 * Stand-in for Umeng Social SDK 4.x com.umeng.socialize.weixin.media.WeiXinShareContent (vendor SDK,
 * not served): share content for a WeChat session.
 */
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class WeiXinShareContent extends BaseShareContent {
}
