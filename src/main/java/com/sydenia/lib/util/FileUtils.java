package com.sydenia.lib.util;

import java.io.File;

public class FileUtils {
    /**
     * Deletes everything inside dir, sub directories included. With deleteSelf, dir itself is
     * deleted as well. A null or missing dir is ignored.
     */
    public static void clearDir(File dir, boolean deleteSelf) {
        // A null or missing dir returns before listing, so deleteSelf has no effect on it.
        if (dir == null || !dir.exists()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    // A sub directory is emptied first, because File.delete fails on a directory
                    // that still has entries.
                    clearDir(file, true);
                } else {
                    file.delete();
                }
            }
        }
        if (deleteSelf) {
            dir.delete();
        }
    }

    /**
     * The total size in bytes of the files under dir; a plain file gives its own length and a null
     * or missing dir gives 0.
     */
    public static long getDirSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += getDirSize(file);
            }
        }
        return size;
    }
}
