/*
 * Presents six setting rows: five post a CodeEvent on the default EventBus and one opens
 * SdtActivity. The view is inflated once and cached in rootView. On that first pass the img_sd
 * icon is set from the "sd" preference, and later onCreateView calls rebind and return the same
 * view. Tapping rl_sd rereads that preference each time to choose both the icon and the value
 * posted with code 8.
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

import org.greenrobot.eventbus.EventBus;

import com.dalvira.yuntai.R;
import com.dalvira.yuntai.activity.SdtActivity;
import com.dalvira.yuntai.event.CodeEvent;
import com.dalvira.yuntai.util.PrefsUtil;

public class VideoFragment extends Fragment {

    Unbinder unbinder;

    /**
     * Kept across view rebuilds, so the img_sd icon keeps whatever it last showed.
     */
    private View rootView;

    public VideoFragment() {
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
        if (rootView == null) {

            rootView = inflater.inflate(R.layout.fragment_video, container, false);
            unbinder = ButterKnife.bind(this, rootView);

            // Only 0 picks the closed icon; any other stored number shows the open one.
            int sd = (int) PrefsUtil.getPreference(getContext(), "sd", 0);
            if (sd == 0) {
                imgSd.setImageResource(R.mipmap.ic_zd_close);
            } else {
                imgSd.setImageResource(R.mipmap.ic_zd_open);
            }
        }

        // The cached view is reused, so detach it from its previous parent first
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        // Runs on every call so that imgSd and the row clicks work again after onDestroyView
        // unbound them.
        unbinder = ButterKnife.bind(this, rootView);


        return rootView;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @BindView(R.id.img_sd)
    ImageView imgSd;

    @OnClick({R.id.rl_fbl, R.id.rl_bph, R.id.rl_wg, R.id.rl_sd, R.id.rl_sgd, R.id.rl_sdt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_wg:
                EventBus.getDefault().post(new CodeEvent(11));
                break;
            case R.id.rl_bph:
                EventBus.getDefault().post(new CodeEvent(15));
                break;
            case R.id.rl_sd:
                // The stored value decides the result, not the current icon. A 0 shows the open
                // icon and posts CodeEvent(8, 1); anything else shows the closed icon and posts
                // CodeEvent(8, 0).
                int sd = (int) PrefsUtil.getPreference(getContext(), "sd", 0);
                if (sd == 0) {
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
            case R.id.rl_fbl:
                EventBus.getDefault().post(new CodeEvent(13));
                break;
            case R.id.rl_sdt:
                // Started through the host activity with the fragment's context; no event is
                // posted for this row.
                getActivity().startActivity(new Intent(getContext(), SdtActivity.class));
                break;
        }
    }
}
