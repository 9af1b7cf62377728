/*
 * Stores bitmaps as JPEG files in one directory on external storage and reads them back under two
 * naming schemes: one built from the path string (loadBitmap, saveBitmap) and one from the fields
 * of a FileInfo JSON (loadBitmapWithInfo, saveBitmapWithInfo). A successful read touches the file
 * so its modified time tracks last use. The constructor's pruning pass removes the oldest files
 * when the cache exceeds 100 MB or free space drops below 10 MB, and writes are skipped below 10
 * MB free.
 */
package com.talvotor.yxt.pe.util.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.talvotor.yxt.pe.beans.FileInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Disk cache of JPEGs under external storage, named "<name>-<path hash>.cach". Stale entries are
 * pruned least-recently-used first.
 */
public class ImageFileCache {

    /**
     * Compared directly with free megabytes, and multiplied by MB when checked against summed file
     * sizes in bytes.
     */
    private static final int CACHE_SIZE = 100;//缓存文件大小100M
    private static final int MB = 1024*1024;//1mb

    public ImageFileCache() {
        // 清理文件缓存
        cleanCacheDir(getCacheDir());
    }

    /**
     * Free space on the external storage root, e.g. 4096-byte blocks times 262144 free blocks
     * divided by 1048576 gives 1024 MB; the double arithmetic keeps the block product from
     * overflowing int.
     */
    private int getAvailableMegabytes(){
        String filePath = Environment.getExternalStorageDirectory().getPath();
        StatFs stat = new StatFs(filePath);
        double blockSize = stat.getBlockSize();
        double availableBlocks = stat.getAvailableBlocks();
        return (int)(blockSize*availableBlocks/MB);
    }

    /**
     * When no card is mounted the root is "", which gives the absolute path "/YXT/ImgCach".
     */
    private static String getCacheDir() {
        StringBuilder sb = new StringBuilder();
        sb.append(getExternalStorageRoot()).append("/").append("YXT/ImgCach");
        return sb.toString();
    }
    /**
     * Returns the absolute path of an existing path-named cache file, or null for null, empty or
     * uncached input.
     */
    public static String getCachedFilePath(String fileInfo) {
        String path = null;
        if (fileInfo != null && fileInfo.length() > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(getCacheDir()).append("/").append(toCacheFileName(fileInfo));
            File file = new File(sb.toString());
            if (file.exists()) {
                path = file.getAbsolutePath();
            }
        }
        return path;
    }

