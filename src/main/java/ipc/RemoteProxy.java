/*
 * Client side of a Binder interface. Callers get a request parcel from newRequestParcel, which
 * already carries the interface descriptor, and write their arguments into it. transactAndRead
 * then sends it and returns the reply.
 */
package ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy implements IInterface {

    private final IBinder binder;
    private final String descriptor;

    protected RemoteProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    public final IBinder asBinder() {
        return this.binder;
    }

    /**
     * Always recycles data. On success the caller owns the returned reply and must recycle it.
     * readException rethrows a remote exception as a RuntimeException, and in that case the reply
     * is recycled before the exception is rethrown.
     */
    protected final Parcel transactAndRead(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.binder.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    protected final Parcel newRequestParcel() {
        Parcel data = Parcel.obtain();
        // The receiving stub checks this token with enforceInterface.
        data.writeInterfaceToken(this.descriptor);
        return data;
    }
}
