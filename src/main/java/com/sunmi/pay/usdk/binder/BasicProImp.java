/*
 * Serves the basic device calls of the exposed binder interface by forwarding each one to the
 * mBasicOpt handle of the SunmiPayKernel singleton. Every method first reads the shared isConnect
 * flag from SunmiUSDKKernelService and, when the kernel link is down, returns ERR_NOT_CONNECT
 * without calling the kernel; otherwise the kernel's result is returned unchanged.
 */
package com.sunmi.pay.usdk.binder;

import static com.sunmi.pay.usdk.SunmiUSDKKernelService.ERR_NOT_CONNECT;
import static com.sunmi.pay.usdk.SunmiUSDKKernelService.isConnect;

import android.os.RemoteException;

import com.sunmi.pay.usdk.aidl.system.BasicOpt;

import sunmi.paylib.SunmiPayKernel;

public class BasicProImp extends BasicOpt.Stub {

    @Override
    public String getSysParam(String key) throws RemoteException {
        // The result is a String, so the not-connected case shows up as null instead of
        // ERR_NOT_CONNECT, and callers cannot tell it apart from a null the kernel itself returns.
        if (!isConnect) return null;
        return SunmiPayKernel.getInstance().mBasicOpt.getSysParam(key);
    }

    @Override
    public int buzzerOnDevice(int times) throws RemoteException {
        if (!isConnect) return ERR_NOT_CONNECT;
        return SunmiPayKernel.getInstance().mBasicOpt.buzzerOnDevice(times);
    }

    @Override
    public int ledStatusOnDevice(int ledIndex, int flag) throws RemoteException {
        if (!isConnect) return ERR_NOT_CONNECT;
        return SunmiPayKernel.getInstance().mBasicOpt.ledStatusOnDevice(ledIndex, flag);
    }

    @Override
    public int setScreenMode(int mode) throws RemoteException {
        if (!isConnect) return ERR_NOT_CONNECT;
        return SunmiPayKernel.getInstance().mBasicOpt.setScreenMode(mode);
    }

    @Override
    public int setSysParam(String key, String value) throws RemoteException {
        if (!isConnect) return ERR_NOT_CONNECT;
        return SunmiPayKernel.getInstance().mBasicOpt.setSysParam(key, value);
    }
}
