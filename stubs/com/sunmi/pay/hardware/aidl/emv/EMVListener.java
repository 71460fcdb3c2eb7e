/*
 * Stand-in for the terminal's pay hardware kernel, which these machines lack: what its EMV kernel reports.
 */
package com.sunmi.pay.hardware.aidl.emv;

import android.os.RemoteException;

public interface EMVListener {

    void requestShowPinPad(int type) throws RemoteException;

    void onProcessEnd() throws RemoteException;

    void onError(int code) throws RemoteException;

    void offlineApproval() throws RemoteException;

    /**
     * Unlike an AIDL Stub, not a Binder.
     */
    abstract class Stub implements EMVListener {
    }
}
