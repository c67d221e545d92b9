/*
 * Applies Fresco rounding to a SimpleDraweeView's existing hierarchy, either as a full circle or
 * with one radius on every corner.
 */
package com.loopeer.android.apps.maidou.util;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

public class DraweeRoundingUtils {
    public static void setCircleRounding(SimpleDraweeView v) {
        // Once roundAsCircle is set, Fresco draws a circle whatever this radius is; the radius is
        // 0 anyway before layout.
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(v.getHeight() / 2);
        roundingParams.setRoundAsCircle(true);
        v.getHierarchy().setRoundingParams(roundingParams);
    }

    public static void setRounding(SimpleDraweeView v, float radius) {
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(radius);
        v.getHierarchy().setRoundingParams(roundingParams);
    }
}
