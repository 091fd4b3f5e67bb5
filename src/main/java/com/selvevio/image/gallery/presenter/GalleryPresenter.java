/*
 * Connects a gallery view to the media store. It starts a GalleryLoader whose callback forwards
 * the folder and photo lists to the view, and it swaps the shown photos for a chosen folder's
 * list.
 */
package com.selvevio.image.gallery.presenter;

import android.content.ContentResolver;

import com.taldabex.image.gallery.bean.FolderInfo;
import com.taldabex.image.gallery.bean.PhotoInfo;
import com.taldabex.image.gallery.contacts.GalleryContacts;
import com.selvevio.image.gallery.model.GalleryLoader;

import java.util.List;

public class GalleryPresenter implements GalleryContacts.Presenter {

    private GalleryContacts.View view;

    public GalleryPresenter(GalleryContacts.View view) {
        this.view = view;
    }

    @Override
    public void getGalleryData(ContentResolver contentResolver) {
        // Each call makes a new loader because an AsyncTask instance can execute only once; both
        // callbacks run on the main thread after loading ends.
        new GalleryLoader(new GalleryLoader.IGalleryLoader() {
            @Override
            public void setFolderDatas(List<FolderInfo> bucketMap) {
                view.setFolders(bucketMap);
            }

            @Override
            public void setPhotoDatas(List<PhotoInfo> infoList) {
                view.setPhotos(infoList);
            }
        }).execute(contentResolver);
    }

    @Override
    public void getGalleryData(ContentResolver contentResolver, GalleryContacts.PhotoPathFilter filter) {

    }

    @Override
    public void getPhotosByFolder(FolderInfo folderInfo) {
        // A null view, folder or photo list is ignored; otherwise the folder's own list is shown,
        // so the all-photos folder shows every loaded image.
        if (view != null && folderInfo != null && folderInfo.getPhotoList() != null) {
            view.setPhotos(folderInfo.getPhotoList());
        }
    }
}
