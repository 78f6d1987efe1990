/*
 * Measures sizes by running a shell command, and reads text from zip files. getSizeBytes passes a
 * path to runCommandForLong, which runs a decoded command prefix plus that path, collects the
 * whole standard output and parses the text before the first tab as a number; getSizeBytes then
 * multiplies it by 1024. readFileContent returns the first entry of a zip file as a string.
 * getInstance creates one instance on first use and returns that same instance on later calls.
 */
package com.teltavo.my.clean.booster.common.util;

import android.text.TextUtils;

import com.teltavo.my.clean.booster.common.StringDecoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipInputStream;

public class FileSizeReader {
    String prefix = StringDecoder.decode("");
    private static FileSizeReader instance;

    /**
     * get singleton instance
     */
    public static FileSizeReader getInstance() {
        if (instance == null)
            instance = new FileSizeReader();
        return instance;
    }

    private long runCommandForLong(String cmd) {
        String text = null;
        Process process = null;
        long ret = 0;
        try {
            process = Runtime.getRuntime().exec(StringDecoder.decode("") + cmd);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int read = 0;
            InputStream in = process.getInputStream();
            // Reads until end of stream, so the call blocks until the process closes its output.
            while ((read = in.read(buffer)) != -1) {
                baos.write(buffer, 0, read);
            }
            baos.flush();

            text = new String(baos.toByteArray());
            if (!TextUtils.isEmpty(text)) {
                String[] tokens = text.split("\t");
                if (tokens != null && tokens.length > 0) {
                    // Output without a tab is parsed whole. Non-numeric text throws
                    // NumberFormatException, which escapes this method, and getSizeBytes catches
                    // it and returns 0.
                    ret = Long.parseLong(tokens[0]);
                }
            }
        } catch (IOException e) {
        } finally {
            if (process != null) {
                // Destroying the process in finally ends it even when reading fails.
                process.destroy();
            }
        }

        return ret;
    }

    private String readZipEntry(String path) {
        ZipInputStream is = null;
        try {
            is = new ZipInputStream(new FileInputStream(new File(path)));
            // Only the current entry is read; an archive with no entries gives -1 at once and so
            // empty text.
            is.getNextEntry();

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int read = 0;
            while ((read = is.read(buffer)) != -1) {
                baos.write(buffer, 0, read);
            }
            baos.flush();
            baos.close();
            // Bytes are decoded with the platform default charset.
            String entryString = baos.toString();
            return entryString;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after an IOException.
        return StringDecoder.decode("");
    }

    /**
     * Reads the first entry of the zip file at <i>path</i> as text.
     */
    String readFileContent(String path) {
        return readZipEntry(path);
    }

    /**
     * Runs the size command on <code>filePath</code> and returns its first number multiplied by 1024,
     * or 0 if that fails.
     */
    public synchronized long getSizeBytes(String filePath) {
        long ret = 0;
        try {
            // Example: output "12\t/data" parses to 12, so 12288 is returned.
            ret = 1024 * runCommandForLong(filePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

}
