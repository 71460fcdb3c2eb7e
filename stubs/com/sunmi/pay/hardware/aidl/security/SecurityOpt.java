/*
 * Stand-in for the terminal's pay hardware kernel, which these machines lack: its security module.
 */
package com.sunmi.pay.hardware.aidl.security;

import android.os.RemoteException;

public interface SecurityOpt {

    int saveKey(int keyUseId, byte[] key, byte[] checkValue, int keyLen, int firstFlag, int keyIndex, boolean mk) throws RemoteException;

    int calcMac(int keyIndex, int mode, byte[] dataIn, byte[] dataOut) throws RemoteException;

    int dataEncrypt(int keyIndex, byte[] data, byte[] out) throws RemoteException;

    int getEncryptTUSN(String s, byte[] mac) throws RemoteException;
}
