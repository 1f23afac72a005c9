package com.drarino.gm.common.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/** Bitmap helpers: decoding photos at a reduced size, fixing their rotation, thumbnails and saving. */
public class BitmapUtils {

    // Photos read from a Uri are decoded no larger than about this size on their long/short side.
    private static final int MAX_PHOTO_LONG_SIDE = 1280;
    private static final int MAX_PHOTO_SHORT_SIDE = 720;

    private BitmapUtils() {
    }

    /**
     * Decodes the image at uri, subsampled to roughly 1280x720 and turned upright according to
     * its EXIF orientation.
     *
     * @throws FileNotFoundException if uri cannot be opened
     * @throws IOException if it cannot be read or is not an image
     */
    public static Bitmap getBitmapFormUri(Context context, Uri uri) throws FileNotFoundException, IOException {
        ContentResolver resolver = context.getContentResolver();

        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        InputStream input = resolver.openInputStream(uri);
        if (input == null) {
            throw new FileNotFoundException("Cannot open " + uri);
        }
        try {
            BitmapFactory.decodeStream(input, null, bounds);
        } finally {
            input.close();
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("Not an image: " + uri);
        }

        int longSide = Math.max(bounds.outWidth, bounds.outHeight);
        int shortSide = Math.min(bounds.outWidth, bounds.outHeight);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = calculateInSampleSize(longSide, shortSide, MAX_PHOTO_LONG_SIDE, MAX_PHOTO_SHORT_SIDE);
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        input = resolver.openInputStream(uri);
        if (input == null) {
            throw new FileNotFoundException("Cannot open " + uri);
        }
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(input, null, options);
        } finally {
            input.close();
        }
        if (bitmap == null) {
            throw new IOException("Cannot decode " + uri);
        }
        return rotateBitmap(bitmap, readOrientationDegree(context, uri));
    }

    /**
     * Writes bitmap to a new uniquely named file in the picture directory and returns its absolute
     * path. quality (0-100) is ignored for lossless formats.
     */
    public static String save(Bitmap bitmap, Bitmap.CompressFormat format, int quality, Context context) throws IOException {
        if (bitmap == null) {
            throw new IOException("No bitmap to save");
        }
        String extension = format == Bitmap.CompressFormat.PNG ? ".png"
                : format == Bitmap.CompressFormat.JPEG ? ".jpg" : ".webp";
        File dir = FileUtils.getFileDir(FileUtils.FILE_TYPE_PICTURE, context);
        File file = new File(dir, UUID.randomUUID().toString() + extension);
        OutputStream out = new FileOutputStream(file);
        try {
            if (!bitmap.compress(format, quality, out)) {
                throw new IOException("Cannot compress bitmap to " + file);
            }
            out.flush();
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }

    /**
     * Decodes the image file at path subsampled near width x height, turns it upright, and
     * centre-crops it to exactly width x height. Returns null if the file cannot be decoded.
     */
    public static Bitmap thumbnail(String path, int width, int height) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int degree = readOrientationDegree(path);
        // With a quarter turn the decoded width becomes the displayed height.
        boolean swap = degree == 90 || degree == 270;
        int srcWidth = swap ? options.outHeight : options.outWidth;
        int srcHeight = swap ? options.outWidth : options.outHeight;
        int sampleSize = 1;
        if (width > 0 && height > 0) {
            while (srcWidth / (sampleSize * 2) >= width && srcHeight / (sampleSize * 2) >= height) {
                sampleSize *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        bitmap = rotateBitmap(bitmap, degree);
        if (width <= 0 || height <= 0) {
            return bitmap;
        }
        return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    private static int calculateInSampleSize(int longSide, int shortSide, int maxLong, int maxShort) {
        int sampleSize = 1;
        while (longSide / sampleSize > maxLong || shortSide / sampleSize > maxShort) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    /**
     * Returns bitmap turned clockwise by degree, recycling the original; 0 returns it unchanged.
     */
    private static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        try {
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (rotated != bitmap) {
                bitmap.recycle();
            }
            return rotated;
        } catch (OutOfMemoryError e) {
            // Better an unrotated picture than none.
            return bitmap;
        }
    }

    private static int readOrientationDegree(String path) {
        try {
            return toDegree(new ExifInterface(path));
        } catch (IOException e) {
            return 0;
        }
    }

    private static int readOrientationDegree(Context context, Uri uri) {
        try {
            if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                return toDegree(new ExifInterface(uri.getPath()));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                InputStream in = context.getContentResolver().openInputStream(uri);
                if (in != null) {
                    try {
                        return toDegree(new ExifInterface(in));
                    } finally {
                        in.close();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    private static int toDegree(ExifInterface exif) {
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }
}
