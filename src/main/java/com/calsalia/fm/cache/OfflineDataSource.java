/*
 * Empty abstract base shared by the offline stores; it declares no members.
 */
package com.calsalia.fm.cache;

public abstract class OfflineDataSource {

}
