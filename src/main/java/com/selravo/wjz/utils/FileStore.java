package com.selravo.wjz.utils;

import android.net.Uri;

import com.selravo.wjz.activity.MyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

/**
 * Files of the app: an object written to a file, a file copied, a file deleted.
 */
public final class FileStore {

    private static final FileStore INSTANCE = new FileStore();

    private FileStore() {
    }

    public static FileStore getInstance() {
        return INSTANCE;
    }

    /**
     * Writes the object (Java serialization) to the file, making its folder when missing.
     *
     * @return whether it was written
     */
    public Boolean writeObject(Serializable object, File file) {
        File folder = file.getParentFile();
        if (folder != null && !folder.isDirectory() && !folder.mkdirs()) {
            return false;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(object);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Copies from a file path, or from an address (content:// or file://, as a picker returns),
     * to the file at path.
     *
     * @return whether it was copied
     */
    public boolean copyFile(String from, String path) {
        try (InputStream in = from.contains("://")
                ? MyApplication.getAppContext().getContentResolver().openInputStream(Uri.parse(from))
                : new FileInputStream(from);
             OutputStream out = new FileOutputStream(path)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Deletes the file at the path.
     *
     * @return whether a file was deleted
     */
    public boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }
}
