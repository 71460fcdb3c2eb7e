/*
 * Stand-in for the terminal's pay hardware kernel, which these machines lack: the card that the reader found.
 */
package com.sunmi.pay.hardware.aidl.bean;

/**
 * Not Parcelable, unlike the kernel's bean.
 */
public class CardInfo {
    public int cardType;
    public String cardNo;
    public String track1;
    public String track2;
    public String track3;
}
