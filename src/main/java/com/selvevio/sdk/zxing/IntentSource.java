package com.selvevio.sdk.zxing;

/**
 * The source of the Intent that initiated this activity.
 */
enum IntentSource {
	/**
	 * Any known origin other than {@link #PRODUCT_SEARCH_LINK} or
	 * {@link #ZXING_LINK}, such as ZXing's shortcut.
	 */
	NATIVE_APP_INTENT,

	/** URL came from a Google Product Search barcode search within ZXing. */
	PRODUCT_SEARCH_LINK,

	/** URL came from a ZXing barcode search. */
	ZXING_LINK,

	/** Unknown origin. */
	NONE,
}
