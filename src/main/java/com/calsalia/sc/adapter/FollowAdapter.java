/*
 * Shows a task's follow-up records as a timeline in a RecyclerView, one row per record with its
 * formatted creation time and a styled content text. onBindViewHolder hides the connector line
 * above the first row and below the last, then hands each record to buildSpannableText. That
 * method first calls buildReviewText to put phone numbers after the creator and recipient names,
 * then colors those numbers, makes them open a call dialog and puts a phone icon in front of each.
 * A null list passed to the constructor is swapped for an empty one, so counting and binding never
 * work on null.
 */
package com.calsalia.sc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsalia.sc.R;
import com.calsalia.sc.bean.ScTaskListBean;
import com.calsalia.sc.widget.CenteredImageSpan;
import com.selvevio.plugin.common.library.utils.CallPhoneUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FollowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context ;
    /**
     * Holds the caller's list object itself, so later changes to it show up once the adapter is
     * refreshed.
     */
    private List<ScTaskListBean.DataBean.ResultListBean.TaskReviewListBean> taskReviewList ;//任务跟进集合

    public FollowAdapter(Context context , List<ScTaskListBean.DataBean.ResultListBean.TaskReviewListBean> taskReviewList){
        this.context = context ;
        if (taskReviewList == null){
            this.taskReviewList = new ArrayList<ScTaskListBean.DataBean.ResultListBean.TaskReviewListBean>() ;
        }else{
            this.taskReviewList = taskReviewList ;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.sc_item_detail_follow_fragment , parent , false);
        FollowViewHolder viewHolder = new FollowViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FollowViewHolder) {
            FollowViewHolder followViewHolder = (FollowViewHolder) holder;

            // The first row hides its upper connector so the timeline does not reach above the
            // first record.
            if (position == 0) {
                followViewHolder.topLine.setVisibility(View.INVISIBLE);
            } else {
                followViewHolder.topLine.setVisibility(View.VISIBLE);
            }

            // The last row hides its lower connector; with a single record both connectors are
            // hidden.
            if (position == taskReviewList.size() - 1) {
                followViewHolder.bottomLine.setVisibility(View.INVISIBLE);
            } else {
                followViewHolder.bottomLine.setVisibility(View.VISIBLE);
            }

            ScTaskListBean.DataBean.ResultListBean.TaskReviewListBean bean = taskReviewList.get(position);
            if(bean != null){
                // The numeric createTime is turned into a string and passed to TimeUtils as a
                // timestamp to format with the given date pattern.
                followViewHolder.timeView.setText(TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", String.valueOf(bean.getCreateTime())));
                followViewHolder.contentView.setText(buildSpannableText(context, bean));
            }
        }
    }

    //拼接 创建人和接收人的电话
    private String buildReviewText(ScTaskListBean.DataBean.ResultListBean.TaskReviewListBean bean){
        // Every occurrence of a name in the content gets ":" plus that person's phone appended;
        // for example, "A assigned B" with creator A (phone 111) and recipient B (phone 222)
        // becomes "A:111 assigned B:222".
        String taskReviewContent = bean.getTaskReviewContent();
        String createUserName = bean.getCreateUserName();
        String recipientName = bean.getRecipientName();
        String createUserPhone = bean.getCreateUserPhone() ;
        String recipientPhone = bean.getRecipientPhone() ;
        if (!TextUtils.isEmpty(createUserName) && taskReviewContent.contains(createUserName)) {
            taskReviewContent = taskReviewContent.replace(createUserName,createUserName + ":" + createUserPhone);
        }

        if (!TextUtils.isEmpty(recipientName) && taskReviewContent.contains(recipientName)) {
            // When creator and recipient are the same name, the method returns after the first
            // replacement, because a second pass would turn "A:111" into "A:222:111".
            if(!TextUtils.isEmpty(createUserName) && recipientName.equals(createUserName)){
                return taskReviewContent;
            }
            taskReviewContent = taskReviewContent.replace(recipientName,recipientName + ":" + recipientPhone);
        }
        return taskReviewContent ;
    }

    @Override
    public int getItemCount() {
        return taskReviewList != null ? taskReviewList.size() : 0 ;
    }

    public SpannableString buildSpannableText(final Context context, ScTaskListBean.DataBean.ResultListBean.TaskReviewListBean item){

        SpannableString spanString ;
        // The text being styled is the one with phones already added, so the span offsets below
        // refer to that text and not to the raw review content.
        String itemContent = buildReviewText(item);

        // Empty text gives an empty span, so the row shows nothing rather than failing.
        if(TextUtils.isEmpty(itemContent)){
            spanString = new SpannableString("") ;
        }else{
            Pattern pattern = Pattern.compile("\\(((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|166|198|199)\\d{8}\\)");
            Matcher matcher = pattern.matcher(itemContent);
            List<String> matchStringList = new ArrayList<>() ;
            //将电话号码放入集合
            if(!TextUtils.isEmpty(item.getCreateUserPhone())){
                matchStringList.add(item.getCreateUserPhone()) ;
            }
            if(!TextUtils.isEmpty(item.getRecipientPhone())){
                matchStringList.add(item.getRecipientPhone()) ;
            }

            spanString = new SpannableString(itemContent);

            int size = matchStringList.size();
            int start = 0 ;
            for(int i=0;i < size ; i++){
                final String phone = matchStringList.get(i);

                // A phone is styled only where it is directly followed by "]"; the search begins
                // at the end of the previous match, so the recipient's number is looked for after
                // the creator's, and a number that is not found is skipped.
                int index = itemContent.indexOf(phone + "]", start) ;
                if(index >= 0){
                    // start now marks the end of the number, so index..start spans the digits.
                    start = index + phone.length() ;
                }else{
                    continue;
                }

                //让包含的电话显色
                spanString.setSpan(new ForegroundColorSpan(Util.getColor(R.color.sc_c11)), index , start , SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                //让包含的电话可点击
                spanString.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Turning off the underline makes the clickable number look like colored
                        // text only, not a default link.
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View view) {
                        //通话
                        CallPhoneUtils.showCallPhoneDialog(context , phone);
                    }
                } , index - 1 , start , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                //加一个icon
                try {
                    // The icon covers the one character just before the number (index - 1), which
                    // is also where the clickable range starts, so tapping the icon dials too; if
                    // the icon cannot be created, the error is swallowed and the text shows
                    // without it.
                    CenteredImageSpan imageSpan = new CenteredImageSpan(context , R.mipmap.sc_icon_phone_blue , 2);
                    spanString.setSpan(imageSpan, index - 1 , index ,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }catch (Exception e){
                }

                //让创建人接收人的名字显色
                int end = itemContent.indexOf("：");
                // The full-width colon is tried first and the ASCII colon only when none is found.
                if(end == -1){ //此处是中英文状态的区别
                    end = itemContent.indexOf(":") ;
                }
                // The leading name is colored only when the first colon sits at positions 1 to 7;
                // for "A:111 …" the colon is at 1, so characters 0 to 1 (name and colon) get the
                // gray color; this runs once for each matched phone and sets the same range.
                if(end > 0 && end < 8){
                    spanString.setSpan(new ForegroundColorSpan(Util.getColor(R.color.sc_9CA7BC)), 0 , end + 1 , SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return spanString ;
    }

    class FollowViewHolder extends RecyclerView.ViewHolder{
        private TextView contentView ;
        private TextView timeView ;
        private View topLine ;
        private View bottomLine ;

        /**
         * The content view's LinkMovementMethod is what sends taps to the ClickableSpans; without
         * it the numbers would be colored but not clickable.
         */
        public FollowViewHolder(View itemView) {
            super(itemView);
            contentView = (TextView)itemView.findViewById(R.id.sc_item_detail_follow_tv_content);
            timeView = (TextView)itemView.findViewById(R.id.sc_item_detail_follow_tv_time);
            topLine = itemView.findViewById(R.id.sc_follow_line_top);
            bottomLine = itemView.findViewById(R.id.sc_follow_line_bottom);
            //设置电话可点击时的属性
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
