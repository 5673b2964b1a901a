/*
 * Pins down the byte-level rules the app rests on. It checks how PacketUtil frames and parses
 * gimbal packets, how notifications are cut into whole frames and posted as codes, and the
 * time-lapse presets in MediaUtil. The reassembly test registers the test object itself on the
 * EventBus, so onEvent collects every posted code in order.
 */
package com.dalvira.yuntai;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dalvira.yuntai.event.CodeEvent;
import com.dalvira.yuntai.util.MediaUtil;
import com.dalvira.yuntai.util.PacketUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules the jobs rest on: framing, reassembly, the presets. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private final List<Integer> codes = new ArrayList<>();

    @Subscribe
    public void onEvent(CodeEvent event) {
        codes.add(event.getCode());
    }

    @Test
    public void framesCarryHeaderCodeLengthChecksumPayloadAndTrailer() {
        // A frame is the 4-byte header, a code byte, a 2-byte little-endian payload length, a
        // checksum, the payload and the trailer. The checksum is the complement of the low byte of
        // the payload's byte sum, so payload 02 gives fd, and 80+3f+80+3f = 17e gives 81.
        assertEquals("4a443130" + "540100" + "fd" + "02" + "43616e6f6e", PacketUtil.buildFrame("540100", "02"));
        assertEquals("4a443130" + "5f0800" + "81" + "0000803f0000803f" + "43616e6f6e",
                PacketUtil.buildFrame("5f0800", "0000803f0000803f"));
        // With a zero length field, the "00" payload is left out and its checksum is ff.
        assertEquals("4a443130" + "140000" + "ff" + "43616e6f6e", PacketUtil.buildFrame("140000", "00"));
        // parseCode returns the byte that follows the header.
        assertEquals(0x5aL, (long) PacketUtil.parseCode("4a4431305a0000ff43616e6f6e"));
        assertEquals("00001010", PacketUtil.hexToBinary("0a"));
        // An odd number of hex digits gives null.
        assertNull(PacketUtil.hexToBinary("a"));
        // 1.0f comes out as its IEEE 754 bits 3f800000, in little-endian order.
        assertArrayEquals(new byte[]{0, 0, (byte) 0x80, 0x3f}, PacketUtil.floatToBytes(1f));
    }

    @Test
    public void notificationsAreReassembledIntoWholeFrames() {
        App app = new App().connect();
        EventBus.getDefault().register(this);
        String calibrated = "4a443130" + "0a0100" + "ff" + "00" + "43616e6f6e";
        String shutter = "4a443130" + "5a0000" + "ff" + "43616e6f6e";
        // Two junk bytes, one whole frame and the first six bytes of the next frame are pushed
        // together; only the complete frame is reported.
        app.gimbal.push("ffee" + calibrated + shutter.substring(0, 12));
        App.idle();
        assertEquals(Arrays.asList(100), codes);
        // The held remainder completes the shutter frame, reported first as 102. A calibration
        // frame with payload 01 follows and is reported as 101.
        app.gimbal.push(shutter.substring(12) + calibrated.replace("0a0100ff00", "0a0100fe01"));
        App.idle();
        assertEquals(Arrays.asList(100, 102, 101), codes);
    }

    @Test
    public void timeLapsePresetsFollowTheDialogsWheels() {
        int[] minutes = {0, 1, 5, 10, 30, 60, 120, 180};
        // Index 0 is 30 seconds, indexes 1 to 7 are whole minutes, and index 8 falls outside the
        // presets.
        assertEquals(30000, MediaUtil.getPresetDurationMs(0));
        for (int i = 1; i < minutes.length; i++) {
            assertEquals(minutes[i] * 60000, MediaUtil.getPresetDurationMs(i));
        }
        assertEquals(0, MediaUtil.getPresetDurationMs(8));
        assertEquals(2, MediaUtil.getSpeedScale(0), 0);
        assertEquals(0.035, MediaUtil.getSpeedScale(8), 0);
        assertEquals(0, MediaUtil.getSpeedScale(9), 0);
    }
}
