/*
 * Shows three tappable rows whose images mark which of three mode values is selected, kept in line
 * with CodeEvents on the default EventBus. onCreateView subscribes the fragment and posts code
 * 10007; a later code 10008 carries a hex frame, and the two-bit mode parsed from it is shown. A
 * tap posts code 9 with its value and marks the choice at once. Binding and bus registration are
 * renewed in each onCreateView and dropped in each onDestroyView.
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

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

public class GSMSFragment extends Fragment {


    Unbinder unbinder;
    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.img3)
    ImageView img3;
    /**
     * Kept after onDestroyView, so a recreated view is the same hierarchy with the images it last
     * showed.
     */
    private View rootView;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {

        // Inflation and the first binding happen only once per fragment instance. Later calls
        // reuse the cached rootView.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_gsms, container, false);
            unbinder = ButterKnife.bind(this, rootView);
        }
        // Every call, as onDestroyView() unregisters every time.
        EventBus.getDefault().register(this);
        // Posted after register(this) so the fragment is already subscribed when a 10008 event
        // follows; it also receives this 10007 itself, which the switch in onMessageEvent ignores.
        EventBus.getDefault().post(new CodeEvent(10007));
        //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Bind again on every call. unbind in onDestroyView() nulls img1 to img3, and a reused rootView needs
        // them restored before any event or click touches them.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CodeEvent event) {
        switch (event.getCode()) {
            case 10008:
                // Skips the header and 10 more hex characters, turns the next 4 into a binary
                // string and reads its characters 2 and 3 as base 2, giving 0 to 3. If that binary
                // string begins 0110, substring(2, 4) is 10 and followMode is 2. A frame shorter
                // than the header plus 14 characters makes substring throw.
                String frame = event.getData().toString();
                //取包头后的4位十六进制转为二进制，再取其中第2、3位作为状态
                int followMode = Integer.valueOf(PacketUtil.hexToBinary(frame.substring(PacketUtil.headerHex.length() + 10, PacketUtil.headerHex.length() + 10 + 4)).substring(2, 4), 2);
                updateImages(followMode);
                break;
        }
    }

    /**
     * Marks one image with its blue variant: 0 marks img3, 1 marks img2 and 2 marks img1. Other
     * values, such as 3 from a frame, change nothing. It needs a live binding, because unbind
     * leaves img1 to img3 null.
     */
    private void updateImages(int followMode) {
        switch (followMode) {
            case 0:
                img1.setImageResource(R.mipmap.ic_yuntai_qgs);
                img2.setImageResource(R.mipmap.ic_yuntai_bgs);
                img3.setImageResource(R.mipmap.ic_yuntai_setting1_blue);
                break;
            case 1:
                img1.setImageResource(R.mipmap.ic_yuntai_qgs);
                img2.setImageResource(R.mipmap.ic_yuntai_bgs_blue);
                img3.setImageResource(R.mipmap.ic_yt_setting1);

                break;
            case 2:
                img1.setImageResource(R.mipmap.ic_yuntai_qgs_blue);
                img2.setImageResource(R.mipmap.ic_yuntai_bgs);
                img3.setImageResource(R.mipmap.ic_yt_setting1);
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound fields and throws if called twice, so every onDestroyView() must follow
        // exactly one live binding.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.img_back, R.id.rl_1, R.id.rl_2, R.id.rl_3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                EventBus.getDefault().post(new CodeEvent(53));
                break;
            // Rows map to values in reverse order: rl_1 sends 2, rl_2 sends 1 and rl_3 sends 0,
            // each matching the updateImages case it calls.
            case R.id.rl_1:
                EventBus.getDefault().post(new CodeEvent(9, 2));
                updateImages(2);
                break;
            case R.id.rl_2:
                EventBus.getDefault().post(new CodeEvent(9, 1));
                updateImages(1);
                break;
            case R.id.rl_3:
                EventBus.getDefault().post(new CodeEvent(9, 0));
                updateImages(0);
                break;
        }
    }
}
