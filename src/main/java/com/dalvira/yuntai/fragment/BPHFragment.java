/*
 * A screen with one bound image and a back control that posts CodeEvent 51. The inflated view is
 * cached in rootView and reused on later onCreateView calls. Bindings are redone on each of those
 * calls and cleared in onDestroyView.
 */
package com.dalvira.yuntai.fragment;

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
import com.dalvira.yuntai.event.CodeEvent;

import org.greenrobot.eventbus.EventBus;

public class BPHFragment extends Fragment {
    /**
     * Created once per fragment instance and kept across view destruction.
     */
    private View rootView;

    @BindView(R.id.img_1)
    ImageView img1;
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
            rootView = inflater.inflate(R.layout.fragment_bph, container, false);
            unbinder = ButterKnife.bind(this, rootView);
        }
        // A view can have only one parent, so a cached view still attached to an old container is
        // detached before it is returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Rebinding is required because onDestroyView unbinds the cached view.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears img1 and the img_back listener. rootView is kept for the next onCreateView.
        unbinder.unbind();
    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        EventBus.getDefault().post(new CodeEvent(51));
    }
}
