/*
 * Lists the device's images from the media store and groups them by bucket. init must run first to
 * supply the content resolver. loadImages then builds a map from image id to thumbnail path and
 * uses it while walking every image row, adding an ImageItem to the ImageGroup for that row's
 * bucket id. getBuckets loads on first use or when asked to refresh, and returns the groups in a
 * new list.
 */
package com.quadavio.sop.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalImageManager {

    /**
     * Single shared instance, so the cached buckets survive between callers.
     */
    private static LocalImageManager instance = null;
    final String tag = getClass().getSimpleName();
    Context context;
    ContentResolver resolver;
    /**
     * Maps an image id, as a decimal string, to its thumbnail file path.
     */
    HashMap<String, String> thumbnails = new HashMap<String, String>();
    List<HashMap<String, String>> rawItems = new ArrayList<HashMap<String, String>>();
    /**
     * Groups keyed by media-store bucket id, each holding every image of that bucket.
     */
    HashMap<String, ImageGroup> buckets = new HashMap<String, ImageGroup>();
    /**
     * Set after the first full load so that getBuckets can skip querying again.
     */
    boolean loaded = false;

    private LocalImageManager() {
    }

    public static LocalImageManager getInstance() {
        if (instance == null)
            instance = new LocalImageManager();
        return instance;
    }

    public void init(Context ctx) {
        // Only the first context is kept; later calls are ignored.
        if (context == null) {
            context = ctx;
            resolver = context.getContentResolver();
        }
    }

    private void loadThumbnails() {
        String[] projection = new String[] { MediaStore.Images.Thumbnails._ID, MediaStore.Images.Thumbnails.IMAGE_ID,
                MediaStore.Images.Thumbnails.DATA };

        // Needs init to have set the resolver; queries every thumbnail row.
        Cursor cursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection, null, null, null);
        readThumbnails(cursor);
        cursor.close();
    }

    private void readThumbnails(Cursor cur) {
        // An empty result leaves the map untouched.
        if (cur.moveToFirst()) {
            int _idColumn = cur.getColumnIndex(MediaStore.Images.Thumbnails._ID);
            int image_idColumn = cur.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
            int dataColumn = cur.getColumnIndex(MediaStore.Images.Thumbnails.DATA);

            do {
                // Get the field values
                int _id = cur.getInt(_idColumn);
                int image_id = cur.getInt(image_idColumn);
                String data = cur.getString(dataColumn);

                // The id is turned into a string so it matches the string image id read in
                // loadImages.
                thumbnails.put("" + image_id, data);

            } while (cur.moveToNext());
        }
    }

    void loadImages() {
        long t1 = System.currentTimeMillis();
        // a reload lists each image once
        thumbnails.clear();
        buckets.clear();

        // Thumbnails must load before the image rows, because each item takes its thumbPath from
        // that map.
        loadThumbnails();// first, load thumbnail images

        String[] projection = new String[] { Media._ID, Media.BUCKET_ID, Media.PICASA_ID, Media.DATA,
                Media.DISPLAY_NAME, Media.TITLE, Media.SIZE, Media.BUCKET_DISPLAY_NAME };

        // content:// style URI for the "primary" external storage volume
        Uri images = Media.EXTERNAL_CONTENT_URI;

        // Make the query.
        Cursor cur = resolver.query(images, projection, // Which columns to
                                                        // return
                null, // Which rows to return (all rows)
                null, // Selection arguments (none)
                null // Ordering
        );

        if (cur.moveToFirst()) {
            String name;
            String path;
            String title;
            String size;
            String buckName;
            String buckId;
            String id;
            String picasaId;

            int idColumn = cur.getColumnIndexOrThrow(Media._ID);
            int pathColumn = cur.getColumnIndexOrThrow(Media.DATA);
            int nameColumn = cur.getColumnIndexOrThrow(Media.DISPLAY_NAME);
            int titleColumn = cur.getColumnIndexOrThrow(Media.TITLE);
            int sizeColumn = cur.getColumnIndexOrThrow(Media.SIZE);
            int bnameColumn = cur.getColumnIndexOrThrow(Media.BUCKET_DISPLAY_NAME);
            int bidColumn = cur.getColumnIndexOrThrow(Media.BUCKET_ID);
            int pidColumn = cur.getColumnIndexOrThrow(Media.PICASA_ID);

            int count = cur.getCount();

            do {
                // Get the field values
                id = cur.getString(idColumn);
                name = cur.getString(nameColumn);
                path = cur.getString(pathColumn);
                title = cur.getString(titleColumn);
                size = cur.getString(sizeColumn);
                buckName = cur.getString(bnameColumn);
                buckId = cur.getString(bidColumn);
                picasaId = cur.getString(pidColumn);

                // The folder name of a group comes from the first row seen for that bucket.
                ImageGroup oldGroup = buckets.get(buckId);

                if (oldGroup == null) {
                    oldGroup = new ImageGroup();
                    buckets.put(buckId, oldGroup);
                    oldGroup.imageList = new ArrayList<ImageItem>();

                    oldGroup.folderName = buckName;
                }
                // Within one load, count grows in step with imageList's size.
                oldGroup.count++;

                ImageItem item = new ImageItem();
                item.imageId = id;
                item.path = path;
                // Images without a thumbnail get a null thumbPath.
                item.thumbPath = thumbnails.get(id);
                oldGroup.imageList.add(item);

            } while (cur.moveToNext());
        }
        cur.close();

        for (Map.Entry<String, ImageGroup> en : buckets.entrySet()) {
            ImageGroup group = en.getValue();
            for (int i = 0; i < group.imageList.size(); i++) {
                ImageItem item = group.imageList.get(i);
            }
        }

        loaded = true;

        long t2 = System.currentTimeMillis();
    }

    public List<ImageGroup> getBuckets(boolean refresh) {
        // The second clause reduces to !loaded, so a load happens on refresh or on first use.
        if (refresh || (!refresh && !loaded)) {
            loadImages();
        }

        // The list is new on each call, but the ImageGroup objects inside are the cached ones, and
        // their order follows the hash map, not the media store.
        List<ImageGroup> list = new ArrayList<ImageGroup>();

        for (Map.Entry<String, ImageGroup> en : buckets.entrySet()) {
            list.add(en.getValue());
        }
        return list;
    }
}
