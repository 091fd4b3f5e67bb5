/*
 * Transaction-id prefixes built from the class's simple name, which non-JS shares put in front of
 * a millisecond timestamp.
 */
package com.taldabex.guanjia.global.business.share;

public class ShareTags {

    public static final String TAG = ShareTags.class.getSimpleName();
    public static final String IMAGE_TAG_PREFIX = TAG + "-Image-";
    public static final String TEXT_TAG_PREFIX = TAG + "-Text-";
    public static final String WEB_TAG_PREFIX = TAG + "-Web-";

}
