/*
 * Binds each assistant entry to a list row showing its icon and description. Rows of type "GROUP"
 * get a fixed prompt with the time and badge hidden. Every other type is matched by product number
 * against the shared GJApplication.assistInfoBeanList, and that entry supplies the row's preview
 * text, unread badge visibility and formatted time. Row views are recycled through a ViewHolder
 * kept in the view tag.
 */
package com.taldabex.guanjia.business.message.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.home.bean.AssistInfoBean;
import com.taldabex.guanjia.business.message.home.bean.GJAssistBean;
import com.taldabex.guanjia.framework.application.GJApplication;
import com.selvevio.image.manager.ImageManager;
import com.taldabex.image.widget.CircleImageView;
import com.selvevio.sdk.framework.adapter.BaseAdapter;
import com.selvevio.sdk.utils.DateUtil;

import java.util.Date;
import java.util.List;

/**
 * IM消息首页小助手消息列表适配器
 */
public class GJHelperAdapter extends BaseAdapter<GJAssistBean> {

    public GJHelperAdapter(Context context, List<GJAssistBean> list) {
        super(context, list);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public GJAssistBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // Inflates and looks up child views only when no recycled view is passed in; otherwise it
        // reuses the holder stored in the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.message_adapter_helper_item, null);
            holder = new ViewHolder();
            holder.itemIconIv = (CircleImageView) convertView.findViewById(R.id.itemIconIv);
            holder.itemTitleTv = (TextView) convertView.findViewById(R.id.itemTitleTv);
            holder.itemContentTv = (TextView) convertView.findViewById(R.id.itemContentTv);
            holder.itemTimeTv = (TextView) convertView.findViewById(R.id.itemTimeTv);
            holder.imNoticeCountTv = (TextView) convertView.findViewById(R.id.imNoticeCountTv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GJAssistBean assistBean = getItem(position);

        String icon = assistBean.getIcon();
        ImageManager.displayImage(mContext, icon, holder.itemIconIv);

        holder.itemTitleTv.setText(assistBean.getDesc());
        // A String switch throws NullPointerException on a null type, so every bean needs a
        // non-null type.
        switch (assistBean.getType()) {
            case "GROUP":
                holder.itemContentTv.setText("查看社区群/企业群");
                holder.itemTimeTv.setVisibility(View.GONE);
                holder.imNoticeCountTv.setVisibility(View.GONE);
                break;

            default:
                // When no entry matches, the block below is skipped and the content, time and
                // badge views are not touched by this call.
                AssistInfoBean assistInfoBean = getLocalAssistData(assistBean.getType());
                if (assistInfoBean != null) {
                    Integer remindCount = assistInfoBean.getRemindCount();
                    String content = assistInfoBean.getContent();
                    // With no preview text, "FUND" rows get their own placeholder and every other
                    // type shares one.
                    if (TextUtils.isEmpty(content)) {
                        String productNo = assistBean.getType();
                        if ("FUND".equals(productNo)) {
                            holder.itemContentTv.setText("暂无新通知");
                        } else if ("NOTICE".equals(productNo)) {
                            holder.itemContentTv.setText("暂无新消息");
                        } else {
                            holder.itemContentTv.setText("暂无新消息");
                        }
                    } else {
                        holder.itemContentTv.setText(assistInfoBean.getContent());
                    }
                    // The badge only appears or disappears; the count itself is never written into
                    // it.
                    if (remindCount <= 0) {
                        holder.imNoticeCountTv.setVisibility(View.GONE);
                    } else {
                        holder.imNoticeCountTv.setVisibility(View.VISIBLE);
                    }
                    String sendTime = assistInfoBean.getCreateTime();
                    if (!TextUtils.isEmpty(sendTime)) {
                        // createTime is parsed as epoch milliseconds by Long.valueOf, so a
                        // non-numeric string throws NumberFormatException.
                        holder.itemTimeTv.setText(DateUtil.getCreateAt(new Date(Long.valueOf(sendTime))));
                        holder.itemTimeTv.setVisibility(View.VISIBLE);
                    } else {
                        holder.itemTimeTv.setVisibility(View.GONE);
                    }
                }
                break;
        }
        return convertView;
    }

    private class ViewHolder {
        public CircleImageView itemIconIv;
        public TextView itemTitleTv;
        public TextView itemContentTv;
        public TextView itemTimeTv;
        public TextView imNoticeCountTv;
    }

    /**
     * Linear search returning the first entry whose product number equals productNo, or null when
     * the shared list is null or nothing matches; productNo is the row's non-null type.
     */
    private AssistInfoBean getLocalAssistData(String productNo) {
        List<AssistInfoBean> mAssistInfoBeanList = GJApplication.assistInfoBeanList;
        if (mAssistInfoBeanList != null) {
            int size = mAssistInfoBeanList.size();
            for (int i = 0; i < size; i++) {
                AssistInfoBean assistInfoBean = mAssistInfoBeanList.get(i);
                String mProuctNo = assistInfoBean.getProductNo();
                if (productNo.equals(mProuctNo)) {
                    return assistInfoBean;
                }
            }
        }
        return null;
    }
}
