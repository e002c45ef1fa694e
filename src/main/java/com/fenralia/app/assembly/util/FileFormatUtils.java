package com.fenralia.app.assembly.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Tells an image file's format from its first bytes (its signature), not from its name.
 */
public class FileFormatUtils {

    public enum FileType {
        GIF, JPEG, PNG, BMP
    }

    /**
     * The format of the file at path, or null when the file cannot be read or its signature is
     * none of the known ones.
     */
    public static FileType getType(String path) {
        byte[] head = new byte[8];
        int read;
        try (InputStream in = new FileInputStream(path)) {
            read = in.read(head);
        } catch (IOException e) {
            return null;
        }
        if (read >= 3 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F') {
            return FileType.GIF;
        }
        if (read >= 3 && (head[0] & 0xFF) == 0xFF && (head[1] & 0xFF) == 0xD8 && (head[2] & 0xFF) == 0xFF) {
            return FileType.JPEG;
        }
        if (read >= 8 && (head[0] & 0xFF) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G'
                && head[4] == 0x0D && head[5] == 0x0A && head[6] == 0x1A && head[7] == 0x0A) {
            return FileType.PNG;
        }
        if (read >= 2 && head[0] == 'B' && head[1] == 'M') {
            return FileType.BMP;
        }
        return null;
    }
}
