package com.dorvara.ppni.util;

import android.graphics.Bitmap;

public class ImageUtils {

    /** Scales the bitmap down so that its longer side is at most maxSize pixels, keeping its ratio. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxSize) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float ratio = (float) maxSize / Math.max(width, height);
        if (ratio >= 1) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.round(width * ratio), Math.round(height * ratio), true);
    }
}
