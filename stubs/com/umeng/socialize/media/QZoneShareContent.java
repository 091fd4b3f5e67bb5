/*
 * Stand-in for Umeng Social SDK 4.x com.umeng.socialize.media.QZoneShareContent (vendor SDK, not
 * served): share content for QZone.
 */
package com.umeng.socialize.media;

public class QZoneShareContent extends BaseShareContent {
}
