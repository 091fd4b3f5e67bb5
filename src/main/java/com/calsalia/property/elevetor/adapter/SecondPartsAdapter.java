/*
 * Shows a list of secondary parts. Each row shows the part name and a check icon that is visible
 * only while the entity's isSelected flag is true. getView reuses the PartViewHolder stored as the
 * row's tag and rebinds the name and icon on every call. Selection is kept in the entity objects,
 * so a change to isSelected appears only after the row is bound again.
 */
package com.calsalia.property.elevetor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.elevetor.bean.LiftPartListEntity;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * Description:主部件返回的item的Adapter（二级部件）
 */
public class SecondPartsAdapter extends BaseAdapter<LiftPartListEntity.DataEntity.MainPartListEntity.SecondaryPartListEntity> {



    public SecondPartsAdapter(Context context, List<LiftPartListEntity.DataEntity.MainPartListEntity.SecondaryPartListEntity> SecondBeanList) {
        super(context, SecondBeanList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PartViewHolder holder;
        if(convertView==null){
            convertView= mInflater.inflate(R.layout.item_getseason,null);
            holder=new PartViewHolder();
            holder.bindViews(convertView);
            convertView.setTag(holder);
        }else{
            holder= (PartViewHolder) convertView.getTag();
        }
        LiftPartListEntity.DataEntity.MainPartListEntity.SecondaryPartListEntity secondBean= mList.get(position);
        holder.nameView.setText(secondBean.secondaryPartName);
        //判断是否选中 选中的话显示勾勾
        if(secondBean.isSelected){
            holder.selectIcon.setVisibility(View.VISIBLE);
        }else{
            holder.selectIcon.setVisibility(View.GONE);
        }

        return convertView;
    }

    class PartViewHolder{
        private TextView nameView;
        private ImageView selectIcon;
        private ImageView arrowIcon;

        /**
         * The arrow icon is hidden once, when the row is created, and no bind path shows it again,
         * so recycled rows keep it hidden too.
         */
        private void bindViews(View convertView){
            nameView= (TextView) convertView.findViewById(R.id.typeName_item);
            selectIcon= (ImageView) convertView.findViewById(R.id.isSelect_item);
            arrowIcon= (ImageView) convertView.findViewById(R.id.into_item);
            arrowIcon.setVisibility(View.GONE);
        }
    }
}
