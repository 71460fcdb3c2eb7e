/*
 * Provides card detection, smart card command exchange, Mifare block operations and a buzzer
 * switch by relaying calls to SunmiPayKernel. Each method checks the shared isConnect flag first;
 * int methods then return ERR_NOT_CONNECT, callback methods report it through onError with a
 * message, and void methods simply return. Card detection wraps the client callback in a
 * kernel-side callback that rebuilds each detected CardInfo as the exposed bean type.
 */
package com.sunmi.pay.usdk.binder;

import static com.sunmi.pay.usdk.SunmiUSDKKernelService.ERR_NOT_CONNECT;
import static com.sunmi.pay.usdk.SunmiUSDKKernelService.isConnect;

import android.os.RemoteException;
import android.util.Log;

import com.sunmi.pay.usdk.aidl.bean.TransData;
import com.sunmi.pay.usdk.aidl.readcard.ReadCardCallback;
import com.sunmi.pay.usdk.aidl.readcard.ReadCardOpt;

import org.json.JSONException;
import org.json.JSONObject;

import sunmi.paylib.SunmiPayKernel;

public class ReadCardProImp extends ReadCardOpt.Stub {

    @Override
    public int initTransData(TransData transData) throws RemoteException {
        if (!isConnect) return ERR_NOT_CONNECT;
        // TransData.bean2TargetBean converts the client's transaction bean into the kernel's type
        // before the call.
        return SunmiPayKernel.getInstance().mReadCardOpt.initTransData(TransData.bean2TargetBean(transData));
    }

    @Override
    public void checkBankCard(int flag, final ReadCardCallback callback, int timeout) throws RemoteException {
        // The not-connected error goes out on the callback with the text "not connected", because
        // checkBankCard has no return value to carry it.
        if (!isConnect) {
            callback.onError(ERR_NOT_CONNECT, "not connected");
            return;
        }
        // Only the detected card is translated: onCardDetected builds a new exposed CardInfo from
        // the kernel's one, while onError and onStartCheckCard pass their arguments through
        // unchanged.
        SunmiPayKernel.getInstance().mReadCardOpt.checkBankCard(flag, new com.sunmi.pay.hardware.aidl.readcard.ReadCardCallback.Stub() {
            @Override
            public void onCardDetected(com.sunmi.pay.hardware.aidl.bean.CardInfo cardInfo) throws RemoteException {
                callback.onCardDetected(new com.sunmi.pay.usdk.aidl.bean.CardInfo(cardInfo));
            }

            @Override
            public void onError(int code, String message) throws RemoteException {
                callback.onError(code, message);
            }

            @Override
            public void onStartCheckCard() throws RemoteException {
                callback.onStartCheckCard();
            }
        }, timeout);

    }

    @Override
    public void checkCard(int flag, final ReadCardCallback callback, int timeout) throws RemoteException {
        if (!isConnect) {
            callback.onError(ERR_NOT_CONNECT, "not connected");
            return;
        }

        // Same bridge as checkBankCard, but it starts the kernel's checkCard with the given flag
        // and timeout.
        SunmiPayKernel.getInstance().mReadCardOpt.checkCard(flag, new com.sunmi.pay.hardware.aidl.readcard.ReadCardCallback.Stub() {
            @Override
            public void onCardDetected(com.sunmi.pay.hardware.aidl.bean.CardInfo cardInfo) throws RemoteException {
                callback.onCardDetected(new com.sunmi.pay.usdk.aidl.bean.CardInfo(cardInfo));
            }

            @Override
            public void onError(int code, String message) throws RemoteException {
                callback.onError(code, message);
            }

            @Override
            public void onStartCheckCard() throws RemoteException {
                callback.onStartCheckCard();
            }
        }, timeout);
    }

    @Override
    public void cancelCheckCard() throws RemoteException {
        // Returns with no report when disconnected, since the method has no return value or
        // callback.
        if (!isConnect) return;
        SunmiPayKernel.getInstance().mReadCardOpt.cancelCheckCard();
    }

    @Override
    public int smartCardExchange(int slot, byte[] command, byte[] response) throws RemoteException {
        if (!isConnect) return ERR_NOT_CONNECT;
        // The command and response buffers go to the kernel as given for the card in slot, and the
        // kernel's status code comes back unchanged.
        return SunmiPayKernel.getInstance().mReadCardOpt.smartCardExchange(slot, command, response);
    }

    @Override
    public int cardOff(int slot) throws RemoteException {
        if (!isConnect) return ERR_NOT_CONNECT;
        return SunmiPayKernel.getInstance().mReadCardOpt.cardOff(slot);
    }

    @Override
    public int mifareAuth(int mode, int block, byte[] keyValue) throws RemoteException {
        if (!isConnect) return ERR_NOT_CONNECT;
        // Like the block read, write, increment and decrement calls below, mifareAuth forwards its
        // block number and byte buffers with no range or length check in this class.
        return SunmiPayKernel.getInstance().mReadCardOpt.mifareAuth(mode, block, keyValue);
    }

    @Override
    public int mifareReadBlock(int block, byte[] blockData) throws RemoteException {
        if (!isConnect) return ERR_NOT_CONNECT;
        return SunmiPayKernel.getInstance().mReadCardOpt.mifareReadBlock(block, blockData);
    }

    @Override
    public int mifareWriteBlock(int block, byte[] blockData) throws RemoteException {
        if (!isConnect) return ERR_NOT_CONNECT;
        return SunmiPayKernel.getInstance().mReadCardOpt.mifareWriteBlock(block, blockData);
    }

    @Override
    public int mifareIncValue(int block, byte[] value) throws RemoteException {
        if (!isConnect) return ERR_NOT_CONNECT;
        return SunmiPayKernel.getInstance().mReadCardOpt.mifareIncValue(block, value);
    }

    @Override
    public int mifareDecValue(int block, byte[] value) throws RemoteException {
        if (!isConnect) return ERR_NOT_CONNECT;
        return SunmiPayKernel.getInstance().mReadCardOpt.mifareDecValue(block, value);
    }

    // The buzzer switch is passed to the kernel as JSON in the "Reserved" system parameter.
    @Override
    public void buzzerOn(boolean flag) throws RemoteException {
        if (!isConnect) return;
        // For example, flag true produces the JSON {"buzzer":1} and flag false produces
        // {"buzzer":0}.
        JSONObject json = new JSONObject();
        try {
            json.put("buzzer", flag ? 1 : 0);
        } catch (JSONException e) {
            // If put fails, the stack trace is printed and the JSON, possibly empty, is still sent
            // below.
            e.printStackTrace();

        }
        Log.e("wl", "转换后蜂鸣器源数据:" + json.toString());
        // The write goes through mBasicOpt rather than mReadCardOpt, and the kernel's return code
        // is discarded, so the caller gets no result for it.
        SunmiPayKernel.getInstance().mBasicOpt.setSysParam("Reserved", json.toString());
    }
}
