package com.sunmi.pay.usdk.aidl.bean;

parcelable TransData;
