/*
 * Stand-in for the terminal's pay hardware kernel, which these machines lack: the layout of the PIN keys that the client drew.
 */
package com.sunmi.pay.hardware.aidl.bean;

/**
 * Not Parcelable, unlike the kernel's bean.
 */
public class PinPadData {
    public int[] keyX;
    public int[] keyY;
    public int keyWidth;
    public int keyHeight;
}
