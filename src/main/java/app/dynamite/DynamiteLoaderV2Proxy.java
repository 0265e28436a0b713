/*
 * A Binder proxy for IDynamiteLoaderV2. Both methods write the same arguments in the same order, a
 * context, a name, an int and a second context. They differ only in the transaction code sent with
 * H: 3 or 2.
 */
package app.dynamite;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import f5.h0_2;

public final class DynamiteLoaderV2Proxy extends k6.a_2 {
    public final e6.a_2 loadModuleV2(e6.b_2 context, String moduleName, int i, e6.b_2 context2) throws RemoteException {
        Parcel parcel = e0();
        k6.c_2.b(parcel, context);
        parcel.writeString(moduleName);
        parcel.writeInt(i);
        k6.c_2.b(parcel, context2);
        return h0_2.a(H(parcel, 3));
    }

    public final e6.a_2 loadModuleV2Fallback(e6.b_2 context, String moduleName, int i, e6.b_2 context2) throws RemoteException {
        Parcel parcel = e0();
        k6.c_2.b(parcel, context);
        parcel.writeString(moduleName);
        parcel.writeInt(i);
        k6.c_2.b(parcel, context2);
        return h0_2.a(H(parcel, 2));
    }

    public DynamiteLoaderV2Proxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoaderV2");
    }
}
