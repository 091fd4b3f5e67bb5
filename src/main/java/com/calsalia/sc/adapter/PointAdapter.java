/*
 * Lists points in a ListView grouped under letter headers, showing each point's name followed by
 * its QR code in parentheses. A header is shown only on the first row of each run of rows that
 * share the same first character, so the list in the base adapter has to be sorted by first letter
 * for each letter to appear just once. Row views are reused through the view tag.
 */
package com.calsalia.sc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsalia.sc.R;
import com.calsalia.sc.bean.PointBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

public class PointAdapter extends BaseAdapter<PointBean>{

    private Context context ;

    public PointAdapter(Context context){
        super(context);
        this.context = context ;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        PointViewHolder viewHolder ;
        if(view == null){
            view = View.inflate(context, R.layout.sc_item_nfc_select_point,null);
            viewHolder = new PointViewHolder(view);
            view.setTag(viewHolder);
        }else{
            viewHolder = (PointViewHolder) view.getTag();
        }

        PointBean bean = getItem(position);
        if(bean != null){
            char lastLetter = ' ';
            int previous = position - 1;
            // For first letters A, A, B the headers show on rows 0 and 2 only; row 0 compares
            // against a space, so it gets a header unless its letter starts with a space.
            if (previous >= 0) lastLetter = getItem(previous).getFirstLetter().charAt(0);
            if (lastLetter != bean.getFirstLetter().charAt(0))
            {
                viewHolder.letterView.setVisibility(View.VISIBLE);
            }
            else
            {
                viewHolder.letterView.setVisibility(View.GONE);
            }

            viewHolder.letterView.setText(bean.getFirstLetter());
            viewHolder.infoView.setText(bean.getPointName() + "(" + bean.getPointQrCode() + ")");
        }
        return view;
    }

    class PointViewHolder{

        TextView letterView ;
        TextView infoView ;

        public PointViewHolder(View view){
            letterView = (TextView)view.findViewById(R.id.tv_letter);
            infoView = (TextView) view.findViewById(R.id.tv_point_info);
        }
    }
}
