package com.calraro.kia.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calraro.kia.Models.AppModel;

/**
 * Refreshes the "galleryhome" blog on each broadcast. While offline it does nothing and does not
 * retry.
 */
public class BlogsSyncReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (AppModel.getInstance().isConnectingToInternet(context)) {
            AppModel.getInstance().getBlog(context, "galleryhome");
        }
    }
}
