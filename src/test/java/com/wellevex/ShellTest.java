/*
 * Covers the shell around the SDK: the launch with its crash handler and web cache folder, the
 * progress bar, the page bridge's J00 and unknown handlers, and meta-data reading. It also covers
 * the main screen's wake lock and permission result. Most tests start through launch. The
 * wake-lock test builds the main screen itself so it can step its lifecycle, and the permission
 * test shows the main screen through its own helper.
 */
package com.wellevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.PowerManager;
import android.view.View;
import android.widget.ProgressBar;

import com.wellevex.tools.Game.GameUtils;
import com.wellevex.tools.utils.ResSystemUtils;
import com.zenletix.ex.CrashHandler;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.File;

/** The launch, the main screen and the page bridge. */
public class ShellTest extends AppTestBase {

    @Test
    public void launchOpensTheGamePageOfTheManifestsAppName() throws Exception {
        launch();
        assertEquals("http://sdk.vendor.example/quicksdk/init/game/rbsg", lastLoadedUrl());
        // FreshProcessApplication puts the pre-app handler back before each start, so this handler
        // comes from the current start.
        assertTrue("the app's start installs the crash handler",
                Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        assertTrue("the web-view cache folder is set up",
                new File(RuntimeEnvironment.getApplication().getCacheDir(), "cache_path_name").isDirectory());
    }

    @Test
    public void progressBarFollowsThePage() throws Exception {
        launch();
        ProgressBar bar = (ProgressBar) activity.findViewById(ResSystemUtils.getId(activity, "czzj_progressBar"));
        // The chrome client is driven directly. At 40 the bar shows that value; at 100 it hides.
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void pageInitIsAnsweredWithA01() throws Exception {
        launch();
        pageSends("J00", new JSONObject());
        assertEquals("{\"type\":\"A01\",\"code\":\"1\",\"data\":\"\"}", lastToPage().toString());
    }

    @Test
    public void unknownHandlerChangesNothing() throws Exception {
        launch();
        // An unknown type must leave both the last evaluated JavaScript and the loaded URL as they
        // were.
        String before = shadowOf(page).getLastEvaluatedJavascript();
        pageSends("J99", new JSONObject());
        assertEquals(before, shadowOf(page).getLastEvaluatedJavascript());
        assertEquals("http://sdk.vendor.example/quicksdk/init/game/rbsg", lastLoadedUrl());
    }

    @Test
    public void absentMetaDataReadsAsEmpty() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("", GameUtils.getMetaDataFromApp(app, "zj_nosdk_url"));
        // With the meta-data bundle removed entirely, the lookup still returns the empty string
        // rather than null.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = null;
        assertEquals("", GameUtils.getMetaDataFromApp(app, "product_code"));
    }

    @Test
    public void mainScreenReleasesItsCpuWakeLockWhenDestroyed() {
        // Created only, not started: the CPU wake lock is held right after onCreate and must be
        // released by destroy.
        controller = mainScreen().create();
        activity = controller.get();
        PowerManager.WakeLock cpu = ShadowPowerManager.getLatestWakeLock();
        assertTrue(cpu.isHeld());
        controller.start().resume().pause().stop().destroy();
        assertFalse(cpu.isHeld());
    }

    @Test
    public void cancelledPermissionDialogStillStartsTheSdk() throws Exception {
        showMainScreen();
        // Empty permission and result arrays are what a cancelled request delivers. The SDK must
        // still start and send A01.
        activity.onRequestPermissionsResult(10, new String[0], new int[0]);
        idle();
        // String.valueOf turns a missing message into "null", so the test fails on the assertion
        // rather than throwing.
        assertEquals("{\"type\":\"A01\",\"code\":\"1\",\"data\":\"\"}", String.valueOf(lastToPage()));
    }
}
