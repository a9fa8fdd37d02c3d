/*
 * Robolectric tests for the lifecycle of the shared ThreeDS2Service and for the security warnings
 * it raises. Every call before initialize must throw SDKNotInitializedException, and a second
 * initialize must throw SDKAlreadyInitializedException. After cleanup, getWarnings throws again
 * and the same config initializes once more. The second test installs a listed malicious package,
 * sets an untrusted installer and passes a signature and hash of "00", which must yield four
 * warnings. An obscured touch on SDKScrollView must then deliver a fifth warning through the
 * listener.
 */
package com.alrovan.ipworks3ds.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.alrovan.ipworks3ds.sdk.core.SDKScrollView;
import com.alrovan.ipworks3ds.sdk.exception.InvalidInputException;
import com.alrovan.ipworks3ds.sdk.exception.SDKAlreadyInitializedException;
import com.alrovan.ipworks3ds.sdk.exception.SDKNotInitializedException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThreeDS2ServiceTest {
    final ThreeDS2Service sdk = ThreeDS2Service.INSTANCE;
    final Context context = RuntimeEnvironment.getApplication();
    final List<String> heard = new ArrayList<>();
    /**
     * Collects warning IDs in arrival order. JUnit builds a new test object for each method, so
     * each test starts with an empty list.
     */
    final SecurityEventListener listener = w -> heard.add(w.getID());

    @After
    public void end() {
        SdkRun.cleanup();
    }

    /**
     * Reduces warnings to their ID strings so that lists compare with equals and keep their order.
     */
    static List<String> ids(List<Warning> warnings) {
        List<String> ids = new ArrayList<>();
        for (Warning w : warnings) ids.add(w.getID());
        return ids;
    }

    @Test
    public void serviceLife() {
        assertThrows(SDKNotInitializedException.class, sdk::getSDKVersion);
        assertThrows(SDKNotInitializedException.class, sdk::getWarnings);
        assertThrows(SDKNotInitializedException.class, () -> sdk.createTransaction(SdkRun.RID, "2.1.0"));
        assertThrows(SDKNotInitializedException.class, () -> sdk.cleanup(context));
        // A null ConfigParameters is rejected as invalid input, not as an uninitialized call.
        assertThrows(InvalidInputException.class, () -> sdk.initialize(context, null, "en-US", null, null, listener));

        // The installer is set to the one store the config trusts, and the listed malicious app is
        // not installed.
        context.getPackageManager().setInstallerPackageName(context.getPackageName(), "store.trusted");
        ConfigParameters config = SdkRun.config("AAAA", "").trustedAppStores(Collections.singletonList("store.trusted"))
                .maliciousApps(Collections.singletonList("app.absent")).build();
        sdk.initialize(context, config, "en-US", null, null, listener);
        assertThrows(SDKAlreadyInitializedException.class, () -> sdk.initialize(context, config, "en-US", null, null, listener));
        assertEquals(String.valueOf(BuildConfig.VERSION_CODE), sdk.getSDKVersion());
        assertEquals(Collections.emptyList(), sdk.getWarnings());
        // An unknown directory server ID and an empty message version are each rejected. Only
        // SdkRun.RID with "2.1.0" passes.
        assertThrows(InvalidInputException.class, () -> sdk.createTransaction("A000000999", "2.1.0"));
        assertThrows(InvalidInputException.class, () -> sdk.createTransaction(SdkRun.RID, ""));
        sdk.createTransaction(SdkRun.RID, "2.1.0").close();

        // After cleanup the service reports that it is not initialized and accepts the same config
        // again.
        sdk.cleanup(context);
        assertThrows(SDKNotInitializedException.class, sdk::getWarnings);
        sdk.initialize(context, config, "en-US", null, null, listener);
        // Neither initialization sent anything to the listener.
        assertEquals(Collections.emptyList(), heard);
    }

    @Test
    public void eachSecurityCheckWarns() {
        // Four setups, each meant to fail one check: an installed listed package, an untrusted
        // installer, and a signature and hash of "00".
        PackageInfo bad = new PackageInfo();
        bad.packageName = "app.malicious";
        shadowOf(context.getPackageManager()).installPackage(bad);
        context.getPackageManager().setInstallerPackageName(context.getPackageName(), "store.unknown");
        ConfigParameters.Builder builder = SdkRun.config("AAAA", "").trustedAppStores(Collections.singletonList("store.trusted"))
                .maliciousApps(Arrays.asList("app.absent", "app.malicious")).appSignature("00");
        builder.appSha256HashValue = "00";
        sdk.initialize(context, builder.build(), "en-US", null, null, listener);
        List<String> expected = Arrays.asList("SM01", "SM02", "SM03", "SM04");
        // Both getWarnings and the listener must give the same four IDs in the same order.
        assertEquals(expected, ids(sdk.getWarnings()));
        assertEquals(expected, heard);

        long now = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] pointer = {new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords()};
        // A single-pointer ACTION_DOWN with FLAG_WINDOW_IS_OBSCURED. Android sets this flag when
        // another window covers the one that receives the touch.
        MotionEvent touch = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, pointer, coords, 0, 0, 1, 1, 0, 0, 0,
                MotionEvent.FLAG_WINDOW_IS_OBSCURED);
        // The view must drop the touch. Its warning is the fifth the listener hears, so it sits at
        // index 4, after the four from initialization.
        assertFalse(new SDKScrollView(context).onFilterTouchEventForSecurity(touch));
        assertEquals("SM05", heard.get(4));
    }
}
