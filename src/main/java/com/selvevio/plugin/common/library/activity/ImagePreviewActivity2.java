/*
 * Full-screen swipeable preview of AttachBean attachments, showing each bean's URL as a zoomable
 * page with a 1-based "n/total" counter and an optional delete icon. The starter parcels the bean
 * list, the start index and the delete flag into the Intent. initView copies the beans into
 * attachBeanList, which the adapter shares, and the page listener keeps currentIndex in step. A
 * confirmed delete removes the bean, deletes the file at its URL and rebuilds the adapter.
 * onDestroy posts the remaining beans as a SEND_IMG_BEANS event.
 */
package com.selvevio.plugin.common.library.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.plugin.common.library.R;
import com.selvevio.plugin.common.library.application.ApplicationProxy;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.widget.BigPhotoViewPager;
import com.selvevio.plugin.common.library.widget.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 图片预览
 */
public class ImagePreviewActivity2 extends QdBaseActivity implements View.OnClickListener{

    /**
     * The bean list travels as a parcelable array list, so AttachBean has to be Parcelable for
     * startActivity to compile.
     */
    public static final String EXTRA_IMAGE_BEANS = "image_beans";
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    public static final String EXTRA_IMAGE_CAN_DELETE = "image_candelete";

    /**
     * Shared by reference with every TouchImageAdapter and with the posted event, so removals show
     * up in both.
     */
    private List<AttachBean> attachBeanList = new ArrayList<>();
    private int pagerPosition;
    private TouchImageAdapter touchImageAdapter;
    private boolean showDeleteIcon;

    private ImageView mBack_title;
    private ImageView Mmenu_title;
    private TextView mContent_title;
    private RelativeLayout mLay_titile;
    private BigPhotoViewPager mViewPager;
    private TextView indicatorText;

    /**
     * 1-based; the bean shown is attachBeanList.get(currentIndex - 1).
     */
    private int currentIndex;//当前照片的所以


