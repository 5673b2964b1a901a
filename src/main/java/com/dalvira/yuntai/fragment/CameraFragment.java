/*
 * Camera options menu in which five rows post fixed CodeEvent codes and one opens SdtActivity. The
 * row rl_sd is a toggle: its icon and posted value follow the stored "sd" preference. The inflated
 * view is cached, rebound on each onCreateView and unbound in onDestroyView.
 */
package com.dalvira.yuntai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dalvira.yuntai.R;
import com.dalvira.yuntai.activity.SdtActivity;
import com.dalvira.yuntai.event.CodeEvent;
import com.dalvira.yuntai.util.PrefsUtil;

import org.greenrobot.eventbus.EventBus;

public class CameraFragment extends Fragment {
    private View rootView;
    Unbinder unbinder;
    @BindView(R.id.img_sd)
    ImageView imgSd;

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
            // The icon is set only on first inflation. Later calls reuse the cached view, which
            // keeps whatever icon the last click left.
            rootView = inflater.inflate(R.layout.fragment_camera, container, false);
            // Bound here already because imgSd is used just below, before the bind that follows
            // the parent check.
            unbinder = ButterKnife.bind(this, rootView);
            // A missing "sd" value counts as 0, which shows the closed icon.
            if ((int) PrefsUtil.getPreference(getContext(), "sd", 0) == 0) {
                imgSd.setImageResource(R.mipmap.ic_zd_close);
            } else {
                imgSd.setImageResource(R.mipmap.ic_zd_open);
            }
        }
        // Detached from any earlier container, since adding a view that still has a parent throws.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.rl_fbl, R.id.rl_bph, R.id.rl_wg, R.id.rl_sd, R.id.rl_sgd, R.id.rl_sdt})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.rl_fbl:
                EventBus.getDefault().post(new CodeEvent(13));
                break;
            case R.id.rl_bph:
                EventBus.getDefault().post(new CodeEvent(15));
                break;
            case R.id.rl_wg:
                EventBus.getDefault().post(new CodeEvent(11));
                break;
            case R.id.rl_sd:
                // The posted value is the opposite of the stored one. Stored 0 shows the open icon
                // and posts (8, 1); anything else shows the closed icon and posts (8, 0). This
                // method only reads "sd", so the next click's direction depends on what the
                // preference holds by then.
                if ((int) PrefsUtil.getPreference(getContext(), "sd", 0) == 0) {
                    imgSd.setImageResource(R.mipmap.ic_zd_open);
                    EventBus.getDefault().post(new CodeEvent(8, 1));
                } else {
                    imgSd.setImageResource(R.mipmap.ic_zd_close);
                    EventBus.getDefault().post(new CodeEvent(8, 0));
                }
                break;
            case R.id.rl_sgd:
                EventBus.getDefault().post(new CodeEvent(12));
                break;
            case R.id.rl_sdt:
                getActivity().startActivity(new Intent(getContext(), SdtActivity.class));
                break;
        }
    }
}
