/*
 * Shows four tappable grid options, one marked with its blue image, and announces each choice on
 * the default EventBus as code 2 with a value from 0 to 3. On first inflation the mark comes from
 * the stored "grid" preference; after that the cached view keeps whatever was last marked. It only
 * posts events, so it never registers on or unregisters from the bus.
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
 * 网格选择
 */

public class GridFragment extends Fragment {


    Unbinder unbinder;
    @BindView(R.id.img_1)
    ImageView img1;
    @BindView(R.id.img_2)
    ImageView img2;
    @BindView(R.id.img_3)
    ImageView img3;
    @BindView(R.id.img_4)
    ImageView img4;
    /**
     * Outlives the view, so reopening shows the same ImageViews with the images they last had.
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

    /**
     * The view is inflated and initialised once. Later calls detach the cached rootView from any
     * old parent and bind again, because unbind in onDestroyView() nulls img1 to img4.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_wg, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            // Read only on first inflation, with 0 as the default, so img1 is marked when nothing
            // is stored; the cast needs the stored value to be an Integer.
            int grid = (int) PrefsUtil.getPreference(getContext(), "grid", 0);

            updateImages(grid);
        }
        //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * @param grid 选中的网格类型，0 到 3
     */
    private void updateImages(int grid) {
        // Each case resets the other three images to their plain resource, so exactly one is blue;
        // a value outside 0 to 3 leaves all four as they were.
        switch (grid) {
            case 0:
                img1.setImageResource(R.mipmap.ic_wangge_blue);
                img2.setImageResource(R.mipmap.ic_jgg);
                img3.setImageResource(R.mipmap.ic_djx);
                img4.setImageResource(R.mipmap.ic_zxd);
                break;
            case 1:
                img1.setImageResource(R.mipmap.ic_wangge);
                img2.setImageResource(R.mipmap.ic_jgg_blue);
                img3.setImageResource(R.mipmap.ic_djx);
                img4.setImageResource(R.mipmap.ic_zxd);

                break;
            case 2:
                img1.setImageResource(R.mipmap.ic_wangge);
                img2.setImageResource(R.mipmap.ic_jgg);
                img3.setImageResource(R.mipmap.ic_djj_lue);
                img4.setImageResource(R.mipmap.ic_zxd);

                break;
            case 3:
                img1.setImageResource(R.mipmap.ic_wangge);
                img2.setImageResource(R.mipmap.ic_jgg);
                img3.setImageResource(R.mipmap.ic_djx);
                img4.setImageResource(R.mipmap.ic_zxd_blue);

                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the binding is released here, since this fragment never registers on the EventBus.
        unbinder.unbind();
    }

    @OnClick({R.id.img_back, R.id.rl_1, R.id.rl_2, R.id.rl_3, R.id.rl_4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                EventBus.getDefault().post(new CodeEvent(51));
                break;
            case R.id.rl_1:
                // Rows map straight to values, rl_1 to 0 up to rl_4 to 3, matching updateImages.
                // The choice is only posted here and is not written back to the "grid" preference.
                EventBus.getDefault().post(new CodeEvent(2, 0));
                updateImages(0);
                break;
            case R.id.rl_2:
                EventBus.getDefault().post(new CodeEvent(2, 1));
                updateImages(1);
                break;
            case R.id.rl_3:
                EventBus.getDefault().post(new CodeEvent(2, 2));
                updateImages(2);
                break;
            case R.id.rl_4:
                EventBus.getDefault().post(new CodeEvent(2, 3));
                updateImages(3);
                break;
        }
    }
}
