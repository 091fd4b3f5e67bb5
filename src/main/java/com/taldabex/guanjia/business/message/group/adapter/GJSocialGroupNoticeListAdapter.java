/*
 * Lists group notices, each showing a title, the getCreateAt text, a formatted date, optional body
 * text and at most one image. The list is held by reference, and getCount treats a null list as
 * empty. delItem removes one notice by its billboard id and redraws; it is the only place the
 * adapter changes the list itself.
 */
package com.taldabex.guanjia.business.message.group.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.message.notice.bean.GJNoticeBean;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.sdk.utils.DateUtil;

import java.util.List;

public class GJSocialGroupNoticeListAdapter extends BaseAdapter {

    private List<GJNoticeBean> noticeList;
    private Context mContext;
    private LayoutInflater mInflater;

    @Override
    public int getCount() {
        // A null list yields zero rows, so getItem and getView are not asked for any position.
        return noticeList == null ? 0 : noticeList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return noticeList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.social_grpup_notice_item, null);
            holder = new ViewHolder();

            holder.noticeTypeTv = (TextView) convertView
                    .findViewById(R.id.notice_type_tv);
            holder.titleTv = (TextView) convertView
                    .findViewById(R.id.title_tv);
            holder.nameTv = (TextView) convertView
                    .findViewById(R.id.name_tv);
            holder.timeTv = (TextView) convertView
                    .findViewById(R.id.time_tv);
            holder.contentTv = (TextView) convertView
                    .findViewById(R.id.content_tv);
            holder.noticeImage = (ImageView) convertView
                    .findViewById(R.id.notice_image);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GJNoticeBean socialGroupNotice = noticeList.get(position);
        // The type label is hidden for every notice in this list.
        holder.noticeTypeTv.setVisibility(View.GONE);

        holder.titleTv.setText(socialGroupNotice.getName());
        // nameTv shows the getCreateAt value, while the date row below comes from getCreateTime.
        holder.nameTv.setText(socialGroupNotice.getCreateAt());
        Long time = socialGroupNotice.getCreateTime();
        // The pattern keeps only year, month and day and drops the time of day.
        holder.timeTv.setText(DateUtil.formatDatetime(time, "yyyy-MM-dd"));

        // Null or empty content hides the text view; the else branch makes it visible again for
        // recycled rows that had hidden it.
        if (TextUtils.isEmpty(socialGroupNotice.getContent())) {
            holder.contentTv.setVisibility(View.GONE);
        } else {
            holder.contentTv.setVisibility(View.VISIBLE);
            holder.contentTv.setText(socialGroupNotice.getContent());
        }
        List<String> imgs = socialGroupNotice.getImgs();
        // Only the first image is shown, however many the notice carries.
        if (null == imgs || imgs.size() <= 0) {
            holder.noticeImage.setVisibility(View.GONE);
        } else {
            holder.noticeImage.setVisibility(View.VISIBLE);
            ImageManager.displayImage(mContext, imgs.get(0),
                    holder.noticeImage);
        }

        return convertView;
    }

    public GJSocialGroupNoticeListAdapter(Context ctx,
                                          List<GJNoticeBean> groupNoticeList) {
        this.noticeList = groupNoticeList;
        this.mContext = ctx;
        // LayoutInflater.from yields the same inflater that the other adapters get through
        // getSystemService.
        mInflater = LayoutInflater.from(ctx);
    }

    /**
     * Removes the first notice whose billboard id equals the given one; when none matches, the
     * list and the display stay unchanged.
     */
    public void delItem(String billboardId) {
        for (GJNoticeBean noticeBean : noticeList) {
            if (noticeBean.getBillboardId().equals(billboardId)) {
                noticeList.remove(noticeBean);
                notifyDataSetChanged();
                // Leaving the loop right after the remove is required, because advancing the
                // for-each iterator over the changed list would throw
                // ConcurrentModificationException.
                break;
            }
        }
    }

    private class ViewHolder {
        public TextView noticeTypeTv;
        public TextView titleTv;
        public TextView nameTv;
        public TextView timeTv;
        public TextView contentTv;
        public ImageView noticeImage;


    }


}
