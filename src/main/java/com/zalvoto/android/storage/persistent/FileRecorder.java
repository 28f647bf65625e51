package com.zalvoto.android.storage.persistent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps small records (the progress of chunked uploads) as files in one folder, one file per key.
 */
public final class FileRecorder {
    private final File directory;

    public FileRecorder(String directory) throws IOException {
        this.directory = new File(directory);
        if (!this.directory.isDirectory() && !this.directory.mkdirs()) {
            throw new IOException("cannot use folder " + directory);
        }
    }

    public void set(String key, byte[] data) {
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            out.write(data);
        } catch (IOException e) {
            // without a record the upload can't resume, but still works
        }
    }

    /** The record of key, or null when there is none. */
    public byte[] get(String key) {
        File f = file(key);
        if (!f.isFile()) {
            return null;
        }
        byte[] data = new byte[(int) f.length()];
        try (FileInputStream in = new FileInputStream(f)) {
            int done = 0;
            while (done < data.length) {
                int n = in.read(data, done, data.length - done);
                if (n < 0) {
                    return null;
                }
                done += n;
            }
            return data;
        } catch (IOException e) {
            return null;
        }
    }

    public void del(String key) {
        file(key).delete();
    }

    private File file(String key) {
        return new File(directory, ".upload_" + Integer.toHexString(key.hashCode()));
    }
}
