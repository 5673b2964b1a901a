/*
 * Settings submenu of three rows that post CodeEvent 16, 17 or 18, with no bound fields. The view
 * is cached in rootView. On each onCreateView it is detached from any previous parent and rebound,
 * and it is unbound in onDestroyView.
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

import com.dalvira.yuntai.R;
import com.dalvira.yuntai.event.CodeEvent;

import org.greenrobot.eventbus.EventBus;

public class CameraSettingFragment extends Fragment {
    private View rootView;
    Unbinder unbinder;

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
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_camera_setting, container, false);
            unbinder = ButterKnife.bind(this, rootView);
        }
        // Needed because the cached view may still be attached to the container from an earlier
        // onCreateView.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Rebinding restores the row listeners that the last onDestroyView removed.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.rl1, R.id.rl2, R.id.rl3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl1:
                EventBus.getDefault().post(new CodeEvent(16));
                break;
            case R.id.rl2:
                EventBus.getDefault().post(new CodeEvent(17));
                break;
            case R.id.rl3:
                EventBus.getDefault().post(new CodeEvent(18));
                break;
        }
    }
}
