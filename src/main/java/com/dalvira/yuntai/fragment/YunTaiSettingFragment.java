package com.dalvira.yuntai.fragment;

import android.os.Bundle;
import android.support.v4.a.i;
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
import org.greenrobot.eventbus.c;
import org.greenrobot.eventbus.j;

public class YunTaiSettingFragment extends i {


    private View rootView;
    Unbinder unbinder;
    @BindView(R.id.img_follow)
    ImageView imgFollow;

    @Override
    public void a(View view, Bundle savedInstanceState){
        super.a(view, savedInstanceState);

    }

    @Override
    public void c() {
        super.c();

    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and bound only once; later calls reuse the same rootView and its
        // state.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_yuntai_setting, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            // This registration happens only on first inflate and is undone by c.a().b(this) in
            // h().
            c.a().a(this);
        }

        // Posted on every view creation, not only the first.
        c.a().c(new CodeEvent(10007));
        // A reused rootView may still be attached to its old parent, and Android refuses to add a
        // view that already has one.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (null != parent) {
            parent.removeView(rootView);
        }
        // Binds again on every call so that imgFollow and the click listeners are restored on the
        // reused view after h() has unbound them.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void h() {
        super.h();
        // Unbinding twice throws IllegalStateException, so h() must run at most once per bind.
        unbinder.unbind();
        c.a().b(this);
    }

    /**
     * The MAIN thread mode matters because the 10008 branch changes imgFollow.
     */
    @j(a = ThreadMode.MAIN)
    public void onMessageEvent(CodeEvent codeEvent) {
        switch (codeEvent.getCode()) {
            case 10008:
                // the version byte and the status bytes follow the packet header
                String data = codeEvent.getData().toString();
                // Data shorter than headerHex.length() + 14 characters throws
                // StringIndexOutOfBoundsException here or below. For example, hex "7B" is 123,
                // which is stored as the string "1.23".
                String version = data.substring(PacketUtil.headerHex.length() + 8, PacketUtil.headerHex.length() + 10);
                PrefsUtil.putPreference(l(), "version", Double.valueOf(PacketUtil.hexToLong(version).doubleValue()/100)+"");
                String strings = data.substring(PacketUtil.headerHex.length() + 10, PacketUtil.headerHex.length() + 14);
                String binary = PacketUtil.hexToBinary(strings);
                String string1 = binary.substring(2, 4);
                // Integer.valueOf reads the two bit characters as a decimal number, so "00" gives
                // 0 and "01" gives 1. A value with no case leaves the image unchanged.
                switch (Integer.valueOf(string1)) {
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

    @OnClick({R.id.rl1, R.id.rl2, R.id.rl3, R.id.rl4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl1:
                c.a().c(new CodeEvent(22));
                break;
            case R.id.rl2:
                c.a().c(new CodeEvent(23));
                break;
            case R.id.rl3:
                c.a().c(new CodeEvent(24));
                break;
            case R.id.rl4:
                c.a().c(new CodeEvent(25));
                break;
        }
    }
}
