/*
 * Exercises the camera screen's gimbal settings panel against a connected Gimbal object. It covers
 * follow mode, the twelve tuning wheels, saving and resetting them, calibration and the about
 * page. openPanel connects, opens the camera and shows the panel. Each test then taps rows through
 * app.inPanel and idles the looper so the gimbal's replies arrive. It compares the panel's icons,
 * wheels and texts with the gimbal's state and with the frames the gimbal received. A followMode
 * of 2 is drawn with the qgs icons and 1 with the bgs ones.
 */
package com.dalvira.yuntai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.dalvira.yuntai.fragment.GJTSFragment;
import com.dalvira.yuntai.fragment.GSMSFragment;
import com.dalvira.yuntai.fragment.JZFragment;
import com.dalvira.yuntai.fragment.TongyongFragment;
import com.dalvira.yuntai.fragment.YunTaiSettingFragment;
import com.dalvira.yuntai.standin.Gimbal;
import com.dalvira.yuntai.wedigt.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/** Job 13: the gimbal panel, talking to the gimbal. */
@RunWith(RobolectricTestRunner.class)
public class GimbalPanelTest {
    /**
     * Wheel ids in the order their values appear in the gimbal's parameter string, one byte each,
     * so the twelve cover its first 24 hex characters.
     */
    private static final int[] WHEELS = {R.id.wv_djglr, R.id.wv_djglp, R.id.wv_djgly, R.id.wv_djsdr, R.id.wv_djsdp,
            R.id.wv_djsdy, R.id.wv_sdsdr, R.id.wv_sdsdp, R.id.wv_sdsdy, R.id.wv_sdsqr, R.id.wv_sdsqp, R.id.wv_sdsqy};

    private static App openPanel() {
        App app = new App().connect().openCamera();
        app.tap(R.id.img_yuntai);
        // Lets the gimbal answer the panel's first requests before any test reads the panel.
        App.idle();
        return app;
    }

    private static String wheels(App app) {
        StringBuilder values = new StringBuilder();
        for (int id : WHEELS) {
            // Each selected index becomes two lowercase hex digits, so index 77 adds "4d" and
            // index 10 adds "0a". The result lines up with Gimbal.parameters.
            values.append(String.format("%02x", ((WheelView) app.inPanel(id)).getSeletedIndex()));
        }
        return values.toString();
    }

    @Test
    public void withoutAGimbalThePanelAsksToConnect() {
        App app = new App().openCamera();
        app.tap(R.id.img_yuntai);
        // Without a link the button only shows a toast, and the panel's frame stays hidden.
        assertEquals("Connected JDY First", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, app.camera.findViewById(R.id.ll_frame).getVisibility());
    }

    @Test
    public void theFollowModeChosenIsWhatTheGimbalReports() {
        App app = openPanel();
        assertEquals(R.mipmap.ic_yt_setting1, App.image(app.inPanel(R.id.img_follow)));
        App.tap(app.inPanel(R.id.rl1));
        App.tap(app.inPanel(R.id.rl_2));
        // The rl_2 row sets the gimbal to follow mode 1.
        assertEquals(1, app.gimbal.followMode);
        App.tap(app.inPanel(R.id.rl_1));
        // get(1) is the second 0x54 frame, the one sent for rl_1, and its payload is 02; the first
        // was sent for rl_2.
        assertEquals("02", Gimbal.payload(app.gimbal.frames(0x54).get(1)));
        App.tap(app.inPanel(R.id.img_back));
        App.idle();
        // Back on the panel's main page, the follow icon matches mode 2, the mode the gimbal now
        // reports.
        assertEquals(R.mipmap.ic_yuntai_qgs, App.image(app.inPanel(R.id.img_follow)));
        App.tap(app.inPanel(R.id.rl1));
        App.idle();
        assertEquals(R.mipmap.ic_yuntai_qgs_blue, App.image(app.inPanel(R.id.img1)));
        assertEquals(R.mipmap.ic_yuntai_bgs, App.image(app.inPanel(R.id.img2)));
    }

