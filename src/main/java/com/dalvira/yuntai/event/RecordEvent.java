/*
 * Carries two wheel indexes from the time-lapse dialog with no setters; it holds indexes, not
 * times, so the receiver must map them to an interval and a duration.
 */
package com.dalvira.yuntai.event;

/**
 * A time-lapse request from TimeLapseDialog: the wheel indexes of the capture interval and of the
 * duration (see MediaUtil.getSpeedScale and MediaUtil.getPresetDurationMs).
 */
public class RecordEvent {
    private int speed;
    private int duration;

    public RecordEvent(int speed, int duration) {
        this.speed = speed;
        this.duration = duration;
    }

    public int getSpeed() {
        return speed;
    }

    public int getDuration() {
        return duration;
    }
}
