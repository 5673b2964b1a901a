/*
 * Runs a calibration screen. Tapping the start row posts code 10011 on the default EventBus and
 * swaps that row for a loading row; codes 100 and 101 arriving on the bus then hide the spinner
 * and show a result text. The cached root view keeps this state, so a recreated view shows the
 * last result rather than the start row.
 */
package com.dalvira.yuntai.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dalvira.yuntai.R;
import com.dalvira.yuntai.event.CodeEvent;
import com.wang.avi.AVLoadingIndicatorView;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

/**
 * 校准
 */

public class JZFragment extends Fragment {


    Unbinder unbinder;
    @BindView(R.id.pb)
    AVLoadingIndicatorView pb;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.ll_start)
    RelativeLayout llStart;
    @BindView(R.id.ll_loading)
    LinearLayout llLoading;
    private View rootView;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_jz, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            // Set only on first inflation; later recreations keep whatever text the last result
            // left.
            tv.setText("In calibration");
        }
        // Every call, as onDestroyView() unregisters every time.
        EventBus.getDefault().register(this);
        //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Rebinding restores pb, tv, llStart and llLoading, which unbind in onDestroyView() sets to null.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CodeEvent event) {
        switch (event.getCode()) {

            // INVISIBLE hides the spinner but keeps its space, and llLoading and llStart keep the
            // visibility the start tap gave them.
            case 100://校准成功
                pb.setVisibility(View.INVISIBLE);

                tv.setText("Success~");
                break;
            case 101://校准失败
                pb.setVisibility(View.INVISIBLE);
                tv.setText("Fail~");

                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding and unregistering here mirror the bind and register done in each onCreateView.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.img_back, R.id.tv_start})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                EventBus.getDefault().post(new CodeEvent(53));
                break;
            case R.id.tv_start://开始校准
                // Posted before the views change. llStart becomes GONE, so the start row cannot be
                // tapped again, and nothing in this class makes it visible again.
                EventBus.getDefault().post(new CodeEvent(10011));
                llLoading.setVisibility(View.VISIBLE);
                llStart.setVisibility(View.GONE);
                break;
        }
    }
}
