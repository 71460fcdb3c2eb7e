/*
 * Stand-in for the terminal's pay hardware kernel, which these machines lack: its PIN pad.
 */
package com.sunmi.pay.hardware.aidl.pinpad;

import android.os.RemoteException;

import com.sunmi.pay.hardware.aidl.bean.PinPadConfig;
import com.sunmi.pay.hardware.aidl.bean.PinPadData;

/**
 * Unlike AIDL's interface: no IInterface, no Stub.
 */
public interface PinPadOpt {

    String initPinPad(PinPadConfig config, PinPadListener listener) throws RemoteException;

    void importPinPadData(PinPadData data) throws RemoteException;
}
