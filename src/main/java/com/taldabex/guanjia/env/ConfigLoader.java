/*
 * Starts a configuration: withModules builds an EnvConfig for the named modules, keeps it in
 * config and returns it so configure can be chained.
 */
package com.taldabex.guanjia.env;

import java.util.HashMap;

/**
 * 模块环境配置
 */
public class ConfigLoader extends EnvConfigHolder {
    private BaseEnvConfig config;
    private HashMap<String, BaseEnvConfig> configMap= new HashMap<>();

    public EnvConfig withModules(String ... modules) {
        config = new EnvConfig(modules);
        return (EnvConfig) config;
    }
}
