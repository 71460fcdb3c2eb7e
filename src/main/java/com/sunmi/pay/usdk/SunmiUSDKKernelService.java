/*
 * Starts a connection to the payment kernel when the service is created, and returns the
 * DeviceProImp instance as the binder to clients. The kernel callbacks keep the static isConnect
 * flag in step with the connection.
 */
package com.sunmi.pay.usdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.sunmi.pay.usdk.binder.DeviceProImp;

import sunmi.paylib.SunmiPayKernel;

public class SunmiUSDKKernelService extends Service {

    /**
     * Starts false and is only changed by the kernel connection callbacks.
     */
    public static boolean isConnect = false;

    /** What the Opts answer while isConnect is false. */
    public static final int ERR_NOT_CONNECT = -1000;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("wl", "USDK服务起来了！");
        initConnect();
    }

    private void initConnect() {
        // Runs before connecting, so DeviceProImp has its context before any callback or client
        // bind arrives.
        DeviceProImp.getInstance().setContext(getApplicationContext());
        SunmiPayKernel.getInstance().connectPayService(getApplicationContext(), new SunmiPayKernel.ConnCallback() {
            @Override
            public void onServiceConnected() {
                Log.e("wl", "连接硬件服务成功！");
                isConnect = true;
            }

            @Override
            public void onServiceDisconnected() {
                Log.e("wl", "连接硬件服务失败！");
                isConnect = false;
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.e("wl", "USDK onBind成功！");
        return DeviceProImp.getInstance();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.e("wl", "USDK unBind成功！");
        return super.onUnbind(intent);
    }
}
