// Stand-in for the device's system device-id service, the remote side that
// SamsungDeviceIdService.Stub.Proxy talks to.
package com.tapsdk.tapad;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class LocalDeviceIdService extends SamsungDeviceIdService.Stub {

    static final String DESCRIPTOR = "com.samsung.android.deviceidservice.IDeviceIdService";

    // null: the device has no id to give
    private final String deviceId;

    public LocalDeviceIdService(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        if (code != 1) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        if (deviceId == null) {
            reply.writeException(new IllegalStateException("no device id"));
        } else {
            reply.writeNoException();
            reply.writeString(deviceId);
        }
        return true;
    }

    @Override
    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
