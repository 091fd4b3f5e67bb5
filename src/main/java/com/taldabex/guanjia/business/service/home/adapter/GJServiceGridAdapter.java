/*
 * Lays out a flat list of service beans as a grid of rows that each hold three square tiles, so
 * list index equals row times three plus slot. getCount returns the number of rows. getView
 * inflates a three-tile row once and caches its views in a ViewHolder tag, then fills each slot
 * from the inherited list. It shows a reminder badge when GJApplication reports a positive remind
 * count for that bean's product number. It also forwards click and long-click to the
 * HomeGridItemClickListener given to the constructor.
 */
package com.taldabex.guanjia.business.service.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.service.home.bean.GJServiceBean;
import com.taldabex.guanjia.framework.application.GJApplication;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.sdk.framework.adapter.BaseAdapter;
import com.selvevio.uicomp.widget.squareview.SquareLayout;

import java.util.List;

public class GJServiceGridAdapter extends BaseAdapter<GJServiceBean> {

    /**
     * Callback for tile taps; each method receives the bean behind the tapped tile, looked up from
     * the list at the moment of the tap.
     */
    public interface HomeGridItemClickListener {
        public void onHomeGridItemLongClick(GJServiceBean item);

        public void onHomeGridItemClick(GJServiceBean item);
    }

    /**
     * May be null; every tap handler checks it before calling, so tiles still take taps when no
     * listener is set.
     */
    private HomeGridItemClickListener homeGridItemClickListener;

    public GJServiceGridAdapter(Context context, List<GJServiceBean> list,
            HomeGridItemClickListener listener) {
        super(context, list);
        homeGridItemClickListener = listener;
    }

