/*
 * Shows a person list in which a head block of special rows comes before rows grouped by initial
 * letter, and colours search-keyword matches in names. In mode 1 the head block is the first
 * recommendCount rows. In any other mode it is the first originalSize rows, the size of
 * originalList read at construction and on each setKeyword. Head-block labels depend on roleType
 * and on whether a row is the current user. mode and recommendCount are read during each getView,
 * and their setters do not redraw the list.
 */
package com.calsalia.property.business.getworker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.getworker.bean.CrmGetWorkerBean;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.sdk.framework.adapter.BaseAdapter;
import com.selvevio.sdk.log.LogUtil;

import java.util.List;

/**
 * 人员列表适配器：按首字母分组显示，并高亮搜索关键字
 */
public class WorkerAdapter extends BaseAdapter<CrmGetWorkerBean.DataEntity.ListEntity> {

    /**
     * Only its size is used, to end the head block outside mode 1; the reference is kept, so later
     * changes to it count at the next setKeyword.
     */
    private List<CrmGetWorkerBean.DataEntity.ListEntity> originalList;
    /**
     * Leading rows treated as recommendations in mode 1; at the default 0 every row falls to the
     * letter-header branch.
     */
    private int recommendCount;

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * 1 selects the recommendation layout; any other value, the default 0 included, selects the
     * recent-assignment layout.
     */
    private int mode;
    /**
     * Stored lower-cased by setKeyword; an empty value turns highlighting off.
     */
    private String keyword = "";
    private int originalSize;
    /**
     * When "6" or "7", head-block rows that belong to the current user get the 自己 label.
     */
    private String roleType;

    public void setRecommendCount(int count) {
        recommendCount = count;
    }

