/*
 * Exposes EMV kernel operations to binder clients by relaying each call to the mEMVOpt handle of
 * SunmiPayKernel after checking the shared isConnect flag. Plain calls return the kernel's status
 * code unchanged, or ERR_NOT_CONNECT; parameter beans are first converted to the kernel's own
 * types. The transaction flow is bridged by wrapping the client's listener in a kernel-side
 * listener that forwards each event.
 */
package com.sunmi.pay.usdk.binder;

import static com.sunmi.pay.usdk.SunmiUSDKKernelService.ERR_NOT_CONNECT;
import static com.sunmi.pay.usdk.SunmiUSDKKernelService.isConnect;

import android.os.RemoteException;

import com.sunmi.pay.usdk.aidl.bean.EmvTermParam;
import com.sunmi.pay.usdk.aidl.emv.EMVListener;
import com.sunmi.pay.usdk.aidl.emv.EMVOpt;

import java.util.List;

import sunmi.paylib.SunmiPayKernel;

public class EMVProImp extends EMVOpt.Stub {

    @Override
    public int updateAID(int opMode, String aidList) throws RemoteException {
        if (!isConnect) return ERR_NOT_CONNECT;
        return SunmiPayKernel.getInstance().mEMVOpt.updateAID(opMode, aidList);
    }

    @Override
    public int updateCAPK(int opMode, String capkList) throws RemoteException {
        if (!isConnect) return ERR_NOT_CONNECT;
        return SunmiPayKernel.getInstance().mEMVOpt.updateCAPK(opMode, capkList);
    }

    @Override
    public int insertAID(List<String> aidList) throws RemoteException {
        if (!isConnect) return ERR_NOT_CONNECT;
        return SunmiPayKernel.getInstance().mEMVOpt.insertAID(aidList);
    }

    @Override
    public int insertCAPK(List<String> capkList) throws RemoteException {
        if (!isConnect) return ERR_NOT_CONNECT;
        return SunmiPayKernel.getInstance().mEMVOpt.insertCAPK(capkList);
    }

    @Override
    public int syncParam() throws RemoteException {
        if (!isConnect) return ERR_NOT_CONNECT;
        return SunmiPayKernel.getInstance().mEMVOpt.syncParam();
    }

    @Override
    public int setTerminalParam(EmvTermParam emvTermParam) throws RemoteException {
        if (!isConnect) return ERR_NOT_CONNECT;
        // EmvTermParam.bean2TargetBean turns the exposed parameter bean into the kernel's own
        // parameter type, which is the type the kernel call takes.
        return SunmiPayKernel.getInstance().mEMVOpt.setTerminalParam(EmvTermParam.bean2TargetBean(emvTermParam));
    }

    @Override
    public int isExistCapkAndAID() throws RemoteException {
        if (!isConnect) return ERR_NOT_CONNECT;
        return SunmiPayKernel.getInstance().mEMVOpt.isExistCapkAndAID();
    }

    @Override
    public void transactProcess(EMVListener listener) throws RemoteException {
        // transactProcess has no return value, so the not-connected case is reported through
        // listener.onError and the kernel transaction is never started.
        if (!isConnect) {
            listener.onError(ERR_NOT_CONNECT);
            return;
        }
        // The anonymous stub implements the kernel-side listener type and forwards each kernel
        // event (PIN pad request, process end, error, offline approval) to the client's listener
        // with the same arguments, in the order the kernel raises them.
        SunmiPayKernel.getInstance().mEMVOpt.transactProcess(new com.sunmi.pay.hardware.aidl.emv.EMVListener.Stub() {

            @Override
            public void requestShowPinPad(int type) throws RemoteException {

                listener.requestShowPinPad(type);

            }

            @Override
            public void onProcessEnd() throws RemoteException {

                listener.onProcessEnd();

            }

            @Override
            public void onError(int code) throws RemoteException {

                listener.onError(code);

            }

            @Override
            public void offlineApproval() throws RemoteException {

                listener.offlineApproval();

            }
        });
    }

    @Override
    public int readKernelData(String[] tagList, byte[] outData) throws RemoteException {
        if (!isConnect) return ERR_NOT_CONNECT;
        // outData is handed to the kernel as the buffer for the requested tags, and the kernel's
        // return code comes back unchanged.
        return SunmiPayKernel.getInstance().mEMVOpt.readKernelData(tagList, outData);
    }

    @Override
    public int importResponseData(int onlineResult, byte[] tagInData, int tagInDataLen, byte[] outData) throws RemoteException {
        if (!isConnect) return ERR_NOT_CONNECT;
        // The online result and the response tags, with their stated length, go to the kernel as
        // given; outData is passed through for the kernel's output.
        return SunmiPayKernel.getInstance().mEMVOpt.importResponseData(onlineResult, tagInData, tagInDataLen, outData);
    }

    @Override
    public int readTransLog(int i, List<String> list) throws RemoteException {
        if (!isConnect) return ERR_NOT_CONNECT;
        return SunmiPayKernel.getInstance().mEMVOpt.readTransLog(i, list);
    }

    @Override
    public void importPinInputStatus(int type, int pinLen) throws RemoteException {
        // This call returns nothing, so when disconnected the PIN input status is dropped silently
        // and no error is reported.
        if (!isConnect) return;
        SunmiPayKernel.getInstance().mEMVOpt.importPinInputStatus(type, pinLen);
    }
}
