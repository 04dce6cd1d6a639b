/*
 * Reads a file's size straight from File.length on each call, with no caching.
 */
package com.telravex.module_base.utils;

import java.io.File;

public class ImageUtils {

    /**
     * 文件大小，单位 byte（文件不存在时为 0）
     */
    public static long getFileSize(File file) {
        return file.length();
    }
}
