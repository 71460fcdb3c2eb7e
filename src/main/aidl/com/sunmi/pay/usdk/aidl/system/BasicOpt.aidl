package com.sunmi.pay.usdk.aidl.system;

interface BasicOpt {
    String getSysParam(String key);
    int setSysParam(String ID, String Value);
    int buzzerOnDevice(int times);
    int ledStatusOnDevice(int ledIndex, int flag);
    int setScreenMode(int mode);
}
