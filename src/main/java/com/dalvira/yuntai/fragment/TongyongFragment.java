/*
 * Shows three read-only text lines and a back button that posts CodeEvent(53) on the default
 * EventBus. The view is inflated and filled only once, from the "name" and "version" preferences
 * and a fixed "G1". It is then cached in rootView, and later onCreateView calls rebind and return
 * it again.
 */
package com.dalvira.yuntai.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;

import com.dalvira.yuntai.R;
import com.dalvira.yuntai.event.CodeEvent;
import com.dalvira.yuntai.util.PrefsUtil;

public class TongyongFragment extends Fragment {

    Unbinder unbinder;

    public TongyongFragment() {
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

            rootView = inflater.inflate(R.layout.fragment_ty, container, false);
            unbinder = ButterKnife.bind(this, rootView);

            // The cast needs the "name" preference to be a String; "" is passed as its default.
            tv1.setText((String) PrefsUtil.getPreference(getContext(), "name", ""));
            tv2.setText("G1");
            // String concatenation prefixes the stored version with V, so a stored 2.1 shows as
            // V2.1 and an empty default shows just V.
            tv3.setText("V" + PrefsUtil.getPreference(getContext(), "version", ""));

        }

        // The cached view is reused, so detach it from its previous parent first
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        // Rebinding restores tv1 to tv3 and the back click, which onDestroyView cleared at the end
        // of the previous view lifetime.
        unbinder = ButterKnife.bind(this, rootView);


        return rootView;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private View rootView;


    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        EventBus.getDefault().post(new CodeEvent(53));
    }
}
