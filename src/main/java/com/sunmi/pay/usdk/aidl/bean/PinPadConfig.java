/*
 * Carries a client's PIN-entry settings over a Parcel and converts them with bean2TargetBean into
 * the kernel's PinPadConfig, which initPinPad takes. writeToParcel and the Parcel constructor keep
 * one order: an int, a String, then four ints. Changing one without the other shifts every later
 * field.
 */
package com.sunmi.pay.usdk.aidl.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How the PIN pad takes a PIN.
 */
public class PinPadConfig implements Parcelable {

    public int pinType;
    /** The card number that the PIN block is made with. */
    public String pan;
    public int pinKeyIndex;
    public int minInput;
    public int maxInput;
    /** Seconds. */
    public int timeout;

    /**
     * Empty, for a client that sets the public fields afterwards.
     */
    public PinPadConfig() {
    }

    protected PinPadConfig(Parcel in) {
        pinType = in.readInt();
        pan = in.readString();
        pinKeyIndex = in.readInt();
        minInput = in.readInt();
        maxInput = in.readInt();
        timeout = in.readInt();
    }

    /**
     * Makes a new kernel bean on each call and copies all six fields as they are, with no range or
     * length checks. Because nothing is changed, the tests can compare the two beans field for
     * field. A null config throws NullPointerException.
     */
    public static com.sunmi.pay.hardware.aidl.bean.PinPadConfig bean2TargetBean(PinPadConfig config) {
        com.sunmi.pay.hardware.aidl.bean.PinPadConfig target = new com.sunmi.pay.hardware.aidl.bean.PinPadConfig();
        target.pinType = config.pinType;
        target.pan = config.pan;
        target.pinKeyIndex = config.pinKeyIndex;
        target.minInput = config.minInput;
        target.maxInput = config.maxInput;
        target.timeout = config.timeout;
        return target;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pinType);
        dest.writeString(pan);
        dest.writeInt(pinKeyIndex);
        dest.writeInt(minInput);
        dest.writeInt(maxInput);
        dest.writeInt(timeout);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PinPadConfig> CREATOR = new Creator<PinPadConfig>() {
        @Override
        public PinPadConfig createFromParcel(Parcel in) {
            return new PinPadConfig(in);
        }

        @Override
        public PinPadConfig[] newArray(int size) {
            return new PinPadConfig[size];
        }
    };
}
