package com.sunmi.pay.usdk.aidl.system;

interface BasicOpt {
    String getSysParam(String key);
    int setSysParam(String key, String value);
    int buzzerOnDevice(int times);
    int ledStatusOnDevice(int ledIndex, int flag);
    int setScreenMode(int mode);
}
