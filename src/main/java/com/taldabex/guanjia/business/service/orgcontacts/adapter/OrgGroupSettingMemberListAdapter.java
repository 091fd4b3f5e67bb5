/*
 * Lists group members with a slide-to-delete action. In delete mode every row except the creator's
 * shows a delete button, and pressing it makes that row readyToDelPosition. Each change of that
 * position calls notifyDataSetChanged, and getView then slides the marked row open to show a
 * confirm button and closes all the others. The slide is animated by MoveHandler, which scrolls
 * the row's view by a fixed step every mDurationStep milliseconds until it reaches the target.
 * Pressing confirm passes the bean and its position to OrgMemberDeleteListener.onDelete.
 */
package com.taldabex.guanjia.business.service.orgcontacts.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.service.orgcontacts.bean.OrgPersonBean;
import com.selvevio.image.manager.ImageManager;

import java.util.List;

public class OrgGroupSettingMemberListAdapter extends BaseAdapter {

	private Context mContext;

	private List<OrgPersonBean> memberList;

	/**
	 * -1 means no row is open.
	 */
	private int readyToDelPosition = -1; // 当前准备删除的position

	private boolean isDelMode; // 删除状态的标识

	private LayoutInflater mInflater;

	private String createId; // 创建者id

	/**
	 * Together with mDurationStep this makes a slide take about mDuration / mDurationStep = 10
	 * steps, 10 ms apart.
	 */
	private final int mDuration = 100; // 皮筋效果，动画的时间，数值越大持续的时间越长

	private final int mDurationStep = 10; // 动画执行的频率，值越小动画越流畅（切换帧越多）

	/**
	 * Once clearDel sets it, hiddenRight closes rows with scrollTo and does not animate them. This
	 * class never sets it back to false, so every later close is instant.
	 */
	private boolean isCLearDel = false; // 是否正在清除删除，若是，则不显示皮筋效果

	private OrgMemberDeleteListener deleteListener;

	public interface OrgMemberDeleteListener{
		void onDelete(OrgPersonBean personBean, int position);
	}
	
	public OrgGroupSettingMemberListAdapter(Context context,
											List<OrgPersonBean> bean,
											boolean isDelMode,
											String _createId,
											OrgMemberDeleteListener _deleteListener) {
		mContext = context;
		memberList = bean;
		mInflater = LayoutInflater.from(mContext);
		createId = _createId;
		deleteListener = _deleteListener;
		this.isDelMode = isDelMode;
	}

	/**
	 * Rebinding the visible rows is what applies the new open or closed state to each of them.
	 */
	public void setReadyToDelPosition(int position) {
		readyToDelPosition = position;
		notifyDataSetChanged();
	}

	/**
	 * Closes every open row at once, with no animation.
	 */
	public void clearDel() {
		isCLearDel = true;
		setReadyToDelPosition(-1);
	}

