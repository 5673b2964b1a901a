/*
 * A picker with four rows, each with an icon whose blue variant marks the current choice. On first
 * inflation the choice comes from the "dp" preference, default 1. Clicking row n posts
 * CodeEvent(6, n) and highlights n, and the back control posts 52. Because rootView is cached, the
 * icons keep their state across view recreation.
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
import com.dalvira.yuntai.util.PrefsUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * @programe: 单拍模式设置
 */

public class DPFragment extends Fragment {
    /**
     * Created once and reused, which lets the icon state outlive onDestroyView.
     */
    private View rootView;
    Unbinder unbinder;

    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.img3)
    ImageView img3;
    @BindView(R.id.img4)
    ImageView img4;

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
            rootView = inflater.inflate(R.layout.fragment_dp, container, false);
            // Bound before highlightSelection, which needs img1 to img4.
            unbinder = ButterKnife.bind(this, rootView);
            // With no stored "dp", the first row is highlighted.
            highlightSelection((int)PrefsUtil.getPreference(getContext(),"dp",1));
        }
        // Detached from an earlier container, since a view can be added to only one parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Needed on later calls because onDestroyView unbound the fields and listeners.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
    /**
     * Resets all four icons to their plain versions, then sets the blue one for index 1 to 4. Any
     * other index, such as 0 or 5, leaves none highlighted. For example, index 3 leaves img1, img2
     * and img4 plain and turns img3 blue.
     */
    private void highlightSelection(int index) {
        img1.setImageResource(R.mipmap.ic_danpai);
        img2.setImageResource(R.mipmap.ic_dp_2);
        img3.setImageResource(R.mipmap.ic_dp_5);
        img4.setImageResource(R.mipmap.ic_dp_10);
        switch (index) {
            case 1:
                img1.setImageResource(R.mipmap.ic_danpai_blue);
                break;
            case 2:
                img2.setImageResource(R.mipmap.ic_dp_2_blue);
                break;
            case 3:
                img3.setImageResource(R.mipmap.ic_dp_5_blue);
                break;
            case 4:
                img4.setImageResource(R.mipmap.ic_dp_10_blue);
                break;
        }
    }
    @OnClick({R.id.img_back, R.id.rl_1, R.id.rl_2, R.id.rl_3, R.id.rl_4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                EventBus.getDefault().post(new CodeEvent(52));
                break;
            case R.id.rl_1:
                // The preference is not written here, so a new fragment instance reads whatever
                // "dp" holds at that time.
                EventBus.getDefault().post(new CodeEvent(6, 1));
                highlightSelection(1);
                break;
            case R.id.rl_2:
                EventBus.getDefault().post(new CodeEvent(6, 2));
                highlightSelection(2);
                break;
            case R.id.rl_3:
                EventBus.getDefault().post(new CodeEvent(6, 3));
                highlightSelection(3);
                break;
            case R.id.rl_4:
                EventBus.getDefault().post(new CodeEvent(6, 4));
                highlightSelection(4);
                break;
        }
    }
}
