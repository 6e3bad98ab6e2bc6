/*
 * getAdvertisingIdInfo checks the thread and the Play services package, then binds to the
 * identifier service. It waits for the binder through AdvertisingConnection's one-slot queue and
 * makes a single Binder call through AdvertisingInterface. Once binding succeeds, it unbinds
 * whatever happens next. The connection callback runs on the main thread and hands the binder
 * across to the waiting caller.
 */
package com.alvalin.baselibrary.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Reads the Google advertising id from the Play services identifier service without the Play
 * services library. It blocks, so it must run off the main thread, and it throws when Play
 * services are missing or do not answer.
 */
public class AdvertisingIdClientInfo {

    private static final String GMS_PACKAGE = "com.google.android.gms";

    public static AdInfo getAdvertisingIdInfo(Context context) throws Exception {
        // The connection callback is delivered on the main thread, so waiting for it from here
        // could only time out.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        }
        // NameNotFoundException when Play services are not installed
        context.getPackageManager().getPackageInfo(GMS_PACKAGE, 0);

        AdvertisingConnection connection = new AdvertisingConnection();
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage(GMS_PACKAGE);
        // A false return means no binding was made; it is reported as an IOException.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            throw new IOException("Google Play connection failed");
        }
        try {
            // Blocks up to 10 seconds for the binder; a timeout or interruption propagates, and
            // the finally block still unbinds.
            AdvertisingInterface adInterface = new AdvertisingInterface(connection.getBinder());
            return new AdInfo(adInterface.getId());
        } finally {
            context.unbindService(connection);
        }
    }

    public static final class AdInfo {
        private final String advertisingId;

        AdInfo(String advertisingId) {
            this.advertisingId = advertisingId;
        }

        public String getId() {
            return advertisingId;
        }
    }

    private static final class AdvertisingConnection implements ServiceConnection {
        /**
         * Capacity one: only the first binder is kept, and offer() on a full queue drops a later
         * one without blocking the callback.
         */
        private final LinkedBlockingQueue<IBinder> queue = new LinkedBlockingQueue<>(1);

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            queue.offer(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        IBinder getBinder() throws InterruptedException, TimeoutException {
            IBinder binder = queue.poll(10, TimeUnit.SECONDS);
            if (binder == null) {
                throw new TimeoutException("Advertising id service did not connect");
            }
            return binder;
        }
    }

    private static final class AdvertisingInterface implements IInterface {
        private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
        private static final int TRANSACTION_GET_ID = IBinder.FIRST_CALL_TRANSACTION;
        private final IBinder binder;

        AdvertisingInterface(IBinder binder) {
            this.binder = binder;
        }

        @Override
        public IBinder asBinder() {
            return binder;
        }

        /**
         * Standard Binder call: the request carries only the interface token. The reply starts
         * with an exception header, which readException rethrows, followed by the id string.
         */
        String getId() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                binder.transact(TRANSACTION_GET_ID, data, reply, 0);
                reply.readException();
                return reply.readString();
            } finally {
                // Both parcels go back to the pool whether or not the call threw.
                reply.recycle();
                data.recycle();
            }
        }
    }
}
