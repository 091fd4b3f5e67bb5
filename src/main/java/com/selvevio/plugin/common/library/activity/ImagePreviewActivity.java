/*
 * Shows a list of image paths or URLs as a full-screen swipeable pager, with a 1-based "n/total"
 * counter in the title bar and an optional delete icon. The static starters pack the list, the
 * start index and either a delete flag or a request code into the Intent. initView unpacks them,
 * builds the adapter over the shared imageUrlList and keeps currentIndex in step with the pager.
 * Deleting removes the entry from that same list and rebuilds the adapter. onDestroy posts
 * whatever list remains on the EventBus.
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
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.widget.BigPhotoViewPager;
import com.selvevio.plugin.common.library.widget.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ImagePreviewActivity extends QdBaseActivity implements View.OnClickListener{

    /**
     * Intent keys read in initView; neither starter here puts EXTRA_IMAGE_TYPE, so it reads false
     * unless a caller sets it itself.
     */
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    public static final String EXTRA_IMAGE_CAN_DELETE = "image_candelete";
    public static final String EXTRA_IMAGE_TYPE="image_type";
    private static final  String REQUEST_CODE = "questCode";

    /**
     * One list instance handed to each TouchImageAdapter without copying, so removals in deleteImg
     * are seen by the adapter and by the event posted from callBackPhotos.
     */
    private List<String> imageUrlList = new ArrayList<>();
    private int pagerPosition;
    private int mRequestCode;
    private TouchImageAdapter touchImageAdapter;
    private boolean showDeleteIcon;
    private boolean type;
    private boolean mTypeIsCustomerReport = false;

    private ImageView mBack_title;
    private ImageView Mmenu_title;
    private TextView mContent_title;
    private RelativeLayout mLay_titile;
    private BigPhotoViewPager mViewPager;
    private TextView indicatorText;

    /**
     * 1-based, so the list index of the shown image is currentIndex - 1.
     */
    private int currentIndex;//当前照片的所以


    /**
     * Leaves REQUEST_CODE unset, so mRequestCode reads 0 and that is what callBackPhotos posts in
     * data3.
     */
    public static void startActivity(Context ctx,ArrayList<String> imageUrlList,int index,boolean showDeleteIcon){
        Intent intent = new Intent(ctx, ImagePreviewActivity.class);
        intent.putStringArrayListExtra(EXTRA_IMAGE_URLS, imageUrlList);
        intent.putExtra(EXTRA_IMAGE_INDEX, index);
        intent.putExtra(EXTRA_IMAGE_CAN_DELETE,showDeleteIcon);
        ctx.startActivity(intent);
    }
    /**
     * Records a request code for the result event but leaves EXTRA_IMAGE_CAN_DELETE unset, so the
     * delete icon stays hidden.
     */
    public static void startActivity(Context ctx, ArrayList<String> imageUrlList, int index, int requestCode){
        Intent intent = new Intent(ctx, ImagePreviewActivity.class);
        intent.putStringArrayListExtra(EXTRA_IMAGE_URLS, imageUrlList);
        intent.putExtra(EXTRA_IMAGE_INDEX, index);
        intent.putExtra(REQUEST_CODE,requestCode);
        ctx.startActivity(intent);
    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.pc_activity_viewpager_examples);
    }
    @Override
    protected void initView() {
         Intent intent = getIntent();
        mTypeIsCustomerReport = intent.getBooleanExtra(EXTRA_IMAGE_TYPE, false);
        showDeleteIcon = intent.getBooleanExtra(EXTRA_IMAGE_CAN_DELETE,false);

        mBack_title = (ImageView)findViewById(R.id.back_title);
        pagerPosition = intent.getIntExtra(EXTRA_IMAGE_INDEX, 0);
        mRequestCode = intent.getIntExtra(REQUEST_CODE,0);

        Mmenu_title = (ImageView)findViewById(R.id.menu_title);
        mContent_title = (TextView)findViewById(R.id.content_title);
        mLay_titile = (RelativeLayout)findViewById(R.id.lay_titile);

        Mmenu_title.setVisibility(showDeleteIcon?View.VISIBLE:View.GONE);
        Mmenu_title.setImageBitmap(ApplicationProxy.getSingleInstance().readBitmap(R.drawable.pc_img_deletes));

        // Clearing first keeps entries from stacking if initView runs again; a null or empty extra
        // leaves the list empty, and with the default index the title reads "1/0".
        imageUrlList.clear();
        ArrayList<String> list = intent.getStringArrayListExtra(EXTRA_IMAGE_URLS);
        if (!CollectionUtils.isEmpty(list)) {
            imageUrlList.addAll(list);
        }


        mViewPager = (BigPhotoViewPager)findViewById(R.id.view_pager);
        indicatorText = (TextView)findViewById(R.id.indicator_text);

        touchImageAdapter = new TouchImageAdapter(imageUrlList);
        mViewPager.setAdapter(touchImageAdapter);
        // The listener is attached only after this call, so the starting counter is set by hand
        // from pagerPosition: index 2 of 5 images shows "3/5".
        mViewPager.setCurrentItem(pagerPosition);

        currentIndex = pagerPosition + 1;
        mContent_title.setText(currentIndex+"/"+imageUrlList.size());

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Turns the pager's 0-based position into the 1-based counter that deleteImg uses
                // to find the entry to remove.
                currentIndex = position+1;
                mContent_title.setText(currentIndex+"/"+imageUrlList.size());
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

        // Nothing changes until the user confirms; the positive callback does all the work.
        DialogUtil.showConfirm(mContext, "您确定要删除这张图片吗？", new ColorDialog.OnPositiveListener() {
            @Override
            public void onClick(ColorDialog dialog) {
                mViewPager.removeAllViews();
                // Removes the shown entry from the shared list and passes the removed path to
                // FileUtils.deleteFile.
                FileUtils.deleteFile(imageUrlList.remove(currentIndex - 1));

                // Keeps the counter in range after the last image is deleted: at 3/3, removal
                // leaves 2 and currentIndex drops to 2. Deleting image 2 of 3 keeps currentIndex
                // at 2, which now shows the image that moved into that slot.
                if (currentIndex == imageUrlList.size() + 1) {
                    currentIndex = imageUrlList.size();
                }

                // finish() does not leave this method, so the lines below still run on the empty
                // list and the title becomes "0/0".
                if (imageUrlList.isEmpty()) {
                    finish();
                }

                mContent_title.setText(currentIndex + "/" + imageUrlList.size());
                // A fresh adapter over the same list makes the pager rebuild its pages from the
                // shortened list. The pager is then moved to the adjusted item.
                touchImageAdapter = new TouchImageAdapter(imageUrlList);
                mViewPager.setAdapter(touchImageAdapter);
                mViewPager.setCurrentItem(currentIndex - 1);
            }
        });


    }
    @Override
    protected void onDestroy() {
        // Posting before super.onDestroy hands the final list, including deletions, to subscribers
        // however the screen was closed.
        callBackPhotos();
        super.onDestroy();
    }

    /**
     * Each page is a new PhotoView created on demand and removed again in destroyItem.
     */
    private class TouchImageAdapter extends PagerAdapter {
        private List<String> imageUrlLists = new ArrayList<>();
        public TouchImageAdapter(List<String> imageUrlLists) {
            super();
            this.imageUrlLists = imageUrlLists;
        }
        @Override
        public int getCount() {
            return imageUrlLists.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            PhotoView view = new PhotoView(container.getContext());
            String url = imageUrlLists.get(position);
            // Only strings accepted as a path or URL go to ImageManager; anything else shows the
            // error drawable.
            if (StringUtils.isPath(url) || StringUtils.isUrl(url)) {
                ImageManager.displayImageOnly(mContext, url, view);
            }else{
                view.setImageResource(R.drawable.pc_common_load_image_error);
            }
            container.addView(view, 
                    ViewGroup.LayoutParams.MATCH_PARENT, 
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // Tapping an image closes the preview with a fade transition.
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
            // instantiateItem returns the view itself as the page key, so identity comparison is
            // enough.
            return view == object;
        }

    }
    /**
     * 照片回调
     */
    private void callBackPhotos() {
        EventAction<List<String>> event = new EventAction<>(EventType.SEND_IMG);
        // Customer-report mode puts the list in data2. Otherwise it goes in data1 with the request
        // code in data3, so subscribers must read the field that matches how the screen was
        // started.
        if (mTypeIsCustomerReport) {
            event.data2 = imageUrlList;
        }else{
            event.data1 = imageUrlList;
            event.data3 = mRequestCode;
        }
        EventBus.getDefault().post(event);
    }
}
