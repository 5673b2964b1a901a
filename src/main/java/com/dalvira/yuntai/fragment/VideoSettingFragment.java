/*
 * Shows three rows that each post a different CodeEvent on the default EventBus: rl1 posts 19, rl2
 * posts 20 and rl3 posts 21. The layout is inflated once and cached in rootView. It binds no
 * fields, so ButterKnife here only wires the click handlers. Each onCreateView rebinds them after
 * onDestroyView has removed them.
 */
package com.dalvira.yuntai.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;

import com.dalvira.yuntai.R;
import com.dalvira.yuntai.event.CodeEvent;

public class VideoSettingFragment extends Fragment {

    Unbinder unbinder;

    public VideoSettingFragment() {
        // Required empty public constructor
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates; later calls skip this and reuse the cached view.
        if (rootView == null) {

            rootView = inflater.inflate(R.layout.fragment_video_setting, container, false);
            unbinder = ButterKnife.bind(this, rootView);
        }

        // The cached view is reused, so detach it from its previous parent first
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        // Without this rebind, a reused view would have no click listeners, because onDestroyView
        // cleared them.
        unbinder = ButterKnife.bind(this, rootView);


        return rootView;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private View rootView;


    @OnClick({R.id.rl1, R.id.rl2, R.id.rl3})
    public void onViewClicked(View view) {
        // Ids other than the three rows fall through the switch and post nothing.
        switch (view.getId()) {
            case R.id.rl1:
                EventBus.getDefault().post(new CodeEvent(19));
                break;
            case R.id.rl2:
                EventBus.getDefault().post(new CodeEvent(20));
                break;
            case R.id.rl3:
                EventBus.getDefault().post(new CodeEvent(21));
                break;
        }
    }
}
