/*
 * Supplies the device advertising id, cached in a static field and in PreferenceStore under
 * AppConstants.GAID_KEY. fetchAdvertisingId answers from the field first, then from preferences,
 * and otherwise starts a background lookup and returns at once. On a fresh install the first call
 * therefore returns an empty string, and later calls see the id once the lookup has stored it. The
 * lookup binds to the Google Play services advertising id service, waits for its binder through
 * OneShotServiceConnection, and reads the id with a raw Binder transaction through
 * AdvertisingIdProxy.
 */
package com.prinodor.geographersdiwwk.barkdisappointedparty;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import com.facebook.FacebookSdk;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.PreferenceStore;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import com.prinodor.geographersdiwwk.hencedutil.AppConstants;

/*
* 描述：谷歌广告id
*
* */
public class AdvertisingIdHelper{

    /**
     * Written by the background lookup through setAdvertisingId and read by callers on other
     * threads; empty means the id is not known yet.
     */
    private static String advertisingId = "";


    public static String getAdvertisingId() {
        return advertisingId;
    }



    public static String fetchAdvertisingId() {
        if (!TextUtils.isEmpty(advertisingId)) return advertisingId;
        // Second tier: the value persisted by an earlier lookup, which survives process restarts;
        // the cast assumes the key holds a String.
        advertisingId = (String) PreferenceStore.get(FacebookSdk.getApplicationContext(), AppConstants.GAID_KEY, "");
        if (!TextUtils.isEmpty(advertisingId)) return advertisingId;
        // fetch the id in the background and cache it for later calls; the executor ends its
        // thread once the lookup is done
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // The task both updates the static field and persists it, so a later process start is
        // answered at the preference step without binding again.
        executor.execute(new Runnable() {
            public void run() {
                try {
                    AdvertisingIdHelper.setAdvertisingId(getAdvertisingIdBlocking(FacebookSdk.getApplicationContext()));
                    PreferenceStore.put(FacebookSdk.getApplicationContext(), AppConstants.GAID_KEY, getAdvertisingId());
                } catch (Throwable throwable) {
                    // Any failure leaves the field and the stored value as they were, so the next
                    // fetch starts another lookup.
                    throwable.printStackTrace();
                }
            }
        });
        // shutdown does not wait for the task, so the check below normally still sees the value
        // from before the lookup.
        executor.shutdown();
        // Turns a null field into "", so callers get an empty string rather than null while the
        // lookup is pending.
        if (TextUtils.isEmpty(advertisingId)) {
            advertisingId = "";
        }
        return advertisingId;
    }

    public static String setAdvertisingId(String advertisingId) {
        AdvertisingIdHelper.advertisingId = advertisingId;
        return advertisingId;
    }

    //must call in the other thread
    public static String getAdvertisingIdBlocking(Context context) throws Exception {
        // On the main thread this returns a message text instead of an id, and any failure inside
        // the lookup yields "".
        return queryAdvertisingId(context);
    }

    /**
     * 描述：Get google ad ID
     */
    private static String queryAdvertisingId(Context context) throws Exception {
        // ServiceConnection callbacks arrive on the main thread, so waiting there for the binder
        // would never return; the guard hands back a message string in place of an id.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            return "Cannot call in the main thread, You must call in the other thread";
        }

        try {
            PackageManager pm = context.getPackageManager();
            // getPackageInfo throws NameNotFoundException when com.android.vending is not
            // installed, and the outer catch turns that into "".
            pm.getPackageInfo("com.android.vending", 0);
            OneShotServiceConnection connection = new OneShotServiceConnection();
            Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
            intent.setPackage("com.google.android.gms");
            // bindService returns false when the service cannot be bound; the method then falls
            // through to return "".
            boolean connectionResult = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            if (connectionResult) {
                try {
                    // takeBinder blocks this worker thread until onServiceConnected hands over the
                    // binder.
                    AdvertisingIdProxy proxy = new AdvertisingIdProxy(connection.takeBinder());
                    return proxy.getId();

                } finally {
                    // Unbinding in finally releases the binding whether getId returns or throws.
                    context.unbindService(connection);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return "";
    }

    /**
     * Client for the remote advertising id interface: each call writes the interface token,
     * transacts with a fixed code, and lets readException rethrow any exception the service
     * reported before the result is read.
     */
    public static final class AdvertisingIdProxy implements IInterface {
        private IBinder remote;

        public AdvertisingIdProxy(IBinder remote) {
            this.remote = remote;
        }

        public String getId() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            String id;
            try {
                // The token must match the interface descriptor the remote side checks, or the
                // call is rejected.
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                this.remote.transact(1, data, reply, 0);
                reply.readException();
                id = reply.readString();
            } finally {
                // Parcels come from a shared pool, so both are recycled in finally even when
                // transact throws.
                reply.recycle();
                data.recycle();
            }

            return id;
        }

        public IBinder asBinder() {
            return this.remote;
        }

        public boolean setAdTrackingLimited(boolean ifLimitTracking) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            boolean result;
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                // The boolean travels as int 1 or 0, and the reply int is read back as true when
                // nonzero.
                data.writeInt(ifLimitTracking ? 1 : 0);
                this.remote.transact(2, data, reply, 0);
                reply.readException();
                result = reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }

            return result;
        }
    }

    /**
     * Passes the binder from the main-thread callback to the waiting worker through a one-slot
     * queue; a connection object hands out a binder to takeBinder at most once.
     */
    public static final class OneShotServiceConnection implements ServiceConnection {
        private final LinkedBlockingQueue<IBinder> binderQueue;
        public boolean connected;

        private OneShotServiceConnection() {
            this.connected = false;
            this.binderQueue = new LinkedBlockingQueue<>(1);
        }

        /**
         * A second call throws IllegalStateException because connected is set on the first; take
         * has no timeout.
         */
        public IBinder takeBinder() throws InterruptedException {
            if (this.connected) {
                throw new IllegalStateException();
            } else {
                this.connected = true;
                return this.binderQueue.take();
            }
        }

        public void onServiceConnected(ComponentName name, IBinder binder) {
            try {
                this.binderQueue.put(binder);
            } catch (InterruptedException e) {
            }

        }

        public void onServiceDisconnected(ComponentName name) {
        }
    }
}
