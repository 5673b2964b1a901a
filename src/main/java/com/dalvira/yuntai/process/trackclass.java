/*
 * Loads the native "track" library when the class initializes; the long returned by JDYTrackerInit
 * is passed back as lptr.
 */
package com.dalvira.yuntai.process;

public class trackclass {
    static {
        System.loadLibrary("track");
    }
    public native static long JDYTrackerInit();
    public native static int[] JDYTrackerRun(long lptr, int width, int height, int inputColor,byte[] input0);
    public native static void JDYTrackerSelectBox(long lptr, int tx, int ty, int width, int[] box, byte[] input0);
}
