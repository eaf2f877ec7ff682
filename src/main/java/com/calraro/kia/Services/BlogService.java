/*
 * Fetches one blog's HTML and its attached files into the app's blog folder, as an AsyncTask. The
 * constructor makes sure the folder and an empty index file exist. doInBackground posts to the
 * Content API, runs AppModel.ParseHtml on the returned HTML, saves it and returns the static
 * HttpConnectionClass.responseJson. onPostExecute reads the "Files" array from that text and
 * starts one WebFileDownloadService per file. When lastBlog is set, it also sends the update
 * notification and, on first launch, cancels the sync alarm. Failures clear the shared
 * AppModel.blogsyncInProcess flag.
 */
package com.calraro.kia.Services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.calraro.kia.Activities.Home;
import com.calraro.kia.Models.AppModel;
import com.calraro.kia.Utils.AppConstants;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BlogService extends AsyncTask<JSONObject, Void, String> {

    private String blog = "";
    private int responsecode = 0;
    private Context context;
    private boolean lastBlog = false;
    private File folder;
    private File filePath;
    HttpConnectionClass connectionClass;

    public BlogService(Context context, String blog, boolean lastBlog) {
        this.blog = blog;
        this.lastBlog = lastBlog;
        this.context = context;
        // With a blog name of "news" this gives "<blog path>news/", one subfolder per blog.
        String path = AppModel.getInstance().getBlogPath(context) + this.blog + File.separator;
        String filename = path + "index.html//";
        this.folder = new File(path);
        this.filePath = new File(filename);
        try {
            // The folder and an empty index file are created up front, so the file exists even
            // when the fetch later fails and nothing is written to it.
            if (!this.folder.exists()) this.folder.mkdirs();
            if (!this.filePath.exists()) {
                FileOutputStream fop = new FileOutputStream(this.filePath);
                fop.write("".getBytes());
                fop.close();
            }
        } catch (Exception e) {
            Log.d("Blog:" + this.blog, "Unable to create folder/files");
            e.printStackTrace();
        }
    }

    protected String doInBackground(JSONObject... args) {
        try {
            JSONObject data = new JSONObject();
            connectionClass = new HttpConnectionClass(context);
            // The request body is an empty JSON object; the arguments passed to execute are never
            // read. postJSONObject returns the HTTP status and leaves the body in the static
            // responseJson.
            responsecode = connectionClass.postJSONObject(AppConstants.API_BASE_URL_FILE + "api/Content/" + this.blog, data);
            if (responsecode == 200) {
                JSONObject response = new JSONObject(HttpConnectionClass.responseJson);
                String html = response.getString("Body");
                // ParseHtml runs before the write, so if it throws, index.html keeps its old
                // content and the catch returns "".
                AppModel.getInstance().ParseHtml(context, html);
                FileOutputStream fop = new FileOutputStream(this.filePath);
                fop.write(html.getBytes());
                fop.close();
            } else {
                AppModel.getInstance().blogsyncInProcess = false;
            }
        } catch (Exception e) {
            Log.d("Blog:" + this.blog, "Error in fetching blog html");
            AppModel.getInstance().blogsyncInProcess = false;
            e.printStackTrace();
            // The static responseJson may still hold an earlier blog's response, so a failed fetch
            // lists no files and onPostExecute skips the lastBlog steps.
            return "";
        }
        // This returns the static responseJson from HttpConnectionClass, the body of this blog's
        // response. If that text is not JSON with a Files array, onPostExecute stops at the
        // exception and skips the lastBlog steps.
        return HttpConnectionClass.responseJson;
    }

    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            JSONObject jsonobj = new JSONObject(result);
            JSONArray filearr = jsonobj.getJSONArray("Files");
            for (int k = 0; k < filearr.length(); k++) {
                String path = filearr.getString(k);
                // For "content/img/a.png" this gives "a.png". A path with no "/" gives lastIndexOf
                // -1, so the whole string is kept.
                String filname = path.substring(path.lastIndexOf("/") + 1);
                // index.html is skipped in any letter case, because doInBackground already saved
                // the page body there.
                if(!filname.toLowerCase().equals("index.html")) {
                    path = path.indexOf("http://") >= 0 || path.indexOf("https://") >= 0 ? path : AppConstants.API_BASE_URL_FILE + path;
                    WebFileDownloadService wdownload = new WebFileDownloadService(context);
                    // Each file gets its own AsyncTask, called with (url, filename, blog). The
                    // loop and the lastBlog steps below do not wait for these downloads to finish.
                    wdownload.execute(path, filname, blog);
                }
            }
            if (lastBlog) {
                AppModel.getInstance().sendNotification(context, "Contents have been updated",new Intent(context, Home.class));
                // The synced flag is stored as the string "0".
                AppModel.getInstance().setIsBlogSynced(context, "0");

                // The cancel only matches an alarm set with the sync request code and an Intent
                // with the same component, action, data and categories.
                if (AppModel.getInstance().isFirstTimeLaunch(context)) {
                    AppModel.getInstance().setisFirstTimeLaunch(context, false);
                    Intent intent = new Intent(context, BlogService.class);
                    PendingIntent sender = PendingIntent.getBroadcast(context, AppConstants.SYNC_METADATA_AND_BLOGS_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    alarmManager.cancel(sender);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
