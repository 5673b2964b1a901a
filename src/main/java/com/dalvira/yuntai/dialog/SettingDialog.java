/*
 * Edits four integers, pan offset, tilt offset, pan limit and tilt limit, kept in one array in
 * that order. The constructor fills the array, onCreate shows each value as the hint of its field,
 * and confirming parses each field back into the same slot before posting a SettingsEvent built
 * from the array.
 */
package com.dalvira.yuntai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dalvira.yuntai.R;
import com.dalvira.yuntai.event.CodeEvent;
import com.dalvira.yuntai.event.SettingsEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows the pan and tilt offsets and limits as hints; confirming posts CodeEvent(10006,
 * SettingsEvent). A field left empty keeps its value.
 */
public class SettingDialog extends Dialog {
    /**
     * Index order must match fields and the SettingsEvent arguments: 0 pan offset, 1 tilt offset,
     * 2 pan limit, 3 tilt limit.
     */
    private int[] values;
    private EditText[] fields;

    public SettingDialog(Context context, int panOffset, int tiltOffset, int panLimit, int tiltLimit) {
        super(context, R.style.QR_Dialog_Theme);
        values = new int[]{panOffset, tiltOffset, panLimit, tiltLimit};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_setting);
        fields = new EditText[]{(EditText) findViewById(R.id.et_pan_offset), (EditText) findViewById(R.id.et_tilt_offset),
                (EditText) findViewById(R.id.et_pan_limit), (EditText) findViewById(R.id.et_tilt_limit)};
        for (int i = 0; i < fields.length; i++) {
            fields[i].setHint(values[i] + "");
        }
        findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < fields.length; i++) {
                    try {
                        // Input is trimmed, so " 45 " parses, and any text Integer.parseInt
                        // rejects leaves the slot unchanged. Starting from {-1, -1, 90, 60},
                        // typing 5 in the first field and 45 in the last posts (5, -1, 90, 45).
                        values[i] = Integer.parseInt(fields[i].getText().toString().trim());
                    } catch (NumberFormatException e) {
                        // an empty field, or a lone minus sign, keeps its value
                    }
                }
                EventBus.getDefault().post(new CodeEvent(10006, new SettingsEvent(values[0], values[1], values[2], values[3])));
                dismiss();
            }
        });
    }
}
