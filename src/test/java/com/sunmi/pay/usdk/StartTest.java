/*
 * Follows the app's start as Android runs it and checks each step. The Application must be
 * CurrApplication and keep itself in CurrApplication.app, and the launcher Intent must open
 * MainActivity without it finishing. The service's action must resolve to an exported
 * SunmiUSDKKernelService. Binding it must then set isConnect and give a DeviceProvide whose five
 * Opt getters are not null and whose isLegal is true.
 */
package com.sunmi.pay.usdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.sunmi.pay.usdk.aidl.DeviceProvide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start, as Android runs it: application, launcher, then a client binding the service.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startsAndHandsClientsDeviceProvide() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof CurrApplication);
        assertSame(app, CurrApplication.app);

        PackageManager pm = app.getPackageManager();
        Intent launch = pm.getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // setup runs create, start and resume. isFinishing being false means the activity does not
        // close itself on start.
        assertFalse(Robolectric.buildActivity(MainActivity.class, launch).setup().get().isFinishing());

        ResolveInfo service = pm.resolveService(Client.bindIntent(), 0);
        assertEquals(SunmiUSDKKernelService.class.getName(), service.serviceInfo.name);
        // Being exported is what lets another app's process bind the service.
        assertTrue(service.serviceInfo.exported);

        // Cleared first, so the true that follows can only come from this bind.
        SunmiUSDKKernelService.isConnect = false;
        DeviceProvide device = Client.bind();
        assertTrue(SunmiUSDKKernelService.isConnect);
        assertNotNull(device.getBasicOpt());
        assertNotNull(device.getReadCardOpt());
        assertNotNull(device.getPinPadOpt());
        assertNotNull(device.getEMVOpt());
        assertNotNull(device.getSecurityOpt());
        assertTrue(device.isLegal());
    }
}
