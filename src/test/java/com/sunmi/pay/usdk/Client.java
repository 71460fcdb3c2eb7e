/*
 * Gives the tests what a client app has: an Intent for the service's action, a bound DeviceProvide
 * and fixed sample beans. bind builds the service under Robolectric and wraps the binder that
 * onBind returns, so each call makes a new service. JobsTest and FaultsTest later look for the
 * sample values in the kernel or in what comes back, so changing a sample means changing those
 * expectations too.
 */
package com.sunmi.pay.usdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.sunmi.pay.usdk.aidl.DeviceProvide;
import com.sunmi.pay.usdk.aidl.bean.EmvTermParam;
import com.sunmi.pay.usdk.aidl.bean.PinPadConfig;
import com.sunmi.pay.usdk.aidl.bean.PinPadData;
import com.sunmi.pay.usdk.aidl.bean.TransData;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * What the tests do as a client app: bind the service, and the beans they hand it.
 */
final class Client {

    static final String ACTION = "com.sunmi.pay.usdk.SunmiUSDKKernelService";

    static Intent bindIntent() {
        // setPackage makes the Intent explicit to this app, which Android needs in order to
        // resolve or bind a service by its action.
        return new Intent(ACTION).setPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    /** Creates and binds the service as Android does for a client, and takes DeviceProvide from the binder. */
    static DeviceProvide bind() {
        Intent intent = bindIntent();
        // create() runs onCreate first; onBind is then called by hand with the same Intent, as
        // Android would do.
        SunmiUSDKKernelService service = Robolectric.buildService(SunmiUSDKKernelService.class, intent).create().get();
        // Within one process, asInterface gives back the service's own Stub rather than a proxy.
        // Calls therefore run directly and no Parcel is used; FaultsTest covers the parcelling on
        // its own.
        return DeviceProvide.Stub.asInterface(service.onBind(intent));
    }

    /** Every field of expected, with the same value under the same name in actual. */
    static void assertSameFields(Object expected, Object actual) throws Exception {
        // Walks only the fields that expected declares, so any extra fields in actual are not
        // compared. A name that actual lacks throws NoSuchFieldException.
        for (Field field : expected.getClass().getDeclaredFields()) {
            // Static fields such as CREATOR are skipped.
            if (!Modifier.isStatic(field.getModifiers())) {
                Object value = actual.getClass().getDeclaredField(field.getName()).get(actual);
                // int[] needs assertArrayEquals, since assertEquals on two arrays compares the
                // references. PinPadData's keyX and keyY are such fields.
                if (value instanceof int[]) {
                    assertArrayEquals(field.getName(), (int[]) field.get(expected), (int[]) value);
                } else {
                    assertEquals(field.getName(), field.get(expected), value);
                }
            }
        }
    }

    static com.sunmi.pay.hardware.aidl.bean.CardInfo card(int cardType) {
        com.sunmi.pay.hardware.aidl.bean.CardInfo card = new com.sunmi.pay.hardware.aidl.bean.CardInfo();
        card.cardType = cardType;
        card.cardNo = "6212345678901234";
        card.track1 = "B6212345678901234^ZHANG/SAN^30121010000";
        card.track2 = "6212345678901234=30121010000";
        card.track3 = "996212345678901234=1561560000";
        return card;
    }

    static TransData transData() {
        TransData transData = new TransData();
        transData.amount = 1234;
        transData.transType = 0x31;
        return transData;
    }

    static PinPadConfig pinPadConfig() {
        PinPadConfig config = new PinPadConfig();
        config.pinType = 0;
        config.pan = "4111111111111111";
        config.pinKeyIndex = 1;
        config.minInput = 4;
        config.maxInput = 6;
        config.timeout = 60;
        return config;
    }

    static PinPadData pinPadData() {
        PinPadData data = new PinPadData();
        data.keyX = new int[]{0, 120, 240, 0, 120, 240, 0, 120, 240, 120};
        data.keyY = new int[]{400, 400, 400, 500, 500, 500, 600, 600, 600, 700};
        data.keyWidth = 110;
        data.keyHeight = 90;
        return data;
    }

    static EmvTermParam termParam() {
        EmvTermParam param = new EmvTermParam();
        param.countryCode = "0156";
        param.currencyCode = "0840";
        param.terminalType = "22";
        param.capability = "E0F8C8";
        return param;
    }
}
