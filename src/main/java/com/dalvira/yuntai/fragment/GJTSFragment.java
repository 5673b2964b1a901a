/*
 * Lets the user set twelve WheelView values in four groups of three and exchanges them as a hex
 * string over EventBus. On each view creation the fragment registers for events and posts code
 * 10010. A 10009 reply is cut down to its payload, and restoreSelection moves each wheel to the
 * index in its two-character field. Save packs the indexes back in the same order plus
 * trailingCode and posts code 103, then 53. Reset posts 104 and restores the wheels from a fixed
 * payload.
 */
package com.dalvira.yuntai.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dalvira.yuntai.R;
import com.dalvira.yuntai.event.CodeEvent;
import com.dalvira.yuntai.util.PacketUtil;
import com.dalvira.yuntai.wedigt.WheelView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

public class GJTSFragment extends Fragment {
    @BindView(R.id.wv_djglp)
    WheelView wvDjglp;
    @BindView(R.id.wv_djgly)
    WheelView wvDjgly;
    @BindView(R.id.wv_djglr)
    WheelView wvDjglr;
    @BindView(R.id.wv_djsdp)
    WheelView wvDjsdp;
    @BindView(R.id.wv_djsdy)
    WheelView wvDjsdy;
    @BindView(R.id.wv_djsdr)
    WheelView wvDjsdr;
    @BindView(R.id.wv_sdsqp)
    WheelView wvSdsqp;
    @BindView(R.id.wv_sdsqy)
    WheelView wvSdsqy;
    @BindView(R.id.wv_sdsqr)
    WheelView wvSdsqr;
    @BindView(R.id.wv_sdsdp)
    WheelView wvSdsdp;
    @BindView(R.id.wv_sdsdy)
    WheelView wvSdsdy;
    @BindView(R.id.wv_sdsdr)
    WheelView wvSdsdr;
    private View rootView;
    Unbinder unbinder;
    /**
     * Holds the last two hex characters of the latest payload and is appended unchanged on save.
     * Only restoreSelection sets it, so until then the saved string is two characters shorter.
     */
    private String trailingCode="";
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Item i of each list is the text of i, so a selected index equals the number shown. list
        // runs from 0 to 100, list1 from 0 to 30, and list2 holds only "0".
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 101; i++) {
            list.add(i+"");
        }
        List<String> list1 = new ArrayList<>();
        for (int i = 0; i < 31; i++) {
            list1.add(i+"");
        }
        List<String> list2 = new ArrayList<>();
        list2.add("0");
        wvDjglp.setItems(list);
        wvDjglr.setItems(list);
        wvDjgly.setItems(list);
        wvDjsdp.setItems(list);
        wvDjsdr.setItems(list);
        wvDjsdy.setItems(list);
        wvSdsdp.setItems(list);
        wvSdsdy.setItems(list);
        wvSdsdr.setItems(list);
        wvSdsqp.setItems(list1);
        wvSdsqr.setItems(list2);
        wvSdsqy.setItems(list1);

    }
    /**
     * Null or empty input changes nothing. Otherwise the input is read as 13 two-character hex
     * fields in the order djglr, djglp, djgly, djsdr, djsdp, djsdy, sdsdr, sdsdp, sdsdy, sdsqr,
     * sdsqp, sdsqy, then trailingCode. Each of the first twelve becomes a wheel index, so "0a"
     * selects index 10. Input shorter than 26 characters throws StringIndexOutOfBoundsException.
     */
    private void restoreSelection(String setting){
        if (!TextUtils.isEmpty(setting)){
            wvDjglr.setSeletion(PacketUtil.hexToLong(setting.substring(0, 2)).intValue());
            wvDjglp.setSeletion(PacketUtil.hexToLong(setting.substring(2, 4)).intValue());
            wvDjgly.setSeletion(PacketUtil.hexToLong(setting.substring(4, 6)).intValue());
            wvDjsdr.setSeletion(PacketUtil.hexToLong(setting.substring(6, 8)).intValue());
            wvDjsdp.setSeletion(PacketUtil.hexToLong(setting.substring(8, 10)).intValue());
            wvDjsdy.setSeletion(PacketUtil.hexToLong(setting.substring(10, 12)).intValue());
            wvSdsdr.setSeletion(PacketUtil.hexToLong(setting.substring(12, 14)).intValue());
            wvSdsdp.setSeletion(PacketUtil.hexToLong(setting.substring(14, 16)).intValue());
            wvSdsdy.setSeletion(PacketUtil.hexToLong(setting.substring(16, 18)).intValue());
            wvSdsqr.setSeletion(PacketUtil.hexToLong(setting.substring(18, 20)).intValue());
            wvSdsqp.setSeletion(PacketUtil.hexToLong(setting.substring(20, 22)).intValue());
            wvSdsqy.setSeletion(PacketUtil.hexToLong(setting.substring(22, 24)).intValue());
            trailingCode=setting.substring(24, 26);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public GJTSFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (rootView == null) {
            // Inflated and bound only on the first call; later calls reuse the same view.
            rootView= inflater.inflate(R.layout.fragment_gjts, container, false);
            unbinder = ButterKnife.bind(this, rootView);
        }
        // Registers on every call, as onDestroyView() unregisters every time, so a rebuilt view
        // still gets the reply to the 10010 request below.
        EventBus.getDefault().register(this);
        //向下位机请求参数
        EventBus.getDefault().post(new CodeEvent(10010));
        // Detached from any earlier container, because Android will not add a view that already
        // has a parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if ( parent != null) {
            parent.removeView(rootView);
        }
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each onCreateView binds anew, so this releases a fresh binder and does not hit the
        // double-unbind exception.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.img_back, R.id.ll_save,R.id.ll_reset})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:

                EventBus.getDefault().post(new CodeEvent(53));
                break;
            case R.id.ll_save:
                // restoreSelection reads two characters per wheel, so a saved string reads back
                // correctly only when intToHex yields two characters for each index.
                String sdsdp = PacketUtil.intToHex(wvSdsdp.getSeletedIndex());
                String sdsdr = PacketUtil.intToHex(wvSdsdr.getSeletedIndex());
                String sdsdy = PacketUtil.intToHex(wvSdsdy.getSeletedIndex());

                String sdsqp =PacketUtil.intToHex(wvSdsqp.getSeletedIndex());
                String sdsqr = PacketUtil.intToHex(wvSdsqr.getSeletedIndex());
                String sdsqy =PacketUtil.intToHex(wvSdsqy.getSeletedIndex());

                String djglp = PacketUtil.intToHex(wvDjglp.getSeletedIndex());
                String djglr =PacketUtil.intToHex(wvDjglr.getSeletedIndex());
                String djgly = PacketUtil.intToHex(wvDjgly.getSeletedIndex());
                String djsdp =PacketUtil.intToHex(wvDjsdp.getSeletedIndex());
                String djsdr =PacketUtil.intToHex(wvDjsdr.getSeletedIndex());
                String djsdy = PacketUtil.intToHex(wvDjsdy.getSeletedIndex());
                // Built in the order restoreSelection reads, so each value returns to the same
                // wheel when it comes back in a reply.
                String data = djglr +
                        djglp +
                        djgly +
                        djsdr +
                        djsdp +
                        djsdy +
                        sdsdr +
                        sdsdp +
                        sdsdy +
                        sdsqr +
                        sdsqp +
                        sdsqy +
                        trailingCode;
                EventBus.getDefault().post(new CodeEvent(103, data));
                EventBus.getDefault().post(new CodeEvent(53));
                break;
            case R.id.ll_reset:
                EventBus.getDefault().post(new CodeEvent(104));
                // The wheels are set at once, without waiting for a reply, from the payload of this
                // fixed reply frame: code 1c, length 0d00 and checksum d8 come first.
                restoreSelection("1c0d00d81c241b1a221921241e00000014".substring(8));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CodeEvent event) {
        // Runs on the main thread, so the wheels can be touched directly. Only code 10009 is
        // handled; other CodeEvents, including the ones this fragment posts, are ignored.
        switch (event.getCode()) {
            case 10009:
                String received = event.getData().toString();
                // Drops headerHex and the eight hex characters after it from the front, and
                // trailerHex from the back. For example, with a four-character header and trailer,
                // a 42-character frame keeps characters 12 to 37, which are the 26 that
                // restoreSelection reads.
                received = received.substring(PacketUtil.headerHex.length() + 8, received.length() - PacketUtil.trailerHex.length());
                restoreSelection(received);
                break;
        }
    }

}
