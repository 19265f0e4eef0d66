/*
 * Resolves a writable external storage directory for the app and keeps the first non-empty result
 * in a static field, so later calls return the same string. On API 19 and up, it asks the storage
 * service through reflection for the first removable volume and builds the app's Android/data
 * files path under it. If there is none, it falls back to /sdcard/ or a path derived from the obb
 * directory. Below API 19, it parses the output of the mount command for vold read-write volumes.
 * If neither yields a usable path, the obb directory and then the external cache directory are
 * tried.
 */
package com.zaltavik.analysis.utils;

import android.content.Context;
import android.os.Build;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import com.zaltavik.analysis.strings.EventKeys;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;

public class ALYSDCardUtil {

    /**
     * Stays null while every attempt fails, so each later call repeats the whole lookup until one
     * succeeds.
     */
    private static String cachedSdPath;

    public static String getExternalSDPath(Context context) {
        if (cachedSdPath != null) {
            return cachedSdPath;
        } else {
            String sdPath;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                sdPath = getSdPathForApi19(context);
                if (!TextUtils.isEmpty(sdPath)) {
                    File sdFile = new File(sdPath);
                    // The derived directory may not exist yet, so it is created here; a path that
                    // still cannot be created is dropped so the fallbacks below run.
                    if (!sdFile.exists()) {
                        try {
                            sdFile.mkdirs();
                        } catch (Throwable th) {
                            th.printStackTrace();
                        }
                        // mkdirs can return false without throwing, so existence is checked again
                        // instead of relying on the catch.
                        if (!sdFile.exists()) {
                            sdPath = null;
                        }
                    }
                }
            } else {
                sdPath = findFallbackStoragePath(context);
            }
            if (!TextUtils.isEmpty(sdPath)) {
                cachedSdPath = sdPath;
            } else {
                // Each fallback caches and returns at once, so the obb directory wins over the
                // external cache directory when both exist.
                File obbFile = context.getObbDir();
                if (obbFile != null && obbFile.exists()) {
                    cachedSdPath = obbFile.getAbsolutePath();
                    return cachedSdPath;
                }
                File extCacheFile = context.getExternalCacheDir();
                if (extCacheFile != null && extCacheFile.exists()) {
                    cachedSdPath = extCacheFile.getAbsolutePath();
                    return cachedSdPath;
                }
            }
            // Reached either with a path already cached above, or with null or empty when every
            // fallback failed.
            return sdPath;
        }
    }

    /**
     * Example: a first removable volume at /storage/ABCD-1234 with package com.example.app gives
     * /storage/ABCD-1234/Android/data/com.example.app/files; with no removable volume and an
     * existing /sdcard/, the same suffix is built under /sdcard/.
     */
    private static String getSdPathForApi19(Context context) {
        String sdPath = getStorageVolumePath(context, true);
        if (TextUtils.isEmpty(sdPath)) {
            sdPath = "/sdcard/";
            File sdFile = new File(sdPath);
            if (!sdFile.exists()) {
                File obbFile = context.getObbDir();
                if (obbFile != null && obbFile.exists()) {
                    // With an obb directory of /storage/emulated/0/Android/obb/pkg, the parent
                    // ends with /obb, so one more step up gives .../Android and the result is
                    // .../Android/data/pkg/files.
                    File parentFile = obbFile.getParentFile();
                    if (parentFile.getAbsolutePath().endsWith("/obb")) {
                        parentFile = parentFile.getParentFile();
                    }
                    if (parentFile != null && parentFile.exists()) {
                        return new File(parentFile, "data/" + context.getPackageName() + "/files").getAbsolutePath();
                    }
                }
                File filesDir = context.getExternalFilesDir(null);
                // Without shared storage this is null, and the caller falls back.
                return filesDir == null ? null : filesDir.getAbsolutePath();
            }
        }
        // Called for its side effect of creating the app's external files directory
        context.getExternalFilesDir(null);
        return new File(sdPath, "Android/data/" + context.getPackageName() + "/files").getAbsolutePath();
    }

    /**
     * Picks a mounted path that is not a string prefix of the app's external files directory,
     * meaning a volume other than the one holding that directory; HashSet order decides which one
     * when several qualify, and with none the external files directory itself is returned.
     */
    private static String findFallbackStoragePath(Context context) {
        HashSet<String> voldPaths = getMountedVolumePaths();
        String realStoragePath = null;
        File externalStoragePath = context.getExternalFilesDir(null);
        if (externalStoragePath == null) {
            return null;
        }
        String externalStoragePaths = externalStoragePath.getAbsolutePath();
        Iterator<String> iter = voldPaths.iterator();
        while (iter.hasNext()) {
            String storagePath = iter.next();
            // Only the first qualifying path is kept; later iterations leave it unchanged.
            if (realStoragePath == null) {
                if (!externalStoragePaths.startsWith(storagePath)) {
                    realStoragePath = storagePath;
                }
            }
        }
        return realStoragePath == null ? externalStoragePaths : realStoragePath;
    }

    private static HashSet<String> getMountedVolumePaths() {
        HashSet<String> set = new HashSet<String>();
        // Stays empty if the command cannot be started, so parsing then yields an empty set.
        String volMountInfo = "";
        try {
            ProcessBuilder pb = new ProcessBuilder();
            pb.command("mount").redirectErrorStream(true);
            Process proc = pb.start();
            InputStream in = proc.getInputStream();
            byte[] re = new byte[1024];
            int readCount;
            // Read before waiting, so a listing larger than the pipe buffer cannot block the child.
            while ((readCount = in.read(re)) != -1) {
                volMountInfo += new String(re, 0, readCount);
            }
            in.close();
            proc.waitFor();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        try {
            String[] volumes = volMountInfo.split("\n");
            for (String line : volumes) {
                if (!line.toLowerCase(Locale.US).contains("asec")) {
                    // Case-insensitive; a line must mention vold, one of the listed filesystems
                    // and rw, in that order, to count.
                    if (line.matches("(?i).*vold.*(vfat|ntfs|exfat|fat32|ext3|ext4).*rw.*")) {
                        String[] tokens = line.split(" ");
                        for (String token : tokens) {
                            // Slash-prefixed tokens that contain vold are dropped, leaving the
                            // other absolute paths on the line, such as the mount point.
                            if (token.startsWith("/") && !token.toLowerCase(Locale.US).contains("vold")) {
                                set.add(token);
                            }
                        }
                    }
                }
            }
            return set;
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }

    // Looks up the storage volumes through reflection and returns the path of the first one whose removable flag matches
    private static String getStorageVolumePath(Context context, boolean isRemovable) {
        StorageManager mStorageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        try {
            // Any reflection or invocation failure is printed and ends in the null return below,
            // which the caller treats as no matching volume.
            Class<?> storageVolumeClazz = Class.forName(EventKeys.STORAGE_VOLUME_CLASS_NAME);
            Method getVolumeList = mStorageManager.getClass().getMethod(EventKeys.VOLUME_LIST_METHOD_NAME);
            Method getPath = storageVolumeClazz.getMethod(EventKeys.VOLUME_PATH_METHOD_NAME);
            Method isRemovableMtd = storageVolumeClazz.getMethod(EventKeys.VOLUME_REMOVABLE_METHOD_NAME);
            Object result = getVolumeList.invoke(mStorageManager);
            int length = Array.getLength(result);
            for (int i = 0; i < length; ++i) {
                Object storageVolumeElement = Array.get(result, i);
                String path = (String) getPath.invoke(storageVolumeElement);
                boolean removable = ((Boolean) isRemovableMtd.invoke(storageVolumeElement));
                // Volumes are checked in the order the storage service returns them, and the first
                // flag match wins.
                if (isRemovable == removable) {
                    return path;
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

}