    @Override
    public int getCount() {
        // Rounds the item count up to whole rows: 9 items give 3 rows, 7 items give 7 / 3 + 1 = 3
        // rows with the last holding only index 6, and an empty list gives 0.
        return mList.size() % 3 == 0 ? mList.size() / 3 : mList.size() / 3 + 1;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public GJServiceBean getItem(int position) {
        // Always null; binding reads mList directly by row and slot instead.
        return null;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.home_adapter_grid, null);
            viewHolder = new ViewHolder();
            viewHolder.layout1 = (SquareLayout) convertView.findViewById(R.id.layout1);
            viewHolder.title1 = (TextView) convertView.findViewById(R.id.title1);
            viewHolder.icon1 = (ImageView) convertView.findViewById(R.id.icon1);
            viewHolder.layoutIcon1 = (RelativeLayout) convertView.findViewById(R.id.layout_icon1);
            viewHolder.remind1 = (TextView) convertView.findViewById(R.id.remind1);

            viewHolder.layout2 = (SquareLayout) convertView.findViewById(R.id.layout2);
            viewHolder.title2 = (TextView) convertView.findViewById(R.id.title2);
            viewHolder.icon2 = (ImageView) convertView.findViewById(R.id.icon2);
            viewHolder.layoutIcon2 = (RelativeLayout) convertView.findViewById(R.id.layout_icon2);
            viewHolder.remind2 = (TextView) convertView.findViewById(R.id.remind2);

            viewHolder.layout3 = (SquareLayout) convertView.findViewById(R.id.layout3);
            viewHolder.title3 = (TextView) convertView.findViewById(R.id.title3);
            viewHolder.icon3 = (ImageView) convertView.findViewById(R.id.icon3);
            viewHolder.layoutIcon3 = (RelativeLayout) convertView.findViewById(R.id.layout_icon3);
            viewHolder.remind3 = (TextView) convertView.findViewById(R.id.remind3);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row keeps its previous texts, icons and handlers until the slot checks
            // below overwrite them.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Views are recycled across rows, so every visible slot rewrites its title, icon, badge
        // and listeners on each bind. A hidden slot sets its title and icon container to GONE
        // and clears its listeners.
        if (mList.size() > position * 3) {
            // Slot one exists in every row that getCount creates, since each row starts at an
            // index below the list size; for row 2 of a 7-item list this is index 6.
            viewHolder.title1.setVisibility(View.VISIBLE);
            viewHolder.layoutIcon1.setVisibility(View.VISIBLE);
            viewHolder.title1.setText(mList.get(position * 3).getName());
            ImageManager.displayImage(mContext, mList.get(position * 3).getImageUrl(), 
            		viewHolder.icon1);
            // The badge depends only on the remind count for this product number, read fresh from
            // the application on each bind.
            if (GJApplication.getRemindCount(mList.get(position * 3).getProductNo()) > 0) {
                viewHolder.remind1.setVisibility(View.VISIBLE);
            } else {
                viewHolder.remind1.setVisibility(View.GONE);
            }
            // Handlers read mList when tapped, not when bound, so they see the list as it is at
            // that moment.
            viewHolder.layout1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (homeGridItemClickListener != null) {
                        homeGridItemClickListener.onHomeGridItemClick(mList.get(position * 3));
                    }
                }
            });
            viewHolder.layout1.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (homeGridItemClickListener != null) {
                        homeGridItemClickListener.onHomeGridItemLongClick(mList.get(position * 3));
                    }
                    // Returning true marks the long press as handled, so a normal click does not
                    // also fire.
                    return true;
                }
            });
        } else {
            viewHolder.title1.setVisibility(View.GONE);
            viewHolder.layoutIcon1.setVisibility(View.GONE);
        }
        // Slot two needs one more item past the row start: with 7 items, row 2 tests 7 > 7, which
        // is false, so the slot is hidden.
        if (mList.size() > position * 3 + 1) {
            viewHolder.title2.setVisibility(View.VISIBLE);
            viewHolder.layoutIcon2.setVisibility(View.VISIBLE);
            viewHolder.title2.setText(mList.get(position * 3 + 1).getName());
            ImageManager.displayImage(mContext, mList.get(position * 3 +
            		1).getImageUrl(), 
            		viewHolder.icon2);
            if (GJApplication.getRemindCount(mList.get(position * 3 + 1).getProductNo()) > 0) {
                viewHolder.remind2.setVisibility(View.VISIBLE);
            } else {
                viewHolder.remind2.setVisibility(View.GONE);
            }
            viewHolder.layout2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (homeGridItemClickListener != null) {
                        homeGridItemClickListener.onHomeGridItemClick(mList.get(position * 3 + 1));
                    }
                }
            });
            viewHolder.layout2.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (homeGridItemClickListener != null) {
                        homeGridItemClickListener.onHomeGridItemLongClick(mList.get(position * 3 + 1));
                    }
                    return true;
                }
            });
        } else {
            viewHolder.title2.setVisibility(View.GONE);
            viewHolder.layoutIcon2.setVisibility(View.GONE);
            // Clearing both handlers keeps a hidden slot from reporting the bean that a recycled
            // row showed before.
            viewHolder.layout2.setOnClickListener(null);
            viewHolder.layout2.setOnLongClickListener(null);
        }
        // Slot three follows the same rule one index further: with 8 items, row 2 shows index 7 in
        // slot two and hides slot three.
        if (mList.size() > position * 3 + 2) {
            viewHolder.title3.setVisibility(View.VISIBLE);
            viewHolder.layoutIcon3.setVisibility(View.VISIBLE);
            viewHolder.title3.setText(mList.get(position * 3 + 2).getName());
            ImageManager.displayImage(mContext, mList.get(position * 3 +
            		2).getImageUrl(), 
            		viewHolder.icon3);
            if (GJApplication.getRemindCount(mList.get(position * 3 + 2).getProductNo()) > 0) {
                viewHolder.remind3.setVisibility(View.VISIBLE);
            } else {
                viewHolder.remind3.setVisibility(View.GONE);
            }
            viewHolder.layout3.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (homeGridItemClickListener != null) {
                        homeGridItemClickListener.onHomeGridItemClick(mList.get(position * 3 + 2));
                    }
                }
            });
            viewHolder.layout3.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (homeGridItemClickListener != null) {
                        homeGridItemClickListener.onHomeGridItemLongClick(mList.get(position * 3 + 2));
                    }
                    return true;
                }
            });
        } else {
            viewHolder.title3.setVisibility(View.GONE);
            viewHolder.layoutIcon3.setVisibility(View.GONE);
            viewHolder.layout3.setOnClickListener(null);
            viewHolder.layout3.setOnLongClickListener(null);
        }
        return convertView;
    }

    /**
     * Holds the three tiles of one row, each with its tap target, title, reminder badge, icon and
     * icon container, so rebinding skips findViewById.
     */
    private class ViewHolder {
        public SquareLayout layout1, layout2, layout3;
        public TextView title1, remind1, title2, remind2, title3, remind3;
        public ImageView icon1, icon2, icon3;
        public RelativeLayout layoutIcon1, layoutIcon2, layoutIcon3;
    }

}
