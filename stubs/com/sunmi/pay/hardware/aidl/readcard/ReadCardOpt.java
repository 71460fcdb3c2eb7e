/*
 * Stand-in for the terminal's pay hardware kernel, which these machines lack: its card reader.
 */
package com.sunmi.pay.hardware.aidl.readcard;

import android.os.RemoteException;

import com.sunmi.pay.hardware.aidl.bean.TransData;

/**
 * Declares only these card-reader calls and extends nothing, unlike the AIDL-generated interface,
 * which extends android.os.IInterface.
 */
public interface ReadCardOpt {

    int initTransData(TransData transData) throws RemoteException;

    void checkBankCard(int flag, ReadCardCallback callback, int timeout) throws RemoteException;

    void checkCard(int flag, ReadCardCallback callback, int timeout) throws RemoteException;

    void cancelCheckCard() throws RemoteException;

    int smartCardExchange(int slot, byte[] command, byte[] response) throws RemoteException;

    int cardOff(int slot) throws RemoteException;

    int mifareAuth(int mode, int block, byte[] keyValue) throws RemoteException;

    int mifareReadBlock(int block, byte[] blockData) throws RemoteException;

    int mifareWriteBlock(int block, byte[] blockData) throws RemoteException;

    int mifareIncValue(int block, byte[] value) throws RemoteException;

    int mifareDecValue(int block, byte[] value) throws RemoteException;
}
