package com.talbelia.fastdev.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.talbelia.rxhttp.rx.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Connects a UI base to the app-wide events while it is bound: every RxBus post is handed to
 * recvRxEvents on the main thread, and connectivity changes are reported as netReConnected(type,
 * typeName) when a network becomes connected (or the connected network type changes) and as
 * netDisConnected when the connection is lost. The state at bind time is not reported.
 */
final class UiEventsBinder {
    interface Host {
        void recvRxEvents(Object event);

        void netReConnected(int netType, String netTypeName);

        void netDisConnected();
    }

    private final Host host;
    private Context context;
    private Disposable rxDisposable;
    private BroadcastReceiver netReceiver;
    private boolean connected;
    private int connectedType = -1;

    UiEventsBinder(Host host) {
        this.host = host;
    }

    void bind(Context context) {
        // A second bind is ignored until unbind clears context; the fragment rebinds after each
        // view recreation this way.
        if (this.context != null) {
            return;
        }
        // Stored so unregisterReceiver uses the same context the receiver was registered with.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        rxDisposable = RxBus.getDefault().toObservable(Object.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(host::recvRxEvents, Throwable::printStackTrace);

        // The receiver is called with the current state right after registering; seeding the state
        // here makes that first call match and report nothing.
        NetworkInfo current = activeNetwork();
        connected = current != null && current.isConnected();
        connectedType = connected ? current.getType() : -1;
        netReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                onConnectivityChanged();
            }
        };
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        if (Build.VERSION.SDK_INT >= 33) {
            // A system broadcast still reaches a receiver that is not exported.
            this.context.registerReceiver(netReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.context.registerReceiver(netReceiver, filter);
        }
    }

    void unbind() {
        if (rxDisposable != null) {
            rxDisposable.dispose();
            rxDisposable = null;
        }
        // Calling unbind without bind is a no-op.
        if (netReceiver != null && context != null) {
            context.unregisterReceiver(netReceiver);
        }
        netReceiver = null;
        context = null;
    }

    private NetworkInfo activeNetwork() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm != null ? cm.getActiveNetworkInfo() : null;
    }

    private void onConnectivityChanged() {
        // A broadcast arriving after unbind is ignored.
        if (context == null) {
            return;
        }
        NetworkInfo info = activeNetwork();
        boolean nowConnected = info != null && info.isConnected();
        if (nowConnected) {
            int type = info.getType();
            // A switch between connected network types is reported as a reconnect with no
            // disconnect in between.
            if (!connected || type != connectedType) {
                connected = true;
                connectedType = type;
                host.netReConnected(type, info.getTypeName());
            }
        } else if (connected) {
            connected = false;
            connectedType = -1;
            host.netDisConnected();
        }
    }
}
