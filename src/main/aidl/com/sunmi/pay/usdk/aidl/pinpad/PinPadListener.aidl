package com.sunmi.pay.usdk.aidl.pinpad;

interface PinPadListener {
    void onPinLength(int len);
    void onConfirm(int type, in byte[] pinBlock);
    void onCancel();
    void onError(int code);
}