    private static String getExternalStorageRoot() {
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();// 获取根目录
        }
        return sdDir != null ? sdDir.toString() : "";
    }

    /**
     * 清理缓存文件夹
     * @param path
     */
    private boolean cleanCacheDir(String path) {
        // A missing or unreadable directory makes listFiles return null, which is treated as
        // nothing to prune.
        File cacheDir = new File(path);
        File[] files = cacheDir.listFiles();
        String storageState = Environment.getExternalStorageState();
        if(null == files){
            return true;
        }
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {
            int sizeFile = 0;
            for (int i = 0; i < files.length; i++) {
                // Only names containing ".cach" count towards the size; other files in the folder
                // are ignored here.
                if (files[i].getName().contains(".cach")) {
                    sizeFile = (int) (sizeFile + files[i]
                            .length());
                }
            }
            if (sizeFile > CACHE_SIZE*MB || 10 > getAvailableMegabytes()) {
                // The count is taken over all files, .cach or not; e.g. 10 files gives (int)(4.0 +
                // 1) = 5 oldest files considered, of which only the .cach ones are deleted.
                int removeFactor = (int) ((0.4 * files.length) + 1);// 每次清理40%+1的缓存文件
                // Ascending modified time puts the least recently touched files first.
                Arrays.sort(files, new FileTimeComparator(this));// 按修改时间排序
                for (int i = 0; i < removeFactor && i < files.length; i++) {
                    if (files[i].getName().contains(".cach")) {
                        files[i].delete();
                    }
                }
            }
            // The result reports whether more than 100 MB is free after pruning; the constructor
            // ignores it.
            if(getAvailableMegabytes() > CACHE_SIZE){
                return true;
            }else{
                return false;
            }
        }
        return false;

    }

    /**
     * The last path segment followed by the hash of the whole path, so different paths sharing a
     * file name get files of their own.
     */
    private static String toCacheFileName(String fileInfo) {
        // Example: "img/user/a.png" becomes "a.png-" plus the hex of the whole string's hashCode
        // plus ".cach"; a negative hash prints as 8 hex digits with no sign, and a string with no
        // "/" is used whole as the name.
        String[] parts = fileInfo.split("/");
        String fileName = parts[parts.length-1];
        StringBuilder sb = new StringBuilder();
        sb.append(fileName).append("-").append(Integer.toHexString(fileInfo.hashCode())).append(".cach");
        return sb.toString();
    }

    private String toInfoFileName(String fileInfo){
        // Nothing here catches a parse failure. The name joins FileID, width and height, e.g.
        // width 200 and height 100 give "<FileID>-200-100.cach", so each size of the same file
        // gets its own entry.
        FileInfo info = JSON.parseObject(fileInfo, FileInfo.class);
        StringBuilder sb = new StringBuilder();
        sb.append(info.FileID).append("-").append(info.width).append("-").append(info.height)
                .append(".cach");
        return sb.toString();
    }

    public Bitmap loadBitmap(String fileInfo) {
        StringBuilder sb = new StringBuilder();
        sb.append(getCacheDir()).append("/").append(toCacheFileName(fileInfo));
        Bitmap bitmap = null;
        File file = new File(sb.toString());
        if (file.exists()) {
            // A file that no longer decodes is deleted so the next load misses; a good one is
            // touched so pruning sees it as recently used.
            bitmap = BitmapFactory.decodeFile(sb.toString());
            if (bitmap == null) file.delete();
            else this.touchFile(sb.toString());
        }
        return bitmap;
    }

    public void saveBitmap(Bitmap bm, String fileInfo) {
        // A null bitmap is ignored, and nothing is written when less than 10 MB is free.
        if (bm == null||10 > getAvailableMegabytes()) {
            return;
        }
        String fileName = toCacheFileName(fileInfo);
        // 判断缓存文件夹是否存在，若不存在，则创建文件夹
        String cacheDir = getCacheDir();
        File dir = new File(cacheDir);
        if (!dir.exists()) {
            // mkdirs also creates the YXT parent folder when needed.
            dir.mkdirs();
        }

        // 把图片保存至本地
        File file = new File(new StringBuilder().append(cacheDir).append("/").append(
                fileName).toString());
        try {
            // createNewFile does nothing if the file exists, and FileOutputStream then truncates
            // it, so a save overwrites the older copy.
            file.createNewFile();
            OutputStream outStream = new FileOutputStream(file);
            try {
                // JPEG at quality 100; JPEG keeps no alpha channel.
                bm.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                outStream.flush();
            } finally {
                // close runs even when compress or flush throws.
                outStream.close();
            }
        } catch (FileNotFoundException e) {
            // Only a log line is written; an empty or partial file left behind is deleted by the
            // next load that cannot decode it.
            Log.w("ImageFileCache", "FileNotFoundException");
        } catch (IOException e) {
            Log.w("ImageFileCache", "IOException");
        }
    }

    public void saveBitmapWithInfo(Bitmap bm, String fileInfo) {
        if (bm == null||10 > getAvailableMegabytes()) {
            return;
        }
        // The same flow as saveBitmap, but the name comes from the FileInfo JSON, matching
        // loadBitmapWithInfo.
        String fileName = toInfoFileName(fileInfo);
        // 判断缓存文件夹是否存在，若不存在，则创建文件夹
        String cacheDir = getCacheDir();
        File dir = new File(cacheDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // 把图片保存至本地
        File file = new File(new StringBuilder().append(cacheDir).append("/").append(
                fileName).toString());
        try {
            file.createNewFile();
            OutputStream outStream = new FileOutputStream(file);
            try {
                bm.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                outStream.flush();
            } finally {
                outStream.close();
            }
        } catch (FileNotFoundException e) {
            Log.w("ImageFileCache", "FileNotFoundException");
        } catch (IOException e) {
            Log.w("ImageFileCache", "IOException");
        }
    }

    public Bitmap loadBitmapWithInfo(String fileInfo) {
        StringBuilder sb = new StringBuilder();
        // The same lookup as loadBitmap, under the FileInfo-based name.
        sb.append(getCacheDir()).append("/").append(toInfoFileName(fileInfo));
        Bitmap bitmap = null;
        File file = new File(sb.toString());
        if (file.exists()) {
            bitmap = BitmapFactory.decodeFile(sb.toString());
            if (bitmap == null) file.delete();
            else this.touchFile(sb.toString());
        }
        return bitmap;
    }




    //根据路径修改文件修改时间从而修改排序
    public void touchFile(String filePath){
        // Setting the modified time to now moves the file to the end of the pruning order.
        long newModifiedTime = System.currentTimeMillis();
        File file = new File(filePath);
        file.setLastModified(newModifiedTime);
    }

}
