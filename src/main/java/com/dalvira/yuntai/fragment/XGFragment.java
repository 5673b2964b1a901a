/*
 * Shows two selectable icons, one drawn blue, and reports taps as CodeEvents on the default
 * EventBus. The fragment_cbg layout is inflated and bound once, highlighting the index stored
 * under "cbg". Later onCreateView calls rebind and return the cached view. Row taps post
 * CodeEvent(7, index) and move the highlight, and the back image posts CodeEvent(52).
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

import org.greenrobot.eventbus.EventBus;

import com.dalvira.yuntai.R;
import com.dalvira.yuntai.event.CodeEvent;
import com.dalvira.yuntai.util.PrefsUtil;

public class XGFragment extends Fragment {

    Unbinder unbinder;

    private View rootView;

    public XGFragment() {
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

            rootView = inflater.inflate(R.layout.fragment_cbg, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            // Indexes here start at 1: the default 1 highlights img1, 2 highlights img2, and 0 or
            // any other value leaves both plain. The cast needs an Integer to be stored.
            int cbg = (Integer) PrefsUtil.getPreference(getContext(), "cbg", 1);
            highlightSelected(cbg);

        }

        // The cached view is reused, so detach it from its previous parent first
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        // Restores img1, img2 and the click listeners that onDestroyView unbound.
        unbinder = ButterKnife.bind(this, rootView);


        return rootView;

    }

    @BindView(R.id.img_1)
    ImageView img1;
    @BindView(R.id.img_2)
    ImageView img2;

    /**
     * Both icons are reset to plain before the switch, so moving from 1 to 2 leaves only img2
     * blue.
     */
    private void highlightSelected(int index) {

        img1.setImageResource(R.mipmap.ic_cbg);
        img2.setImageResource(R.mipmap.ic_xg);


        switch (index) {
            case 1:
                img1.setImageResource(R.mipmap.ic_cbg_blue);
                break;
            case 2:

                img2.setImageResource(R.mipmap.ic_xg_blue);
                break;


        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @OnClick({R.id.img_back, R.id.rl_1, R.id.rl_2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                EventBus.getDefault().post(new CodeEvent(52));
                break;
            case R.id.rl_1:
                // The value posted is the same index given to highlightSelected, so rl_1 sends
                // CodeEvent(7, 1).
                EventBus.getDefault().post(new CodeEvent(7, 1));
                highlightSelected(1);
                break;
            case R.id.rl_2:
                EventBus.getDefault().post(new CodeEvent(7, 2));
                highlightSelected(2);
                break;
        }
    }
}
