/*
 * Shows a horizontal breadcrumb strip whose tabs live in one LinkedList that the inner
 * RecyclerView adapter reads directly. addTab appends a tab at the end, and appending or selecting
 * always leaves the last tab as the selected one. Tapping an earlier crumb calls selectTab, which
 * trims the list back to that crumb. It reports each removed tab and then the new selection to the
 * optional listener. Listener callbacks always fire before notifyDataSetChanged redraws the strip.
 */
package com.taldabex.guanjia.wiget.breadcrumbs;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.selvevio.sdk.utils.ScreenUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class BreadCrumbsView extends FrameLayout {

    private Context context;
    private TabAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * The adapter holds this same list by reference, so each mutation here is seen on the next
     * refresh, and a tab's list position equals its index.
     */
    private LinkedList<Tab> tabs = new LinkedList<>();

    /**
     * May stay null; every callback site checks for null first.
     */
    private OnTabListener tabListener;

    public interface OnTabListener {
        void onTabAdded(Tab addedTab);
        void onTabSelected(Tab selectedTab);
        void onTabRemoved(Tab removedTab);
    }

    public void setOnTabListener(OnTabListener tabListener) {
        this.tabListener = tabListener;
    }

    public BreadCrumbsView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public BreadCrumbsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BreadCrumbsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BreadCrumbsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Builds the RecyclerView once, hands it the shared tab list and a click handler, then adds
     * the inflated container as this view's only child.
     */
    private void init(Context context) {
        this.context = context;
        View rootView = View.inflate(context, R.layout.layout_breadcrumbs_container, null);

        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
        // Caps a title at a third of the width left after 32dp, minus 8dp. If dip2px returns 96
        // and 24 on a 1080px screen, the cap is (1080 - 96) / 3 - 24 = 304px.
        float maxWidth = ((float)ScreenUtil.getScreenWidth(this.context) - (float)ScreenUtil.dip2px(this.context, 32)) / 3;
        maxWidth = maxWidth - (float)ScreenUtil.dip2px(this.context, 8);
        adapter = new TabAdapter(this.context, tabs, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter's item click handler stores the bound position in the tag just
                // before calling this.
                int index = (int)v.getTag();
                selectTab(index);
            }
        }, maxWidth);
        recyclerView.setAdapter(adapter);
        addView(rootView);
    }

    /**
     * The new tab's index is the list size before the add. On an empty list getCurrentIndex() is
     * -1, so the first tab gets 0.
     */
    private void appendTab(Tab appendedTab) {
        // Clearing the old last tab keeps a single selected tab.
        if (!tabs.isEmpty()) {
            tabs.getLast().setSelected(false);
        }
        appendedTab.setIndex(getCurrentIndex() + 1);
        appendedTab.setSelected(true);
        tabs.add(appendedTab);
        if (tabListener != null) {
            tabListener.onTabAdded(appendedTab);
        }
        // A full refresh is used because both the old last item and the new item change.
        adapter.notifyDataSetChanged();
    }

    /**
     * 添加选项卡
     * @param title 标题
     * @param extras 拓展内容
     */
    public void addTab(String title, Map<String, String> extras) {
        Tab tab = new Tab();
        tab.setTitle(title);
        tab.setExtras(extras);
        appendTab(tab);
    }

    /**
     * 选择选项卡
     * @param index 标签序号
     */
    public void selectTab(int index) {
        // An empty list, an index past the end, or a tab that is already selected is ignored, so
        // no callbacks fire for it.
        if (tabs.isEmpty()
                || tabs.size() <= index
                || tabs.get(index).isSelected()) {
            return;
        }
        // Pops from the end until the size is index + 1, reporting each tab before it is removed.
        // With 4 tabs and index 1, tabs 3 and then 2 are removed.
        for (int i = tabs.size() - 1; i > index; i--) {
            if (tabListener != null) {
                tabListener.onTabRemoved(tabs.getLast());
            }
            tabs.removeLast();
        }
        // After trimming, the tab at index is the last one.
        tabs.getLast().setSelected(true);
        if (tabListener != null) {
            tabListener.onTabSelected(tabs.getLast());
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns -1 when there are no tabs.
     */
    public int getCurrentIndex() {
        return tabs.size() - 1;
    }

    public Tab getLastTab() {
        return !tabs.isEmpty() ? tabs.getLast() : null;
    }

    /**
     * Plain holder. index is assigned by appendTab, selected is toggled by the view, and extras is
     * kept as the map the caller passed.
     */
    public static class Tab {
        private boolean selected = false;
        private int index;
        private String title;
        private Map<String, String> extras;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Map<String, String> getExtras() {
            return extras;
        }

        public void setExtras(Map<String, String> extras) {
            this.extras = extras;
        }
    }

    private class TabAdapter extends RecyclerView.Adapter {
        private Context context;
        private List<Tab> tabs;
        private OnClickListener clickListener;
        /**
         * A value of 0 or less leaves the title width uncapped.
         */
        private float maxTextWidth = 0;

        public TabAdapter(Context context, List<Tab> tabs, OnClickListener clickListener, float maxTextWidth) {
            this.context = context;
            this.tabs = tabs;
            this.clickListener = clickListener;
            this.maxTextWidth = maxTextWidth;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createTabViewHolder(parent,viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindTabViewHolder((TabViewHolder) holder, position);
        }

        @NonNull
        public TabViewHolder createTabViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.layout_breadcrumbs_tab, parent, false);
            return new TabViewHolder(itemView);
        }

        /**
         * The selected tab gets the darker colour, no arrow and no click listener. Every other tab
         * shows the arrow and forwards clicks with its position. The listener is cleared
         * explicitly because holders are recycled.
         */
        public void bindTabViewHolder(@NonNull TabViewHolder holder, final int position) {
            Tab bindingTab = tabs.get(position);
            holder.title.setText(bindingTab.getTitle());
            if (bindingTab.isSelected()) {
                holder.title.setTextColor(ContextCompat.getColor(context, R.color.c_0B1D32));
                holder.arrow.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(null);
            } else {
                holder.title.setTextColor(ContextCompat.getColor(context, R.color.c_485666));
                holder.arrow.setVisibility(View.VISIBLE);
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TabAdapter.this.clickListener != null) {
                            v.setTag(position);
                            TabAdapter.this.clickListener.onClick(v);
                        }
                    }
                });
            }
            // Unselected tabs, which are exactly the ones showing the arrow, lose a further 24dp
            // from the cap. The selected tab gets the full width.
            if (maxTextWidth > 0) {
                int realWidth;
                if (bindingTab.isSelected()) {
                    realWidth = (int) maxTextWidth;
                } else {
                    realWidth = (int) maxTextWidth - ScreenUtil.dip2px(context, 24);
                }
                holder.title.setMaxWidth(realWidth);
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return tabs == null ? 0 : tabs.size();
        }

        class TabViewHolder extends RecyclerView.ViewHolder {

            private TextView title;
            private ImageView arrow;

            public TabViewHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.tv_content);
                arrow = itemView.findViewById(R.id.iv_arrow);
            }
        }
    }

}