	@Override
	public int getCount() {
		return memberList != null ? memberList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return memberList != null ? memberList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A recycled view is reused only if its tag is this adapter's ViewHolder; otherwise a new
		// row is inflated.
		if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {

			convertView = mInflater.inflate(R.layout.organize_adapter_group_setting_member_del_item, null);
			viewHolder = new ViewHolder();
			viewHolder.memberDelBtn = (ImageView) convertView.findViewById(R.id.member_del_btn); // 点击删除键
			viewHolder.scrollView = (LinearLayout) convertView.findViewById(R.id.scroll_view); // 滚动条
			viewHolder.memberLayout = (RelativeLayout) convertView.findViewById(R.id.member_layout); // 头像整个布局
			viewHolder.memberIcon = (ImageView) convertView.findViewById(R.id.member_icon); // 头像
			viewHolder.memberName = (TextView) convertView.findViewById(R.id.member_name); // 姓名
			viewHolder.memberDelConfirmBtn = (TextView) convertView.findViewById(R.id.member_del_confirm_btn); // 确定删除键

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final OrgPersonBean personBean = (OrgPersonBean) getItem(position);
		ImageManager.displayCircleImage(mContext, personBean.getHeadImage(), viewHolder.memberIcon);
		viewHolder.memberName.setText(personBean.getName());

		if (isDelMode) { // 删除状态

			// createId must not be null in delete mode, because equals is called on it.
			if (createId.equals(personBean.getAccountId())) { // 创建者不能删除
				viewHolder.memberDelBtn.setVisibility(View.GONE);
			} else {
				viewHolder.memberDelBtn.setVisibility(View.VISIBLE);
			}

			// The confirm button's measured width is the scroll target. Before the row has been
			// measured that width is 0, and showRight then does nothing.
			if (readyToDelPosition == position) {
				showRight(viewHolder.scrollView, viewHolder.memberDelConfirmBtn.getMeasuredWidth());
			} else {
				hiddenRight(viewHolder.scrollView);
			}

			viewHolder.memberLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 点击头像整个布局，删除效果消失
					setReadyToDelPosition(-1);
				}
			});
			viewHolder.memberDelBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 点击删除按钮，当前准备删除的position
					setReadyToDelPosition(position);
				}
			});
			viewHolder.memberDelConfirmBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 点击确认删除按钮,删除该人
					if(deleteListener != null){
						deleteListener.onDelete(personBean,position);
					}
				}
			});
		} else {
			viewHolder.memberDelBtn.setVisibility(View.GONE);
		}

		return convertView;
	}

	/** 显示右边，准备删除效果 */
	private void showRight(View view, int rightWidth) {
		// arg1 carries the current scrollX as the start and arg2 the target scrollX.
		if (rightWidth > 0) {
			MoveHandler mActive_target_handler = new MoveHandler();
			Message mCurrentMessage = mActive_target_handler.obtainMessage();
			mCurrentMessage.obj = view;
			mCurrentMessage.arg1 = view.getScrollX();
			mCurrentMessage.arg2 = rightWidth;
			mCurrentMessage.sendToTarget();
		}
	}

	/** 隐藏右边，关闭准备删除效果 */
	private void hiddenRight(View view) {
		// Only a row that is scrolled open needs closing.
		if (view.getScrollX() > 0) {
			if (isCLearDel) {
				view.scrollTo(0, 0);
			} else {
				MoveHandler mActive_target_handler = new MoveHandler();
				Message mCurrentMessage = mActive_target_handler.obtainMessage();
				mCurrentMessage.obj = view;
				mCurrentMessage.arg1 = view.getScrollX();
				mCurrentMessage.arg2 = 0;
				mCurrentMessage.sendToTarget();
			}
		}
	}

	/**
	 * Runs one slide. The first message carries the view, the start and the target, and the later
	 * empty messages it sends to itself move the view one step each.
	 */
	class MoveHandler extends Handler {
		View view; // 左右滑动的view

		int fromX = 0; // view的初始滑动距离

		int toX = 0; // view的目标滑动距离

		int stepX = 0; // 每次handleMessage时view移动的像素数

		private boolean mIsInAnimation = false;

		private void animatioOver() {
			mIsInAnimation = false;
			stepX = 0;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			boolean isLastStep = false; // 是否执行完
			// A stepX of 0 means no slide is under way, so this message starts one from its data.
			if (stepX == 0) {
				if (mIsInAnimation)
					return;
				mIsInAnimation = true;
				view = (View) msg.obj;
				fromX = msg.arg1;
				toX = msg.arg2;
				// The step is a tenth of the distance (mDurationStep / mDuration), cut toward
				// zero. Example: opening from 0 to 150 gives stepX 15. The view reaches 150 on the
				// tenth message, and the eleventh overshoots to 165 and is clamped back to 150.
				stepX = (int) (mDurationStep * (toX - fromX) * 1.0 / mDuration);
				if (stepX < 0 && stepX > -1)
					stepX = -1;
				else if (stepX > 0 && stepX < 1)
					stepX = 1;
				// A distance under mDurationStep pixels would give a step of 0, so the view jumps
				// straight to the target instead.
				if (Math.abs(toX - fromX) < mDurationStep) {
					view.scrollTo(toX, 0);
					animatioOver();
					return;
				}
			}
			fromX += stepX;
			// Moving past toX in the direction of travel ends the slide, and the position is
			// clamped to toX.
			isLastStep = (stepX > 0 && fromX > toX) || (stepX < 0 && fromX < toX);
			if (isLastStep) {
				fromX = toX;
			}
			view.scrollTo(fromX, 0);
			if (!isLastStep) {
				// The follow-up message carries no data; the stored view, fromX, toX and stepX
				// drive it.
				this.sendEmptyMessageDelayed(0, mDurationStep);
			} else {
				// Resetting stepX to 0 lets the next message start a new slide.
				animatioOver();
			}
		}
	}

	private class ViewHolder {
		/** 删除按钮 */
		public ImageView memberDelBtn;
		/** 皮筋效果整个view */
		public LinearLayout scrollView;
		/** 头像整个布局 */
		public RelativeLayout memberLayout;
		/** 头像 */
		public ImageView memberIcon;
		/** 姓名 */
		public TextView memberName;
		/** 确认删除 */
		public TextView memberDelConfirmBtn;
	}
}
