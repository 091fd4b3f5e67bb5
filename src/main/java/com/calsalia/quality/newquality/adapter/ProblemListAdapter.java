/*
 * Shows the checked items of an inspection record. Each row has an optional note, up to four photo
 * thumbnails, and a qualified or unqualified result with its deducted score. Rows are reused
 * through a ProblemHolder, and each visibility setting is made in both branches, so a reused row
 * does not keep the last item's state. Tapping a photo opens ImagePreviewActivity with the full
 * image list; past four photos a view-all area appears and passes the image beans to
 * IntentLauncher.startPhotoMore.
 */
package com.calsalia.quality.newquality.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.quality.R;
import com.calsalia.quality.newquality.navigation.IntentLauncher;
import com.selvevio.plugin.common.library.activity.ImagePreviewActivity;
import com.selvevio.plugin.common.library.offline.bean.ProblemItemBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.ArrayList;

/**
 * @PackageName: com.calsalia.quality.newquality.adapter
 * @Description: 巡检记录详情，隐患内容列表
 */
public class ProblemListAdapter extends BaseAdapter<ProblemItemBean> {
    /**
     * Serves as the Context for inflating rows and reading colours, and as the start point for the
     * preview and photo screens.
     */
    private final Activity activity;

    public ProblemListAdapter(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ProblemHolder holder;
        if (convertView == null){
            convertView = LayoutInflater.from(activity).inflate(R.layout.qm_item_problem_list, null);
            holder = new ProblemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ProblemHolder) convertView.getTag();
        }

        final ProblemItemBean item = getItem(position);
        if (null != item){
            // 设置标签
            if (TextUtils.isEmpty(item.getMemo())){//内容为空时不显示
                holder.tagText.setVisibility(View.GONE);
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.tagText.setVisibility(View.VISIBLE);
                holder.tagText.setText(item.getMemo());
                holder.divider.setVisibility(View.VISIBLE);
            }
            if (CollectionUtils.isEmpty(item.getImgList())){
                holder.photoGrid.setVisibility(View.GONE);
                holder.photoContainer.setVisibility(View.GONE);
            } else {
                holder.photoGrid.setVisibility(View.VISIBLE);
                ArrayList<String> imgList = new ArrayList<>();
                // Example: six images put images 0 to 3 in the grid and show the view-all area,
                // whose click passes the bean list for all six. Four or fewer images fill the grid
                // directly and hide that area.
                if (item.getImgList().size() > 4){
                    holder.photoContainer.setVisibility(View.VISIBLE);
                    // The listener is set again on every bind so it captures this row's item, not
                    // the item a reused view showed before.
                    holder.photoContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) { // 查看全部
                            IntentLauncher.startPhotoMore(activity, (ArrayList) item.getImgBeanList(), false, false);
                        }
                    });
                    imgList.addAll(item.getImgList().subList(0, 4));
                } else {
                    imgList.addAll(item.getImgList());
                    holder.photoContainer.setVisibility(View.GONE);
                }

                // A new PhotoItemAdapter is built on each bind from the trimmed list.
                PhotoItemAdapter photoAdapter = new PhotoItemAdapter(activity, imgList);
                holder.photoGrid.setAdapter(photoAdapter);
                holder.photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The grid index i is used against the full list. This lines up because
                        // the grid holds that list's first entries in the same order.
                        ImagePreviewActivity.startActivity(activity, (ArrayList) item.getImgList(), i, false);
                    }
                });
            }
            // Status 2 is shown as unqualified with its deduction. Every other status is shown as
            // qualified, with the deduction hidden.
            if (2 == item.getStatus()){
                holder.resultText.setText(R.string.qm_unqualified);
                holder.resultText.setTextColor(activity.getResources().getColor(R.color.qm_c13));
                holder.deductLayout.setVisibility(View.VISIBLE);
                // String concatenation turns the numeric score into text for setText.
                holder.deductValue.setText("" + item.getDeductionScore());
            } else {
                holder.resultText.setText(R.string.qm_qualified);
                holder.resultText.setTextColor(activity.getResources().getColor(R.color.qm_c12));
                holder.deductLayout.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    class ProblemHolder {
        final RelativeLayout photoContainer;
        final GridView photoGrid;
        final TextView tagText;
        final TextView resultText;
        final RelativeLayout deductLayout;
        final TextView deductValue;
        final View divider;

        ProblemHolder(View view){
            photoContainer = (RelativeLayout) view.findViewById(R.id.rl_all_photos);
            photoGrid = (GridView) view.findViewById(R.id.gv_photo);
            tagText = (TextView) view.findViewById(R.id.tv_problem_tag);
            resultText = (TextView) view.findViewById(R.id.tv_result);
            deductLayout = (RelativeLayout) view.findViewById(R.id.rl_deduct_point);
            deductValue = (TextView) view.findViewById(R.id.tv_deduct_value);
            divider = view.findViewById(R.id.divider);
        }
    }
}