    public WorkerAdapter(Context mContext, List<CrmGetWorkerBean.DataEntity.ListEntity> data, List<CrmGetWorkerBean.DataEntity.ListEntity> originalList, String role) {
        super(mContext, data);
        this.originalList = originalList;
        this.originalSize = originalList.size();
        this.roleType = role;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates a row only when no recycled view is offered; the holder stored as the view's
        // tag saves looking up child views again.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_new_letter, null);
            holder = new ViewHolder();
            holder.bindViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CrmGetWorkerBean.DataEntity.ListEntity itemData = mList.get(position);
        if (itemData != null) {
            if (mode == 1) {
                if (position < recommendCount) {
                    String currUserId = UserUtils.getInstance().getCrmUserId();

                    // Roles 6 and 7 label the first head row as recommended, or as self when it is
                    // the current user, and label the last head row only when it is the current
                    // user. For example, recommendCount 3 with the user at row 2 gives 智能推荐 on row
                    // 0, nothing on row 1 and 自己 on row 2.
                    if (!TextUtils.isEmpty(roleType) && (roleType.equals("6") || roleType.equals("7"))) {
                        if (position == 0) {
                            if (!itemData.getPersonId().equals(currUserId)) {
                                holder.letterView.setText("智能推荐");
                                holder.letterView.setTextColor(ContextCompat.getColor(mContext, R.color.c_ffff3c64));
                            } else {
                                holder.letterView.setText("自己");
                                holder.letterView.setTextColor(ContextCompat.getColor(mContext, R.color.c_ff9ca7bc));
                            }
                            holder.letterView.setVisibility(View.VISIBLE);
                        } else if (position == recommendCount - 1) {
                            if (itemData.getPersonId().equals(currUserId)) {
                                holder.letterView.setVisibility(View.VISIBLE);
                                holder.letterView.setText("自己");
                                holder.letterView.setTextColor(ContextCompat.getColor(mContext, R.color.c_ff9ca7bc));
                            } else {
                                holder.letterView.setVisibility(View.GONE);
                            }
                        } else {
                            holder.letterView.setVisibility(View.GONE);
                        }
                    } else {
                        if (position == 0) {
                            holder.letterView.setVisibility(View.VISIBLE);
                            holder.letterView.setText("智能推荐");
                            holder.letterView.setTextColor(ContextCompat.getColor(mContext, R.color.c_ffff3c64));
                        } else {
                            holder.letterView.setVisibility(View.GONE);
                        }
                    }


                } else {
                    // Past the head block a letter header shows only on the first row with that
                    // initial; for example, initials A, A, B give headers on the first A and on B.
                    int letterKey = getLetterKey(position);
                    if (position == findLetterPosition(letterKey)) {
                        holder.letterView.setVisibility(View.VISIBLE);
                        holder.letterView.setText(itemData.getLetter().toUpperCase());
                        holder.letterView.setTextColor(ContextCompat.getColor(mContext, R.color.c3));
                    } else {
                        holder.letterView.setVisibility(View.GONE);
                    }
                }

            } else {
                // Non-1 modes follow the mode 1 rules with originalSize as the head block and 最近指派
                // in place of 智能推荐, drawn in the same colour as 自己.
                if (position < originalSize) {
                    String currUserId = UserUtils.getInstance().getCrmUserId();
                    LogUtil.d("UserUtil的id===" + currUserId + "===bean里的Id==" + itemData.getPersonId() + "===名字==" + itemData.getPersonName());
                    if (!TextUtils.isEmpty(roleType) && (roleType.equals("6") || roleType.equals("7"))) {
                        if (position == 0) {
                            if (!itemData.getPersonId().equals(currUserId)) {
                                holder.letterView.setText("最近指派");
                            } else {
                                holder.letterView.setText("自己");
                            }
                            holder.letterView.setTextColor(ContextCompat.getColor(mContext, R.color.c_ff9ca7bc));
                            holder.letterView.setVisibility(View.VISIBLE);
                        } else if (position == originalSize - 1) {
                            if (itemData.getPersonId().equals(currUserId)) {
                                holder.letterView.setVisibility(View.VISIBLE);
                                holder.letterView.setTextColor(ContextCompat.getColor(mContext, R.color.c_ff9ca7bc));
                                holder.letterView.setText("自己");
                            } else {
                                holder.letterView.setVisibility(View.GONE);
                            }
                        } else {
                            holder.letterView.setVisibility(View.GONE);
                        }
                    } else {
                        if (position == 0) {
                            holder.letterView.setVisibility(View.VISIBLE);
                            holder.letterView.setTextColor(ContextCompat.getColor(mContext, R.color.c_ff9ca7bc));
                            holder.letterView.setText("最近指派");
                        } else {
                            holder.letterView.setVisibility(View.GONE);
                        }
                    }


                } else {
                    int letterKey = getLetterKey(position);
                    if (position == findOriginalLetterPosition(letterKey)) {
                        holder.letterView.setVisibility(View.VISIBLE);
                        holder.letterView.setTextColor(ContextCompat.getColor(mContext, R.color.c3));
                        holder.letterView.setText(itemData.getLetter().toUpperCase());
                    } else {
                        holder.letterView.setVisibility(View.GONE);
                    }
                }
            }


            if (TextUtils.isEmpty(keyword)) {
                holder.nameView.setText(itemData.getPersonName());
            } else {
                String text = itemData.getPersonName();
                // The name is lower-cased whenever a keyword is set, matching the lower-cased
                // keyword from setKeyword, so such rows show the name in lower case.
                text = text.toLowerCase();
                // If the name is shorter than the keyword, it is shown without highlighting.
                if (text.length() >= keyword.length()) {
                    SpannableString spannableString = new SpannableString(text);
                    if (text.contains(keyword)) {
                        int i = 0;
                        // Each pass colours the next match at or after i and moves i past it, so
                        // matches never overlap; for example, "aa" in "aaaa" colours 0 to 2 and 2
                        // to 4.
                        while (i < text.length() && text.indexOf(keyword, i) != -1) {
                            spannableString.setSpan(
                                    new ForegroundColorSpan(Color.parseColor("#0084FF")),
                                    text.indexOf(keyword, i),
                                    text.indexOf(keyword, i) + keyword.length(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            i = text.indexOf(keyword, i) + keyword.length();
                        }
                    }
                    holder.nameView.setText(spannableString);
                } else {
                    holder.nameView.setText(text);
                }
            }


            // Set on every bind because a recycled row keeps the visibility of the row it showed
            // before.
            if (itemData.isSelect()) {
                holder.selectIcon.setVisibility(View.VISIBLE);
            } else {
                holder.selectIcon.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Returns the upper-cased first character as an int so the find methods can compare it with a
     * char. It returns -1 for an empty list or an empty letter, and such a row then gets no
     * header.
     */
    public int getLetterKey(int position) {
        if (mList.size() == 0 || TextUtils.isEmpty(mList.get(position).getLetter())) {
            return -1;
        }
        return mList.get(position).getLetter().toUpperCase().charAt(0);
    }

    /**
     * 非智能推荐 最近指派的位置
     */
    public int findOriginalLetterPosition(int section) {
        for (int i = originalSize; i < mList.size(); i++) {
            String byAlapha = mList.get(i).getLetter();
            if (TextUtils.isEmpty(byAlapha)) {
                return -1;
            }
            char firstChar = byAlapha.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Same scan as findOriginalLetterPosition, starting at recommendCount for mode 1.
     */
    public int findLetterPosition(int section) {
        for (int i = recommendCount; i < mList.size(); i++) {
            String byAlapha = mList.get(i).getLetter();
            if (TextUtils.isEmpty(byAlapha)) {
                return -1;
            }
            char firstChar = byAlapha.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    class ViewHolder {
        private TextView letterView;
        private TextView nameView;
        private ImageView selectIcon;

        private void bindViews(View v) {
            letterView = (TextView) v.findViewById(R.id.letter_item);
            nameView = (TextView) v.findViewById(R.id.name_item);
            selectIcon = (ImageView) v.findViewById(R.id.isSelect_item);
        }

    }

    /**
     * key must not be null. It is lower-cased for matching, originalSize is re-read so the head
     * block follows any change to originalList, and the list is redrawn.
     */
    public void setKeyword(String key) {
        this.keyword = key.toLowerCase();
        this.originalSize = originalList.size();
        this.notifyDataSetChanged();
    }

}
