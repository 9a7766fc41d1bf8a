/*
 * Defines a binder interface with one call that returns a device id string, plus a proxy that
 * makes that call over an IBinder. The proxy writes the interface descriptor token and sends
 * FIRST_CALL_TRANSACTION. It then rethrows any exception recorded in the reply and reads the id as
 * a string.
 */
package com.tapsdk.tapad;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface SamsungDeviceIdService extends IInterface {

    String getDeviceId() throws RemoteException;


    abstract class Stub extends Binder implements SamsungDeviceIdService {

        public static final class Proxy implements SamsungDeviceIdService {

            public final IBinder remote;

            public Proxy(IBinder binder) {
                remote = binder;
            }

            @Override
            public final String getDeviceId() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String deviceId;
                try {
                    data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
                    remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                    reply.readException();
                    deviceId = reply.readString();
                } finally {
                    // Both parcels are recycled in finally, so they go back to the pool even when
                    // transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
                return deviceId;
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }
        }

    }

}
