/*
 * Declares an empty class with no fields or methods.
 */
package com.calsalia.fm.bean.fmbean;

public class BaseFmOrderReviewBean {
}
