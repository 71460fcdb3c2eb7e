/*
 * Stand-in for the terminal's pay hardware kernel: its PIN pad. The person at the terminal types a
 * PIN with typePin() or cancels with cancel().
 */
package sunmi.paylib;

import android.os.RemoteException;

import com.sunmi.pay.hardware.aidl.bean.PinPadConfig;
import com.sunmi.pay.hardware.aidl.bean.PinPadData;
import com.sunmi.pay.hardware.aidl.pinpad.PinPadListener;
import com.sunmi.pay.hardware.aidl.pinpad.PinPadOpt;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class KernelPinPadOpt implements PinPadOpt {

    public static final int ERR_PIN_LENGTH = -1;

    public PinPadConfig config;
    public PinPadData layout;
    private PinPadListener listener;

    /** Returns the digit keys' order, shuffled. */
    @Override
    public String initPinPad(PinPadConfig config, PinPadListener listener) {
        this.config = config;
        this.listener = listener;
        List<String> keys = Arrays.asList("0123456789".split(""));
        Collections.shuffle(keys);
        return String.join("", keys);
    }

    @Override
    public void importPinPadData(PinPadData data) {
        layout = data;
    }

    /** The person types the PIN and confirms it. */
    public void typePin(String pin) throws RemoteException {
        for (int i = 1; i <= pin.length(); i++) {
            listener.onPinLength(i);
        }
        if (pin.length() < config.minInput || pin.length() > config.maxInput) {
            listener.onError(ERR_PIN_LENGTH);
        } else {
            // The block is handed over in the clear, where a real PIN pad gives it encrypted under
            // its PIN key.
            listener.onConfirm(config.pinType, pinBlock(pin, config.pan));
        }
    }

    public void cancel() throws RemoteException {
        listener.onCancel();
    }

    /** ISO 9564 format 0, in the clear: the PIN field XOR the PAN's rightmost 12 digits before its check digit. */
    static byte[] pinBlock(String pin, String pan) {
        String pinField = ("0" + Integer.toHexString(pin.length()) + pin + "FFFFFFFFFFFFFF").substring(0, 16);
        String digits = "000000000000" + pan.substring(0, pan.length() - 1);
        long block = Long.parseLong(pinField, 16) ^ Long.parseLong(digits.substring(digits.length() - 12), 16);
        return ByteBuffer.allocate(8).putLong(block).array();
    }
}
