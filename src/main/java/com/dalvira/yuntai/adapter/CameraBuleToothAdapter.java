/*
 * Adapter for BLE devices in the item_camera_bluetooth layout, showing the name and, in
 * parentheses, the address of each device's underlying Android Bluetooth device.
 */
package com.dalvira.yuntai.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.clj.fastble.data.BleDevice;
import com.dalvira.yuntai.R;

import java.util.List;

public class CameraBuleToothAdapter extends BaseQuickAdapter<BleDevice, BaseViewHolder> {

	private Context context;

	public CameraBuleToothAdapter(Context context, List<BleDevice> data) {
		super(R.layout.item_camera_bluetooth, data);
		openLoadAnimation();
		this.context = context;
	}

	@Override
	protected void convert(BaseViewHolder helper, final BleDevice item) {
		// Unlike BuleToothAdapter, the name is read from the underlying Android device rather than
		// from BleDevice, and the address is wrapped as "(address)".
		helper.setText(R.id.tv, item.getDevice().getName())
				.setText(R.id.tv_mac, "(" + item.getDevice().getAddress() + ")");
	}
}
