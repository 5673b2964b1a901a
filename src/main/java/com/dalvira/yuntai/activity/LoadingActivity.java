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
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        ButterKnife.bind(this);
        // After 2000 ms this opens MainActivity and finishes, so Back from MainActivity does not
        // return here.
        img.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(currentActivity, MainActivity.class));
                finish();
            }
        }, 2000);
    }
}
