/*
 * Turns a file path or URL into a Uri and passes it to one shared routine, which builds a Fresco
 * request decoded at the given size and installs it on the drawee.
 */
package com.loopeer.android.librarys.imagegroupview.utils;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

/**
 * Shows a local file or a network image in a drawee, decoded at the size of the view.
 */
public class ImageGroupDisplayHelper {

    public static void displayLocalImage(SimpleDraweeView view, String path, int width, int height) {
        display(view, Uri.fromFile(new File(path)), width, height);
    }

    public static void displayNetworkImage(SimpleDraweeView view, String url, int defaultRes, int width, int height) {
        // Only network images set a placeholder, and it stays on the view's hierarchy for later
        // loads.
        view.getHierarchy().setPlaceholderImage(defaultRes);
        display(view, Uri.parse(url), width, height);
    }

    private static void display(SimpleDraweeView view, Uri uri, int width, int height) {
        // ResizeOptions asks the pipeline to decode down to about width by height pixels instead
        // of full size.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(width, height))
                .build();
        // Passing the old controller lets Fresco reuse it instead of building a fresh one on each
        // call.
        view.setController(Fresco.newDraweeControllerBuilder()
                .setOldController(view.getController())
                .setImageRequest(request)
                .build());
    }
}
