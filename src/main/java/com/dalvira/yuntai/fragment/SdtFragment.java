/*
 * Offers two rows that call open or close on an SdtController and mark the choice on two images.
 * The controller is created and initialised once with the first view and, like the cached root
 * view, outlives later view recreations. The fragment has no EventBus subscription; only the back
 * tap posts code 51.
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
import com.dalvira.yuntai.util.SdtController;
import org.greenrobot.eventbus.EventBus;

public class SdtFragment extends Fragment {


    Unbinder unbinder;
    private View rootView;
    /**
     * Created with the first view and never released here, so it lives as long as the fragment
     * instance.
     */
    private SdtController controller;
    @BindView(R.id.img_1)
    ImageView img1;
    @BindView(R.id.img_2)
    ImageView img2;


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

        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_sdt, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            // getContext() is non-null here because onCreateView runs while the fragment is
            // attached.
            controller = new SdtController(getContext());
            controller.init();
        }

        //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Rebinding restores img1 and img2, which unbind in onDestroyView() nulls.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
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
                EventBus.getDefault().post(new CodeEvent(51));

                break;
            case R.id.rl_1:
                // rl_1 marks img1 blue, while rl_2 sets img1 to its close-blue variant; both set
                // img2 to the plain image.
                img1.setImageResource(R.mipmap.ic_sdt_blue);
                img2.setImageResource(R.mipmap.ic_sdt);
                controller.open();
                break;
            case R.id.rl_2:
                img2.setImageResource(R.mipmap.ic_sdt);
                img1.setImageResource(R.mipmap.ic_sdt_close_blue);
                controller.close();
                break;
        }
    }
}
