/*
 * Carries, with no setters, the four values SettingDialog confirms, in the order of its
 * constructor: pan offset, tilt offset, pan limit, tilt limit. It travels inside a CodeEvent, and
 * the values are whatever the user typed, with no range check here.
 */
package com.dalvira.yuntai.event;

/**
 * The pan and tilt offsets and limits confirmed in SettingDialog.
 */
public class SettingsEvent {
    private int panOffset;
    private int tiltOffset;
    private int panLimit;
    private int tiltLimit;

    public SettingsEvent(int panOffset, int tiltOffset, int panLimit, int tiltLimit) {
        this.panOffset = panOffset;
        this.tiltOffset = tiltOffset;
        this.panLimit = panLimit;
        this.tiltLimit = tiltLimit;
    }

    public int getPanOffset() {
        return panOffset;
    }

    public int getTiltOffset() {
        return tiltOffset;
    }

    public int getPanLimit() {
        return panLimit;
    }

    public int getTiltLimit() {
        return tiltLimit;
    }
}
