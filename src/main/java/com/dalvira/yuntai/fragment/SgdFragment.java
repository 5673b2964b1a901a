/*
 * Shows four selectable icons, one drawn blue, and reports a tap on a row as a CodeEvent on the
 * default EventBus. The first onCreateView inflates the layout once, binds it with ButterKnife and
 * highlights the index stored under the "sgd" preference. Later calls hand back the same cached
 * view. Each onCreateView rebinds and onDestroyView unbinds, so the img fields and click handlers
 * are live only between those two calls. A row tap posts CodeEvent(4, index) and moves the
 * highlight to that index at once.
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

public class SgdFragment extends Fragment {
    /**
     * Holds the binding from the latest ButterKnife.bind call; onDestroyView unbinds through it,
     * so onCreateView must have run first.
     */
    Unbinder unbinder;

    /**
     * Inflated once and kept, so a rebuilt view keeps the icon last highlighted instead of
     * rereading the preference.
     */
    private View rootView;

    public SgdFragment() {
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

            rootView = inflater.inflate(R.layout.fragment_sgd, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            // The cast needs the stored value to be an Integer; 2 is passed as the default, and if
            // that is returned img3 turns blue.
            int sgd = (Integer) PrefsUtil.getPreference(getContext(), "sgd", 2);
            highlightSelected(sgd);
        }

        // The cached view is reused, so detach it from its previous parent first
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        // Needed on every call, because onDestroyView nulled img1 to img4 and removed the click
        // listeners; without it a reused view would ignore taps.
        unbinder = ButterKnife.bind(this, rootView);


        return rootView;

    }

    @BindView(R.id.img_1)
    ImageView img1;
    @BindView(R.id.img_2)
    ImageView img2;
    @BindView(R.id.img_3)
    ImageView img3;
    @BindView(R.id.img_4)
    ImageView img4;

    /**
     * Resets all four icons to their plain form, then makes one blue for index 0 to 3. Any other
     * value leaves every icon plain.
     */
    private void highlightSelected(int index) {

        // Resetting all four first is what clears the previous blue icon, so at most one stays
        // blue.
        img1.setImageResource(R.mipmap.ic_sgd_open);
        img2.setImageResource(R.mipmap.ic_sgd_close);
        img3.setImageResource(R.mipmap.ic_sgd_auto);
        img4.setImageResource(R.mipmap.ic_sgd);

        switch (index) {
            case 0:
                img1.setImageResource(R.mipmap.ic_sgd_open_blue);
                break;
            case 1:

                img2.setImageResource(R.mipmap.ic_sgd_close_blue);
                break;
            case 2:

                img3.setImageResource(R.mipmap.ic_sgd_auto_blue);
                break;
            case 3:
                img4.setImageResource(R.mipmap.ic_sgd_blue);
                break;


        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    /**
     * The posted index matches the highlight index: tapping rl_3 posts CodeEvent(4, 2) and turns
     * img3 blue. The back image posts CodeEvent(51) and changes no icon.
     */
    @OnClick({R.id.img_back, R.id.rl_1, R.id.rl_2, R.id.rl_3, R.id.rl_4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                EventBus.getDefault().post(new CodeEvent(51));
                break;
            case R.id.rl_1:
                EventBus.getDefault().post(new CodeEvent(4, 0));
                highlightSelected(0);
                break;
            case R.id.rl_2:
                EventBus.getDefault().post(new CodeEvent(4, 1));
                highlightSelected(1);
                break;
            case R.id.rl_3:
                EventBus.getDefault().post(new CodeEvent(4, 2));
                highlightSelected(2);
                break;
            case R.id.rl_4:
                EventBus.getDefault().post(new CodeEvent(4, 3));
                highlightSelected(3);
                break;
        }
    }
}
