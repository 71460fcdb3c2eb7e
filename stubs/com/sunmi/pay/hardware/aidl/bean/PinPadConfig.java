/*
 * Stand-in for the terminal's pay hardware kernel, which these machines lack: how the PIN pad takes a PIN.
 */
package com.sunmi.pay.hardware.aidl.bean;

/**
 * Not Parcelable, unlike the kernel's bean.
 */
public class PinPadConfig {
    public int pinType;
    public String pan;
    public int pinKeyIndex;
    public int minInput;
    public int maxInput;
    public int timeout;
}
