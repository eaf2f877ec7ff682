package com.calraro.kia;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.calraro.kia.Activities.CarTips;
import com.calraro.kia.Activities.CarTipsDetails;

import org.junit.Test;

import java.util.Locale;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CarTipsTest extends AppTestBase {
    private static final String ASSETS = "file:///android_asset/";

    private RecyclerView rows(CarTips tips) {
        RecyclerView rv = tips.findViewById(R.id.car_tips_list);
        // A height of 20000 lays out all seven rows at once, so getChildAt reaches every one.
        layOut(rv, 1080, 20000);
        return rv;
    }

    /** Clicks row i and returns the intent it started. */
    private Intent open(RecyclerView rv, int i) {
        rv.getChildAt(i).performClick();
        // The click only records the intent. The details activity is launched from it separately.
        Intent next = nextStarted();
        assertEquals(CarTipsDetails.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void rowOpensItsPage() throws Exception {
        RecyclerView rv = rows(launch(CarTips.class));
        assertEquals(7, rv.getChildCount());
        View row = rv.getChildAt(3);
        assertEquals("CHECK YOUR TYRE", ((TextView) row.findViewById(R.id.tv_topicName)).getText().toString());

        CarTipsDetails details = launch(CarTipsDetails.class, open(rv, 3));
        WebView web = details.findViewById(R.id.webView);
        assertEquals(ASSETS + "kia_blogs/check-tyre.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void everyRowOpensThePageOfItsTitle() throws Exception {
        RecyclerView rv = rows(launch(CarTips.class));
        for (int i = 0; i < 7; i++) {
            String title = ((TextView) rv.getChildAt(i).findViewById(R.id.tv_topicName)).getText().toString();
            Intent next = open(rv, i);
            assertEquals(title, next.getStringExtra("Title"));
            String uri = next.getStringExtra("URI");
            assertTrue(uri, uri.startsWith(ASSETS + "kia_blogs/"));
            try (Scanner page = new Scanner(app.getAssets().open(uri.substring(ASSETS.length())), "UTF-8")) {
                String html = page.useDelimiter("\\A").next();
                assertTrue(uri, html.toUpperCase(Locale.ROOT).contains("<H1>" + title + "</H1>"));
            }
        }
    }

    @Test
    public void detailsWithoutPageLoadsNothingAndBackCloses() {
        CarTipsDetails details = launch(CarTipsDetails.class, new Intent(app, CarTipsDetails.class).putExtra("URI", ""));
        assertNull(shadowOf((WebView) details.findViewById(R.id.webView)).getLastLoadedUrl());
        details.findViewById(R.id.iv_back).performClick();
        assertTrue(details.isFinishing());
    }
}
