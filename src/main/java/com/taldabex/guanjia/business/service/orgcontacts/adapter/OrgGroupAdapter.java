/*
 * Binds conversation rows for a list, each showing a title and an icon. An empty title falls back
 * to "企业群". A discussion titled "(未命名)" shows that placeholder at first and is then relabelled
 * asynchronously from RongIM's discussion data, using
 * ConversationDiscussActivity.getDiscusstionTitle. Discussion rows use a fixed drawable, while
 * other rows load their icon URL through ImageManager.
 */
package com.taldabex.guanjia.business.service.orgcontacts.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.message.home.bean.RongImConversationBeanV24;
import com.taldabex.guanjia.global.business.im.ConversationDiscussActivity;
import com.selvevio.image.manager.ImageManager;
import com.taldabex.image.widget.CircleImageView;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;

public class OrgGroupAdapter extends BaseAdapter<RongImConversationBeanV24> {

	/**
	 * Cached in the row view's tag so recycled rows skip findViewById.
	 */
	private class ViewHolder {
		public CircleImageView groupIconIv;
		public TextView groupTitleTv;
	}

	public OrgGroupAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.organize_adapter_group_item, null);

			holder = new ViewHolder();
			holder.groupIconIv = (CircleImageView) convertView.findViewById(R.id.group_icon);
			holder.groupTitleTv = (TextView) convertView.findViewById(R.id.group_title);

			convertView.setTag(holder);
		} else {			
			holder = (ViewHolder) convertView.getTag();
		}

		RongImConversationBeanV24 conversationBean = mList.get(position);
		
		String conversationTitle = conversationBean.getConversationTitle();
		// Remember which conversation this row currently shows.
		holder.groupTitleTv.setTag(conversationBean.getTargetId());
		if (TextUtils.isEmpty(conversationTitle)){
			holder.groupTitleTv.setText("企业群");
		}else{
			holder.groupTitleTv.setText(conversationTitle);
			if (conversationBean.getConversationType().equals(Conversation.ConversationType.DISCUSSION)
					&&conversationTitle.equals("(未命名)")){

				// The callback only writes into this holder if the row still shows the same
				// conversation, so a late reply cannot label a recycled row.
				final ViewHolder titleHolder = holder;
				final String titleTargetId = conversationBean.getTargetId();
				RongIM.getInstance().getDiscussion(conversationBean.getTargetId(), new RongIMClient.ResultCallback<Discussion>() {
					@Override
					public void onSuccess(Discussion discussion) {
						// A conversation without a targetId never gets its title replaced.
						if (titleTargetId == null || !titleTargetId.equals(titleHolder.groupTitleTv.getTag())) {
							return;
						}
						titleHolder.groupTitleTv.setText(ConversationDiscussActivity.getDiscusstionTitle(discussion));
					}

					@Override
					public void onError(RongIMClient.ErrorCode e) {
					}


				});
			}

		}
				
		if (conversationBean.getConversationType().equals(Conversation.ConversationType.DISCUSSION)){
			holder.groupIconIv.setImageResource(R.drawable.common_icon_discussion_logo);
		}else{
			// A null icon URL becomes an empty string before it is handed to ImageManager.
			String userIcon = "";
			if (conversationBean.getIconUrl() != null){
				userIcon = conversationBean.getIconUrl().toString();
			}
			ImageManager.displayImage(mContext, userIcon, holder.groupIconIv);
		}

		return convertView;
	}

}
