/*
 * Stand-in for the terminal's pay hardware kernel, which these machines lack: what its PIN pad reports.
 */
package com.sunmi.pay.hardware.aidl.pinpad;

import android.os.RemoteException;

public interface PinPadListener {

    void onPinLength(int len) throws RemoteException;

    void onConfirm(int type, byte[] pinBlock) throws RemoteException;

    void onCancel() throws RemoteException;

    void onError(int code) throws RemoteException;

    /**
     * Unlike an AIDL Stub, not a Binder.
     */
    abstract class Stub implements PinPadListener {
    }
}
