/*
 * Helpers for bitmaps and Fresco image views. They capture a view, centre-crop to the screen's
 * aspect ratio, encode JPEG to a file or within a size limit, and decode files or bitmaps
 * subsampled to about screen size with EXIF rotation applied. They also read a gallery file path
 * and load URLs into SimpleDraweeViews with an optional box blur and a completion callback. The
 * decode helpers share one pattern: read the bounds only, pick an inSampleSize from the longer
 * side against the screen, then decode again. cropToScreen and a successful saveJpeg recycle the
 * bitmap they are given, so callers must not use it afterwards.
 */
package com.loopeer.android.apps.maidou.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.loopeer.android.apps.maidou.MaiDouApp;
import com.loopeer.android.apps.maidou.ui.widget.ProgressDrawable;
import com.loopeer.android.apps.maidou.util.io.IoUtils;
import com.loopeer.android.librarys.imagegroupview.utils.DisplayUtils;
import com.ralmebex.utilities.DeviceScreenUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {
    public static Bitmap captureView(View view) {
        // Copies a screen-width by screen-height region from the top-left of the drawing cache, so
        // the view's cache must be at least screen-sized or createBitmap throws
        // IllegalArgumentException. Returns null when no cache could be built, and in that case
        // the drawing cache is left enabled.
        Bitmap bitmap = null;
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        Bitmap cache = view.getDrawingCache();
        if (cache != null) {
            bitmap = Bitmap.createBitmap(cache, 0, 0, DeviceScreenUtils.getScreenWidth(MaiDouApp.getAppContext()), DeviceScreenUtils.getScreenHeight(MaiDouApp.getAppContext()));
            view.setDrawingCacheEnabled(false);
        }
        return bitmap;
    }

    /**
     * Centre-crops to the screen's aspect ratio without scaling. With a 1000x1000 bitmap on a
     * 1080x1920 screen, scaleX is 1.08 and scaleY is 1.92, so the width branch runs: newWidth is
     * 1080 / 1.92 = 562.5, the left edge is (int) 437.5 / 2 = 218, and the result is 562x1000.
     * Returns null for null input.
     */
    public static Bitmap cropToScreen(Bitmap bitmap) {
        Bitmap result = null;
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int screenWidth = DeviceScreenUtils.getScreenWidth(MaiDouApp.getAppContext());
            int screenHeight = DeviceScreenUtils.getScreenHeight(MaiDouApp.getAppContext());
            float scaleX = (float) screenWidth / width;
            float scaleY = (float) screenHeight / height;
            if (scaleY > scaleX) {
                float newWidth = screenWidth / scaleY;
                result = Bitmap.createBitmap(bitmap, (int) (width - newWidth) / 2, 0, (int) newWidth, height, null, false);
            } else {
                float newHeight = screenHeight / scaleX;
                result = Bitmap.createBitmap(bitmap, 0, (int) (height - newHeight) / 2, width, (int) newHeight, null, false);
            }

            // createBitmap can return the source itself when the crop covers it whole, so the
            // source is recycled only when a different bitmap came back.
            if (!bitmap.equals(result) && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return result;
    }

    /**
     * Writes a JPEG at quality 80 and then recycles the bitmap, so the caller must not use it
     * afterwards. Errors are only printed, and the file is closed.
     */
    public static void saveJpeg(File screenshot, Bitmap bitmap) {
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(screenshot));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
            bos.close();
            bitmap.recycle();
        } catch (Exception e) {
            // On this path the bitmap is not recycled and stays usable.
            e.printStackTrace();
            IoUtils.closeQuietly(bos);
        }
    }

    /**
     * Called once a progress-tracked load in this class reports progress of exactly 1.
     */
    public interface OnLoadCompleteListener {
        void onComplete();
    }

    /**
     * Encodes at quality 100, re-encodes at 50 when the result is over 200 KB, then decodes the
     * bytes back with subsampling. The KB figure uses integer division: 205,823 bytes gives 200
     * and keeps quality 100, while 205,824 bytes gives 201 and drops to 50.
     */
    public static Bitmap compressAndScale(Context context, Bitmap bmp) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

        // 判断压缩后的大小是否大于200KB
        if (outputStream.toByteArray().length / 1024 > 200) {
            outputStream.reset();// 清空outputStream
            // 压缩质量50
            bmp.compress(Bitmap.CompressFormat.JPEG, 50, outputStream);
        }

        ByteArrayInputStream inputStream = new ByteArrayInputStream(outputStream.toByteArray());

        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        // This bounds-only decode reads the stream to its end, which is why the real decode below
        // wraps the bytes in a new ByteArrayInputStream.
        BitmapFactory.decodeStream(inputStream, null, newOpts);

        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        int minHeight = DisplayUtils.getScreenWidth(context);
        int maxHeight = DisplayUtils.getScreenHeight(context);

        // Landscape images compare their width with the screen width, and portrait or square
        // images compare their height with the screen height. A 4000x3000 image on a 1080-wide
        // screen gives 4000 / 1080 = 3, which the decoder may round down to the power of two 2.
        // Because of integer division, an image less than twice the limit keeps a sample size of
        // 1.
        newOpts.inSampleSize = 1;
        if (w > h) {
            // 缩放比
            if (w > minHeight) {
                newOpts.inSampleSize = w / minHeight;
            }
        } else {
            if (h > maxHeight) {
                newOpts.inSampleSize = h / maxHeight;
            }
        }

        newOpts.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(outputStream.toByteArray()), null, newOpts);

        return bitmap;
    }

    /**
     * Limits the output to 100 KB, using the same quality steps as compressToSize.
     */
    public static byte[] toJpegBytes(Bitmap bitmap) {
        return compressToSize(bitmap, 100);
    }

    /**
     * Re-encodes at quality 100, 90, 80 and so on until the size in KB is at or below limitSize,
     * so the result can still be larger than the limit. The size is the byte length divided by
     * 1024 in integer division, so 102,399 bytes counts as 99 KB. A limit that is zero, negative
     * or NaN becomes 100, because !(limitSize > 0) is true for all three.
     */
    public static byte[] compressToSize(Bitmap bitmap, double limitSize) {
        int quality = 100;
        if (!(limitSize > 0)) {
            limitSize = 100;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        double temp = baos.toByteArray().length / 1024;
        while (temp > limitSize) {
            baos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            temp = baos.toByteArray().length / 1024;
            // The check comes after encoding, so quality 30 is the last one tried: from 100 that
            // is at most seven re-encodes.
            if (quality == 30) {
                break;
            }
        }
        return baos.toByteArray();
    }

    /**
     * Subsamples with the same rule as compressAndScale, then applies the EXIF rotation. Returns
     * null when the file cannot be decoded, because rotateBitmap passes null through.
     */
    public static Bitmap loadScaledBitmap(String path) {
        int rotation = readRotation(path);

        // 开始读入图片，此时把options.inJustDecodeBounds 设回true了
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, newOpts);

        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        int minHeight = DeviceScreenUtils.getScreenWidth(MaiDouApp.getAppContext());
        int maxHeight = DeviceScreenUtils.getScreenHeight(MaiDouApp.getAppContext());

        newOpts.inSampleSize = 1;
        if (w > h) {
            // 缩放比
            if (w > minHeight) {
                newOpts.inSampleSize = w / minHeight;
            }
        } else {
            if (h > maxHeight) {
                newOpts.inSampleSize = h / maxHeight;
            }
        }

        newOpts.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, newOpts);

        bitmap = rotateBitmap(bitmap, rotation);
        return bitmap;
    }

    /**
     * Stretches to exactly width x height without keeping the aspect ratio. If createBitmap runs
     * out of memory, the original bitmap is returned unscaled.
     */
    private static Bitmap scaleBitmap(Bitmap bitmap, double width, double height) {
        float bitmapWidth = bitmap.getWidth();
        float bitmapHeight = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = (float) width / bitmapWidth;
        float scaleHeight = (float) height / bitmapHeight;
        matrix.postScale(scaleWidth, scaleHeight);
        try {
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, (int) bitmapWidth, (int) bitmapHeight, matrix, true);
        } catch (OutOfMemoryError e) {

        }
        return bitmap;
    }

    /**
     * Maps the EXIF orientation tag to 0, 90, 180 or 270 degrees. Any other value, including
     * flipped or transposed orientations and a missing tag, gives 0, and so does a file that
     * cannot be read.
     */
    private static int readRotation(String imagePath) {
        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(imagePath);
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
        int orientation = exifInterface.getAttributeInt(
                ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        int rotation = 0;
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotation = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotation = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotation = 270;
                break;
        }
        return rotation;
    }

    /**
     * 按指定角度旋转图片
     *
     * @param bitmap
     * @param rotation
     * @return
     */
    private static Bitmap rotateBitmap(Bitmap bitmap, int rotation) {
        if (bitmap == null) {
            return null;
        }

        final int imageWidth = bitmap.getWidth();
        final int imageHeight = bitmap.getHeight();
        Bitmap bmp = null;

        Matrix matrix = new Matrix();
        // For 90 or 270 degrees the width and height swap, e.g. 4000x3000 becomes 3000x4000,
        // because createBitmap sizes the result to the transformed bounds. The input bitmap is not
        // recycled here.
        matrix.postRotate(rotation);
        bmp = Bitmap.createBitmap(bitmap, 0, 0, imageWidth, imageHeight, matrix, true);

        return bmp;
    }

    /**
     * 根据Uri得到对应的文件路径
     *
     * @param context
     * @param contentUri
     * @return
     */
    public static String getFilePathFromUri(Context context, Uri contentUri) {
        // Reads the DATA column of the first row of the query; null when there is no row.
        String path = null;
        String strImageName[] = {MediaStore.Images.ImageColumns.DATA};
        Cursor cursor = MediaStore.Images.Media.query(context.getContentResolver(), contentUri, strImageName);
        if (cursor == null) return null;
        if (cursor.moveToFirst()) {
            path = cursor.getString(cursor.getColumnIndex(strImageName[0]));
        }
        cursor.close();
        return path;
    }

    /**
     * Returns without doing anything for a null view, an empty url, or a negative iteration count
     * or radius. The blur runs as a Fresco postprocessor on the decoded image, and
     * setOldController lets Fresco reuse the view's previous controller. Exceptions raised while
     * building the request are printed and swallowed.
     */
    public static void blurImage(SimpleDraweeView draweeView, String url, int iterations, int radius) {
        if (draweeView == null || TextUtils.isEmpty(url) || iterations < 0 || radius < 0) {
            return;
        }
        try {
            ImageRequest req = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(url))
                    .setPostprocessor(new IterativeBoxBlurPostProcessor(iterations, radius))
                    .build();

            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setOldController(draweeView.getController())
                    .setImageRequest(req)
                    .build();
            draweeView.setController(controller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void blurImageWithCallback(SimpleDraweeView view, String url, int iterations, int radius, OnLoadCompleteListener onLoadCompleteListener) {
        if (view == null || TextUtils.isEmpty(url) || iterations < 0 || radius < 0) {
            return;
        }
        try {
            ImageRequest req = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(url))
                    .setPostprocessor(new IterativeBoxBlurPostProcessor(iterations, radius))
                    .build();

            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setOldController(view.getController())
                    .setImageRequest(req)
                    .build();

            // Replaces the view's whole hierarchy with a new one whose progress bar is a
            // ProgressDrawable, so any placeholder or scaling set on the view earlier is dropped.
            // The listener fires only when progress equals exactly 1f.
            GenericDraweeHierarchyBuilder hierarchyBuilder = new GenericDraweeHierarchyBuilder(MaiDouApp.getAppResources());
            ProgressDrawable progressDrawable = new ProgressDrawable();
            progressDrawable.setOnProgressListener(progress -> {
                if (progress == 1f && onLoadCompleteListener != null)
                    onLoadCompleteListener.onComplete();
            });
            hierarchyBuilder.setProgressBarImage(progressDrawable);
            view.setHierarchy(hierarchyBuilder.build());
            view.setController(controller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like blurImageWithCallback without the blur postprocessor.
     */
    public static void loadImageWithProgress(SimpleDraweeView view, String url, OnLoadCompleteListener onLoadCompleteListener) {
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            ImageRequest req = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(url))
                    .build();

            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setOldController(view.getController())
                    .setImageRequest(req)
                    .build();

            GenericDraweeHierarchyBuilder hierarchyBuilder = new GenericDraweeHierarchyBuilder(MaiDouApp.getAppResources());
            ProgressDrawable progressDrawable = new ProgressDrawable();
            progressDrawable.setOnProgressListener(progress -> {
                if (progress == 1f && onLoadCompleteListener != null)
                    onLoadCompleteListener.onComplete();
            });
            hierarchyBuilder.setProgressBarImage(progressDrawable);
            view.setHierarchy(hierarchyBuilder.build());
            view.setController(controller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
