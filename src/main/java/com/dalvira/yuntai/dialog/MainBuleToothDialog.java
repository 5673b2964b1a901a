/*
 * Lists BLE devices as a scan finds them and hands the chosen one to the rest of the app over
 * EventBus. onCreate builds the list, picks the adapter through the overridable createAdapter, and
 * starts a BleManager scan whose onScanning callback appends to devices, the list the adapter was
 * given. Both ways out, a row tap and the close icon, go through dismiss, which also cancels the
 * scan.
 */
package com.dalvira.yuntai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.dalvira.yuntai.R;
import com.dalvira.yuntai.adapter.BuleToothAdapter;
import com.dalvira.yuntai.event.CodeEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Scans for gimbals while shown and lists each one found; tapping one posts CodeEvent(1, device),
 * which MainActivity connects to, and closes the dialog.
 */
public class MainBuleToothDialog extends Dialog {
    protected Context context;
    /**
     * The adapter is handed this same list, so appending here and then notifying the adapter is
     * how rows appear; subclasses read it in createAdapter.
     */
    protected List<BleDevice> devices = new ArrayList<>();
    private BaseQuickAdapter adapter;

    public MainBuleToothDialog(Context context) {
        super(context, R.style.QR_Dialog_Theme);
        this.context = context;
    }

    /**
     * Hook called once from onCreate; an override must build its adapter on devices so that the
     * inserts made in onScanning show up.
     */
    protected BaseQuickAdapter createAdapter() {
        return new BuleToothAdapter(context, devices);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bluetooth);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = createAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                EventBus.getDefault().post(new CodeEvent(1, devices.get(position)));
                dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                // Each result is appended and only the new last row is notified: the third device
                // found, for example, is inserted at position 2.
                devices.add(bleDevice);
                adapter.notifyItemInserted(devices.size() - 1);
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        BleManager.getInstance().cancelScan();
    }
}
