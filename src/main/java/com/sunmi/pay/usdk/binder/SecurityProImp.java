/*
 * Forwards key storage, MAC calculation, data encryption and the getEncryptTUSN request to the
 * mSecurityOpt handle of SunmiPayKernel. Each method checks the shared isConnect flag first and
 * returns ERR_NOT_CONNECT without touching the kernel when the link is down; otherwise the
 * kernel's status code is returned unchanged, and the output arrays are passed to it as given.
 */
package com.sunmi.pay.usdk.binder;

import static com.sunmi.pay.usdk.SunmiUSDKKernelService.ERR_NOT_CONNECT;
import static com.sunmi.pay.usdk.SunmiUSDKKernelService.isConnect;

import android.os.RemoteException;

import com.sunmi.pay.usdk.aidl.security.SecurityOpt;

import sunmi.paylib.SunmiPayKernel;

public class SecurityProImp  extends SecurityOpt.Stub {

    @Override
    public int saveKey(int keyUseId, byte[] key, byte[] checkValue, int keyLen, int firstFlag, int keyIndex, boolean mk) throws RemoteException {
        if (!isConnect) return ERR_NOT_CONNECT;
        // All seven key arguments reach the kernel in the same order, with no check of the key
        // array against keyLen in this class.
        return SunmiPayKernel.getInstance().mSecurityOpt.saveKey(keyUseId, key, checkValue, keyLen, firstFlag, keyIndex, mk);
    }

    @Override
    public int calcMac(int keyIndex, int mode, byte[] dataIn, byte[] dataOut) throws RemoteException {
        if (!isConnect) return ERR_NOT_CONNECT;
        return SunmiPayKernel.getInstance().mSecurityOpt.calcMac(keyIndex, mode, dataIn, dataOut);
    }

    @Override
    public int dataEncrypt(int keyIndex, byte[] data, byte[] out) throws RemoteException {
        if (!isConnect) return ERR_NOT_CONNECT;
        return SunmiPayKernel.getInstance().mSecurityOpt.dataEncrypt(keyIndex, data, out);
    }

    @Override
    public int getEncryptTUSN(String s, byte[] mac) throws RemoteException {
        if (!isConnect) return ERR_NOT_CONNECT;
        return SunmiPayKernel.getInstance().mSecurityOpt.getEncryptTUSN(s, mac);
    }
}
