/*
 * Carries the terminal's EMV parameters from a client over a Parcel and, through bean2TargetBean,
 * into the kernel's own EmvTermParam, which its EMVOpt takes. The Parcel constructor reads the
 * four strings in the order writeToParcel writes them, so the two must change together. A null
 * string comes back as null, since Parcel keeps nulls for strings.
 */
package com.sunmi.pay.usdk.aidl.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The terminal's EMV parameters, each the hex value of its EMV tag.
 */
public class EmvTermParam implements Parcelable {

    /** Tag 9F1A, e.g. "0156". */
    public String countryCode;
    /** Tag 5F2A, e.g. "0156". */
    public String currencyCode;
    /** Tag 9F35, e.g. "22". */
    public String terminalType;
    /** Tag 9F33, e.g. "E0F8C8". */
    public String capability;

    /**
     * Left empty for a client, which fills the public fields itself.
     */
    public EmvTermParam() {
    }

    protected EmvTermParam(Parcel in) {
        countryCode = in.readString();
        currencyCode = in.readString();
        terminalType = in.readString();
        capability = in.readString();
    }

    /**
     * Makes a new kernel bean on each call and copies all four fields into it. A null param throws
     * NullPointerException, and the strings are shared rather than copied.
     */
    public static com.sunmi.pay.hardware.aidl.bean.EmvTermParam bean2TargetBean(EmvTermParam param) {
        com.sunmi.pay.hardware.aidl.bean.EmvTermParam target = new com.sunmi.pay.hardware.aidl.bean.EmvTermParam();
        target.countryCode = param.countryCode;
        target.currencyCode = param.currencyCode;
        target.terminalType = param.terminalType;
        target.capability = param.capability;
        return target;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(countryCode);
        dest.writeString(currencyCode);
        dest.writeString(terminalType);
        dest.writeString(capability);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EmvTermParam> CREATOR = new Creator<EmvTermParam>() {
        @Override
        public EmvTermParam createFromParcel(Parcel in) {
            return new EmvTermParam(in);
        }

        @Override
        public EmvTermParam[] newArray(int size) {
            return new EmvTermParam[size];
        }
    };
}
