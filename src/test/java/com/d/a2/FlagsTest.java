/*
 * Checks that Flag reads through an installed provider and falls back to defaults, and that the
 * wearable check follows the watch system feature. The flag test depends on Flag's static state,
 * since it expects no provider to be registered yet when it starts.
 */
package com.d.a2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlagsTest {
    /** A flag service holding some flags; it fails on the others. */
    static class FlagService implements FlagProvider {
        final Map<String, Object> flags = new HashMap<String, Object>();
        Object context;

        Object get(String key) throws RemoteException {
            if (!flags.containsKey(key)) throw new RemoteException("no flag " + key);
            return flags.get(key);
        }

        /**
         * Keeps what zze.zzp makes of its argument, so the test can check that it is the
         * application context.
         */
        public void init(com.google.android.gms.dynamic.zzd context) { this.context = com.google.android.gms.dynamic.zze.zzp(context); }
        public int getIntFlagValue(String key, int value, int ver) throws RemoteException { return (Integer) get(key); }
        public long getLongFlagValue(String key, long value, int ver) throws RemoteException { return (Long) get(key); }
        public String getStringFlagValue(String key, String value, int ver) throws RemoteException { return (String) get(key); }
        public boolean getBooleanFlagValue(String key, boolean value, int ver) throws RemoteException { return (Boolean) get(key); }
        public IBinder asBinder() { return null; }
    }

    @Test
    public void definitionsReadThroughInstalledFlagService() throws RemoteException {
        Context app = RuntimeEnvironment.getApplication();
        FlagService service = new FlagService();
        service.flags.put("limit", 7);
        service.flags.put("delay", 9L);
        service.flags.put("name", "set");
        // isFlagProviderRegistered needs this switch on, so the checks before and after initialize
        // test only Flag's own state.
        com.google.android.gms.common.internal.ProviderCheckSwitch.enabled = true;
        assertFalse(ProcessChecks.isFlagProviderRegistered());
        Flag.initialize(app, service);
        assertTrue(Flag.isInitialized());
        assertTrue(ProcessChecks.isFlagProviderRegistered());
        // Turned off again so that other tests see the switch in its off state.
        com.google.android.gms.common.internal.ProviderCheckSwitch.enabled = false;
        assertSame(app, service.context);
        // The service value 7 wins over the default 1.
        assertEquals(7, Flag.define("limit", 1).get());
        assertEquals(9L, Flag.define("delay", 2L).get());
        assertEquals("set", Flag.define("name", "default").get());
        assertEquals("default", Flag.define("other", "default").get()); // the service failed: the default
    }

    @Test
    public void wearableCheck() {
        Context app = RuntimeEnvironment.getApplication();
        // Assumes the test runs on API level 20 or later.
        assertTrue(PlatformVersion.isAtLeastKitKatWatch());
        assertFalse(DeviceType.isWearable(app));
        // Declaring the watch hardware feature is all it takes to turn isWearable from false to
        // true.
        shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.type.watch", true);
        assertTrue(DeviceType.isWearable(app));
    }
}
