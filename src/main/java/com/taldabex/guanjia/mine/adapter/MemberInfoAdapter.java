/*
 * Lists members in a RecyclerView with an avatar, a name and a mobile number. Tapping a row's
 * container opens that member's detail page through PageNavigator, passing the member id and
 * mobile. The member list and the Context are set once in the constructor, and rows are built and
 * filled through createHolder and bindHolder.
 */
package com.taldabex.guanjia.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.mine.bean.MemberInfoBean;
import com.taldabex.image.widget.CircleImageView;
import com.selvevio.image.manager.ImageManager;

import java.util.List;

public class MemberInfoAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * A null list is shown as zero rows.
     */
    private List<MemberInfoBean> members;


    public MemberInfoAdapter(List<MemberInfoBean> members, Context context) {
        this.members = members;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        // The cast holds because createHolder is the only source of holders and there is one view
        // type.
        bindHolder((MemberViewHolder) viewholder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    static class MemberViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView avatar;
        private RelativeLayout container;
        private TextView phoneText, nameText;

        public MemberViewHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView.findViewById(R.id.rl_container);
            avatar = (CircleImageView) itemView.findViewById(R.id.civ_avatar);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            phoneText = (TextView) itemView.findViewById(R.id.tv_phone);
        }
    }

    public MemberViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflation uses the parent's context, while image loading and navigation use the Context
        // passed to the constructor.
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.search_proprietor_results_item, parent, false);
        MemberViewHolder holder = new MemberViewHolder(view);
        return holder;
    }

    public void bindHolder(MemberViewHolder holder, final int position) {
        final MemberInfoBean entity = members.get(position);
        // A null entry sets nothing, so a reused row keeps the avatar, texts and click handler
        // from its previous bind.
        if (entity != null) {
            // The same default avatar drawable is passed for both drawable arguments of the image
            // call.
            ImageManager.displayImage(context,
                    members.get(position).getPersonAvatar(),
                    holder.avatar,
                    R.drawable.ic_proprietor_default_avatar,
                    R.drawable.ic_proprietor_default_avatar);
            holder.nameText.setText(entity.getPersonName());
            holder.phoneText.setText(entity.getPersonMobile());
            // The handler sits on the container rather than on itemView. It captures this entry,
            // so each row navigates with its own member's id and mobile.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageNavigator.openProprietorInfo(context,entity.getMemberId(),entity.getPersonMobile());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return members == null ? 0 : members.size();
    }

}
