package com.installshield.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;

/** Stand-in for the installer host's file helpers. */
public class FileUtils {
    /** Both separators become the local one: "c:\dir/a" gives "c:/dir/a" here. */
    public static String normalizeFileName(String name) {
        return name.replace('\\', File.separatorChar).replace('/', File.separatorChar);
    }

    public static String getName(String path) {
        return new File(normalizeFileName(path)).getName();
    }

    public static String createTempFile() throws IOException {
        return File.createTempFile("isx", ".tmp").getAbsolutePath();
    }

    /** Copies the resource into a new temporary folder under the given name. */
    public static String createTempFile(URL resource, String name) throws IOException {
        File dir = Files.createTempDirectory("isx").toFile();
        File file = new File(dir, name);
        dir.deleteOnExit();
        file.deleteOnExit();
        InputStream in = resource.openStream();
        OutputStream out = new FileOutputStream(file);
        try {
            copy(in, out);
        } finally {
            in.close();
            out.close();
        }
        return file.getAbsolutePath();
    }

    public static void deleteTempFile(String path) {
        new File(path).delete();
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
    }
}
