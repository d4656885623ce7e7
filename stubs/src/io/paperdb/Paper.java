/*
 * Stand-in for the Paper key-value store (io.paperdb), which no registry here serves.
 * Only the members the app calls: init(Context), book(), and Book.read/write. Each key is one
 * file of Java-serialized data under the app's files folder, so values persist across runs.
 */
package io.paperdb;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class Paper {
    private static File folder;

    public static void init(Context context) {
        folder = new File(context.getFilesDir(), "io.paperdb");
        folder.mkdirs();
    }

    public static Book book() {
        if (folder == null) {
            throw new IllegalStateException("Paper.init(context) must be called first");
        }
        return new Book(folder);
    }

    public static class Book {
        private final File folder;

        Book(File folder) {
            this.folder = folder;
        }

        @SuppressWarnings("unchecked")
        public <T> T read(String key) {
            File file = new File(folder, key + ".pt");
            if (!file.isFile()) {
                return null;
            }
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                return (T) in.readObject();
            } catch (IOException | ClassNotFoundException e) {
                throw new RuntimeException("Paper could not read " + key, e);
            }
        }

        public <T> Book write(String key, T value) {
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(folder, key + ".pt")))) {
                // The value must be Serializable here, or write throws; Paper itself stores values
                // without that.
                out.writeObject(value);
            } catch (IOException e) {
                throw new RuntimeException("Paper could not write " + key, e);
            }
            return this;
        }
    }
}
