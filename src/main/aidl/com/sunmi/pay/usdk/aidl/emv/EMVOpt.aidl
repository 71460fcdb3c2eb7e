package com.sunmi.pay.usdk.aidl.emv;

import com.sunmi.pay.usdk.aidl.bean.EmvTermParam;
import com.sunmi.pay.usdk.aidl.emv.EMVListener;

interface EMVOpt {
    int updateAID(int opMode, String aidList);
    int updateCAPK(int opMode, String capkList);
    int insertAID(in List<String> aidList);
    int insertCAPK(in List<String> capkList);
    int syncParam();
    int setTerminalParam(in EmvTermParam emvTermParam);
    int isExistCapkAndAID();
    void transactProcess(EMVListener listener);
    int readKernelData(in String[] tagList, out byte[] outData);
    int importResponseData(int onlineResult, in byte[] tagInData, int tagInDataLen, out byte[] outData);
    int readTransLog(int i, out List<String> list);
    void importPinInputStatus(int type, int pinLen);
}
