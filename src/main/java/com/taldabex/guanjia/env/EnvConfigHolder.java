/*
 * Empty package-private base type that ConfigLoader extends.
 */
package com.taldabex.guanjia.env;

abstract class EnvConfigHolder {
}
