/*
 * Loads images into SimpleDraweeView instances through Fresco, attaching a request that resizes to
 * the given view size and rotates by EXIF orientation. loadImageOrDefault substitutes a bundled
 * drawable when the URL is empty. Both loaders do nothing on a null view or a missing source.
 */
package com.loopeer.android.apps.maidou.util;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.loopeer.android.apps.maidou.MaiDouApp;
import com.loopeer.android.apps.maidou.R;

public class FrescoUtils {

    public static Uri parseUri(String url) {
        return Uri.parse(url);
    }

    /**
     * 显示图像，带有默认图片加载
     *
     * @param draweeView
     * @param imageUrl   图像地址
     * @param viewWidth
     * @param viewHeight
     */
    public static void loadImageOrDefault(SimpleDraweeView draweeView, String imageUrl,
                                          int viewWidth, int viewHeight) {
        if (draweeView == null || TextUtils.isEmpty(imageUrl)) {
            String defaultImageUrl = "res://" + MaiDouApp.getAppContext().getPackageName() + "/" + R.drawable.default_image_480;
            // A null view also reaches here, but loadResizedImageUri then returns without doing
            // anything.
            loadResizedImageUri(draweeView, Uri.parse(defaultImageUrl), viewWidth, viewHeight);
            return;
        }
        loadResizedImage(draweeView, imageUrl, viewWidth, viewHeight);
    }

    /**
     * 显示图像
     *
     * @param draweeView
     * @param imageUrl
     * @param viewWidth  画面宽度
     * @param viewHeight 画面高度
     */
    public static void loadResizedImage(SimpleDraweeView draweeView, String imageUrl,
                                        int viewWidth, int viewHeight) {
        if (draweeView == null || TextUtils.isEmpty(imageUrl)) {
            return;
        }

        // Resize options let the pipeline decode at roughly the view's size instead of full
        // resolution, which saves memory for large photos.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(parseUri(imageUrl))
                .setResizeOptions(new ResizeOptions(viewWidth, viewHeight))
                .setAutoRotateEnabled(true)
                .build();
        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .build();
        // Each call replaces the view's previous controller and request.
        draweeView.setController(draweeController);
    }

    public static void loadResizedImageUri(SimpleDraweeView draweeView, Uri imageUrl,
                                           int viewWidth, int viewHeight) {
        if (draweeView == null || imageUrl == null) {
            return;
        }

        // Same request as loadResizedImage, but for a URI that is already built, such as the
        // default-image resource URI.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(imageUrl)
                .setResizeOptions(new ResizeOptions(viewWidth, viewHeight))
                .setAutoRotateEnabled(true)
                .build();
        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .build();
        draweeView.setController(draweeController);
    }
}
