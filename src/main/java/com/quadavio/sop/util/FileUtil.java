/*
 * Lays out the app's directory tree under the external storage root, or under the app cache
 * directory when external storage is not mounted. It also holds file helpers: reading the emoji
 * asset, saving bitmaps as JPEG under AppConfig.sdcardDir, media scanning, image preloading,
 * recursive deletion and copying. The directory constants are computed once at class
 * initialisation, so the storage choice made then holds for every path. Only createDirs creates
 * those directories.
 */
package com.quadavio.sop.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quadavio.sop.common.MyApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class FileUtil {

    /**
     * Each path appends a separator and a fixed name to the one before it. If getStorageDir falls
     * back, all of them sit inside the app cache directory, and class initialisation then needs
     * MyApplication.e() to be available.
     */
    public static final String appDir = getStorageDir() + File.separator
            + "stbl";
    public static final String downloadDir = appDir + File.separator
            + "download";
    public static final String imageDir = appDir + File.separator + "image";
    public static final String databaseDir = appDir + File.separator
            + "database";
    public static final String logDir = appDir + File.separator
            + "log";
    public static final String cacheDir = appDir + File.separator
            + "cache";

    /**
     * Because equals is exact, a read-only mount also takes the cache-directory fallback.
     */
    public static String getStorageDir() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return MyApplication.e().getCacheDir().getAbsolutePath();
    }

    /**
     * Creates each missing directory; mkdirs also makes absent parents, so the order of these
     * blocks does not matter.
     */
    public static void createDirs() {

        File dir = new File(appDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        dir = new File(logDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        dir = new File(downloadDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        dir = new File(imageDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        dir = new File(databaseDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        dir = new File(cacheDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }

    }

    /**
     * Returns one entry per line of the UTF-8 asset named emoji, or an empty list for an empty
     * asset. If opening or reading throws, it returns null and drops any lines already read.
     */
    public static List<String> loadEmojiList(Context context) {
        List<String> emojiList = null;
        try {
            emojiList = new ArrayList<String>();
            InputStream in = context.getResources().getAssets().open("emoji");

            BufferedReader br = new BufferedReader(new InputStreamReader(in,
                    "UTF-8"));
            String line = null;
            while ((line = br.readLine()) != null) {
                emojiList.add(line);
            }

        } catch (IOException e) {
            e.printStackTrace();
            emojiList = null;
        }

        return emojiList;
    }

    /* 刷新图库 */
    public static void scanMediaFile(File photo) {
        Intent mediaScanIntent = new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(photo);
        mediaScanIntent.setData(contentUri);
        MyApplication.e().sendBroadcast(mediaScanIntent);
    }

    public static void preloadImage(final String filename) {
        // Null or empty names are skipped. Any exception from the shared ImageLoader is printed
        // and swallowed, and ImageSaveListener receives the loaded result.
        if (TextUtils.isEmpty(filename))
            return;
        try {
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.loadImage(filename, new ImageSaveListener());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveBitmap(Bitmap bitmap, String name) {
        try {
            // With an empty name, both calls resolve to sdcardDir itself, so this makes sure the
            // base directory exists; createDir makes only that last level.
            if (!fileExists("")) {
                createDir("");
            }

            File f = new File(AppConfig.sdcardDir, name + ".JPEG");
            // Any earlier file with that name is deleted first, so the new JPEG at quality 90 of
            // 100 replaces it.
            if (f.exists()) {
                f.delete();
            }
            FileOutputStream out = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存图片并返回完整路径
     */
    public static String saveBitmapAndGetPath(Bitmap bitmap, String name) {
        // Follows the same steps as saveBitmap but returns the written path. It returns an empty
        // string when opening or writing the file throws, so callers must test for empty.
        try {
            if (!fileExists("")) {
                createDir("");
            }

            String pathName = AppConfig.sdcardDir + name + ".JPEG";
            File f = new File(pathName);
            if (f.exists()) {
                f.delete();
            }
            FileOutputStream out = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();

            return pathName;

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void scanMediaPath(Context ctx, String path) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(path);
        intent.setData(Uri.fromFile(file));
        ctx.sendBroadcast(intent);

    }

    /**
     * Makes only the last directory level, with mkdir, and only while external storage is mounted.
     * The File is returned whether or not it exists, and nothing in this body throws the declared
     * IOException.
     */
    public static File createDir(String dirName) throws IOException {
        File dir = new File(AppConfig.sdcardDir + dirName);
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            System.out.println("createSDDir:" + dir.getAbsolutePath());
            // mkdir runs inside this print: it logs true only when it created the directory, and
            // false if the directory already existed or could not be made.
            System.out.println("createSDDir:" + dir.mkdir());
        }
        return dir;
    }

    public static boolean fileExists(String filePathName) {
        // Only exists() decides the result, so a directory at that path also counts.
        File file = new File(AppConfig.sdcardDir + filePathName);
        file.isFile();
        return file.exists();
    }

    // recursively delete directory
    public static void deleteRecursively(File dir) {
        // Null, missing or non-directory arguments are ignored. Children are removed first because
        // File.delete fails on a directory that still has entries.
        if (dir != null && dir.exists() && dir.isDirectory()) {
            for (File file : dir.listFiles()) {
                if (file.isFile())
                    file.delete();
                else if (file.isDirectory())
                    deleteRecursively(file);
            }
            dir.delete();
        }
    }

    public static File getJpgFile(String name) {
        // Only builds the File; nothing is created or checked. The extension is .jpg, not the
        // .JPEG that the save methods write.
        String path = AppConfig.sdcardDir + name + ".jpg";
        return new File(path);
    }

    // 复制文件
    public static boolean copyFile(File source, File dest) throws IOException {
        // Stays false when source is missing, and dest is then left untouched. An existing dest is
        // overwritten from the start.
        boolean copyed = false;
        if (source.exists()) {
            // 文件存在时
            InputStream inStream = null;
            FileOutputStream outStream = null;
            try {
                inStream = new FileInputStream(source);
                outStream = new FileOutputStream(dest);
                // Copies in 1024-byte chunks until read returns -1; a 2500-byte file is written as
                // 1024, 1024 and 452 bytes.
                byte[] buffer = new byte[1024];
                int length;
                // 读入原文件
                while ((length = inStream.read(buffer)) != -1) {
                    outStream.write(buffer, 0, length);
                }
                outStream.flush();
                copyed = true;
            } finally {
                if (inStream != null)
                    inStream.close();
                if (outStream != null)
                    outStream.close();

            }
        }
        return copyed;
    }

}
