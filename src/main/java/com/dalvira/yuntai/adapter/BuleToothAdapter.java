/*
 * Adapter for a list of BLE devices that fills each item_bluetooth row with the name BleDevice
 * reports and the device address in parentheses.
 */
package com.dalvira.yuntai.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.clj.fastble.data.BleDevice;
import com.dalvira.yuntai.R;

import java.util.List;

public class BuleToothAdapter extends BaseQuickAdapter<BleDevice, BaseViewHolder> {

	private Context context;

	public BuleToothAdapter(Context context, List<BleDevice> data) {
		super(R.layout.item_bluetooth, data);
		// Turns on the BaseQuickAdapter animation for items as they appear.
		openLoadAnimation();
		this.context = context;
	}

	@Override
	protected void convert(BaseViewHolder helper, final BleDevice item) {
		// The name comes from BleDevice itself and the address from its underlying Android device,
		// shown as "(address)".
		helper.setText(R.id.tv, item.getName())
				.setText(R.id.tv_mac, "(" + item.getDevice().getAddress() + ")");
	}
}
