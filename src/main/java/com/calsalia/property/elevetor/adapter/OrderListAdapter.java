/*
 * Builds one card per order for a list view. getView reuses a recycled row and its OrderCardHolder
 * when one is passed in; otherwise it inflates item_elevator_order and binds a new holder. It then
 * styles the title strip from isStuck, colours the status text from orderStatus, and rebuilds the
 * card body from the order's viewList. The body is a divider followed by one inflated key/value
 * row per entry. Body rows are created again on every call after removeAllViews, so a recycled
 * card never keeps rows from the order it showed before.
 */
package com.calsalia.property.elevetor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.elevetor.bean.OrderListEntity;
import com.selvevio.plugin.common.library.utils.LocalDisplay;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class OrderListAdapter extends BaseAdapter<OrderListEntity.DataEntity.OrderLiftVoListEntity> {


  /**
   * Created from the constructor's context; it inflates the card and also the divider and
   * key/value rows that getView creates on every bind.
   */
  private  LayoutInflater layoutInflater;
    public OrderListAdapter(Context context, List<OrderListEntity.DataEntity.OrderLiftVoListEntity> list) {
        super(context, list);
        layoutInflater=LayoutInflater.from(context);
      // Runs once per adapter, before any getView call reaches the LocalDisplay.px2dp margin
      // conversion used for the key/value rows.
      LocalDisplay.init(context);

    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        OrderCardHolder testViewHolder;
        // A new card gets its holder stored as the view's tag, so later reuses of that view skip
        // the findViewById lookups.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_elevator_order, null);
            testViewHolder = new OrderCardHolder();
            testViewHolder.bindViews(convertView);
            convertView.setTag(testViewHolder);
        }
        // The tag is read on both paths; for a freshly inflated card it returns the holder stored
        // just above.
        testViewHolder = (OrderCardHolder) convertView.getTag();

        String orderCode = mList.get(position).orderCode;
        String orderStatusName = mList.get(position).orderStatusName;
        int orderStatus = mList.get(position).orderStatus;
        int orderType = mList.get(position).orderType;
        int isStuck = mList.get(position).isStuck;
        // Only an isStuck value of 2 selects the drawable background; any other value, including
        // 0, gets the plain c2 colour. Both branches set a background, so a recycled card never
        // keeps the previous order's strip.
        if (isStuck == 2) {
            testViewHolder.titleLayout.setBackgroundResource(R.drawable.elevator_shape_bg_d80202_corner_top5);
        } else {
            testViewHolder.titleLayout.setBackgroundResource(R.color.c2);
        }

        testViewHolder.statusKeyView.setText("工单状态：");
        testViewHolder.codeKeyView.setText("工单编号：");
        //设置不同的颜色
        int code_color = mContext.getResources().getColor(R.color.c5);
        // Starts from c5 and overrides it for the listed codes. For example, orderStatus 3 picks
        // c11, while a code not handled here, such as 5 or 0, stays c5. The colour is set on every
        // bind, so recycled rows do not keep an old colour.
        if (orderStatus == 1) {
            code_color = mContext.getResources().getColor(R.color.c_fd6505);
        } else if (orderStatus == 2) {
            code_color = mContext.getResources().getColor(R.color.c_f75f6e);
        } else if (orderStatus == 3) {
            code_color = mContext.getResources().getColor(R.color.c11);
        } else if (orderStatus == 4) {
            code_color = mContext.getResources().getColor(R.color.c_ffb755);
        } else if (orderStatus == 6) {
            code_color = mContext.getResources().getColor(R.color.c_0d405f);
        } else if (orderStatus == 7) {
            code_color = mContext.getResources().getColor(R.color.c_00bb44);
        }
        testViewHolder.statusValueView.setTextColor(code_color);
        testViewHolder.statusValueView.setText(orderStatusName);
        testViewHolder.codeValueView.setText(orderCode);
        // The order code is always drawn in c5, whatever the status.
        testViewHolder.codeValueView.setTextColor(mContext.getResources().getColor(R.color.c5));

        List<OrderListEntity.DataEntity.OrderLiftVoListEntity.ViewListEntity> viewList = mList.get(position).viewList;

        // Clearing first matters: without it, a recycled card would keep the previous order's rows
        // and append the new ones after them.
        testViewHolder.containerLayout.removeAllViews();
        //添加分割线
         View lineView=layoutInflater.inflate(R.layout.item_kv_line_one,null);
        testViewHolder.containerLayout.addView(lineView);
        // An empty viewList leaves the body with only the divider.
        for (int i = 0; i < viewList.size(); i++) {
            OrderListEntity.DataEntity.OrderLiftVoListEntity.ViewListEntity entity = viewList.get(i);
            String keyName = entity.key;
            String valueName=entity.value;
            String status=entity.status;
            View view=layoutInflater.inflate(R.layout.item_key_value,null);
            TextView keyTextView=(TextView)view.findViewById(R.id.key_tv);
            TextView valueTextView=(TextView)view.findViewById(R.id.value_tv);
            // A full-width colon is appended to the key. For example, key "Floor" is shown as
            // "Floor：".
            keyTextView.setText(keyName+"：");
            valueTextView.setText(valueName);
            // The row was inflated without a parent, so its XML root layout parameters are not
            // applied; full-width, wrap-content params are set here instead. The first row gets no
            // top margin so it sits directly under the divider, and each later row gets a
            // LocalDisplay.px2dp(26) top gap.
            if(i==0){
                LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                layoutParams.setMargins(0,0,0,0);
                view.setLayoutParams(layoutParams);

            }else{
                LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0,(int)LocalDisplay.px2dp(26),0,0);
                view.setLayoutParams(layoutParams);
            }
            testViewHolder.containerLayout.addView(view);
        }
        return convertView;
    }


    /**
     * 工单卡片
     */
    static class OrderCardHolder {
        RelativeLayout titleLayout;
        TextView statusKeyView;
        TextView statusValueView;
        TextView codeKeyView;
        TextView codeValueView;
        LinearLayout containerLayout;


        /**
         * Looks up the six views once per inflated card. The casts assume the ids come from
         * item_elevator_order, so it must only be called on a view inflated from that layout.
         */
        public void bindViews(View convertView) {
            titleLayout = (RelativeLayout) convertView.findViewById(R.id.order_card_title);
            statusKeyView = (TextView) convertView.findViewById(R.id.order_status_key);
            statusValueView = (TextView) convertView.findViewById(R.id.order_status_value);
            codeKeyView = (TextView) convertView.findViewById(R.id.order_code_key);
            codeValueView = (TextView) convertView.findViewById(R.id.order_code_value);
            containerLayout = (LinearLayout) convertView.findViewById(R.id.container);
        }
    }

}
