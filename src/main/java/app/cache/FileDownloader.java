package app.cache;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads one URL into the app's files folder under the given name; a failed download leaves
 * no file.
 */
public final class FileDownloader implements Runnable {
    public final Context context;
    public final String url;
    public final String fileName;

    public FileDownloader(Context context, String url, String fileName) {
        this.context = context;
        this.url = url;
        this.fileName = fileName;
    }

    @Override
    public final void run() {
        File file = new File(context.getFilesDir(), fileName);
        try {
            URLConnection connection = new URL(url).openConnection();
            // 20 s is allowed for connecting and 20 s for each read, so a stalled server cannot
            // hold the task open indefinitely.
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            try (InputStream in = connection.getInputStream()) {
                // The whole body is read before the lock is taken, so readers wait only for the
                // write, not for the download.
                byte[] body = in.readAllBytes();
                synchronized (CacheReader.lock) {
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        out.write(body);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including one partway through the write, removes the file under the
            // lock. No reader ever decodes a partial image.
            synchronized (CacheReader.lock) {
                file.delete();
            }
        }
    }
}
