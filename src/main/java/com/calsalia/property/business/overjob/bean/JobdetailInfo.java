/*
 * Empty Serializable class with no fields or methods.
 */
package com.calsalia.property.business.overjob.bean;

import java.io.Serializable;

public class JobdetailInfo implements Serializable {
}
