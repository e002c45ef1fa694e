package com.fenralia.app.assembly.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Copies packaged resources to files. */
public class AssetsManager {
    /** Copies the raw resource rawId to dest; true when it was written. */
    public static boolean copyRawFile2SDCard(Context context, int rawId, String dest) {
        File file = new File(dest);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (InputStream in = context.getResources().openRawResource(rawId);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    /** The text of the packaged asset file at path (UTF-8), or "" when it cannot be read. */
    public static String getTextFromAssetsFile(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }
}
