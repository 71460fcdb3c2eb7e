/*
 * Copies the card that the kernel's reader found into a bean that can cross to a client process
 * through a Parcel. writeToParcel and the Parcel constructor must keep one field order (type,
 * number, then tracks 1 to 3), because the reading side takes the values back blindly in sequence.
 * A field added to one of them must go at the same place in the other.
 */
package com.sunmi.pay.usdk.aidl.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The card that a check found, as handed to the client.
 */
public class CardInfo implements Parcelable {

    /** The reader's card type bit, the same bits as the check's flag. */
    public int cardType;
    public String cardNo;
    public String track1;
    public String track2;
    public String track3;

    /**
     * Takes a non-null kernel card and copies each field as it stands. The strings are shared
     * rather than copied, which does no harm because Java strings can't change.
     */
    public CardInfo(com.sunmi.pay.hardware.aidl.bean.CardInfo cardInfo) {
        cardType = cardInfo.cardType;
        cardNo = cardInfo.cardNo;
        track1 = cardInfo.track1;
        track2 = cardInfo.track2;
        track3 = cardInfo.track3;
    }

    protected CardInfo(Parcel in) {
        cardType = in.readInt();
        cardNo = in.readString();
        track1 = in.readString();
        track2 = in.readString();
        track3 = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cardType);
        dest.writeString(cardNo);
        dest.writeString(track1);
        dest.writeString(track2);
        dest.writeString(track3);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CardInfo> CREATOR = new Creator<CardInfo>() {
        @Override
        public CardInfo createFromParcel(Parcel in) {
            return new CardInfo(in);
        }

        @Override
        public CardInfo[] newArray(int size) {
            return new CardInfo[size];
        }
    };
}
