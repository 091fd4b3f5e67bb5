/*
 * Lists a house's members. Each row shows the member's name, a birthday and remark line, their
 * role, a circular avatar and a gender tag, plus call and message buttons. bindMember fills a
 * MemberViewHolder and wires the buttons. The call button goes through callPhone, which validates
 * the number, checks the CALL_PHONE permission and asks for confirmation before dialing. The
 * message button opens a conversation keyed by the member's rongCloudId and is visible only when
 * that id is present. Button taps are logged as analytics events.
 */
package com.taldabex.guanjia.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.framework.utils.AppContextUtils;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.login.utils.ValidationUtils;
import com.taldabex.guanjia.mine.bean.HouseArchivesMemberBean;
import com.taldabex.image.widget.rounded.RoundedImageView;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.sdk.framework.adapter.GJBaseRecyclerViewAdapter;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.adapter.GJBaseRecyclerViewHolder;
import com.selvevio.sdk.manager.QDAnalysisManager;

import io.rong.imkit.utilities.PermissionCheckUtil;

import java.util.List;

public class HouseArchivesMemberAdapter extends GJBaseRecyclerViewAdapter {

    public HouseArchivesMemberAdapter(Context context, List<? extends BaseBean> mList) {
        super(context, mList);
    }

    @Override
    protected int getItemLayoutID() {
        return R.layout.item_house_archiver_member;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    protected void convert(GJBaseRecyclerViewHolder holder, int position) {
        bindMember((MemberViewHolder) holder, position);
    }

    protected void bindMember(MemberViewHolder holder, final int position) {
        // Marks this holder as not recyclable, so RecyclerView does not reuse the row for another
        // position. The role text and avatar are only set when data exists, so a reused row would
        // keep the previous member's values.
        holder.setIsRecyclable(false);
        StringBuilder signString = new StringBuilder();
        final HouseArchivesMemberBean.MemberInfoListBean memberInfoListBean = (HouseArchivesMemberBean.MemberInfoListBean) getItem(position);
        holder.nameText.setText(memberInfoListBean.getPersonName());
        // birthdayText is hidden only when both birthday and remark are empty. Otherwise the line
        // is the birthday plus two spaces, then the remark; e.g. "05-12" and "VIP" give "05-12
        // VIP".
        if (TextUtils.isEmpty(memberInfoListBean.getBirthDay()) && TextUtils.isEmpty(memberInfoListBean.getMemberRemark())) {
            holder.birthdayText.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(memberInfoListBean.getBirthDay())) {
                signString.append(memberInfoListBean.getBirthDay() + "  ");
            }
            if (!TextUtils.isEmpty(memberInfoListBean.getMemberRemark())) {
                signString.append(memberInfoListBean.getMemberRemark());
            }
            // A birthdayFlag of 1 puts a placeholder character and a space in front, e.g. "替 05-12
            // VIP", and setTextWithCakeIcon draws the cake over that first character.
            if (memberInfoListBean.getBirthdayFlag() == 1) {  //显示生日标记
                setTextWithCakeIcon(holder.birthdayText, "替 " + signString);
            } else {
                // Concatenating with an empty string turns the StringBuilder into a String for
                // setText.
                holder.birthdayText.setText("" + signString);
            }
        }

        //人员特征
        if (!TextUtils.isEmpty(memberInfoListBean.getPersonRoleDes())) {
            holder.capacityText.setVisibility(View.VISIBLE);
            holder.capacityText.setText(memberInfoListBean.getPersonRoleDes());
        }
        //人员头像
        if (!TextUtils.isEmpty(memberInfoListBean.getPersonAvatar())) {
            // The avatar is loaded only for a non-empty URL; otherwise the image view keeps
            // whatever its layout shows.
            ImageManager.displayCircleImage(mContext, memberInfoListBean.getPersonAvatar(), holder.avatar);
        }
        //人员性别
        if (memberInfoListBean.getPersonGender() == 0) {
            holder.genderIcon.setVisibility(View.VISIBLE);
            holder.genderIcon.setImageResource(R.drawable.icon_woman_label);
        } else if (memberInfoListBean.getPersonGender() == 1) {
            holder.genderIcon.setVisibility(View.VISIBLE);
            holder.genderIcon.setImageResource(R.drawable.icon_man_label);
        } else {
            holder.genderIcon.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(memberInfoListBean.getRongCloudId())) { //无融云id  不显示按钮
            holder.messageIcon.setVisibility(View.GONE);
        } else {
            holder.messageIcon.setVisibility(View.VISIBLE);
        }

        // Logs the call click, then passes the mobile number to callPhone, which does its own
        // validation.
        holder.phoneIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QDAnalysisManager.getInstance().onEvent("event_Clientfile_callClick");
                if (memberInfoListBean != null) {
                    callPhone(memberInfoListBean.getPersonMobile());
                }
            }
        });

        // Reachable only while the icon is visible, that is, when the member has a non-empty
        // rongCloudId.
        holder.messageIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QDAnalysisManager.getInstance().onEvent("event_Clientfile_InformationClick");
                PageNavigator.openProprietorConversation(mContext, memberInfoListBean.getPersonName(), memberInfoListBean.getRongCloudId());
            }
        });
    }

    /**
     * An invalid number shows a toast and stops. If the permission check passes, a confirmation
     * dialog is shown and the call starts only from its positive button. If the check fails, only
     * a toast is shown.
     */
    public void callPhone(final String phone) {
        if (!ValidationUtils.isPhoneValid(phone)) {
            ToastHelper.showLongToast(mContext, AppContextUtils.getString(R.string.call_phone_number_invalidate));
            return;
        }
        String[] checkPermission = {
                "android.permission.CALL_PHONE"
        };

        if (PermissionCheckUtil.checkPermissions(mContext, checkPermission)) {
            String content;
            content = "确定拨打" + phone + "吗？";

            DialogUtil.showConfirm(mContext,  content, new ColorDialog.OnPositiveListener() {
                @Override
                public void onClick(ColorDialog dialog) {
                    QDAnalysisManager.getInstance().onEvent("event_Clientfile_CallConfirmClick");
                    // ACTION_CALL dials the tel: URI directly. FLAG_ACTIVITY_NEW_TASK lets
                    // startActivity work even when mContext is not an Activity.
                    // EXCLUDE_FROM_RECENTS keeps the started task out of the recents list.
                    Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                    callIntent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(callIntent);
                }
            });

        } else {
            ToastHelper.showLongToast(mContext, AppContextUtils.getString(R.string.call_phone_number_permission));
        }

    }

    /**
     * Sizes the cake as a square of the TextView's line height so it sits inline with the text,
     * and spans index 0 to 1, the first character. text must be non-empty, or setSpan throws.
     */
    public void setTextWithCakeIcon(TextView view, String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_birthday_cake);
        drawable.setBounds(0, 0, view.getLineHeight(), view.getLineHeight());
        ImageSpan imageSpan = new ImageSpan(drawable);
        builder.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        view.setText(builder);
    }

    /**
     * Inflates against the list without attaching, so the row keeps its layout size and
     * RecyclerView attaches it itself.
     */
    public MemberViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(getItemLayoutID(), parent, false);
        return new MemberViewHolder(view);
    }

    /**
     * Holds the row's views, found once per inflated row.
     */
    static class MemberViewHolder extends GJBaseRecyclerViewHolder {
        private LinearLayout nameLayout;
        private RoundedImageView avatar;
        private ImageView genderIcon;
        private TextView nameText;
        private TextView birthdayText;
        private ImageView phoneIcon;
        private ImageView messageIcon;
        private TextView capacityText;

        public MemberViewHolder(View itemView) {
            super(itemView);
            nameLayout = (LinearLayout) findViewById(R.id.ll_name);
            avatar = (RoundedImageView) findViewById(R.id.item_proprietor_avatar);
            nameText = (TextView) findViewById(R.id.item_proprietor_name);
            birthdayText = (TextView) findViewById(R.id.item_proprietor_birthday);
            phoneIcon = (ImageView) findViewById(R.id.proprietor_info_phone);
            messageIcon = (ImageView) findViewById(R.id.proprietor_info_message);
            capacityText = (TextView) findViewById(R.id.item_proprietor_capacity);
            genderIcon = (ImageView) findViewById(R.id.item_proprietor_avatar_gender);
        }
    }
}
