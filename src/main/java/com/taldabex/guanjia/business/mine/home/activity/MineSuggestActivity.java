/*
 * Feedback screen where the user types suggestion text and picks up to three images, then the
 * confirm button hands both to the presenter. imgsList is shared by the grid adapter, the gallery
 * callback and the delete handler, and each change is pushed to the adapter through
 * showSelectedPic. The presenter is built in onQdCreated and must exist before any click reaches
 * onClick. addSuggesSuccess closes the screen, and onDestroy releases the presenter before the
 * base teardown.
 */
package com.taldabex.guanjia.business.mine.home.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.mine.home.contract.GJMineSuggestContract;
import com.taldabex.guanjia.business.mine.home.presenter.GJMineSuggestPresenter;
import com.taldabex.guanjia.business.service.repair.adapter.GJRepairImageGridViewAdapter;
import com.taldabex.guanjia.framework.activity.GJTitleAbsBaseActivity;
import com.taldabex.guanjia.global.func.pagectrl.PageManager;
import com.taldabex.image.manager.PhotoManager;
import com.taldabex.image.widget.noscrollview.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 意见反馈界面
 */

public class MineSuggestActivity extends GJTitleAbsBaseActivity implements View.OnClickListener,GJMineSuggestContract.IView {

    private Button confirmBtn;
    private EditText suggestContent;
    /**
     * Paths of the chosen images. The same list is handed to the adapter when it is built, and it
     * is replaced by a sublist when the gallery returns more than three.
     */
    private List<String> imgsList = new ArrayList<>();
    private TextView countTv;
    private MyGridView imgGridView;
    private GJRepairImageGridViewAdapter imageGridViewAdapter;
    private GJMineSuggestPresenter presenter;


    @Override
    protected String getTitleText() {
        return getString(R.string.mine_suggest_title_name);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.mine_activity_suggest;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // The activity serves as both context and view for the presenter, which reports back
        // through addSuggesSuccess.
        presenter = new GJMineSuggestPresenter(this, this);
    }

    @Override
    protected void initView() {
        countTv = (TextView) findViewById(R.id.countTv);
        confirmBtn = (Button) findViewById(R.id.confirm_btn);
        suggestContent = (EditText) findViewById(R.id.suggest_content);
        imgGridView = (MyGridView) findViewById(R.id.img_grid_view);
        // Called last so that imgGridView is already found when the adapter is attached.
        initImageGridView();
    }

    @Override
    protected void setListener() {
        confirmBtn.setOnClickListener(this);
        suggestContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field's full length rather than the change count, so typing 25
                // characters shows 25/140. The 140 is only displayed here; nothing in this code
                // limits the input.
                countTv.setText(suggestContent.getText().length() + "/140");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    protected void getData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_btn:
                //点击确定按钮
                String suggesContent = suggestContent.getText().toString();
                // Text is sent as typed, possibly empty; checks on empty input or image count are
                // left to the presenter.
                presenter.addSuggestions(suggesContent, imgsList);
                break;
            default:
                break;
        }

    }

    private void showSelectedPic() {
        // Hands the current list to the adapter. This is needed after the gallery callback because
        // imgsList may then be a new sublist object.
        imageGridViewAdapter.setList(imgsList);
    }

    private void initImageGridView() {
        imageGridViewAdapter = new GJRepairImageGridViewAdapter(mContext, imgsList, new GJRepairImageGridViewAdapter.ItemClickListener() {
            @Override
            public void onImgClick(int position) {
                // While fewer than three images are held, position 0 acts as the add cell and
                // opens the gallery with the current list and a limit of three. Once three are
                // held, every cell is an image.
                if (position == 0 && imgsList.size() < 3) {
                    PhotoManager.getInstance().openGallery(MineSuggestActivity.this, 3,imgsList, new PhotoManager.IGalleryCallBack() {
                        @Override
                        public void onGalleryPhotos(List<String> pictureList, boolean isOrigin) {

                            // The gallery result replaces the list instead of appending to it, so
                            // reselecting does not duplicate paths. If more than three come back,
                            // for example five, a toast is shown and only the first three are
                            // kept.
                            imgsList.clear();
                            imgsList.addAll(pictureList);
                            if (imgsList.size() > 3) {
                                Toast.makeText(MineSuggestActivity.this, "最多上传3张", Toast.LENGTH_SHORT).show();
                                imgsList = imgsList.subList(0, 3);
                            }
                            showSelectedPic();
                        }

                        @Override
                        public void onGalleryError(int i, String s) {

                        }
                    });
                } else {
                    ArrayList<String> urlsList = new ArrayList<String>();
                    if (imgsList != null && imgsList.size() > 0) {
                        int picCounts = imgsList.size();
                        for (int i = 0; i < picCounts; i++) {
                            String imgSt = imgsList.get(i);
                            imgSt = "file://" + imgSt;
                            urlsList.add(imgSt);
                        }
                        // With three images there is no add cell, so the grid position is the
                        // image index. With fewer, the add cell shifts the images by one, so
                        // position 2 previews image 1.
                        if (urlsList != null && urlsList.size() >= 3) {
                            PageManager.getInstance().start2ImagePreviewActivity(mContext, urlsList, position);
                        } else {
                            PageManager.getInstance().start2ImagePreviewActivity(mContext, urlsList, position - 1);
                        }
                    }
                }
            }

            @Override
            public void onDeletClick(int position) {
                // Same offset as in onImgClick: with fewer than three images, position 0 is the
                // add cell and removes nothing, while position n removes image n-1.
                if (imgsList.size() >= 3) {
                    imgsList.remove(position);
                } else {
                    if (position > 0)
                        imgsList.remove(position - 1);
                }
                showSelectedPic();
            }
        });
        imgGridView.setAdapter(imageGridViewAdapter);
    }

    @Override
    public void addSuggesSuccess() {
        // Closes the feedback screen once the presenter reports a successful submission.
        finish();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }
}
