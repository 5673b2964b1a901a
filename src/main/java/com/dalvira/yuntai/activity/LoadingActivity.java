package com.dalvira.yuntai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvira.yuntai.R;

public class LoadingActivity extends BaseActivity {
    @BindView(R.id.img)
    ImageView img;
    /**
     * After 2000 ms this opens MainActivity and finishes, so Back from MainActivity does not return
     * here. Leaving the splash first cancels it.
     */
    private Runnable openMain = new Runnable() {
        @Override
        public void run() {
            startActivity(new Intent(currentActivity, MainActivity.class));
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        ButterKnife.bind(this);
        img.postDelayed(openMain, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        img.removeCallbacks(openMain);
    }
}
