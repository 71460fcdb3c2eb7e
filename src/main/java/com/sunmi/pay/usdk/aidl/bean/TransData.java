/*
 * Carries a transaction's amount and type from a client over a Parcel and, through
 * bean2TargetBean, into the kernel's TransData that initTransData hands on. The amount crosses as
 * a long and the type as an int, read back in the order they were written.
 */
package com.sunmi.pay.usdk.aidl.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The transaction that a card check is made for.
 */
public class TransData implements Parcelable {

    /** Amount in the currency's smallest unit. */
    public long amount;
    /** EMV transaction type (tag 9C), e.g. 0x00 goods and services. */
    public int transType;

    public TransData() {
    }

    protected TransData(Parcel in) {
        amount = in.readLong();
        transType = in.readInt();
    }

    public static com.sunmi.pay.hardware.aidl.bean.TransData bean2TargetBean(TransData transData) {
        com.sunmi.pay.hardware.aidl.bean.TransData target = new com.sunmi.pay.hardware.aidl.bean.TransData();
        // Both values are copied unchanged, with no unit conversion: an amount of 1234 stays 1234
        // in the kernel bean.
        target.amount = transData.amount;
        target.transType = transData.transType;
        return target;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(amount);
        dest.writeInt(transType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TransData> CREATOR = new Creator<TransData>() {
        @Override
        public TransData createFromParcel(Parcel in) {
            return new TransData(in);
        }

        @Override
        public TransData[] newArray(int size) {
            return new TransData[size];
        }
    };
}
