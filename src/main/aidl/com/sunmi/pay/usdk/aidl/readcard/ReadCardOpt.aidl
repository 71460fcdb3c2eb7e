package com.sunmi.pay.usdk.aidl.readcard;

import com.sunmi.pay.usdk.aidl.bean.TransData;
import com.sunmi.pay.usdk.aidl.readcard.ReadCardCallback;

interface ReadCardOpt {
    int initTransData(in TransData transData);
    void checkBankCard(int flag, ReadCardCallback callback, int timeout);
    void checkCard(int flag, ReadCardCallback callback, int timeout);
    void cancelCheckCard();
    int smartCardExchange(int slot, in byte[] command, out byte[] response);
    int cardOff(int slot);
    int mifareAuth(int mode, int block, in byte[] keyValue);
    int mifareReadBlock(int block, out byte[] blockData);
    int mifareWriteBlock(int block, in byte[] blockData);
    int mifareIncValue(int block, in byte[] value);
    int mifareDecValue(int block, in byte[] value);
    void buzzerOn(boolean flag);
}
