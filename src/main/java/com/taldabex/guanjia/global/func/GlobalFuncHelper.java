/*
 * Gives the screen navigator a second name. The nested PageNavigator is an empty subclass of
 * navigation.PageNavigator and adds no behaviour of its own.
 */
package com.taldabex.guanjia.global.func;

/**
 * Entry to the app's global functions: GlobalFuncHelper.PageNavigator is the screen navigator
 * (global.func.navigation.PageNavigator) under this name.
 */
public class GlobalFuncHelper {

    public static class PageNavigator extends com.taldabex.guanjia.global.func.navigation.PageNavigator {
    }
}
