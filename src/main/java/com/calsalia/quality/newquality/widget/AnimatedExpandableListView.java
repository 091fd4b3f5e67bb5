/*
 * Provides an ExpandableListView whose nested adapter base routes the list's child requests
 * through two abstract methods. The list class itself only adds constructors. Subclasses of the
 * nested adapter implement getRealChildView and getRealChildrenCount, and the framework's
 * getChildView and getChildrenCount, made final, forward to them unchanged.
 */
package com.calsalia.quality.newquality.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * Expandable list whose adapters describe their children through getRealChildView and
 * getRealChildrenCount.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Subclasses still supply the group methods of BaseExpandableListAdapter; only the child pair
     * is redirected.
     */
    public static abstract class AnimatedBaseExpandableAdapter extends BaseExpandableListAdapter {

        protected abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild,
                                                 View convertView, ViewGroup parent);

        protected abstract int getRealChildrenCount(int groupPosition);

        /**
         * Made final so a subclass cannot bypass the real-child methods: every child view the list
         * asks for comes from getRealChildView with the same arguments.
         */
        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                       View convertView, ViewGroup parent) {
            return getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            return getRealChildrenCount(groupPosition);
        }
    }
}
