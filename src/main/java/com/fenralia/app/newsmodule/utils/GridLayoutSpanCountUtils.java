package com.fenralia.app.newsmodule.utils;

/**
 * Packs a list row's layout into its view type: a size part (kind of row) and a mode part
 * (number of media), like View.MeasureSpec.
 */
public class GridLayoutSpanCountUtils {

    public static class ItemTypeSpec {
        private static final int SIZE_BITS = 8;
        private static final int SIZE_MASK = (1 << SIZE_BITS) - 1;

        public static int makeItemTypeSpec(int mode, int size) {
            return (mode << SIZE_BITS) | (size & SIZE_MASK);
        }

        public static int getMode(int spec) {
            return spec >>> SIZE_BITS;
        }

        public static int getSize(int spec) {
            return spec & SIZE_MASK;
        }
    }
}
