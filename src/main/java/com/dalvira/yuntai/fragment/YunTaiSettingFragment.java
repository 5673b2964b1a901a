/*
 * Shows the settings panel, whose root view is inflated once and reused each time the fragment's
 * view is recreated. While the view exists the fragment is registered on the default EventBus, and
 * it posts a CodeEvent with code 10007 on each view creation. A 10008 reply carrying a hex string
 * is parsed: a version number is stored as a preference, and two status bits choose the image
 * shown in imgFollow. Taps on four rows post codes 22 to 25. Binding and registering in
 * onCreateView must be paired with unbinding and unregistering in onDestroyView.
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
import com.dalvira.yuntai.util.PacketUtil;
import com.dalvira.yuntai.util.PrefsUtil;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class YunTaiSettingFragment extends Fragment {


    /**
     * Kept after onDestroyView, so later onCreateView calls return this same view, with its
     * current state, instead of inflating a new one.
     */
    private View rootView;
    Unbinder unbinder;
    @BindView(R.id.img_follow)
    ImageView imgFollow;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only on the first call; every later call reuses rootView.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_yuntai_setting, container, false);
            unbinder = ButterKnife.bind(this, rootView);
        }
        // Registers on every view creation; EventBus.getDefault().unregister(this) in
        // onDestroyView() undoes it.
        EventBus.getDefault().register(this);

        EventBus.getDefault().post(new CodeEvent(10007));
        // A reused view may still be attached to the previous container, and adding a view that
        // already has a parent throws IllegalStateException, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (null != parent) {
            parent.removeView(rootView);
        }
        // Binds again on every call so that imgFollow and the click listeners are restored on the
        // reused view after onDestroyView() has unbound them.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding twice throws IllegalStateException, so onDestroyView() must run at most once per bind.
        unbinder.unbind();
        // Pairs with register in onCreateView; registering a subscriber that is already registered
        // makes EventBus throw, so the view cannot be recreated without this step.
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN delivery means imgFollow is touched on the UI thread even when the event is posted from
     * another thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CodeEvent codeEvent) {
        // Only code 10008 is handled; every other code is ignored.
        switch (codeEvent.getCode()) {
            case 10008:
                // the version byte and the status bytes follow the packet header
                String data = codeEvent.getData().toString();
                // Takes the two hex characters (one byte) at offsets header+8 and header+9; if
                // hexToLong returns 123 for them, "1.23" is stored. The call throws
                // StringIndexOutOfBoundsException if data is shorter than the header plus 10
                // characters.
                String version = data.substring(PacketUtil.headerHex.length() + 8, PacketUtil.headerHex.length() + 10);
                PrefsUtil.putPreference(getContext(), "version", PacketUtil.hexToLong(version) / 100.0 + "");
                String statusHex = data.substring(PacketUtil.headerHex.length() + 10, PacketUtil.headerHex.length() + 14);
                String binary = PacketUtil.hexToBinary(statusHex);
                // Takes the third and fourth bit characters; it throws if binary has fewer than
                // four characters.
                String followBits = binary.substring(2, 4);
                // The two bit characters are read in base 2: "00" gives 0, "01" 1 and "10" 2.
                switch (Integer.valueOf(followBits, 2)) {
                    // A value of 3 matches no case and leaves the current image unchanged.
                    case 0:
                        imgFollow.setImageResource(R.mipmap.ic_yt_setting1);
                        break;
                    case 1:
                        imgFollow.setImageResource(R.mipmap.ic_yuntai_bgs);
                        break;
                    case 2:
                        imgFollow.setImageResource(R.mipmap.ic_yuntai_qgs);
                        break;
                }
                break;
        }
    }

    /**
     * The generated binding class registers this listener, so each row id here must exist in the
     * layout.
     */
    @OnClick({R.id.rl1, R.id.rl2, R.id.rl3, R.id.rl4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl1:
                EventBus.getDefault().post(new CodeEvent(22));
                break;
            case R.id.rl2:
                EventBus.getDefault().post(new CodeEvent(23));
                break;
            case R.id.rl3:
                EventBus.getDefault().post(new CodeEvent(24));
                break;
            case R.id.rl4:
                EventBus.getDefault().post(new CodeEvent(25));
                break;
        }
    }
}
