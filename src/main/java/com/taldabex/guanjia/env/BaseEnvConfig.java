/*
 * Empty abstract root for environment configuration objects such as EnvConfig.
 */
package com.taldabex.guanjia.env;

public abstract class BaseEnvConfig {
}
