// Stand-in for Google Play services' com.google.android.gms.common.api.GoogleApiClient. There is
// no Play services process here: connect() always succeeds and reports onConnected on the main
// looper, once per client.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle bundle);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private final Context context;
    private final List<ConnectionCallbacks> callbacks;
    private boolean connected;

    private GoogleApiClient(Context context, List<ConnectionCallbacks> callbacks) {
        this.context = context;
        this.callbacks = callbacks;
    }

    public Context getContext() {
        return context;
    }

    public void connect() {
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (connected)
                    return;
                connected = true;
                for (ConnectionCallbacks c : callbacks)
                    c.onConnected(null);
            }
        });
    }

    public static final class Builder {
        private final Context context;
        private final List<ConnectionCallbacks> callbacks = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        /** Every API is available here, so there is nothing to record. */
        public Builder addApi(Api api) {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callback) {
            callbacks.add(callback);
            return this;
        }

        /** Connecting never fails here, so the listener is never called. */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        /**
         * Nothing checks that an API was added, unlike Play services, whose build() throws
         * IllegalArgumentException when none was.
         */
        public GoogleApiClient build() {
            return new GoogleApiClient(context, callbacks);
        }
    }
}
