/*
 * Stand-in for the terminal's pay hardware kernel, which these machines lack: what its card reader reports.
 */
package com.sunmi.pay.hardware.aidl.readcard;

import android.os.RemoteException;

import com.sunmi.pay.hardware.aidl.bean.CardInfo;

public interface ReadCardCallback {

    void onCardDetected(CardInfo cardInfo) throws RemoteException;

    void onError(int code, String message) throws RemoteException;

    void onStartCheckCard() throws RemoteException;

    /**
     * Empty here, where an AIDL-generated Stub extends android.os.Binder.
     */
    abstract class Stub implements ReadCardCallback {
    }
}
