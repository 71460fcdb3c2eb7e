/*
 * Bridges PIN pad setup and input to the mPinPadOpt handle of SunmiPayKernel. initPinPad converts
 * the config bean and wraps the client's PinPadListener in a kernel-side listener, so PIN length,
 * confirm, cancel and error events flow back to the client unchanged. importPinPadData feeds
 * converted PIN pad data to the kernel, and both methods check the shared isConnect flag first.
 */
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
        // When disconnected the caller is told twice: onError(ERR_NOT_CONNECT) on the listener and
        // a null return in place of the kernel's string.
        if (!isConnect) {
            listener.onError(ERR_NOT_CONNECT);
            return null;
        }
        // The kernel receives the converted config and its own listener type, whose four callbacks
        // relay to the client's listener with identical arguments.
        return SunmiPayKernel.getInstance().mPinPadOpt.initPinPad(PinPadConfig.bean2TargetBean(config), new com.sunmi.pay.hardware.aidl.pinpad.PinPadListener.Stub() {
            @Override
            public void onPinLength(int len) throws RemoteException {
                listener.onPinLength(len);
            }

            @Override
            public void onConfirm(int type, byte[] pinBlock) throws RemoteException {
                listener.onConfirm(type, pinBlock);
            }

            @Override
            public void onCancel() throws RemoteException {
                listener.onCancel();
            }

            @Override
            public void onError(int code) throws RemoteException {
                listener.onError(code);
            }
        });
    }


    @Override
    public void importPinPadData(PinPadData data) throws RemoteException {
        // There is no error path here: when disconnected the data is dropped without any report.
        if (!isConnect) return;
        SunmiPayKernel.getInstance().mPinPadOpt.importPinPadData(PinPadData.bean2TargetBean(data));
    }
}
