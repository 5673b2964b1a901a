/*
 * Shows seven tappable tiles and highlights the chosen one. The layout is inflated once and kept
 * in rootView, and FBLFragment_ViewBinding wires the img fields and onViewClicked. The first
 * highlight comes from the "fbl" preference, read only at first inflation. Taps post CodeEvent(3,
 * n) and move the highlight, but nothing here writes the preference back.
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

public class FBLFragment extends Fragment {

    /**
     * Kept across onCreateView calls, so one view and its current highlight are reused instead of
     * being inflated again.
     */
    private View rootView;
    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.img3)
    ImageView img3;
    @BindView(R.id.img4)
    ImageView img4;
    @BindView(R.id.img5)
    ImageView img5;
    @BindView(R.id.img6)
    ImageView img6;
    @BindView(R.id.img7)
    ImageView img7;
    Unbinder unbinder;

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public FBLFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (rootView == null) {
            // Only the first call inflates the layout and reads the preference. Later calls return
            // this same view with whatever tile was last tapped.
            rootView= inflater.inflate(R.layout.fragment_fbl, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            // The preference defaults to 1, so a missing value highlights img1. A stored value
            // that is not an Integer fails this cast with ClassCastException.
            int fbl =(Integer) PrefsUtil.getPreference(getContext(), "fbl", 1);
            highlightImage(fbl);
        }
        // A reused view may still hang on the old container, and Android refuses to add a view
        // that already has a parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if ( parent != null) {
            parent.removeView(rootView);
        }
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }
    /**
     * Resets all seven images to plain icons, then gives the one numbered fbl its blue icon. For
     * example, fbl = 3 turns only img3 to ic_1080_blue. Values outside 1 to 7, such as 0 or 8,
     * leave all seven plain.
     */
    private void highlightImage(int fbl){
        img1.setImageResource(R.mipmap.ic_480);
        img2.setImageResource(R.mipmap.ic_720);
        img3.setImageResource(R.mipmap.ic_1080);
        img4.setImageResource(R.mipmap.ic_2160);
        img5.setImageResource(R.mipmap.ic_480);
        img6.setImageResource(R.mipmap.ic_1080);
        img7.setImageResource(R.mipmap.ic_2160);
        switch (fbl){
            case 1:
                img1.setImageResource(R.mipmap.ic_480_blue);
                break;
            case 2:
                img2.setImageResource(R.mipmap.ic_720_blue);
                break;
            case 3:
                img3.setImageResource(R.mipmap.ic_1080_blue);
                break;
            case 4:
                img4.setImageResource(R.mipmap.ic_2160_blue);
                break;
            case 5:
                img5.setImageResource(R.mipmap.ic_480_blue);
                break;
            case 6:
                img6.setImageResource(R.mipmap.ic_1080_blue);
                break;
            case 7:
                img7.setImageResource(R.mipmap.ic_2160_blue);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind throws if called twice on the same binder. Every onCreateView makes a new one, so
        // this releases only the latest.
        unbinder.unbind();
    }



    /**
     * A tap on rl_n posts CodeEvent(3, n) and highlights n, so rl_5 posts (3, 5) and lights img5.
     * img_back only posts code 51.
     */
    @OnClick({R.id.img_back, R.id.rl_1, R.id.rl_2, R.id.rl_3, R.id.rl_4, R.id.rl_5, R.id.rl_6, R.id.rl_7})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_1:
                EventBus.getDefault().post(new CodeEvent(3,1));
                highlightImage(1);
                break;
            case R.id.rl_2:
                EventBus.getDefault().post(new CodeEvent(3,2));
                highlightImage(2);
                break;
            case R.id.rl_3:
                EventBus.getDefault().post(new CodeEvent(3,3));
                highlightImage(3);
                break;
            case R.id.rl_4:
                EventBus.getDefault().post(new CodeEvent(3,4));
                highlightImage(4);
                break;
            case R.id.rl_5:
                EventBus.getDefault().post(new CodeEvent(3,5));
                highlightImage(5);
                break;
            case R.id.rl_6:
                EventBus.getDefault().post(new CodeEvent(3,6));
                highlightImage(6);
                break;
            case R.id.rl_7:
                EventBus.getDefault().post(new CodeEvent(3,7));
                highlightImage(7);
                break;
            case R.id.img_back:
                EventBus.getDefault().post(new CodeEvent(51));
                break;
        }
    }
}
