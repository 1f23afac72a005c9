package com.drarino.gm.common.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/** File helpers: app storage locations, writing streams to files, MD5 and content Uri paths. */
public class FileUtils {

    /** Downloaded installation packages. */
    public static final int FILE_TYPE_APK = 1;
    /** Photos taken or copied for upload. */
    public static final int FILE_TYPE_PICTURE = 2;

    private static final String DIR_APK = "apk";
    private static final int BUFFER_SIZE = 8 * 1024;

    private FileUtils() {
    }

    /**
     * The directory for fileType under the app's external files dir, falling back to the internal
     * files dir when external storage is unavailable. The directory is created if missing.
     */
    public static File getFileDir(int fileType, Context context) {
        String type = fileType == FILE_TYPE_PICTURE ? Environment.DIRECTORY_PICTURES : DIR_APK;
        File dir = context.getExternalFilesDir(type);
        if (dir == null) {
            dir = new File(context.getFilesDir(), type);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Copies the whole stream into fileName in the fileType directory, replacing any existing
     * file, and closes the stream. A partly written file is deleted when writing fails.
     */
    public static File writeFile(int fileType, Context context, InputStream inputStream, String fileName) throws IOException {
        File file = new File(getFileDir(fileType, context), fileName);
        OutputStream outputStream = null;
        boolean success = false;
        try {
            outputStream = new FileOutputStream(file, false);
            byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            outputStream.flush();
            success = true;
        } finally {
            closeQuietly(inputStream);
            closeQuietly(outputStream);
            if (!success) {
                file.delete();
            }
        }
        return file;
    }

    /**
     * The File for fileName in the APK directory; it may not exist yet.
     */
    public static File getApkFile(Context context, String fileName) {
        return new File(getFileDir(FILE_TYPE_APK, context), fileName);
    }

    /**
     * Deletes fileName from the fileType directory. Returns true when the file is gone afterwards,
     * including when it never existed.
     */
    public static boolean deleteNullFile(int fileType, Context context, String fileName) {
        File file = new File(getFileDir(fileType, context), fileName);
        if (!file.exists()) {
            return true;
        }
        return file.delete();
    }

    /**
     * Lower-case hex MD5 of the file's bytes (32 characters), or null if the file cannot be read.
     */
    public static String getFileMD5(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new BufferedInputStream(new FileInputStream(file));
            byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            byte[] bytes = digest.digest();
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                sb.append(Character.forDigit((b >> 4) & 0xF, 16));
                sb.append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * The File a camera picture named fileName (".jpg" is appended) should be written to. Its
     * parent directory may still need creating.
     */
    public static File getLoadPic(Context context, String fileName) {
        String name = fileName.toLowerCase().endsWith(".jpg") ? fileName : fileName + ".jpg";
        return new File(getFileDir(FILE_TYPE_PICTURE, context), name);
    }

    /**
     * A readable file path for uri. file:// Uris give their path; content:// Uris give the media
     * DATA column when it names a readable file, otherwise the content is copied into the
     * picture directory and the copy's path is returned. Returns null if nothing can be read.
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            String data = queryDataColumn(context, uri);
            if (!TextUtils.isEmpty(data) && new File(data).canRead()) {
                return data;
            }
            return copyToPictureDir(context, uri);
        }
        return null;
    }

    private static String queryDataColumn(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                if (index > -1) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            // Providers without a DATA column may throw; the caller falls back to copying.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static String copyToPictureDir(Context context, Uri uri) {
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            File file = writeFile(FILE_TYPE_PICTURE, context, in, UUID.randomUUID().toString() + ".jpg");
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