    @Test
    public void advancedSettingsShowSaveAndResetTheGimbalsParameters() {
        App app = openPanel();
        App.tap(app.inPanel(R.id.rl2));
        App.idle();
        // The wheels open on the values the gimbal reports, byte for byte.
        assertEquals(app.gimbal.parameters.substring(0, 24), wheels(app));
        ((WheelView) app.inPanel(R.id.wv_djglp)).setSeletion(77);
        App.tap(app.inPanel(R.id.ll_save));
        assertEquals("324d281e1e1e323232000a0a00", app.gimbal.parameters);
        assertEquals(app.gimbal.parameters, Gimbal.payload(app.gimbal.frames(0x1d).get(0)));
        // The values written to the gimbal must also contain 20 directly followed by 6.
        assertTrue(Collections.indexOfSubList(app.gimbal.writes, Arrays.asList(20, 6)) >= 0);
        App.tap(app.inPanel(R.id.rl2));
        App.tap(app.inPanel(R.id.ll_reset));
        // Reset sends one 0x1e frame, and the wheels then show the gimbal's reset values.
        assertEquals(1, app.gimbal.frames(0x1e).size());
        assertEquals(Gimbal.RESET_PARAMETERS.substring(0, 24), wheels(app));
        App.tap(app.inPanel(R.id.img_back));
        // Going back from the advanced page returns to the panel's settings page.
        assertEquals(YunTaiSettingFragment.class, app.panel().getClass());
    }

    @Test
    public void calibrationShowsTheGimbalsResult() {
        App app = openPanel();
        App.tap(app.inPanel(R.id.rl3));
        App.tap(app.inPanel(R.id.tv_start));
        App.idle();
        assertEquals(1, app.gimbal.frames(0x28).size());
        assertEquals("Success~", ((TextView) app.inPanel(R.id.tv)).getText().toString());
        App.tap(app.inPanel(R.id.img_back));
        app.gimbal.calibrationSucceeds = false;
        App.tap(app.inPanel(R.id.rl3));
        App.tap(app.inPanel(R.id.tv_start));
        App.idle();
        assertEquals("Fail~", ((TextView) app.inPanel(R.id.tv)).getText().toString());
    }

    /** Destroys the panel's view and builds it again, the fragment staying the same. */
    private static void rebuild(App app) {
        Fragment panel = app.panel();
        // Detaching and reattaching with commitNow tears down and recreates the fragment's view at
        // once, while the Fragment object is kept.
        app.camera.getSupportFragmentManager().beginTransaction().detach(panel).commitNow();
        app.camera.getSupportFragmentManager().beginTransaction().attach(panel).commitNow();
        App.idle();
    }

    @Test
    public void pagesWhoseViewIsRebuiltStillHearTheGimbal() {
        App app = openPanel();
        // The gimbal's state is changed before each rebuild, so the asserts only pass if the new
        // view asks for that state and receives it again.
        app.gimbal.followMode = 2;
        rebuild(app);
        assertEquals(R.mipmap.ic_yuntai_qgs, App.image(app.inPanel(R.id.img_follow)));
        App.tap(app.inPanel(R.id.rl1));
        app.gimbal.followMode = 1;
        rebuild(app);
        assertEquals(R.mipmap.ic_yuntai_bgs_blue, App.image(app.inPanel(R.id.img2)));
        App.tap(app.inPanel(R.id.img_back));
        App.tap(app.inPanel(R.id.rl2));
        app.gimbal.parameters = Gimbal.RESET_PARAMETERS;
        rebuild(app);
        assertEquals(Gimbal.RESET_PARAMETERS.substring(0, 24), wheels(app));
        App.tap(app.inPanel(R.id.img_back));
        App.tap(app.inPanel(R.id.rl3));
        rebuild(app);
        // Calibration still reaches the gimbal and reports its result after the page's view was
        // rebuilt.
        App.tap(app.inPanel(R.id.tv_start));
        assertEquals("Success~", ((TextView) app.inPanel(R.id.tv)).getText().toString());
    }

    @Test
    public void aboutShowsNameModelAndFirmwareVersion() {
        App app = openPanel();
        App.tap(app.inPanel(R.id.rl4));
        assertEquals(TongyongFragment.class, app.panel().getClass());
        assertEquals("JDY-G1", ((TextView) app.inPanel(R.id.tv1)).getText().toString());
        assertEquals("G1", ((TextView) app.inPanel(R.id.tv2)).getText().toString());
        // Name, model and firmware version come from the connected gimbal.
        assertEquals("V1.23", ((TextView) app.inPanel(R.id.tv3)).getText().toString());
    }
}
