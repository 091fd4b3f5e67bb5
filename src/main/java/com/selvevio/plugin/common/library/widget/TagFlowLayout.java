/*
 * Builds one child per adapter item and wires each child's click to selection handling, followed
 * by the tag click listener. setAdapter registers for data changes and rebuilds at once, and every
 * rebuild resets the selection to the adapter's preselected positions. mSelectedView holds the
 * current selection, only doSelect changes it between rebuilds, and listeners receive copies of
 * it.
 */
package com.selvevio.plugin.common.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * A FlowLayout whose tags come from a TagAdapter. A tap on a tag goes to the OnTagClickListener;
 * when a select count is set, taps also toggle the tag's selection and report it.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {
    private TagAdapter mTagAdapter;
    /**
     * A negative value means no limit and zero turns selection off.
     */
    private int mSelectedMax = -1;
    private final Set<Integer> mSelectedView = new HashSet<>();
    private OnSelectListener mOnSelectListener;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public void setMaxSelectCount(int count) {
        mSelectedMax = count;
    }

    public Set<Integer> getSelectedList() {
        // A copy, so callers cannot change the selection through it.
        return new HashSet<>(mSelectedView);
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        // The listener is registered before the first rebuild, so later notifyDataChanged calls
        // reach this layout.
        mTagAdapter.setOnDataChangedListener(this);
        onChanged();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        // All old tag views are discarded, so afterwards child index equals adapter position,
        // which doSelect relies on in getChildAt(pre).
        removeAllViews();
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            // Captured for each tag so every click handler reports its own position.
            final int position = i;
            tagView.setClickable(true);
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection runs before the click listener, so the listener already sees the
                    // toggled state; its return value is not used.
                    doSelect(v, position);
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
            if (mSelectedView.contains(i)) {
                tagView.setSelected(true);
                mTagAdapter.onSelected(i, tagView);
            }
            addView(tagView);
        }
    }

    private void doSelect(View child, int position) {
        // Selection is off when the limit is zero, or when there is no limit and no select
        // listener.
        if (mSelectedMax == 0 || mSelectedMax < 0 && mOnSelectListener == null) {
            return;
        }
        if (mSelectedView.contains(position)) {
            mSelectedView.remove(position);
            child.setSelected(false);
            mTagAdapter.unSelected(position, child);
        } else {
            // With a limit of one, a tap moves the selection by first deselecting the old tag.
            // E.g. selected {2}, tapping 5 gives {5}.
            if (mSelectedMax == 1 && mSelectedView.size() == 1) {
                Integer pre = mSelectedView.iterator().next();
                View preView = getChildAt(pre);
                mSelectedView.remove(pre);
                if (preView != null) {
                    preView.setSelected(false);
                    mTagAdapter.unSelected(pre, preView);
                }
            } else if (mSelectedMax > 0 && mSelectedView.size() >= mSelectedMax) {
                // For larger limits a full set ignores the tap and the select listener is not
                // called. E.g. limit 3 with {0,1,4}: tapping 6 does nothing.
                return;
            }
            mSelectedView.add(position);
            child.setSelected(true);
            mTagAdapter.onSelected(position, child);
        }
        if (mOnSelectListener != null) {
            mOnSelectListener.onSelected(new HashSet<>(mSelectedView));
        }
    }

    @Override
    public void onChanged() {
        mSelectedView.clear();
        // A rebuild drops any taps made since and returns to the adapter's set.
        mSelectedView.addAll(mTagAdapter.getSelectedPositions());
        changeAdapter();
    }
}
