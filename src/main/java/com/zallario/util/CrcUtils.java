/*
 * Computes CRC32 checksums of a whole file, a whole byte array or a slice of a byte array.
 */
package com.zallario.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.CRC32;

public final class CrcUtils {

    public static long crc32OfFile(File file) throws IOException {

        FileInputStream fin = new FileInputStream(file);
        // The file is read in 64 KiB chunks, so memory use stays fixed whatever the file size.
        byte[] buffer = new byte[64 * 1024];
        CRC32 crc32 = new CRC32();
        try {
            int read = 0;
            while ((read = fin.read(buffer)) != -1) {
                crc32.update(buffer, 0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            fin.close();
        }

        return crc32.getValue();
    }

    public static long crc32Bytes(byte[] data) {
        // Checks the whole array. A null array throws NullPointerException.
        return crc32Range(data, 0, data.length);
    }

    public static long crc32Range(byte[] data, int off, int len) {
        CRC32 crc32 = new CRC32();
        crc32.update(data, off, len);
        return crc32.getValue();
    }
}
