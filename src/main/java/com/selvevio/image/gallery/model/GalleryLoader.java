/*
 * Reads every image row from the external media store on a background thread, newest first. It
 * groups the rows by bucket id into FolderInfo objects and also collects them in one flat list. On
 * the main thread it turns the bucket map into a folder list headed by an extra all-photos folder,
 * then hands both lists to the IGalleryLoader callback. doInBackground fills the map and list
 * fields and onPostExecute reads them, so each loader instance serves a single run.
 */
package com.selvevio.image.gallery.model;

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
 * group photos from cursor ,return data for bucketMap and photoInfos.
 */
public class GalleryLoader extends AsyncTask<ContentResolver, Integer, HashMap<String, FolderInfo>> {

    /**
     * Every column read in doInBackground must appear in this projection, or getColumnIndexOrThrow
     * throws IllegalArgumentException.
     */
    private String[] projectionPhotos = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.PICASA_ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.TITLE, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DATE_MODIFIED};
    private IGalleryLoader iGalleryLoader;
    //图片组缓存
    private HashMap<String, FolderInfo> bucketMap = new HashMap<>();
    //图片数据缓存
    private List<PhotoInfo> photoInfos = new ArrayList<>();

    public GalleryLoader(IGalleryLoader iGalleryLoader) {
        this.iGalleryLoader = iGalleryLoader;
    }

    @Override
    protected HashMap<String, FolderInfo> doInBackground(ContentResolver... contentResolvers) {
        if (contentResolvers[0] != null) {
            //获取图片详细信息
            Cursor cursor = contentResolvers[0].query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projectionPhotos, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            // A null cursor or an empty result skips the loop and leaves both caches empty.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    int image_id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                    String image_path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    String image_size = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
                    String display_name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                    String date_modified = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED));
                    String bucket_display_name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                    String bucket_id = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID));
                    //封装图片信息
                    PhotoInfo photoInfo = new PhotoInfo(image_id, image_path, display_name, date_modified, image_size);
                    FolderInfo folderInfo = bucketMap.get(bucket_id);
                    //按照bucketid分组
                    if (folderInfo == null) {
                        // The first row seen for a bucket is its newest photo, given the sort
                        // order, and becomes the folder's cover before being added to the folder's
                        // list like later rows.
                        folderInfo = new FolderInfo(bucket_id, bucket_display_name, photoInfo);
                        folderInfo.getPhotoList().add(photoInfo);
                        bucketMap.put(bucket_id, folderInfo);
                    } else {
                        folderInfo.getPhotoList().add(photoInfo);
                    }
                    // Every row goes into the flat list whatever its bucket, so the list's size is
                    // the total image count.
                    photoInfos.add(photoInfo);


                } while (cursor.moveToNext());
            }
            //关闭Cursor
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
            //复制一份bucketMap数据
            Iterator<Map.Entry<String, FolderInfo>> iterator = folderInfoHashMap.entrySet().iterator();
            List<FolderInfo> folderInfos = new ArrayList<>();
            int i = 0;
            while (iterator.hasNext()) {
                Map.Entry<String, FolderInfo> entry = iterator.next();
                // On the first entry only, an all-photos folder is placed at the head. It shares
                // the flat list instance later passed to setPhotoDatas and borrows the cover of
                // the first folder iterated. An empty map adds no such folder. Example: buckets A
                // (3 photos) and B (2) yield [all (5), A, B], with A and B in iteration order.
                if (i == 0) {
                    FolderInfo folderAll = new FolderInfo("folerall", "全部", entry.getValue().getCoverPhoto());
                    folderAll.setPhotoList(photoInfos);
                    folderInfos.add(folderAll);
                }
                folderInfos.add(entry.getValue());
                i++;
            }
            iGalleryLoader.setFolderDatas(folderInfos);
            iGalleryLoader.setPhotoDatas(photoInfos);
        }

    }

    /**
     * 获取图片的回调
     * bucketMap 图片组缓存
     * photoInfos照片缓存
     */
    public interface IGalleryLoader {
        void setFolderDatas(List<FolderInfo> bucketMap);

        void setPhotoDatas(List<PhotoInfo> infoList);
    }
}
