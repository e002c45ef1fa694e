package com.fenralia.app.assembly.util;

import java.io.File;

/** Sizes of cached data. */
public class DataCleanManager {
    /** The bytes of all files under file (0 when it does not exist). */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }
}
