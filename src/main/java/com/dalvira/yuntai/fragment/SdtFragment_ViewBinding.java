/*
 * Connects an SdtFragment to its view. The constructor fills img1 and img2 and forwards taps on
 * the back image and both rows to onViewClicked through debouncing listeners; unbind clears all of
 * them and may run only once.
 */
package com.dalvira.yuntai.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvira.yuntai.R;

public class SdtFragment_ViewBinding implements Unbinder {
  /**
   * Nulled first in unbind, so it shows whether the binding is still live.
   */
  private SdtFragment target;

  private View viewImgBack;

  private View viewRl1;

  private View viewRl2;

  public SdtFragment_ViewBinding(final SdtFragment target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted field name if img_1 is absent or is not an ImageView.
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img_1, "field 'img1'", ImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img_2, "field 'img2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_1, "method 'onViewClicked'");
    viewRl1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_2, "method 'onViewClicked'");
    viewRl2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SdtFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img1 = null;
    target.img2 = null;

    // Listeners are removed so the cached view, which SdtFragment keeps after onDestroyView, no
    // longer calls into the fragment.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewRl1.setOnClickListener(null);
    viewRl1 = null;
    viewRl2.setOnClickListener(null);
    viewRl2 = null;
  }
}
