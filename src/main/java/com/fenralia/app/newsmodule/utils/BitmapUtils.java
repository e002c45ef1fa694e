package com.fenralia.app.newsmodule.utils;

import android.content.Context;
import android.graphics.Bitmap;

/** Picture helpers of the audio page: blurred backdrops. */
public class BitmapUtils {

    /**
     * A blurred copy of the bitmap (a two-pass box blur of the given radius in pixels, 1 to 25);
     * the source is left untouched.
     */
    public static Bitmap blurBitmap(Context context, Bitmap source, float radius) {
        int r = Math.max(1, Math.min(25, Math.round(radius)));
        int w = source.getWidth();
        int h = source.getHeight();
        int[] px = new int[w * h];
        source.getPixels(px, 0, w, 0, 0, w, h);
        boxBlur(px, w, h, r, true);
        boxBlur(px, w, h, r, false);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    /** One pass along rows (horizontal) or columns, with a running sum over 2r+1 pixels. */
    private static void boxBlur(int[] px, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        int[] line = new int[len];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < len; i++) {
                line[i] = px[horizontal ? l * w + i : i * w + l];
            }
            long a = 0, red = 0, g = 0, b = 0;
            int n = 0;
            for (int k = 0; k <= Math.min(len - 1, r); k++) {
                int c = line[k];
                a += c >>> 24; red += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff; n++;
            }
            for (int i = 0; i < len; i++) {
                px[horizontal ? l * w + i : i * w + l] = (int) (a / n) << 24 | (int) (red / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
                int out = i - r;
                if (out >= 0) {
                    int c = line[out];
                    a -= c >>> 24; red -= (c >> 16) & 0xff; g -= (c >> 8) & 0xff; b -= c & 0xff; n--;
                }
                int in = i + r + 1;
                if (in < len) {
                    int c = line[in];
                    a += c >>> 24; red += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff; n++;
                }
            }
        }
    }
}
