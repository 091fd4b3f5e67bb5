/*
 * Shows a bottom sheet with a snapping vertical list of project names and returns the chosen name
 * through ResultListener when confirm is tapped. The constructor builds everything, but only when
 * the list of names is non-empty; otherwise show, scrollToIndex and setDismissListener do nothing.
 * The names are padded with two blank rows at each end, and the list height is five times 45dp.
 * When scrolling stops, the first visible position is stored as selectedIndex. If each row is 45dp
 * tall, position k at the top puts projectNames[k] in the middle (third) row, which makes that
 * position the project index.
 */
package com.taldabex.guanjia.wiget.wheelview;

import android.content.Context;
import android.content.DialogInterface;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.selvevio.sdk.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class ProjectWheelDialog {
    private static final String TAG = ProjectWheelDialog.class.getSimpleName();

    private Context context;
    private BottomSheetDialog dialog;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * The constructor replaces this with the caller's list.
     */
    private List<String> projectNames = new ArrayList<>();
    private List<String> items;
    /**
     * Index into projectNames, not into items. It starts at 0, which matches the initial top
     * position.
     */
    private int selectedIndex = 0;

    private ResultListener resultListener;

    public interface ResultListener {
        void onResult(int selectedIndex, String projectName);
    }

    public ProjectWheelDialog(Context context, List<String> projectNames) {
        this.context = context;
        this.projectNames = projectNames;
        setupDialog();
    }

    /**
     * Returns early for null or empty names, leaving dialog, recyclerView and layoutManager null.
     */
    private void setupDialog() {
        if (projectNames == null || projectNames.isEmpty()) {
            return;
        }
        if (dialog == null) {
            View rootView = View.inflate(context, R.layout.dialog_select_project_recycler_view, null);
            recyclerView = rootView.findViewById(R.id.recyclerView);

            layoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(layoutManager);

            // The snap helper makes the wheel settle on whole rows instead of stopping between
            // them.
            LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
            linearSnapHelper.attachToRecyclerView(recyclerView);

            ConstraintLayout.LayoutParams layoutParams =
                    (ConstraintLayout.LayoutParams)recyclerView.getLayoutParams();
            // Five rows tall, so two rows sit above and two below the middle row.
            layoutParams.height = ScreenUtil.dip2px(context, 45) * 5;
            recyclerView.setLayoutParams(layoutParams);

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE:
                            int mSelectItemPopion = 0;//第3条数据就是1加了两次
                            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                            LinearLayoutManager linearManager = (layoutManager instanceof LinearLayoutManager)
                                    ? ((LinearLayoutManager) layoutManager) : null;
                            if (linearManager != null) {
                                // Position k here is items[k], so the middle row holds items[k +
                                // 2], which is projectNames[k].
                                mSelectItemPopion = linearManager.findFirstVisibleItemPosition();
                                selectedIndex = mSelectItemPopion;// 获取选中的位置index
                            }
                            break;
                        case RecyclerView.SCROLL_STATE_DRAGGING:
                            // 手动拖动滚动
                            break;
                        case RecyclerView.SCROLL_STATE_SETTLING:
                            // 惯性滚动
                            break;
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });

            TextView cancelView = rootView.findViewById(R.id.tv_cancel);
            TextView confirmView = rootView.findViewById(R.id.tv_confirm);

            dialog = new BottomSheetDialog(context);
            dialog.setContentView(rootView);

            // Looks up the design library's sheet container so that dragging it down cannot hide
            // the dialog.
            View bottomSheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
                if (bottomSheetBehavior != null) {
                    bottomSheetBehavior.setHideable(false);
                }
            }

            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (resultListener != null) {
                        // The bounds check keeps get() from throwing if a scroll left an
                        // out-of-range position.
                        if (selectedIndex >= 0 && projectNames.size() > selectedIndex) {
                            resultListener.onResult(selectedIndex, projectNames.get(selectedIndex));
                        }
                    }
                    dialog.dismiss();
                }
            });
        }
        fillAdapter();
    }

    /**
     * Adding two blanks on each side lets the first and last names reach the middle row. Names [A,
     * B, C] give ["", "", A, B, C, "", ""], and top position 2 centres C.
     */
    private void fillAdapter() {
        items = new ArrayList<>();
        items.add("");
        items.add("");
        items.addAll(projectNames);
        items.add("");
        items.add("");
        WheelItemAdapter itemAdapter = new WheelItemAdapter(context, items);
        recyclerView.setAdapter(itemAdapter);
    }

    /**
     * 滚转到指定位置，越界时滚到第0项
     * @param index 项目序号
     */
    public void scrollToIndex(int index) {
        // Only works after a successful construction, because items and layoutManager are set up
        // there.
        if (projectNames == null || projectNames.isEmpty()
                || items == null || items.isEmpty()
                || recyclerView == null || layoutManager == null) {
            return;
        }
        // Out-of-range requests fall back to the first project.
        if (index < 0 || index >= projectNames.size()) {
            index = 0;
        }
        if (index + 2 >= items.size()) {
            index = 0;
        }
        // Puts items[index] at the top, which centres projectNames[index]. selectedIndex is set
        // directly so confirm reports this index even without a later scroll.
        layoutManager.scrollToPositionWithOffset(index, 0);
        selectedIndex = index;
    }

    /**
     * Does nothing when there are no names, because no dialog was built.
     */
    public void show() {
        if (projectNames == null || projectNames.isEmpty()) {
            return;
        }
        if (dialog != null) {
            dialog.show();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Does nothing if the dialog was never built.
     */
    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        if (dialog != null) {
            dialog.setOnDismissListener(listener);
        }
    }

    public void setOnResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }
}
