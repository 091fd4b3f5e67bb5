/* Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh:SmartRefreshLayout, not served): the members the app uses. */
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    /** The header moves with the content. */
    Translate
}
