/*
 * Loads folder and photo lists through GalleryLoader and pushes them to the view the presenter was
 * built with. getGalleryData gives the loader a callback that forwards each result list straight
 * to the view. getPhotosByFolder reuses the photos a folder already holds instead of loading
 * again.
 */
package com.taldabex.image.gallery.presenter;

import android.content.ContentResolver;

import com.taldabex.image.gallery.bean.FolderInfo;
import com.taldabex.image.gallery.bean.PhotoInfo;
import com.taldabex.image.gallery.contacts.GalleryContacts;
import com.taldabex.image.gallery.model.GalleryLoader;

import java.util.List;

public class GalleryPresenter implements GalleryContacts.Presenter {

    private GalleryContacts.View view;

    public GalleryPresenter(GalleryContacts.View view) {
        this.view = view;
    }

    @Override
    public void getGalleryData(ContentResolver contentResolver) {
        GalleryLoader galleryLoader = new GalleryLoader(new GalleryLoader.IGalleryLoader() {
            @Override
            public void setFolderDatas(List<FolderInfo> datas) {
                view.setFolders(datas);
            }

            @Override
            public void setPhotoDatas(List<PhotoInfo> datas) {
                view.setPhotos(datas);
            }
        });
        galleryLoader.execute(contentResolver);
    }

    @Override
    public void getGalleryData(ContentResolver contentResolver, GalleryContacts.PhotoPathFilter filter) {

    }

    @Override
    public void getPhotosByFolder(FolderInfo folderInfo) {
        // Does nothing when the view, the folder or the folder's photo list is null, so the view
        // is never handed a null list.
        if (view != null && folderInfo != null && folderInfo.getPhotoList() != null) {
            view.setPhotos(folderInfo.getPhotoList());
        }
    }

}
