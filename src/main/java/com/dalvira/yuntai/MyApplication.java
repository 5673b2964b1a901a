/*
 * Holds the running Application in a static field so any code can reach it, along with a shared
 * Bluetooth-connected flag that activities write on connect and disconnect and read before
 * sending.
 */
package com.dalvira.yuntai;

import android.app.Application;
import android.os.StrictMode;

import com.dalvira.yuntai.util.LogUtil;

public class MyApplication extends Application {
    private static MyApplication instance;
    private boolean bleConnected=false;



    public boolean isBleConnected() {
        return bleConnected;
    }

    public void setBleConnected(boolean bleConnected) {
        this.bleConnected = bleConnected;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line runs.
        instance = this;

        LogUtil.enabled = false;
        StrictMode .setVmPolicy(new StrictMode.VmPolicy.Builder()
                .build());


    }

    public static MyApplication getInstance() {
        return instance;
    }


}
