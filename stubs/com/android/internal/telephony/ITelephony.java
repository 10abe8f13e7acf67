package com.android.internal.telephony;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * Stand-in for the phone's hidden telephony interface, declared so that BlackNumService compiles.
 * At run time the phone's own class is used.
 */
public interface ITelephony {

    boolean endCall() throws RemoteException;

    abstract class Stub {
        /**
         * Always throws, unlike an AIDL Stub, which wraps the binder.
         */
        public static ITelephony asInterface(IBinder obj) {
            throw new UnsupportedOperationException("declared for compiling only");
        }
    }
}
