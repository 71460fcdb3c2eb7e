package com.sunmi.pay.usdk.binder;

import static com.sunmi.pay.usdk.SunmiUSDKKernelService.ERR_NOT_CONNECT;
import static com.sunmi.pay.usdk.SunmiUSDKKernelService.isConnect;

import android.os.RemoteException;

import com.sunmi.pay.usdk.aidl.bean.PinPadConfig;
import com.sunmi.pay.usdk.aidl.bean.PinPadData;
import com.sunmi.pay.usdk.aidl.pinpad.PinPadListener;
import com.sunmi.pay.usdk.aidl.pinpad.PinPadOpt;

import sunmi.paylib.SunmiPayKernel;

public class PinPadProImp extends PinPadOpt.Stub {


    @Override
    public String initPinPad(PinPadConfig config, final PinPadListener listener) throws RemoteException {
        if (!isConnect) {
            listener.onError(ERR_NOT_CONNECT);
            return null;
        }
        return SunmiPayKernel.getInstance().mPinPadOpt.initPinPad(PinPadConfig.bean2TargetBean(config), new com.sunmi.pay.hardware.aidl.pinpad.PinPadListener.Stub() {
            @Override
            public void onPinLength(int i) throws RemoteException {
                listener.onPinLength(i);
            }

            @Override
            public void onConfirm(int i, byte[] bytes) throws RemoteException {
                listener.onConfirm(i, bytes);
            }

            @Override
            public void onCancel() throws RemoteException {
                listener.onCancel();
            }

            @Override
            public void onError(int i) throws RemoteException {
                listener.onError(i);
            }
        });
    }


    @Override
    public void importPinPadData(PinPadData data) throws RemoteException {
        if (!isConnect) return;
        SunmiPayKernel.getInstance().mPinPadOpt.importPinPadData(PinPadData.bean2TargetBean(data));
    }
}
