/*
 * Acts as the entry binder: it hands out one stub per device area (basic, card reading, PIN pad,
 * EMV, security) and answers whether the calling app may use the service. One eagerly built
 * instance is shared, and the Context given through setContext is kept in a static field that
 * isLegalCaller reads, so setContext must be called before any isLegal request arrives.
 */
package com.sunmi.pay.usdk.binder;

import android.content.Context;
import android.os.RemoteException;

import com.sunmi.pay.usdk.aidl.DeviceProvide;
import com.sunmi.pay.usdk.aidl.emv.EMVOpt;
import com.sunmi.pay.usdk.aidl.pinpad.PinPadOpt;
import com.sunmi.pay.usdk.aidl.readcard.ReadCardOpt;
import com.sunmi.pay.usdk.aidl.security.SecurityOpt;
import com.sunmi.pay.usdk.aidl.system.BasicOpt;

public class DeviceProImp extends DeviceProvide.Stub {

    private static DeviceProImp INSTANCE = new DeviceProImp();
    private static Context mContext;

    private DeviceProImp() {
    }

    public static DeviceProImp getInstance() {
        return INSTANCE;
    }


    public void setContext(Context context) {
        mContext = context;
    }

    @Override
    public BasicOpt getBasicOpt() throws RemoteException {
        // A new stub is built on every call; the stubs keep no state of their own, so every copy
        // reaches the same kernel singleton and the same isConnect flag.
        return new BasicProImp();
    }

    @Override
    public ReadCardOpt getReadCardOpt() throws RemoteException {
        return new ReadCardProImp();
    }

    @Override
    public PinPadOpt getPinPadOpt() throws RemoteException {
        return new PinPadProImp();
    }

    @Override
    public EMVOpt getEMVOpt() throws RemoteException {
        return new EMVProImp();
    }

    @Override
    public SecurityOpt getSecurityOpt() throws RemoteException {
        return new SecurityProImp();
    }

    @Override
    public boolean isLegal() throws RemoteException {
        return isLegalCaller();
    }

    // Only the "cib" build restricts callers to a single package; other builds accept everyone.
    private boolean isLegalCaller() {
        // Maps the binder caller's uid to its package name through the package manager.
        String pckName = mContext.getPackageManager().getNameForUid(getCallingUid());
        return !("release".equals("cib")) || pckName.equals("com.cibfintech.cib.omnipay");
    }

}