    public static void startActivity(Context ctx,ArrayList<AttachBean> attachBeanList,int index,boolean showDeleteIcon){
        Intent intent = new Intent(ctx, ImagePreviewActivity2.class);
        intent.putParcelableArrayListExtra(EXTRA_IMAGE_BEANS, attachBeanList);
        intent.putExtra(EXTRA_IMAGE_INDEX, index);
        intent.putExtra(EXTRA_IMAGE_CAN_DELETE,showDeleteIcon);
        ctx.startActivity(intent);
    }


    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.pc_activity_viewpager_examples);
    }
    @Override
    protected void initView() {
         Intent intent = getIntent();
        // Defaults to false when the caller omits the flag, keeping the delete icon hidden.
        showDeleteIcon = intent.getBooleanExtra(EXTRA_IMAGE_CAN_DELETE,false);

        mBack_title = (ImageView)findViewById(R.id.back_title);
        pagerPosition = intent.getIntExtra(EXTRA_IMAGE_INDEX, 0);


        Mmenu_title = (ImageView)findViewById(R.id.menu_title);
        mContent_title = (TextView)findViewById(R.id.content_title);
        mLay_titile = (RelativeLayout)findViewById(R.id.lay_titile);

        Mmenu_title.setVisibility(showDeleteIcon?View.VISIBLE:View.GONE);
        Mmenu_title.setImageBitmap(ApplicationProxy.getSingleInstance().readBitmap(R.drawable.pc_img_deletes));

        // Cleared before filling so entries do not stack; a null or empty extra leaves zero pages
        // and a counter of "1/0" at the default index.
        attachBeanList.clear();
        ArrayList<AttachBean> list = intent.getParcelableArrayListExtra(EXTRA_IMAGE_BEANS);
        if (!CollectionUtils.isEmpty(list)) {
            attachBeanList.addAll(list);
        }


        mViewPager = (BigPhotoViewPager)findViewById(R.id.view_pager);
        indicatorText = (TextView)findViewById(R.id.indicator_text);

        touchImageAdapter = new TouchImageAdapter(attachBeanList);
        mViewPager.setAdapter(touchImageAdapter);
        // The page listener is added afterwards, so the first counter is set by hand: start index
        // 0 of 4 shows "1/4".
        mViewPager.setCurrentItem(pagerPosition);

        currentIndex = pagerPosition + 1;
        mContent_title.setText(currentIndex+"/"+ attachBeanList.size());

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Converts the 0-based pager position into the 1-based counter used by deleteImg.
                currentIndex = position+1;
                mContent_title.setText(currentIndex+"/"+ attachBeanList.size());
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

    }
    @Override
    protected void getData() {
    }

    @Override
    protected void setListener() {
        Mmenu_title.setOnClickListener(this);
        mBack_title.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.menu_title) {
            deleteImg();
        } else if (id == R.id.back_title) {
            finish();
        }
    }

    private void deleteImg() {

        // The removal runs only in the dialog's positive callback.
        DialogUtil.showConfirm(mContext, "您确定要删除这张图片吗？", new ColorDialog.OnPositiveListener() {
            @Override
            public void onClick(ColorDialog dialog) {
                mViewPager.removeAllViews();
                // Removes the current bean and passes its URL to FileUtils.deleteFile.
                FileUtils.deleteFile(attachBeanList.remove(currentIndex - 1).getUrl());

                // Clamps after deleting the last page: at 4/4, three beans remain and currentIndex
                // becomes 3. A middle deletion keeps the counter, which now points at the next
                // bean.
                if (currentIndex == attachBeanList.size() + 1) {
                    currentIndex = attachBeanList.size();
                }

                // The method carries on after finish(), so with no beans left the counter reads
                // "0/0".
                if (attachBeanList.isEmpty()) {
                    finish();
                }

                mContent_title.setText(currentIndex + "/" + attachBeanList.size());
                // A new adapter over the same list forces the pager to rebuild every page before
                // it jumps to the adjusted position.
                touchImageAdapter = new TouchImageAdapter(attachBeanList);
                mViewPager.setAdapter(touchImageAdapter);
                mViewPager.setCurrentItem(currentIndex - 1);
            }
        });


    }
    @Override
    protected void onDestroy() {
        // Posts before the base teardown so subscribers get the list with any deletions applied.
        callBackPhotos();
        super.onDestroy();
    }

    /**
     * Builds one PhotoView per visible position from the bean's URL and removes it in destroyItem.
     */
    private class TouchImageAdapter extends PagerAdapter {
        private List<AttachBean> attachList = new ArrayList<>();
        public TouchImageAdapter(List<AttachBean> attachBeanList) {
            super();
            this.attachList = attachBeanList;
        }
        @Override
        public int getCount() {
            return attachList.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            PhotoView view = new PhotoView(container.getContext());
            AttachBean attachBean = attachList.get(position);
            String url = attachBean.getUrl();
            // A URL that passes neither the path nor the URL check gets the error drawable instead
            // of a load attempt.
            if (StringUtils.isPath(url) || StringUtils.isUrl(url)) {
                ImageManager.displayImageOnly(mContext, url, view);
            }else{
                view.setImageResource(R.drawable.pc_common_load_image_error);
            }
            container.addView(view, 
                    ViewGroup.LayoutParams.MATCH_PARENT, 
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // A tap on the image closes the preview with a fade.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                }
            });
            return view;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by their own view, so identity is the match.
            return view == object;
        }

    }
    /**
     * 回调
     */
    private void callBackPhotos() {
        // Always data1 and no request code, unlike the string-list preview; subscribers receive
        // the same list instance the screen edited.
        EventAction<List<AttachBean>> event = new EventAction<>(EventType.SEND_IMG_BEANS);
        event.data1 = attachBeanList;
        EventBus.getDefault().post(event);
    }
}
