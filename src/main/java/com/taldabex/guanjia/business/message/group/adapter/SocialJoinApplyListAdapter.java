/*
 * Lists join applications from several groups as one flat list of applicants and approves or
 * rejects them through GJSocialService directly from each row. The constructor expands each
 * group's user list into cache items, and those items are the only data behind getCount, getItem
 * and getView. A tap on pass or ignore sends the request. A successful parsed response calls
 * refresh, which hands off to the ListUpdata callback, while a server error message or a network
 * failure is shown as a toast. The cache is built once, so showing fresh data depends on the
 * caller.
 */
package com.taldabex.guanjia.business.message.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.message.group.bean.SocialJoinGroupApplyAllListBean;
import com.taldabex.guanjia.business.message.group.bean.SocialJoinGroupApplyCacheItemBean;
import com.taldabex.guanjia.business.message.group.bean.SocialJoinGroupApplyListBean;
import com.taldabex.guanjia.business.message.group.webrequest.GJSocialService;
import com.taldabex.guanjia.framework.parser.GJBaseParser;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class SocialJoinApplyListAdapter extends BaseAdapter {

    private List<SocialJoinGroupApplyAllListBean> beans;
    private Context context;
    private LayoutInflater mInflater;
    private ListUpdata listUpdata;
    /**
     * Built from the constructor's context and shared by all rows for the pass and reject
     * requests.
     */
    private GJSocialService urlService;
    /**
     * Filled only in the constructor, so later edits to beans do not change the rows shown.
     */
    private List<SocialJoinGroupApplyCacheItemBean> mCacheItem = new ArrayList<SocialJoinGroupApplyCacheItemBean>();

    public SocialJoinApplyListAdapter(Context context, List<SocialJoinGroupApplyAllListBean> beans, ListUpdata listUpdata) {
        this.context = context;
        urlService = new GJSocialService(context);
        this.beans = beans;
        this.listUpdata = listUpdata;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // 按群展开申请人，只有每个群的第一条带群名，其余用"-1"标记
        for (SocialJoinGroupApplyAllListBean bean : beans) {
            // Reset for each group so that only the group's first applicant keeps the group name.
            boolean isStart = true;
            for (SocialJoinGroupApplyListBean userInfo : bean.getUserList()) {
                SocialJoinGroupApplyCacheItemBean item = new SocialJoinGroupApplyCacheItemBean();
                // Every row carries its group's room id, head image and remark, so a row's buttons
                // can send requests without looking the group up again.
                item.setGcRoomId(bean.getGcRoomId());
                item.setHeadUrl(bean.getHeadUrl());
                // Example: group A with two applicants and group B with one give three rows named
                // "A", "-1", "B", and only rows 0 and 2 show a group title.
                if (isStart) {
                    item.setName(bean.getName());
                    isStart = false;
                } else {
                    item.setName("-1");
                }
                item.setRemark(bean.getRemark());
                item.setItem(userInfo);
                mCacheItem.add(item);
            }
        }
    }


    /**
     * Does nothing when no ListUpdata was given; the cache itself is not rebuilt here.
     */
    public void refresh() {
        if (listUpdata != null) {
            listUpdata.refresh();
        }
    }

    @Override
    public int getCount() {
        return mCacheItem.size();
    }

    @Override
    public Object getItem(int position) {
        return mCacheItem.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_social_group_control, null);
            holder = new ViewHolder();
            holder.ivAvator = (ImageView) convertView
                    .findViewById(R.id.iv_avator);
            holder.name_tv = (TextView) convertView
                    .findViewById(R.id.name_tv);
            holder.ignore_tv = (TextView) convertView
                    .findViewById(R.id.ignore_tv);
            holder.pass_tv = (TextView) convertView
                    .findViewById(R.id.pass_tv);
            holder.titleTv = (TextView) convertView.findViewById(R.id.titleTv);
            holder.applyInforl = (RelativeLayout) convertView.findViewById(R.id.applyInforl);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final SocialJoinGroupApplyCacheItemBean item = (SocialJoinGroupApplyCacheItemBean) getItem(position);
        // The avatar and name are the applicant's, not the group head image stored in the item.
        ImageManager.displayImage(context, item.getItem().getUserHeadImageUrl(), holder.ivAvator);
        holder.name_tv.setText(item.getItem().getUserName());
        // Only the first applicant of each group shows the group title, which acts as a header
        // above that group's rows.
        if (!item.getName().equals("-1")) {
            holder.titleTv.setVisibility(View.VISIBLE);
            holder.titleTv.setText(item.getName());
        } else {
            holder.titleTv.setVisibility(View.GONE);
        }

        // Both action buttons are made visible on every bind because the row layout is shared with
        // the other group lists.
        holder.ignore_tv.setVisibility(View.VISIBLE);
        holder.pass_tv.setVisibility(View.VISIBLE);

        holder.applyInforl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        holder.pass_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the approval with the row's room id, user id and user name; the result
                // arrives later in the callback below.
                urlService.passGroupApply(item.getGcRoomId(), item.getItem().getUserId(),
                        item.getItem().getUserName(), new BaseHttpRequestCallBack() {
                            @Override
                            public void onStartCallBack() {

                            }

                            @Override
                            public void onSuccessCallBack(String result) {
                                GJBaseParser<BaseBean> parser = new GJBaseParser<BaseBean>(BaseBean.class) {
                                };
                                try {
                                    parser.parseJson(result);
                                    // isSuccess decides between refreshing the list and showing
                                    // the server's error message.
                                    if (parser.isSuccess()) {
                                        refresh();
                                    } else {
                                        Toast.makeText(context, parser.getErrMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    // A malformed response is only logged, with no toast and no
                                    // refresh.
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailureCallBack(HttpException error, String msg) {
                                // Network or HTTP failures show a generic retry message and leave
                                // the list unchanged.
                                Toast.makeText(context, "操作失败,请重试", Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });
        holder.ignore_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as pass but calls rejectGroupApple; success also ends in refresh.
                urlService.rejectGroupApple(item.getGcRoomId(), item.getItem().getUserId(),
                        item.getItem().getUserName(), new BaseHttpRequestCallBack() {
                            @Override
                            public void onStartCallBack() {

                            }

                            @Override
                            public void onSuccessCallBack(String result) {
                                GJBaseParser<BaseBean> parser = new GJBaseParser<BaseBean>(BaseBean.class) {
                                };
                                try {
                                    parser.parseJson(result);
                                    if (parser.isSuccess()) {
                                        refresh();
                                    } else {
                                        Toast.makeText(context, parser.getErrMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailureCallBack(HttpException error, String msg) {
                                Toast.makeText(context, "操作失败,请重试", Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });

        return convertView;
    }

    private class ViewHolder {
        ImageView ivAvator;
        TextView name_tv;
        TextView ignore_tv;
        TextView pass_tv;
        TextView titleTv;
        RelativeLayout applyInforl;
    }

    /**
     * Implemented by the caller to reload the application list after a pass or reject succeeds.
     */
    public interface ListUpdata {
        public abstract void refresh();
    }

}
