/*
 * Screen that creates an SdtController, calls init once in onCreate, and forwards the open and
 * close buttons to it, while the back image finishes the activity.
 */
package com.dalvira.yuntai.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvira.yuntai.R;
import com.dalvira.yuntai.util.SdtController;

public class SdtActivity extends BaseActivity {

	private SdtController sdtController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sdt);
		ButterKnife.bind(this);
		// The controller is built after the views are bound, and init runs here before any click
		// can reach open or close.
		sdtController = new SdtController(this);
		sdtController.init();
	}

	@OnClick({R.id.btn_open, R.id.btn_close, R.id.img_back})
	public void onViewClicked(View view) {
		// Any id not listed falls through with no action.
		switch (view.getId()) {
			case R.id.img_back:
				finish();
				break;
			case R.id.btn_open:
				sdtController.open();
				break;
			case R.id.btn_close:
				sdtController.close();
				break;
		}
	}
}
