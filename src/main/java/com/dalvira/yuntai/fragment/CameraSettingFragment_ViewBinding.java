/*
 * Routes clicks on rl1, rl2 and rl3 to CameraSettingFragment.onViewClicked; there are no view
 * fields to fill. unbind removes the three listeners and throws if run a second time.
 */
package com.dalvira.yuntai.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvira.yuntai.R;

public class CameraSettingFragment_ViewBinding implements Unbinder {
  private CameraSettingFragment target;

  private View rl1View;

  private View rl2View;

  private View rl3View;

  public CameraSettingFragment_ViewBinding(CameraSettingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if rl1 is absent, so the layout must contain all three ids.
    view = Utils.findRequiredView(source, R.id.rl1, "method 'onViewClicked'");
    rl1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl2, "method 'onViewClicked'");
    rl2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl3, "method 'onViewClicked'");
    rl3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Checks and clears the field directly. No local copy is needed because no fields of the
    // fragment are nulled.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;

    // The listeners hold the fragment through the captured constructor parameter, so they must be
    // removed to release it.
    rl1View.setOnClickListener(null);
    rl1View = null;
    rl2View.setOnClickListener(null);
    rl2View = null;
    rl3View.setOnClickListener(null);
    rl3View = null;
  }
}
