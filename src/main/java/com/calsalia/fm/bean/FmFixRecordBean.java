/*
 * Declares a type with no fields or methods, so its instances hold no data.
 */
package com.calsalia.fm.bean;

public class FmFixRecordBean {
}
