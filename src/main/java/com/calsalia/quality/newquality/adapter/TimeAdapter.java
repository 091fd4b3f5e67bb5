/*
 * Lists record times as single text rows, colouring the text qm_c11 for selected entries and qm_c3
 * for the rest. The class is package-private, so only code in this package can create it.
 */
package com.calsalia.quality.newquality.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsalia.quality.R;
import com.calsalia.quality.newquality.bean.QualityRecordTimeBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

class TimeAdapter extends BaseAdapter<QualityRecordTimeBean>{

    public TimeAdapter(Context context, List<QualityRecordTimeBean> mList) {
        super(context, mList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TimeHolder holder;
        if(convertView==null){
            holder=new TimeHolder();
            // The holder keeps the single TextView, so reused rows skip findViewById.
            convertView=mInflater.inflate(R.layout.qm_item_pop_listview, null);
            holder.textView=(TextView)convertView.findViewById(R.id.item_pop_listview_num);
            convertView.setTag(holder);
        }else {
            holder=(TimeHolder)convertView.getTag();
        }
        holder.textView.setText(mList.get(position).getTime());
        // Both branches set the colour, so a reused row never keeps the previous entry's
        // highlight.
        if(mList.get(position).isSelect()){
            holder.textView.setTextColor(mContext.getResources().getColor(R.color.qm_c11));
        }
        else{
            holder.textView.setTextColor(mContext.getResources().getColor(R.color.qm_c3));
        }
        return convertView;
    }

    class TimeHolder{
        TextView textView;
    }
}
