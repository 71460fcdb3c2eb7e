/*
 * Stand-in for the terminal's pay hardware kernel, which these machines lack: a device kept in
 * memory. Its answers come from what its callers gave it and from what the person at the terminal
 * did, which a run plays through the public members of the Kernel*Opt classes.
 */
package sunmi.paylib;

import android.content.Context;

import com.sunmi.pay.hardware.aidl.emv.EMVOpt;
import com.sunmi.pay.hardware.aidl.pinpad.PinPadOpt;
import com.sunmi.pay.hardware.aidl.readcard.ReadCardOpt;
import com.sunmi.pay.hardware.aidl.security.SecurityOpt;
import com.sunmi.pay.hardware.aidl.system.BasicOpt;

public class SunmiPayKernel {

    private static final SunmiPayKernel INSTANCE = new SunmiPayKernel();

    public BasicOpt mBasicOpt;
    public ReadCardOpt mReadCardOpt;
    public PinPadOpt mPinPadOpt;
    public EMVOpt mEMVOpt;
    public SecurityOpt mSecurityOpt;

    public static SunmiPayKernel getInstance() {
        return INSTANCE;
    }

    /** Each connect sets up a new device, then reports it connected. */
    public void connectPayService(Context context, ConnCallback callback) {
        mBasicOpt = new KernelBasicOpt();
        mReadCardOpt = new KernelReadCardOpt();
        mPinPadOpt = new KernelPinPadOpt();
        mEMVOpt = new KernelEMVOpt();
        mSecurityOpt = new KernelSecurityOpt();
        // Called at once here, with the context unused, where the real kernel binds an Android
        // service and calls back once the binding connects.
        callback.onServiceConnected();
    }

    public interface ConnCallback {

        void onServiceConnected();

        void onServiceDisconnected();
    }
}
