package com.fenralia.app.assembly.util;

import com.fenralia.app.user.net.AppfacUserSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Files of the app: CACHE is its cache folder (ends in "/"), which clearing the cache empties;
 * CONTENT is its folder of kept data (ends in "/"), which clearing the cache leaves alone.
 */
public class FileUtil {
    public static String CACHE = new File(AppfacUserSDK.application.getCacheDir(), "appfactory").getPath() + "/";
    public static String CONTENT = new File(AppfacUserSDK.application.getFilesDir(), "appfactory").getPath() + "/";

    /** Writes text as the file name in folder dir; false when it cannot. */
    public static boolean saveData(String text, String dir, String name) {
        return saveTextFile(new File(dir, name).getPath(), text);
    }

    /** The text of the file at path; "" when there is none or it cannot be read. */
    public static String readTextFile(String path) {
        File file = new File(path);
        if (!file.isFile()) return "";
        try {
            return new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    /** Writes text to path (creating its folder); false when it cannot. */
    public static boolean saveTextFile(String path, String text) {
        File file = new File(path);
        createDirectory(file.getParent());
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            out.write(text == null ? "" : text);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Whether path names an existing, non-empty file. */
    public static boolean isFileEnable(String path) {
        File file = new File(path);
        return file.isFile() && file.length() > 0;
    }

    /** Deletes the folder with all it holds. */
    public static boolean delDirectory(String path) {
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return !file.exists() || file.delete();
    }

    public static boolean createDirectory(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }
}
