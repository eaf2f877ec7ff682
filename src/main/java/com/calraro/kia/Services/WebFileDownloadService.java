/*
 * Downloads one URL into a file under the blog folder that AppModel reports, as a background
 * AsyncTask. params[0] is the source URL, params[1] the file name and params[2] a subfolder placed
 * between them. The target path is checked against the base before any network call. Image-like
 * names are copied byte for byte over HttpURLConnection, while any other name is fetched as a
 * string through HttpConnectionClass and written out. Errors are only printed, and the task always
 * yields null.
 */
package com.calraro.kia.Services;

import android.content.Context;
import android.os.AsyncTask;

import com.calraro.kia.Models.AppModel;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class WebFileDownloadService extends AsyncTask<String, Void, Void> {
    Context context;
    HttpConnectionClass connectionClass;

    public WebFileDownloadService(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(String... params) {
        String basePath = AppModel.getInstance().getBlogPath(context);
        // No separator is added between basePath and params[2], so one of them must supply it:
        // "/d/blogs/" + "home" + "/" + "a.png" gives "/d/blogs/home/a.png".
        String blogPath = basePath + params[2] + File.separator + params[1];
        File outputFile = new File(blogPath);
        // A name such as "../../x" resolves outside the base, so the task returns before opening
        // any connection or file.
        if (!isWithinBase(basePath, outputFile)) {
            return null;
        }
        // This is a substring test, not a suffix test, so "logo.png.html" also takes the binary
        // path.
        if (params[1].toLowerCase().contains(".jpg") || params[1].toLowerCase().contains(".gif") || params[1].toLowerCase().contains(".png") || params[1].toLowerCase().contains(".ico")) {
            HttpURLConnection c = null;
            try {
                URL url = new URL(params[0]);
                c = (HttpURLConnection) url.openConnection();
                InputStream in = c.getInputStream();

                BufferedInputStream bufferedInputStream = new BufferedInputStream(in);

                FileOutputStream fileOutputStream = new FileOutputStream(outputFile);
                BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
                try {
                    int current;
                    // Bytes are copied one at a time; the buffered streams on both sides turn this
                    // into block reads and writes.
                    while ((current = bufferedInputStream.read()) != -1) {
                        bufferedOutputStream.write(current);
                    }
                    bufferedOutputStream.flush();
                } finally {
                    bufferedOutputStream.close();
                    bufferedInputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (c != null) c.disconnect();
            }
        } else {
            try {

                connectionClass = new HttpConnectionClass(context);
                String mContent = connectionClass.sendGetRequest(params[0]);
                FileOutputStream fileOutputStream = new FileOutputStream(outputFile);
                try {
                    // getBytes() encodes with the platform default charset, so the file's bytes
                    // may differ from the server's encoding.
                    fileOutputStream.write(mContent.getBytes());
                } finally {
                    fileOutputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Canonical paths resolve "..", "." and symlinks before the prefix test. getCanonicalPath
     * drops a trailing separator, so it is re-added when basePath had one; "/d/blogs/" stays
     * "/d/blogs/", and "/d/blogs2/a" fails the test. An IOException counts as outside, which skips
     * the download.
     */
    private static boolean isWithinBase(String basePath, File file) {
        try {
            String base = new File(basePath).getCanonicalPath();
            if (basePath.endsWith(File.separator) && !base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
