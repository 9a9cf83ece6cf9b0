/*
 * Robolectric tests that launch MainActivity with an "action" extra and check which service
 * starts, whether the activity finishes, and which toast appears. The helpers start an activity,
 * register the target package as installed, and pop one recorded service start, so each test sets
 * up install state before the outcome it checks.
 */
package com.xiaomi.smarthomebughelper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Records every startService call in order; getNextStartedService removes the oldest one, or
     * returns null when none remain.
     */
    ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    MainActivity start(String action) {
        Intent intent = new Intent().putExtra("action", action);
        // setup() runs create, start and resume, so the click handlers and any finish() from the
        // extra are in place when this returns.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    void install() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.xiaomi.smarthome";
        // Until this runs, the package manager reports the package as absent.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    void assertStartedCoreService() {
        assertEquals(new ComponentName("com.xiaomi.smarthome", "com.xiaomi.smarthome.core.server.CoreService"),
                app.getNextStartedService().getComponent());
        // The second poll being null proves exactly one start happened.
        assertNull(app.getNextStartedService());
    }

    @Test
    public void launcherShowsScreenAndUnknownActionFinishes() {
        install();
        for (String action : new String[] {null, "", "unknown"}) {
            MainActivity activity = start(action);
            assertNotNull(activity.findViewById(R.id.title_bar));
            assertNotNull(activity.findViewById(R.id.start_fix));
            // Only "unknown" finishes; null and "" leave the screen open.
            assertEquals("unknown".equals(action), activity.isFinishing());
        }
        assertNull(app.getNextStartedService());
    }

    @Test
    public void fixActionStartsServiceWhenInstalled() {
        assertTrue(start("fix_smarthome_coreservice").isFinishing());
        assertNull(app.getNextStartedService());
        install();
        // Mixed case still matches, so the action comparison ignores case.
        assertTrue(start("Fix_SmartHome_CoreService").isFinishing());
        assertStartedCoreService();
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void fixButtonReportsEachOutcome() {
        MainActivity activity = start(null);
        activity.findViewById(R.id.start_fix).performClick();
        assertEquals("您还未安装米家App", ShadowToast.getTextOfLatestToast());
        assertNull(app.getNextStartedService());
        install();
        activity.findViewById(R.id.start_fix).performClick();
        assertEquals("修复成功, 请重新登录", ShadowToast.getTextOfLatestToast());
        assertStartedCoreService();
        // startService returning null here drives the click into the failure branch, even though
        // the package stays installed.
        activity.mContext = new ContextWrapper(activity) {
            @Override
            public ComponentName startService(Intent service) {
                return null;
            }
        };
        activity.findViewById(R.id.start_fix).performClick();
        assertEquals("修复失败, 请重试", ShadowToast.getTextOfLatestToast());
    }
}
