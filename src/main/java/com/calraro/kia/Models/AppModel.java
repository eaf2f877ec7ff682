/*
 * A lazily created singleton that the screens call directly. It reads and writes the default
 * shared preferences, shows progress, alert and exit dialogs, runs date and time pickers that
 * write into an EditText, posts notifications and checks connectivity. It also holds the blog sync
 * state. getBlog starts a round by resetting fetchedBlogs and launching BlogService for the first
 * page, and ParseHtml, given a page's html, launches one more BlogService for each page link not
 * yet seen in that round.
 */
package com.calraro.kia.Models;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AlertDialog;
import android.util.Patterns;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TimePicker;

import com.calraro.kia.Activities.Home;
import com.calraro.kia.R;
import com.calraro.kia.Services.BlogService;
import com.calraro.kia.Utils.AppConstants;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * App-wide helpers shared by the screens: the stored token, dialogs, pickers, preferences and the
 * blog sync.
 */
public class AppModel {
    /**
     * Created on the first getInstance call. That method is synchronized, so two threads cannot
     * each create one.
     */
    private static AppModel instance;
    /**
     * Set true by getBlog when a round starts.
     */
    public boolean blogsyncInProcess = false;
    /**
     * At most one dialog is tracked, and setProgressDialog dismisses the old one before making a
     * new one.
     */
    private ProgressDialog progressDialog;
    /**
     * Pages already fetched in the current sync round.
     */
    private final Set<String> fetchedBlogs = new HashSet<>();

    public static synchronized AppModel getInstance() {
        if (instance == null)
            instance = new AppModel();
        return instance;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(AppConstants.DEFAULT_SHARED_PREFS, Context.MODE_PRIVATE);
    }

    public String getToken(Context context) {
        // Returns an empty string when no token has been stored yet.
        return prefs(context).getString("token", "");
    }

    public void setProgressDialog(Context context, String message) {
        // Dismissing first keeps only one dialog on screen, so an earlier dialog is never left
        // showing untracked.
        dismissProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        // Not cancelable, so only dismissProgressDialog can take it down.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        // Cleared even when the dialog was not showing, so a second dismiss does nothing.
        progressDialog = null;
    }

    public void ShowAlirtDialogMsg(String message, Context context) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    public void showExitDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("Are you sure you want to exit?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    public boolean validateEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public void setSecondaryImage(ImageView imageView, int resId) {
        imageView.setImageResource(resId);
    }

    public void navigateToDashboard(Context context, int pos) {
        // The position is passed as the "Pos" extra. LocateUs passes 3.
        context.startActivity(new Intent(context, Home.class).putExtra("Pos", pos));
    }

    /**
     * Writes the picked date as MM/dd/yyyy.
     */
    public void datePicker(Context context, final EditText editText) {
        // The picker opens on today's date.
        Calendar now = Calendar.getInstance();
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                // Month is zero-based both from the picker and in Calendar, so month index 2 with
                // day 5 formats as 03/05 followed by the four-digit year.
                picked.set(year, month, dayOfMonth);
                editText.setText(new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(picked.getTime()));
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Writes the picked time as hh:mm a.
     */
    public void timePciker(Context context, final EditText editText) {
        Calendar now = Calendar.getInstance();
        new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                Calendar picked = Calendar.getInstance();
                picked.set(Calendar.HOUR_OF_DAY, hourOfDay);
                picked.set(Calendar.MINUTE, minute);
                // hh:mm a is a 12-hour format, and Locale.US gives the AM/PM text, so hourOfDay 14
                // with minute 5 becomes 02:05 PM.
                editText.setText(new SimpleDateFormat("hh:mm a", Locale.US).format(picked.getTime()));
            }
        }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), false).show();
    }

    /**
     * The makes the service form offers; KIA comes first.
     */
    public ArrayList<VendorModel> getMakers() {
        String[] names = {"KIA", "Toyota", "Honda", "Suzuki", "Hyundai"};
        ArrayList<VendorModel> makers = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            VendorModel maker = new VendorModel();
            // Ids start at 1 in array order, so KIA gets 1 and Hyundai gets 5.
            maker.setId(i + 1);
            maker.setName(names[i]);
            makers.add(maker);
        }
        return makers;
    }

    public String getBlogPath(Context context) {
        // Ends in a separator, so a page name can be appended directly.
        return context.getFilesDir().getAbsolutePath() + File.separator + "blogs" + File.separator;
    }

    /**
     * Starts a sync round with this blog as its last blog.
     */
    public void getBlog(Context context, String blog) {
        blogsyncInProcess = true;
        // Clearing and then adding the first page starts a new round in which a link back to that
        // page is not fetched again.
        synchronized (fetchedBlogs) {
            fetchedBlogs.clear();
            fetchedBlogs.add(blog);
        }
        new BlogService(context, blog, true).execute();
    }

    /**
     * Fetches each page that the html links to once a round, so it is stored beside the home page.
     * Media links are left to the web view.
     */
    public void ParseHtml(Context context, String html) {
        // Captures each href value in single or double quotes. For href='a/b/News', group 1 is
        // a/b/News.
        Matcher matcher = Pattern.compile("href\\s*=\\s*[\"']([^\"']+)[\"']").matcher(html);
        while (matcher.find()) {
            String link = matcher.group(1);
            // A link containing a colon is skipped, which covers absolute URLs with a scheme.
            if (link.contains("Media") || link.contains(":"))
                continue;
            String[] parts = link.split("/");
            // Only the last path segment names the page, so a/b/News gives News. split drops
            // trailing empties, so a/b/ gives b, and "/" splits to no parts and gives the empty
            // string.
            String page = parts.length > 0 ? parts[parts.length - 1] : "";
            // Empty names and names with a dot, such as file names with an extension, are skipped.
            if (page.isEmpty() || page.contains("."))
                continue;
            synchronized (fetchedBlogs) {
                // add returns false for a page already in the set, and the check and the insert
                // happen together under the lock. Each page is therefore fetched at most once per
                // round even if several pages link to it.
                if (!fetchedBlogs.add(page))
                    continue;
            }
            new BlogService(context, page, false).execute();
        }
    }

    public void sendNotification(Context context, String message, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O onward. Creating one with an existing id again is
        // harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            manager.createNotificationChannel(new NotificationChannel("dr_q_01", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
        // FLAG_UPDATE_CURRENT puts the new intent's extras into any existing pending intent with
        // request code 0, so the newest intent wins.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "dr_q_01")
                .setSmallIcon(R.mipmap.laucher_icon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        // The id is fixed at 1, so each notification replaces the previous one rather than
        // stacking.
        manager.notify(1, builder.build());
    }

    public void setIsBlogSynced(Context context, String value) {
        // apply updates the in-memory value at once and writes to disk in the background.
        prefs(context).edit().putString("isBlogSynced", value).apply();
    }

    public boolean isFirstTimeLaunch(Context context) {
        // Defaults to true until setisFirstTimeLaunch stores another value.
        return prefs(context).getBoolean("isFirstTimeLaunch", true);
    }

    public void setisFirstTimeLaunch(Context context, boolean value) {
        prefs(context).edit().putBoolean("isFirstTimeLaunch", value).apply();
    }

    public boolean isConnectingToInternet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager or no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
