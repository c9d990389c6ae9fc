package com.renrolix.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {
    /** The external storage root, or "" when it is not mounted. */
    public static String getRootDir() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return "";
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** Creates the file and its folders; an existing file is kept. */
    public static File createFile(String path) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        file.createNewFile();
        return file;
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }

    public static boolean exists(String path) {
        return new File(path).exists();
    }

    /** Writes the bitmap as JPEG; returns false when it can't be written. */
    public static boolean saveBitmap(Context context, Bitmap bitmap, String path) {
        try {
            FileOutputStream out = new FileOutputStream(createFile(path));
            boolean saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            LogUtil.debug("saveBitmap " + path + " " + saved);
            return saved;
        } catch (IOException e) {
            LogUtil.error("saveBitmap " + path + ": " + e);
            return false;
        }
    }
}
