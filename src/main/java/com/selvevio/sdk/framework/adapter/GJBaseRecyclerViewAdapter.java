/*
 * Backs a RecyclerView with a list of BaseBean items. Subclasses supply one item layout and a
 * convert method that fills each inflated GJBaseRecyclerViewHolder. The base class inflates the
 * rows, counts the items and sets a click listener on each bound row. setList replaces the list
 * and addList appends to it, and both then call notifyDataSetChanged. The typed getters cast the
 * shared list to whatever BaseBean subtype the caller asks for.
 */
package com.selvevio.sdk.framework.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter基类：子类给出条目布局和convert绑定，点击条目回调OnItemClickListener
 */
public abstract class GJBaseRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    protected List<BaseBean> mList;
    protected LayoutInflater mLayoutInflater;
    protected OnItemClickListener mOnItemClickListener;

    public GJBaseRecyclerViewAdapter(Context context) {
        this(context, null);
    }

    /**
     * 列表按引用保存，调用方修改后notify即可刷新
     */
    @SuppressWarnings("unchecked")
    public GJBaseRecyclerViewAdapter(Context context, List<?> list) {
        mContext = context;
        // A null list becomes a fresh empty ArrayList, so addList can append without a null check.
        // A non-null list is cast, so its elements are never checked to be BaseBean.
        mList = list == null ? new ArrayList<BaseBean>() : (List<BaseBean>) list;
        mLayoutInflater = LayoutInflater.from(context);
    }

    protected abstract int getItemLayoutID();

    /**
     * Called on every bind with the adapter position, so a subclass can read its item with
     * getItem(position).
     */
    protected abstract void convert(GJBaseRecyclerViewHolder holder, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout and viewType is ignored. attachToRoot is false because
        // RecyclerView attaches the row view itself.
        return new GJBaseRecyclerViewHolder(mLayoutInflater.inflate(getItemLayoutID(), parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // convert runs only for holders of this class, which is what onCreateViewHolder here
        // always returns.
        if (holder instanceof GJBaseRecyclerViewHolder) {
            convert((GJBaseRecyclerViewHolder) holder, position);
        }
        // A new listener is set on every bind. mOnItemClickListener is read at click time, so a
        // listener set after binding still fires.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read when the click happens rather than taken from the bind,
                    // because the bind-time value goes stale after inserts or removals that do not
                    // rebind the row. It can be NO_POSITION (-1) while the row is being removed.
                    mOnItemClickListener.onItemClick(holder, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @SuppressWarnings("unchecked")
    public <T extends BaseBean> T getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0..size-1. The cast to T is
        // unchecked.
        return (T) mList.get(position);
    }

    @SuppressWarnings("unchecked")
    public <T extends BaseBean> List<T> getList() {
        return (List<T>) mList;
    }

    @SuppressWarnings("unchecked")
    public void setList(List<?> list) {
        mList = list == null ? new ArrayList<BaseBean>() : (List<BaseBean>) list;
        notifyDataSetChanged();
    }

    /**
     * 追加一页数据并刷新
     */
    @SuppressWarnings("unchecked")
    public void addList(List<?> list) {
        if (list != null) {
            // Appends into the current list object, so a caller's list passed to the constructor
            // or to setList grows as well.
            mList.addAll((List<BaseBean>) list);
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView.ViewHolder holder, int position);
    }
}
