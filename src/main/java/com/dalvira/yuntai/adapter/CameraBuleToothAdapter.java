package com.dalvira.yuntai.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.clj.fastble.data.BleDevice;
import com.dalvira.yuntai.R;

import java.util.List;

public class CameraBuleToothAdapter extends BaseQuickAdapter {

	private Context context;

	@Override
	protected void convert(BaseViewHolder helper, Object item) {
		convertDevice(helper, (BleDevice) item);
	}

	public CameraBuleToothAdapter(Context context, List<BleDevice> data) {
		super(R.layout.item_camera_bluetooth, data);
		openLoadAnimation();
		this.context = context;
	}

	protected void convertDevice(BaseViewHolder helper, final BleDevice item) {
		// Takes the name from the underlying Bluetooth device rather than from
		// BleDevice.getName().
		helper.setText(R.id.tv, item.getDevice().getName())
				.setText(R.id.tv_mac, "(" + item.getDevice().getAddress() + ")");
	}
}
