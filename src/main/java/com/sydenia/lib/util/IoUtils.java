package com.sydenia.lib.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public class IoUtils {
    private static final int BUFFER_SIZE = 4096;

    /**
     * Reads the stream to its end as UTF-8 text. The stream is not closed.
     */
    public static String readString(InputStream stream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[BUFFER_SIZE];
        int count;
        while ((count = stream.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        // All bytes are gathered before decoding, so a multi-byte character split across two reads
        // still decodes as one.
        return out.toString("UTF-8");
    }

    /**
     * Closes the closeable, if any, and ignores a failure to close.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // ignored
            }
        }
    }
}
