/*
 * Stand-in for the terminal's pay hardware kernel, which these machines lack: its basic device functions.
 */
package com.sunmi.pay.hardware.aidl.system;

import android.os.RemoteException;

public interface BasicOpt {

    String getSysParam(String key) throws RemoteException;

    int setSysParam(String key, String value) throws RemoteException;

    int buzzerOnDevice(int times) throws RemoteException;

    int ledStatusOnDevice(int ledIndex, int flag) throws RemoteException;

    int setScreenMode(int mode) throws RemoteException;
}
