/*
 * Checks whether a path exists, and reads a whole file as UTF-8 text.
 */
package com.prinolix.vodcy.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FileUtils {

    public static boolean exists(String path) {
        return new File(path).exists();
    }

    public static String readString(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
