/*
 * A client-side Binder proxy for the IDynamiteLoader interface. Each method takes a Parcel from e0
 * and writes its arguments in a fixed order. It then passes the parcel to H with a transaction
 * code (7, 8, 4 or 2) and hands the reply to h0_2.a. The write order and codes must match what the
 * remote side reads.
 */
package app.dynamite;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import f5.h0_2;

public final class DynamiteLoaderProxy extends k6.a_2 {
    public final e6.a_2 loadModuleWithFlags(e6.b_2 context, String moduleName, boolean flag, long number) throws RemoteException {
        Parcel parcel = e0();
        k6.c_2.b(parcel, context);
        parcel.writeString(moduleName);
        // The boolean is sent as an int, 1 for true and 0 for false.
        parcel.writeInt(flag ? 1 : 0);
        parcel.writeLong(number);
        return h0_2.a(H(parcel, 7));
    }

    public final e6.a_2 loadModuleWithFallback(e6.b_2 context, String moduleName, int i, e6.b_2 context2) throws RemoteException {
        Parcel parcel = e0();
        k6.c_2.b(parcel, context);
        parcel.writeString(moduleName);
        parcel.writeInt(i);
        k6.c_2.b(parcel, context2);
        return h0_2.a(H(parcel, 8));
    }

    public final e6.a_2 createModule(e6.b_2 context, String moduleName, int i) throws RemoteException {
        Parcel parcel = e0();
        k6.c_2.b(parcel, context);
        parcel.writeString(moduleName);
        parcel.writeInt(i);
        return h0_2.a(H(parcel, 4));
    }

    public final e6.a_2 getModuleVersion(e6.b_2 context, String moduleName, int i) throws RemoteException {
        Parcel parcel = e0();
        k6.c_2.b(parcel, context);
        parcel.writeString(moduleName);
        parcel.writeInt(i);
        return h0_2.a(H(parcel, 2));
    }

    public DynamiteLoaderProxy(IBinder iBinder) {
        // The descriptor identifies the remote interface and has to equal the one the service
        // checks.
        super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoader");
    }
}
