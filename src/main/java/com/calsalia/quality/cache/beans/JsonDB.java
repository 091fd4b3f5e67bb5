package com.calsalia.quality.cache.beans;

/**
 * The quality module's entry to the JSON cache: the same database the punching module uses.
 */
public class JsonDB extends com.calsalia.punching.cache.JsonDB {
}
