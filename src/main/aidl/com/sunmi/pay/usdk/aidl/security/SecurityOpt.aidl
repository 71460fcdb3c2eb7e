package com.sunmi.pay.usdk.aidl.security;

interface SecurityOpt {
    int saveKey(int keyUseId, in byte[] key, in byte[] checkValue, int keyLen, int firstFlag, int keyIndex, boolean mk);
    int calcMac(int keyIndex, int mode, in byte[] dataIn, out byte[] dataOut);
    int dataEncrypt(int keyIndex, in byte[] data, out byte[] dataOut);
    int getEncryptTUSN(String s, out byte[] mac);
}
