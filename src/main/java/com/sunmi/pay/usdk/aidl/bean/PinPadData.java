/*
 * Carries a client's PIN key layout over a Parcel and, through bean2TargetBean, into the kernel's
 * PinPadData, which importPinPadData takes. The Parcel constructor reads the two arrays and then
 * the width and height, in the order writeToParcel writes them.
 */
package com.sunmi.pay.usdk.aidl.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The layout of the PIN keys that the client drew, in screen pixels.
 */
public class PinPadData implements Parcelable {

    /** Left edge of each key, in the order that initPinPad returned. */
    public int[] keyX;
    /** Top edge of each key. */
    public int[] keyY;
    public int keyWidth;
    public int keyHeight;

    public PinPadData() {
    }

    protected PinPadData(Parcel in) {
        // createIntArray reads the length that writeIntArray wrote before the values, and gives
        // back null where a null array was written.
        keyX = in.createIntArray();
        keyY = in.createIntArray();
        keyWidth = in.readInt();
        keyHeight = in.readInt();
    }

    public static com.sunmi.pay.hardware.aidl.bean.PinPadData bean2TargetBean(PinPadData data) {
        com.sunmi.pay.hardware.aidl.bean.PinPadData target = new com.sunmi.pay.hardware.aidl.bean.PinPadData();
        // The arrays are handed over by reference, not copied. A later change to keyX or keyY is
        // therefore also seen through the kernel bean.
        target.keyX = data.keyX;
        target.keyY = data.keyY;
        target.keyWidth = data.keyWidth;
        target.keyHeight = data.keyHeight;
        return target;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeIntArray(keyX);
        dest.writeIntArray(keyY);
        dest.writeInt(keyWidth);
        dest.writeInt(keyHeight);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PinPadData> CREATOR = new Creator<PinPadData>() {
        @Override
        public PinPadData createFromParcel(Parcel in) {
            return new PinPadData(in);
        }

        @Override
        public PinPadData[] newArray(int size) {
            return new PinPadData[size];
        }
    };
}
