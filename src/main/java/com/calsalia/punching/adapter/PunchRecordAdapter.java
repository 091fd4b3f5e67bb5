/*
 * Renders each check item of a day's punch record as a list row. A row shows the check name, the
 * expected start and end times, and the first and last punch, each with a green or red point and
 * an abnormal label. Rows are recycled: a view holder is built once per inflated view and kept as
 * its tag, and each call sets the holder's fields again for the new item. Whether punch times show
 * date and time or only the time depends on whether the expected start and end share the same date
 * part.
 */
package com.calsalia.punching.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.punching.R;
import com.calsalia.punching.bean.PunchRecodeBean;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class PunchRecordAdapter extends BaseAdapter<PunchRecodeBean.DataBean.CheckSubListMsgsBean> {
    public PunchRecordAdapter(Context context, List<PunchRecodeBean.DataBean.CheckSubListMsgsBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecordViewHolder viewHolder = null;
        // A null convertView means a new row: inflate it, look up its child views once and store
        // the holder as the tag. A recycled row takes its holder back from the tag.
        if (convertView == null) {
            viewHolder = new RecordViewHolder();
            convertView = mInflater.inflate(R.layout.item_record_listview, null);
            viewHolder.bindViews(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RecordViewHolder) convertView.getTag();
        }

        // A null item returns the row without setting any of its views.
        PunchRecodeBean.DataBean.CheckSubListMsgsBean checkSubListMsgsBean = mList.get(position);
        if (checkSubListMsgsBean != null) {
            // An empty or null check name hides the name view instead of showing blank text.
            if (TextUtils.isEmpty(checkSubListMsgsBean.getCheckName())) {
                viewHolder.checkNameView.setVisibility(View.GONE);
            } else {
                viewHolder.checkNameView.setVisibility(View.VISIBLE);
                viewHolder.checkNameView.setText(checkSubListMsgsBean.getCheckName());
            }

            String start, end;
            // Stays false when either expected time is empty, so punch times are then shown as
            // time only, and the two tip views are not set.
            boolean displayFullTime = false;
            if (!TextUtils.isEmpty(checkSubListMsgsBean.getWorkStart()) && !TextUtils.isEmpty(checkSubListMsgsBean.getWorkEnd())) {
                start = checkSubListMsgsBean.getWorkStart();
                end = checkSubListMsgsBean.getWorkEnd();
                // Both times are expected as a date part and a time part split by a space.
                // Example: "day1 09:00" and "day1 18:00" share "day1", so the tips get "09:00" and
                // "18:00" and punch times are cut to their time part. "day1 22:00" to "day2 06:00"
                // differ, so full strings are shown.
                String[] times = start.split(" ");
                String[] endTime = end.split(" ");
                if (times[0].equals(endTime[0])) {
                    viewHolder.firstTimeTip.setText(String.format(Util.getString(R.string.punch_record_time_should_first), times[1]));
                    viewHolder.secondTimeTip.setText(String.format(Util.getString(R.string.punch_record_time_should_last), endTime[1]));
                    displayFullTime = false;
                } else {
                    viewHolder.firstTimeTip.setText(String.format(Util.getString(R.string.punch_record_time_should_first), checkSubListMsgsBean.getWorkStart()));
                    viewHolder.secondTimeTip.setText(String.format(Util.getString(R.string.punch_record_time_should_last), checkSubListMsgsBean.getWorkEnd()));
                    displayFullTime = true;
                }
            }
            PunchRecodeBean.DataBean.CheckSubListMsgsBean.FirstCheckBean firstCheckBean = checkSubListMsgsBean.getFirstCheck();
            if (firstCheckBean != null) {
                // Status 0 counts as normal, with a green point and no abnormal label. Any other
                // status gives the red point and shows the label.
                if (firstCheckBean.getStatus() == 0) {
                    viewHolder.firstAbnormal.setVisibility(View.GONE);
                    viewHolder.firstTipPoint.setImageResource(R.drawable.ic_green_point);
                } else {
                    viewHolder.firstAbnormal.setVisibility(View.VISIBLE);
                    viewHolder.firstTipPoint.setImageResource(R.drawable.ic_red_point);
                }
                // An empty time clears any previous text in a reused row.
                if (!TextUtils.isEmpty(firstCheckBean.getTime())) {
                    // In the short form only element 1 of the split is shown, so the time string
                    // must contain a space here.
                    if (displayFullTime) {
                        viewHolder.firstTime.setText(firstCheckBean.getTime());
                    } else {
                        viewHolder.firstTime.setText(firstCheckBean.getTime().split(" ")[1]);
                    }
                } else {
                    viewHolder.firstTime.setText("");
                }
            } else {
                // A missing first check shows the red point with no time and no abnormal label.
                viewHolder.firstTipPoint.setImageResource(R.drawable.ic_red_point);
                viewHolder.firstTime.setText("");
                viewHolder.firstAbnormal.setVisibility(View.GONE);
            }

            PunchRecodeBean.DataBean.CheckSubListMsgsBean.LastCheckBean lastCheckBean = checkSubListMsgsBean.getLastCheck();

            if (lastCheckBean != null) {
                // The last check follows the same status and time rules as the first.
                if (lastCheckBean.getStatus() == 0) {
                    viewHolder.secondAbnormal.setVisibility(View.GONE);
                    viewHolder.secondTipPoint.setImageResource(R.drawable.ic_green_point);
                } else {
                    viewHolder.secondAbnormal.setVisibility(View.VISIBLE);
                    viewHolder.secondTipPoint.setImageResource(R.drawable.ic_red_point);
                }
                if (!TextUtils.isEmpty(lastCheckBean.getTime())) {
                    if (displayFullTime) {
                        viewHolder.secondTime.setText(lastCheckBean.getTime());
                    } else {
                        viewHolder.secondTime.setText(lastCheckBean.getTime().split(" ")[1]);
                    }
                } else {
                    viewHolder.secondTime.setText("");
                }
            } else {
                // A missing last check is shown like a missing first one: red point, no time, no
                // label.
                viewHolder.secondTipPoint.setImageResource(R.drawable.ic_red_point);
                viewHolder.secondTime.setText("");
                viewHolder.secondAbnormal.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Caches the row's child views so that a recycled row needs no new lookups by id.
     */
    class RecordViewHolder {
        LinearLayout recordLayout;
        TextView checkNameView;
        ImageView firstTipPoint;
        LinearLayout firstRecordLayout;
        TextView firstTimeTip;
        TextView firstTime;
        TextView firstAbnormal;
        ImageView secondTipPoint;
        TextView secondTimeTip;
        TextView secondTime;
        TextView secondAbnormal;

        /**
         * Looks up each child of the inflated item layout by its id. It runs once for each newly
         * inflated row.
         */
        public void bindViews(View view) {

            recordLayout = (LinearLayout) view.findViewById(R.id.ll_record_layout);
            checkNameView = (TextView) view.findViewById(R.id.tv_check_name);

            firstTipPoint = (ImageView) view.findViewById(R.id.iv_tip_point_first);
            firstRecordLayout = (LinearLayout) view.findViewById(R.id.ll_record_first);
            firstTimeTip = (TextView) view.findViewById(R.id.tv_record_time_tip_first);
            firstTime = (TextView) view.findViewById(R.id.tv_record_time_first);
            firstAbnormal = (TextView) view.findViewById(R.id.tv_record_time_abnormal_first);

            secondTipPoint = (ImageView) view.findViewById(R.id.iv_tip_point_second);
            secondTimeTip = (TextView) view.findViewById(R.id.tv_record_time_tip_second);
            secondTime = (TextView) view.findViewById(R.id.tv_record_time_second);
            secondAbnormal = (TextView) view.findViewById(R.id.tv_record_time_abnormal_second);

        }
    }
}
