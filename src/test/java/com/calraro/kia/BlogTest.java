/*
 * Checks blog sync and its viewer. A broadcast to BlogsSyncReceiver stores pages, styles and
 * images under the app's blog path and posts an update notification. WebViewActivity then opens
 * the stored home page and maps links onto stored folders. Other tests cut the network, or point
 * the file host at a missing path or a stopped server, and expect stored pages to stay with no
 * notification. With nothing stored, the viewer opens the bundled asset home.
 */
package com.calraro.kia;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;

import com.calraro.kia.Activities.WebViewActivity;
import com.calraro.kia.Models.AppModel;
import com.calraro.kia.Utils.AppConstants;
import com.calraro.kia.Utils.BlogsSyncReceiver;

import org.junit.Test;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BlogTest extends AppTestBase {

    /**
     * Relative names are appended straight to this path, so it is expected to end with a
     * separator.
     */
    private String blogPath() {
        return AppModel.getInstance().getBlogPath(app);
    }

    private String read(String relative) throws Exception {
        File f = new File(blogPath() + relative);
        // A missing file reads as an empty string, so contains checks in idleUntil stay false
        // until the sync writes the file.
        return f.exists() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : "";
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private boolean updatedPosted() {
        for (Notification n : notifications().getAllNotifications())
            if ("Contents have been updated".contentEquals(shadowOf(n).getContentText())) return true;
        return false;
    }

    /** Whether this process still holds the file open (Linux lists open files in /proc/self/fd). */
    private static boolean heldOpen(File file) throws Exception {
        // The canonical path is used because the /proc links point at resolved paths. A descriptor
        // closed between listing and reading throws, and is skipped.
        Path target = file.getCanonicalFile().toPath();
        try (DirectoryStream<Path> fds = Files.newDirectoryStream(Paths.get("/proc/self/fd"))) {
            for (Path fd : fds) {
                try {
                    if (target.equals(Files.readSymbolicLink(fd))) return true;
                } catch (IOException closedMeanwhile) {
                }
            }
        }
        return false;
    }

    private void sync() {
        // The explicit intent delivers straight to the receiver, and idling runs its onReceive.
        // Anything it hands to other threads is waited for with idleUntil.
        app.sendBroadcast(new Intent(app, BlogsSyncReceiver.class));
        shadowOf(app.getMainLooper()).idle();
    }

    /** Follows a link in the page as the WebView would ask its client to. */
    private String follow(WebView webView, String url) {
        ShadowToast.reset();
        // The result must be true, so the WebView does not load the raw link itself. The last
        // loaded URL is then where the client sent it. The toast is reset first so one from an
        // earlier follow is not counted.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url));
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void syncStoresPagesAndViewerFollowsStoredLinks() throws Exception {
        sync();
        // All parts are awaited together because they may land in any order. The logo must also no
        // longer be held open, so the whole file is read.
        idleUntil(() -> read("galleryhome/index.html").contains("href=\"sportage\"")
                && read("galleryhome/style.css").contains("font-family")
                && new File(blogPath() + "galleryhome/logo.png").length() > 0
                && !heldOpen(new File(blogPath() + "galleryhome/logo.png"))
                && read("sportage/index.html").contains("<h1>Sportage</h1>")
                && updatedPosted());
        byte[] png = Files.readAllBytes(new File(blogPath() + "galleryhome/logo.png").toPath());
        // These are the first two bytes of the PNG signature, showing the image was stored as raw
        // bytes.
        assertEquals((byte) 0x89, png[0]);
        assertEquals('P', png[1]);

        WebViewActivity viewer = launch(WebViewActivity.class);
        WebView webView = viewer.findViewById(R.id.web_view);
        String home = "file:///" + blogPath() + "galleryhome/index.html";
        assertEquals(home, shadowOf(webView).getLastLoadedUrl());

        // A link naming a folder maps to that folder's index.html. For example,
        // galleryhome/sportage loads sportage/index.html, with no toast.
        assertEquals("file:///" + blogPath() + "sportage/index.html", follow(webView, "file:///" + blogPath() + "galleryhome/sportage"));
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        String before = shadowOf(webView).getLastLoadedUrl();
        // A link with no stored folder leaves the loaded URL unchanged and shows the toast.
        assertEquals(before, follow(webView, "file:///" + blogPath() + "galleryhome/carnival"));
        assertEquals("No page found!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineOrFailedSyncKeepsWhatIsStored() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the sync stores nothing, not even the blog folder.
        shadowOf(cm).setActiveNetworkInfo(null);
        sync();
        assertFalse(new File(blogPath()).exists());

        shadowOf(cm).setActiveNetworkInfo(online);
        new File(blogPath() + "galleryhome").mkdirs();
        Files.write(new File(blogPath() + "galleryhome/index.html").toPath(), "old page".getBytes(StandardCharsets.UTF_8));
        // Nothing is served under this path, so the download fails.
        AppConstants.API_BASE_URL_FILE = server.url() + "missing/";
        sync();
        // The flag clears when the sync ends. The extra sleep and idle let anything still posted
        // afterwards run before the old page and the missing notification are checked.
        idleUntil(() -> !AppModel.getInstance().blogsyncInProcess);
        Thread.sleep(200);
        shadowOf(app.getMainLooper()).idle();
        assertEquals("old page", read("galleryhome/index.html"));
        assertFalse(updatedPosted());

        // A host that stops answering after a good sync is no update either.
        AppConstants.API_BASE_URL_FILE = server.url();
        sync();
        idleUntil(() -> read("sportage/index.html").contains("Sportage") && updatedPosted());
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // Starting and then stopping a server gives a URL on which nothing answers. Notifications
        // were cancelled first, so the earlier good sync's notice does not count.
        BackendServer gone = BackendServer.start();
        AppConstants.API_BASE_URL_FILE = gone.url();
        gone.stop();
        sync();
        idleUntil(() -> !AppModel.getInstance().blogsyncInProcess);
        Thread.sleep(200);
        shadowOf(app.getMainLooper()).idle();
        assertFalse(updatedPosted());
    }

    @Test
    public void viewerFallsBackToBundledHome() {
        WebViewActivity viewer = launch(WebViewActivity.class);
        WebView webView = viewer.findViewById(R.id.web_view);
        // With nothing stored under the blog path, the viewer opens the bundled copy under
        // android_asset.
        assertEquals("file:///android_asset/blog/galleryhome/index.html", shadowOf(webView).getLastLoadedUrl());

        // Robolectric lists asset folders as their files ("showroom/index.html"), so only a link
        // to a page missing from the bundle is checked here.
        follow(webView, "file:///android_asset/blog/galleryhome/sportage");
        assertEquals("No page found!", ShadowToast.getTextOfLatestToast());
    }
}
