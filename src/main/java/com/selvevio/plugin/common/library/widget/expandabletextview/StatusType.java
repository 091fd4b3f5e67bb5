/*
 * The two display states ExpandableTextView switches between on a tap.
 */
package com.selvevio.plugin.common.library.widget.expandabletextview;

/** Whether an ExpandableTextView shows all its text or only the first lines. */
public enum StatusType {
    STATUS_EXPAND, STATUS_CONTRACT
}
