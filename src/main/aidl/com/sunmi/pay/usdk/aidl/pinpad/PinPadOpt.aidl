package com.sunmi.pay.usdk.aidl.pinpad;

import com.sunmi.pay.usdk.aidl.bean.PinPadConfig;
import com.sunmi.pay.usdk.aidl.bean.PinPadData;
import com.sunmi.pay.usdk.aidl.pinpad.PinPadListener;

interface PinPadOpt {
    String initPinPad(in PinPadConfig config, PinPadListener listener);
    void importPinPadData(in PinPadData data);
}
