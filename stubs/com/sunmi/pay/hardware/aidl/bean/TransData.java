/*
 * Stand-in for the terminal's pay hardware kernel, which these machines lack: the transaction that a card check is made for.
 */
package com.sunmi.pay.hardware.aidl.bean;

/**
 * Not Parcelable, unlike the kernel's.
 */
public class TransData {
    public long amount;
    public int transType;
}
