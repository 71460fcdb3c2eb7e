package com.sunmi.pay.usdk.aidl;

import com.sunmi.pay.usdk.aidl.emv.EMVOpt;
import com.sunmi.pay.usdk.aidl.pinpad.PinPadOpt;
import com.sunmi.pay.usdk.aidl.readcard.ReadCardOpt;
import com.sunmi.pay.usdk.aidl.security.SecurityOpt;
import com.sunmi.pay.usdk.aidl.system.BasicOpt;

interface DeviceProvide {
    BasicOpt getBasicOpt();
    ReadCardOpt getReadCardOpt();
    PinPadOpt getPinPadOpt();
    EMVOpt getEMVOpt();
    SecurityOpt getSecurityOpt();
    boolean isLegal();
}
