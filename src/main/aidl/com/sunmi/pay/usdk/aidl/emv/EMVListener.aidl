package com.sunmi.pay.usdk.aidl.emv;

interface EMVListener {
    void requestShowPinPad(int type);
    void onProcessEnd();
    void onError(int code);
    void offlineApproval();
}
