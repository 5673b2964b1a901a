/*
 * A modal picker for two values, an interval from nine choices and a duration from eight, each
 * shown in its own wheel. onCreate fills the wheels and registers the dialog on the default
 * EventBus, and dismiss unregisters it, so the dialog receives CodeEvents only between those two
 * calls. Confirming posts code 107 with the two selected indices. Incoming codes 10000 and 10001
 * rotate the layout ll between 0 and 90 degrees.
 */
package com.dalvira.yuntai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.widget.WheelView;

import com.dalvira.yuntai.R;
import com.dalvira.yuntai.event.CodeEvent;
import com.dalvira.yuntai.event.RecordEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TimeLapseDialog extends Dialog {

    private Context context;
    @BindView(R.id.wv_1)
    WheelView wheel1;
    @BindView(R.id.wv_2)
    WheelView wheel2;
    @BindView(R.id.ll)
    LinearLayout ll;

    public TimeLapseDialog(Context context) {
        super(context, R.style.QR_Dialog_Theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind below, because bind looks up wv_1, wv_2,
        // ll and the click targets inside it.
        setContentView(R.layout.dialog_yssy);
        EventBus.getDefault().register(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ButterKnife.bind(this);
        // Interval labels for the first wheel. Their order is what matters, since only the
        // selected position is posted, not the text.
        List<String> list = new ArrayList<>();
        list.add("0.5s");
        list.add("1.0s");
        list.add("2.0s");
        list.add("5.0s");
        list.add("10.0s");
        list.add("20.0s");
        list.add("25.0s");
        list.add("30.0s");
        list.add("35.0s");
        List<String> durations = new ArrayList<>();
        durations.add("30s");
        durations.add("1m");
        durations.add("5m");
        durations.add("10m");
        durations.add("30m");
        durations.add("1h");
        durations.add("2h");
        durations.add("3h");
        wheel1.setItems(list);
        wheel1.setTextSize(16);
        // Both wheels start on their first item, so confirming without scrolling posts indices 0
        // and 0.
        wheel1.setSelectedIndex(0);

        wheel2.setItems(durations);
        wheel2.setTextSize(16);
        wheel2.setSelectedIndex(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CodeEvent event) {
        switch (event.getCode()) {
            case 10000:
                // The pivot is at half the width and half the height of ll, so the layout turns
                // about its own centre. setFillAfter keeps the final angle after the 500 ms run
                // instead of snapping back.
                RotateAnimation animation = new RotateAnimation(0f, 90f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setFillAfter(true);
                animation.setDuration(500);
                animation.setInterpolator(new AccelerateInterpolator());
                ll.startAnimation(animation);
                break;
            case 10001:
                // Reverse of code 10000: it starts from 90 degrees, so after a 10000 the layout
                // turns back upright.
                RotateAnimation animation1 = new RotateAnimation(90f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animation1.setFillAfter(true);
                animation1.setDuration(500);
                animation1.setInterpolator(new AccelerateInterpolator());
                ll.startAnimation(animation1);
                break;
        }
    }

    @Override
    public void dismiss() {
        // Unregistering here pairs with the register in onCreate. Without it, the default bus
        // would keep a reference to the dialog and keep delivering rotate events to it.
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.img_close, R.id.btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                dismiss();
                break;
            case R.id.btn:
                // Posts indices, not labels: choosing 2.0s and 5m sends RecordEvent(2, 2).
                // Receivers must map the indices against this same list order.
                EventBus.getDefault().post(new CodeEvent(107, new RecordEvent(wheel1.getSelectedIndex(), wheel2.getSelectedIndex())));
                dismiss();
                break;
        }
    }
}
