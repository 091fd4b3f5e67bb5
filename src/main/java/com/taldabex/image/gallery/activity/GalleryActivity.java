/*
 * Builds the picker screen in code: a top bar with a folder selector and a done button, over a
 * three-column grid fed by GridGalleryAdapter. The adapter gets the allowed total and a copy of
 * the pre-checked paths. It reports every change of selection through notifyChecked, which refills
 * checkedPaths and the counter on the done button. The presenter is created with this activity as
 * its view: setPhotos hands photos to the grid, and setFolders fills the list that the folder
 * popup shows. Choosing a folder in that popup renames the selector and asks the presenter for
 * that folder's photos.
 */
package com.taldabex.image.gallery.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvevio.image.gallery.enums.GalleryEnums;
import com.taldabex.image.gallery.adapter.FolderAdapter;
import com.taldabex.image.gallery.adapter.GridGalleryAdapter;
import com.taldabex.image.gallery.bean.FolderInfo;
import com.taldabex.image.gallery.bean.PhotoInfo;
import com.taldabex.image.gallery.contacts.GalleryContacts;
import com.taldabex.image.gallery.presenter.GalleryPresenter;
import com.taldabex.image.gallery.widget.FolderPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks up to IMAGE_TOTAL pictures from the device's albums (those in IMAGE_CHECKED start ticked);
 * "完成" returns their paths as the "photos" extra.
 */
public class GalleryActivity extends Activity implements GalleryContacts.View {
    private GridGalleryAdapter gridAdapter;
    /**
     * Kept as one instance (setFolders clears and refills it), so the popup's click position
     * indexes the same list that was handed to FolderAdapter.
     */
    private final List<FolderInfo> folders = new ArrayList<>();
    /**
     * Paths of the ticked photos. It starts empty, only notifyChecked refills it, and this same
     * list goes into the result intent.
     */
    private final ArrayList<String> checkedPaths = new ArrayList<>();
    private GalleryContacts.Presenter presenter;
    private Button doneButton;
    private TextView folderButton;
    private int total;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no IMAGE_TOTAL extra the limit is 1.
        total = getIntent().getIntExtra(GalleryEnums.IntentParamKeys.IMAGE_TOTAL.getValue(), 1);
        ArrayList<String> checked = getIntent().getStringArrayListExtra(GalleryEnums.IntentParamKeys.IMAGE_CHECKED.getValue());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        folderButton = new TextView(this);
        folderButton.setText("全部");
        folderButton.setPadding(24, 24, 24, 24);
        doneButton = new Button(this);
        doneButton.setText("完成");
        bar.addView(folderButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(doneButton);
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        root.addView(bar);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        // A missing IMAGE_CHECKED extra becomes an empty list; otherwise the adapter gets a copy,
        // not the intent's own list.
        gridAdapter = new GridGalleryAdapter(this, total, checked == null ? new ArrayList<String>() : new ArrayList<>(checked),
                new GridGalleryAdapter.OnCheckedListener() {
                    @Override
                    public void notifyChecked(List<PhotoInfo> checkedInfos) {
                        checkedPaths.clear();
                        for (PhotoInfo info : checkedInfos) {
                            checkedPaths.add(info.getPath());
                        }
                        // Shows the count over the limit: two ticked out of nine allowed gives
                        // 完成(2/9). Before the first callback the button still reads 完成.
                        doneButton.setText("完成(" + checkedPaths.size() + "/" + total + ")");
                    }
                });
        grid.setAdapter(gridAdapter);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putStringArrayListExtra("photos", checkedPaths);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        folderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFolders();
            }
        });
        presenter = new GalleryPresenter(this);
        presenter.getGalleryData(getContentResolver());
    }

    private void showFolders() {
        FolderAdapter folderAdapter = new FolderAdapter(this);
        folderAdapter.setFolderInfos(folders);
        // A one-element array, so the anonymous click listener, built in the same expression as
        // the window, can reach the window to dismiss it.
        final FolderPopupWindow[] window = new FolderPopupWindow[1];
        window[0] = new FolderPopupWindow(this, folderAdapter, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FolderInfo folder = folders.get(position);
                folderButton.setText(folder.getFolderName());
                presenter.getPhotosByFolder(folder);
                window[0].dismiss();
            }
        });
        window[0].showAtLocation(folderButton, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void setPhotos(List<PhotoInfo> photoInfos) {
        gridAdapter.setPhotoeInfos(photoInfos);
    }

    @Override
    public void setFolders(List<FolderInfo> folderInfos) {
        folders.clear();
        folders.addAll(folderInfos);
    }

    @Override
    public void loadingState(boolean state) {
    }
}
