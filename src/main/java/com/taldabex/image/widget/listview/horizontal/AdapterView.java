package com.taldabex.image.widget.listview.horizontal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/** A view whose children come from an Adapter, with an item click listener. */
public abstract class AdapterView<T extends Adapter> extends ViewGroup {
    private OnItemClickListener onItemClickListener;
    private c onItemClickListenerC;

    public AdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract T getAdapter();

    public abstract void setAdapter(T adapter);

    public abstract void setSelection(int position);

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemClickListener(c listener) {
        onItemClickListenerC = listener;
    }

    public final OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public boolean performItemClick(View view, int position, long id) {
        if (onItemClickListener == null && onItemClickListenerC == null) {
            return false;
        }
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(this, view, position, id);
        }
        if (onItemClickListenerC != null) {
            onItemClickListenerC.a(this, view, position, id);
        }
        return true;
    }

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    /** The item click listener, under the obfuscated name some call sites use. */
    public interface c {
        void a(AdapterView<?> parent, View view, int position, long id);
    }
}
