/*
 * Stand-in for the terminal's pay hardware kernel, which these machines lack: its EMV kernel.
 */
package com.sunmi.pay.hardware.aidl.emv;

import android.os.RemoteException;

import com.sunmi.pay.hardware.aidl.bean.EmvTermParam;

import java.util.List;

/**
 * Unlike an AIDL interface, it has no IInterface and no Stub, so it can't cross a Binder.
 */
public interface EMVOpt {

    int updateAID(int opMode, String aidList) throws RemoteException;

    int updateCAPK(int opMode, String capkList) throws RemoteException;

    int insertAID(List<String> aidList) throws RemoteException;

    int insertCAPK(List<String> capkList) throws RemoteException;

    int syncParam() throws RemoteException;

    int setTerminalParam(EmvTermParam emvTermParam) throws RemoteException;

    int isExistCapkAndAID() throws RemoteException;

    void transactProcess(EMVListener listener) throws RemoteException;

    int readKernelData(String[] tagList, byte[] outData) throws RemoteException;

    int importResponseData(int onlineResult, byte[] tagInData, int tagInDataLen, byte[] outData) throws RemoteException;

    int readTransLog(int i, List<String> list) throws RemoteException;

    void importPinInputStatus(int type, int pinLen) throws RemoteException;
}
