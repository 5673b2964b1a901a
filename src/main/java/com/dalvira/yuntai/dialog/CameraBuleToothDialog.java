/*
 * Reuses the scanning list of MainBuleToothDialog for the camera screen, swapping in
 * CameraBuleToothAdapter through the createAdapter hook and adding a disconnect button. The base
 * onCreate builds the list and starts the scan, then this onCreate wires the button, so the base
 * layout must hold R.id.btn_disconnect.
 */
package com.dalvira.yuntai.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvira.yuntai.MyApplication;
import com.dalvira.yuntai.R;
import com.dalvira.yuntai.adapter.CameraBuleToothAdapter;
import com.dalvira.yuntai.event.CodeEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The gimbal list of the camera screen; while a gimbal is connected it also offers to disconnect
 * it (CodeEvent 10004).
 */
public class CameraBuleToothDialog extends MainBuleToothDialog {

    public CameraBuleToothDialog(Context context) {
        super(context);
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        // Called from the base onCreate, after both constructors have run, so context and devices
        // are already set.
        return new CameraBuleToothAdapter(context, devices);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View disconnect = findViewById(R.id.btn_disconnect);
        // Checked once, when the dialog is created; otherwise the button keeps the visibility the
        // layout gives it, though its listener is attached either way.
        if (MyApplication.getInstance().isBleConnected()) {
            disconnect.setVisibility(View.VISIBLE);
        }
        disconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new CodeEvent(10004));
                dismiss();
            }
        });
    }
}
