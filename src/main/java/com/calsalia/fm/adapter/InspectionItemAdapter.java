/*
 * Renders inspection records as card rows showing the handler, handle and finish times, and either
 * text content or photos. The item type chooses which of those two is shown. Position-based
 * dividers and backgrounds join the rows into one card, and a holder stored in the view tag avoids
 * repeated view lookups. Photo rows are filtered to URLs that pass an http check before
 * ImageLayoutHelper draws them into the row's photo layout.
 */
package com.calsalia.fm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.bean.FmInspectionPicItemBean;
import com.calsalia.fm.helper.ImageLayoutHelper;
import com.calsalia.fm.utils.FmStringUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class InspectionItemAdapter extends BaseAdapter<FmInspectionPicItemBean.OrderInspections> {

    public InspectionItemAdapter(Context context, List<FmInspectionPicItemBean.OrderInspections> mList) {
        super(context, mList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InspectionViewHolder holder;
        if (convertView == null) {
            holder = new InspectionViewHolder();
            convertView = mInflater.inflate(R.layout.item_master_inspection, null);
            holder.bindViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (InspectionViewHolder) convertView.getTag();
        }

        // Example with three records: row 0 hides the top divider and shows the bottom one, row 1
        // shows both, and row 2 hides the bottom divider and gets the bottom-corner background.
        // With one record, position 0 is checked first, so both dividers are hidden and the
        // left-right background is used.
        if (position == 0) {
            if (mList.size() == 1) {
                holder.bottomDivider.setVisibility(View.GONE);
            } else {
                holder.bottomDivider.setVisibility(View.VISIBLE);
            }
            holder.topDivider.setVisibility(View.GONE);
            holder.inspectionLayout.setBackgroundResource(R.drawable.shape_shadow_bg_left_right);
        } else if (position == mList.size() - 1) {
            holder.bottomDivider.setVisibility(View.GONE);
            holder.inspectionLayout.setBackgroundResource(R.drawable.shape_bg_fff_botton_corner_4);
        } else {
            holder.topDivider.setVisibility(View.VISIBLE);
            holder.bottomDivider.setVisibility(View.VISIBLE);
            holder.inspectionLayout.setBackgroundResource(R.drawable.shape_shadow_bg_left_right);
        }

        // The record is fetched here for the photo helper, while the fields below are read through
        // fresh mList.get calls on the same position.
        FmInspectionPicItemBean.OrderInspections orderInspections = mList.get(position);

        String handleTime = mList.get(position).getHandleTime();
        String finishTime = mList.get(position).getFinishTime();
        String name = mList.get(position).getHandlerName();
        String content = mList.get(position).getItemContent();

        holder.nameText.setText(name);
        // Both raw time strings are formatted through TimeUtils with the pattern yyyy-MM-dd
        // HH:mm:ss.
        holder.handleTimeText.setText(TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", handleTime));
        holder.finishTimeText.setText(TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", finishTime));

        // Item type 1 hides the text and shows photos. Any other type hides the photos and shows
        // the content text only when it is non-empty.
        if (mList.get(position).getItemType() == 1) {
            holder.itemContentText.setVisibility(View.GONE);
            // For other types photoLayout is hidden, so a recycled row does not keep old photos.
            showAttachPhotos(orderInspections, holder.photoLayout);
        } else {
            holder.photoLayout.setVisibility(View.GONE);
            if (TextUtils.isEmpty(content)) {
                holder.itemContentText.setVisibility(View.GONE);
            } else {
                holder.itemContentText.setVisibility(View.VISIBLE);
                holder.itemContentText.setText(content);
            }
        }

        return convertView;
    }

    /**
     * Hides the photo layout when CollectionUtils reports the attachment list empty. Otherwise it
     * shows the layout and keeps only the entries FmStringUtils.isHttpUrl accepts. For example,
     * three attachments of which two pass yield a two-element list for ImageLayoutHelper.
     */
    private void showAttachPhotos(FmInspectionPicItemBean.OrderInspections orderInspections, LinearLayout photoLayout) {
        List<String> attachList = orderInspections.getAttachUrls();
        if (CollectionUtils.isEmpty(attachList)) {
            photoLayout.setVisibility(View.GONE);
        } else {
            photoLayout.setVisibility(View.VISIBLE);
            ArrayList<String> photos = new ArrayList<>();
            for (int j = 0; j < attachList.size(); j++) {
                //检测url合法性
                if (FmStringUtils.isHttpUrl(attachList.get(j))) {
                    String photo = attachList.get(j);
                    photos.add(photo);
                }
            }

            // When no attachment passes the check, the layout stays visible but showImages is not
            // called.
            if (!photos.isEmpty()) {
                ImageLayoutHelper.showImages(mContext, photoLayout, photos);
            }
        }
    }

    class InspectionViewHolder {
        private View topDivider;
        private View bottomDivider;
        private TextView nameText;
        private TextView handleTimeText;
        private TextView finishTimeText;
        private TextView itemContentText;
        private LinearLayout inspectionLayout;
        private LinearLayout photoLayout;

        /**
         * Binds all eight row views once, when the row is first inflated.
         */
        public void bindViews(View root) {
            topDivider = root.findViewById(R.id.v_item_ofollow_top);
            bottomDivider = root.findViewById(R.id.v_item_ofollow_bottom);
            nameText = (TextView) root.findViewById(R.id.tv_item_name);
            handleTimeText = (TextView) root.findViewById(R.id.tv_item_handleTime);
            finishTimeText = (TextView) root.findViewById(R.id.tv_item_finishTime);
            itemContentText = (TextView) root.findViewById(R.id.tv_item_itemContent);
            inspectionLayout = (LinearLayout) root.findViewById(R.id.ll_inspection_item);
            photoLayout = (LinearLayout) root.findViewById(R.id.ll_item_ofollow_photo);
        }
    }
}
