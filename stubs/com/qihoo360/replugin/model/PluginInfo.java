/*
 * Stand-in for RePlugin host library 2.3 com.qihoo360.replugin.model.PluginInfo (not served by any
 * registry): an installed plug-in's name (package), version and APK path.
 */
package com.qihoo360.replugin.model;

public class PluginInfo {
    private final String name;
    private final int version;
    private final String path;

    public PluginInfo(String name, int version, String path) {
        this.name = name;
        this.version = version;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    /**
     * Same value as getName here; in RePlugin the name can be an alias distinct from the package
     * name.
     */
    public String getPackageName() {
        return name;
    }

    public int getVersion() {
        return version;
    }

    public String getPath() {
        return path;
    }
}
