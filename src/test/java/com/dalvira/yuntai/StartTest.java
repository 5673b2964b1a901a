/*
 * Covers what happens before connecting: the splash's two-second hand-off to MainActivity, leaving
 * the splash early, the runtime permission request behind the connect button, and the double Back
 * that exits. Each test starts from new App(), builds activities with Robolectric and advances the
 * main looper with App.later. Delays are therefore checked at exact millisecond marks.
 */
package com.dalvira.yuntai;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.view.KeyEvent;

import com.dalvira.yuntai.activity.BaseActivity;
import com.dalvira.yuntai.activity.LoadingActivity;
import com.dalvira.yuntai.activity.MainActivity;
import com.dalvira.yuntai.standin.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1, 2 and 5: the splash, the permissions and leaving with Back. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensTheConnectScreenAfterTwoSeconds() {
        new App();
        LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // At 1900 ms nothing has been started yet; the hand-off needs the full 2000 ms.
        App.later(1900);
        // peekNextStartedActivity looks at the next intent without removing it, unlike
        // getNextStartedActivity below.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        App.later(100);
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void leavingTheSplashEarlyOpensNothingAndForgetsIt() {
        new App();
        ActivityController<LoadingActivity> splash = Robolectric.buildActivity(LoadingActivity.class).setup();
        App.later(1000);
        // Pressing Back at 1000 ms and then tearing the activity down fully must cancel the
        // pending start.
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        App.later(2000);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // A destroyed splash is removed from BaseActivity's activity stack.
        assertFalse(BaseActivity.activityStack.contains(splash.get()));
    }

    @Test
    public void connectWithoutPermissionsAsksForThemAndARefusalToasts() {
        new App();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Phone.PERMISSIONS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With the permissions denied, the button requests them with request code 1 instead of
        // opening the scan dialog.
        App.tap(main.findViewById(R.id.btn));
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(Phone.PERMISSIONS, request.requestedPermissions);
        assertNull(org.robolectric.shadows.ShadowDialog.getLatestDialog());
        // One denial per requested permission, four here, delivered the way the system would
        // deliver them.
        int[] refused = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        main.onRequestPermissionsResult(1, Phone.PERMISSIONS, refused);
        assertEquals("no Permissions", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backTwiceExitsAndOnceOnlyHints() {
        MainActivity main = new App().startMain().main;
        // The first Back only shows the exit hint; a second one right after finishes the activity.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
