/*
 * Stand-in for React Native's com.facebook.react.bridge.ReadableMap (react-native 0.20.1 is served
 * but its dependencies fail; the app uses only the type and its string form, toString()).
 */
package com.facebook.react.bridge;

/**
 * No members here. React Native's ReadableMap has typed getters such as getString and hasKey.
 */
public interface ReadableMap {
}
