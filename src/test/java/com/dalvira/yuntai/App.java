/*
 * Test helper: drives the app as a user does, on the stand-ins: starts the connect screen, connects a
 * gimbal through the dialog, opens the camera, taps views and lets the main looper run.
 */
package com.dalvira.yuntai;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalvira.yuntai.activity.CameraActivity;
import com.dalvira.yuntai.activity.MainActivity;
import com.dalvira.yuntai.standin.CameraDevice;
import com.dalvira.yuntai.standin.Gimbal;
import com.dalvira.yuntai.standin.Phone;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Fields fill in as steps run: main in startMain, gimbal in connect, camera in openCamera; a
 * method that reads one needs the step that sets it to have run first.
 */
public class App {
    public MainActivity main;
    public CameraActivity camera;
    public Gimbal gimbal;

    /**
     * Phone.setUp runs in the constructor, so it comes before every activity a test builds through
     * this helper.
     */
    public App() {
        Phone.setUp();
    }

    /**
     * Runs what is due on the paused main looper without moving its clock.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the main looper's clock forward by the given time and runs the delayed tasks that come
     * due on the way.
     */
    public static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public App startMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return this;
    }

    /** Taps R.id.btn, then the gimbal in the list. */
    public App connect() {
        if (main == null) {
            startMain();
        }
        // The gimbal is created and advertised before the tap that opens the scanning dialog.
        gimbal = new Gimbal("JDY-G1", "00:11:22:33:44:55").advertise();
        tap(main.findViewById(R.id.btn));
        pickGimbal(0);
        return this;
    }

    /** Taps the row of the gimbal list shown in the latest dialog. */
    public void pickGimbal(int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives the scan 50 ms of looper time to fill the list before its rows are read, and gives
        // the tap's follow-up work another 50 ms after it.
        later(50);
        RecyclerView list = (RecyclerView) dialog.findViewById(R.id.recyclerview);
        // The position is a child index, which equals the list position only while no row has
        // scrolled off.
        tap(list.getChildAt(position));
        later(50);
    }

    /** Opens the camera screen the connect screen started, or starts it. */
    public App openCamera() {
        // Reading the next started activity consumes it; when none was started, a plain intent is
        // built, and either way it must target CameraActivity.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            next = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class);
        }
        assertEquals(CameraActivity.class.getName(), next.getComponent().getClassName());
        camera = Robolectric.buildActivity(CameraActivity.class, next).setup().get();
        CameraDevice.surfaceCreated((ViewGroup) camera.findViewById(R.id.camera));
        idle();
        return this;
    }

    /** The panel shown in the camera screen's R.id.frame. */
    public Fragment panel() {
        return camera.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /** A view of that panel. */
    public View inPanel(int id) {
        // Needs a panel in R.id.frame; with none, panel() returns null and this call fails.
        return panel().getView().findViewById(id);
    }

    public void tap(int id) {
        tap(camera.findViewById(id));
    }

    public static void tap(View view) {
        view.performClick();
        // Idling after the click lets the work the click posted finish before the test asserts.
        idle();
    }

    /** The mipmap an ImageView shows. */
    public static int image(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    /** Waits, letting the main looper run, until the condition holds; work on other threads goes on. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of 10 ms real sleep plus 10 ms of looper time, about 5 s in all: the
        // sleep lets other threads progress, and the looper step delivers what they post to the
        // main thread.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            later(10);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("waited 5 s in vain");
        }
    }

    /** Waits until the folder holds at least count files. */
    public static File[] awaitFiles(String dir, int count) throws InterruptedException {
        // listFiles is null while the folder does not exist, hence the check; the returned array
        // comes in no set order.
        await(() -> new File(dir).listFiles() != null && new File(dir).listFiles().length >= count);
        return new File(dir).listFiles();
    }
}
