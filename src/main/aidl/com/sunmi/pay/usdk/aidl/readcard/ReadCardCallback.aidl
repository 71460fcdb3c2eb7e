package com.sunmi.pay.usdk.aidl.readcard;

import com.sunmi.pay.usdk.aidl.bean.CardInfo;

interface ReadCardCallback {
    void onCardDetected(in CardInfo cardInfo);
    void onError(int code, String message);
    void onStartCheckCard();
}
