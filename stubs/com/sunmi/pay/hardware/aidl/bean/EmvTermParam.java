/*
 * Stand-in for the terminal's pay hardware kernel, which these machines lack: the terminal's EMV parameters, as hex.
 */
package com.sunmi.pay.hardware.aidl.bean;

/**
 * Not Parcelable, unlike the kernel's bean.
 */
public class EmvTermParam {
    public String countryCode;
    public String currencyCode;
    public String terminalType;
    public String capability;
}
