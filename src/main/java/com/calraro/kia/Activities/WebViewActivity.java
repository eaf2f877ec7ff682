/*
 * Shows the car tips pages in a WebView. It prefers a downloaded copy of the blog home page and
 * falls back to the one bundled in the app assets. init picks the start page and records in
 * isAsset which source is used. The WebViewClient then rewrites page links and asks pageAvailable,
 * which checks that same source, whether the target exists. The drawer icon returns to the
 * dashboard.
 */
package com.calraro.kia.Activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calraro.kia.Models.AppModel;
import com.calraro.kia.R;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class WebViewActivity extends AppCompatActivity implements View.OnClickListener
{

    String filePath = "file:///android_asset/blog/galleryhome/index.html";
    private ImageView iv_drawer_icon, secondaryImage;
    /**
     * True when pages come from the bundled assets rather than the blog folder; pageAvailable uses
     * it to choose where to look.
     */
    private boolean isAsset=false;
    private TextView toolbarTitle;
    private WebView web_view;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity);
        init();
    }

    /**
     * initializing all views
     */
    private void init()
    {
        iv_drawer_icon = findViewById(R.id.iv_drawer_icon);
        secondaryImage = findViewById(R.id.secondary_image);
        toolbarTitle = findViewById(R.id.tv_toolbarTitle);
        web_view = findViewById(R.id.web_view);

        AppModel.getInstance().setSecondaryImage(secondaryImage, R.drawable.car_tipstop);
        toolbarTitle.setText(R.string.Cartips);
        iv_drawer_icon.setOnClickListener(this);
        secondaryImage.setVisibility(View.VISIBLE);
        // The result of getBlogPath is joined without adding a separator, so it must end with one
        // for this path to name the downloaded home page.
        String homeFilepath=AppModel.getInstance().getBlogPath(this)+"galleryhome"+ File.separator+"index.html";
        File homeFile=new File(homeFilepath);
        if(homeFile.exists()){
            filePath="file:///"+homeFilepath;
            isAsset=false;
        }else {
            filePath="file:///android_asset/blog/galleryhome/index.html";
            isAsset=true;
        }

        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.getSettings().setDomStorageEnabled(true);
        web_view.getSettings().setUseWideViewPort(true);
        web_view.getSettings().setLoadWithOverviewMode(true);
        web_view.getSettings().setBuiltInZoomControls(true);
        web_view.loadUrl(filePath);
        web_view.setVerticalScrollBarEnabled(false);
        web_view.setHorizontalScrollBarEnabled(false);
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links containing Media get the default handling, which lets the WebView load
                // them. Other links drop their second-to-last path segment: for
                // .../blog/galleryhome/tips, file is tips and url1 is .../blog/tips, which loads
                // as .../blog/tips/index.html if tips exists. replace removes every occurrence of
                // that segment plus slash. If url1 contains html, nothing loads, and true is still
                // returned.
                if(!url.contains("Media")) {
                    String[] fileSplits=url.split("/");
                    String file= fileSplits[fileSplits.length-1];
                    String url1 = url.replace(fileSplits[fileSplits.length-2]+"/","");
                    if (pageAvailable(file)){
                        if (!url1.contains("html"))
                            web_view.loadUrl(url1 + "/index.html");
                    }
                    else {
                        Toast.makeText(WebViewActivity.this, "No page found!", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

        });
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.iv_drawer_icon:
                // Leaves for the dashboard and finishes, so back does not return to this page.
                AppModel.getInstance().navigateToDashboard(this, 3);
                finish();
                break;
        }
    }

    /**
     * Checks whether an entry named name sits directly under the blog folder. It looks in the
     * bundled assets' blog listing when isAsset is set, otherwise on disk under getBlogPath. A
     * failure to list the assets counts as not available.
     */
    private boolean pageAvailable(String name){
        if(isAsset){
            try{

                List<String> sub_files=Arrays.asList(getResources().getAssets().list("blog"));
                return sub_files.contains(name);

            } catch(Exception e){
                e.printStackTrace();
                return false;
            }
        }else {

            File f2 = new File(AppModel.getInstance().getBlogPath(this) +name);
            return f2.exists();
        }
    }
}
