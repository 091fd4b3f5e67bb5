/*
 * Declares the contract between a gallery screen and its presenter: the presenter loads photo and
 * folder data from a ContentResolver, optionally narrowed by a PhotoPathFilter, and returns the
 * results through the View's setters, reporting progress through loadingState.
 */
package com.taldabex.image.gallery.contacts;

import android.content.ContentResolver;

import com.taldabex.image.gallery.bean.FolderInfo;
import com.taldabex.image.gallery.bean.PhotoInfo;

import java.util.List;

public interface GalleryContacts {

    interface View {
        void setPhotos(List<PhotoInfo> photoInfos);

        void setFolders(List<FolderInfo> folderInfos);

        void loadingState(boolean state);
    }

    interface Presenter {
        void getGalleryData(ContentResolver contentResolver);

        void getGalleryData(ContentResolver contentResolver, PhotoPathFilter photoPathFilter);

        void getPhotosByFolder(FolderInfo folderInfo);
    }

    enum PhotoPathFilter {
        DCIM("/DCIM");

        private String path;

        PhotoPathFilter(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }

    }
}
