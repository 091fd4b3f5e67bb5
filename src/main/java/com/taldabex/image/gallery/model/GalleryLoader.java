/*
 * A background task that reads every external-storage image row from MediaStore, newest first, and
 * groups the photos into folders by bucket id. doInBackground fills the bucketMap and photoInfos
 * fields on a worker thread. onPostExecute then runs on the main thread, puts an all-photos folder
 * in front, and hands the folder list and the flat photo list to the IGalleryLoader callback. As
 * an AsyncTask an instance runs once, so each load needs a new GalleryLoader.
 */
package com.taldabex.image.gallery.model;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.taldabex.image.gallery.bean.FolderInfo;
import com.taldabex.image.gallery.bean.PhotoInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @description: 异步加载相册中的图片数据
 */

public class GalleryLoader extends AsyncTask<ContentResolver, Integer, HashMap<String, FolderInfo>> {

    /**
     * 照片查询字段
     */
    private String[] projectionPhotos = new String[] {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.PICASA_ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.TITLE,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.DATE_MODIFIED
    };

    private HashMap<String, FolderInfo> bucketMap = new HashMap<>();// 相册数据
    private List<PhotoInfo> photoInfos = new ArrayList<>();//图片数据
    private IGalleryLoader iGalleryLoader;

    public interface IGalleryLoader {
        public void setFolderDatas(List<FolderInfo> folderInfos);

        public void setPhotoDatas(List<PhotoInfo> photoInfos);
    }

    public GalleryLoader(IGalleryLoader iGalleryLoader) {
        this.iGalleryLoader = iGalleryLoader;
    }

    @Override
    protected HashMap<String, FolderInfo> doInBackground(
            ContentResolver... contentResolvers) {
        // Only the first resolver passed to execute is used; a null resolver yields an empty map.
        ContentResolver cr = contentResolvers[0];
        if (cr != null) {
            // Sorting by DATE_MODIFIED descending makes both the flat list and each folder's list
            // run newest first, since rows are appended in cursor order.
            Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projectionPhotos, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");

            // The cursor is closed once all rows are read.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    int photoId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                    String photoPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    String photoSize = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
                    String photoName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                    String photoDate = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED));
                    String bucketDisplayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                    String bucketId = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID));

                    PhotoInfo photo = new PhotoInfo(photoId, photoPath, photoName, photoDate, photoSize);

                    FolderInfo folderInfo = bucketMap.get(bucketId);
                    // The first photo seen in a bucket becomes its cover, which with this sort
                    // order is that folder's most recently modified photo; it is also added to the
                    // list so the folder's count includes it.
                    if (folderInfo == null) {
                        folderInfo = new FolderInfo(bucketId, bucketDisplayName, photo);
                        folderInfo.getPhotoList().add(photo);
                        bucketMap.put(bucketId, folderInfo);
                    } else {
                        folderInfo.getPhotoList().add(photo);
                    }
                    // Every photo also goes into the flat list whatever its folder, so 3 photos in
                    // one bucket and 2 in another give 5 entries here.
                    photoInfos.add(photo);
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return bucketMap;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(HashMap<String, FolderInfo> folderInfoHashMap) {
        super.onPostExecute(folderInfoHashMap);
        if (iGalleryLoader != null) {
            // HashMap iteration order is unspecified, so the order of real folders, and which one
            // lends its cover to the all-photos folder, does not follow dates.
            Iterator<Map.Entry<String, FolderInfo>> itr = folderInfoHashMap.entrySet().iterator();
            List<FolderInfo> folderInfos = new ArrayList<>();
            int num = 0;
            while (itr.hasNext()) {
                Map.Entry<String, FolderInfo> entry = itr.next();
                // The all-photos folder is added once, before the first real folder; if no images
                // were found the loop never runs and both callbacks get empty lists.
                if (num == 0) {
                    FolderInfo allFolder = new FolderInfo("folerall", "全部", entry.getValue().getCoverPhoto());//把全部相片搞个相册容器
                    // The all-photos folder holds the photoInfos list itself, not a copy, and that
                    // same list is also passed to setPhotoDatas.
                    allFolder.setPhotoList(photoInfos);
                    folderInfos.add(allFolder);
                }
                folderInfos.add(entry.getValue());
                num++;
            }
            iGalleryLoader.setFolderDatas(folderInfos);
            iGalleryLoader.setPhotoDatas(photoInfos);
        }
    }
}
