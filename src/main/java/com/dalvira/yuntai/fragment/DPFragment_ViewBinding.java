/*
 * Fills img1 to img4 of DPFragment and routes clicks on img_back and rl_1 to rl_4 to its
 * onViewClicked, which switches on the view id. Each clickable view is kept in a field so unbind
 * can remove its listener. unbind nulls the four image fields and throws if called twice.
 */
package com.dalvira.yuntai.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvira.yuntai.R;

public class DPFragment_ViewBinding implements Unbinder {
  private DPFragment target;

  /**
   * Kept only so unbind can detach the listener from the back view.
   */
  private View backView;

  private View rl1View;

  private View rl2View;

  private View rl3View;

  private View rl4View;

  public DPFragment_ViewBinding(DPFragment target, View source) {
    this.target = target;

    View view;
    // Looked up in order: the first missing or mistyped id stops binding with an exception naming
    // that field, leaving later fields unset.
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img3, "field 'img3'", ImageView.class);
    target.img4 = Utils.findRequiredViewAsType(source, R.id.img4, "field 'img4'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    backView = view;
    // Debounced through ButterKnife's shared flag: clicks on any of these views right after one
    // click are dropped until the flag resets, so a quick double tap posts one CodeEvent.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_1, "method 'onViewClicked'");
    rl1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_2, "method 'onViewClicked'");
    rl2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_3, "method 'onViewClicked'");
    rl3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_4, "method 'onViewClicked'");
    rl4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the image fields be nulled after this.target is cleared. Clearing it
    // first makes a repeated unbind throw.
    DPFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.img4 = null;

    // Each listener captured the fragment when it was created, so removing them is what stops the
    // views from calling it after unbind.
    backView.setOnClickListener(null);
    backView = null;
    rl1View.setOnClickListener(null);
    rl1View = null;
    rl2View.setOnClickListener(null);
    rl2View = null;
    rl3View.setOnClickListener(null);
    rl3View = null;
    rl4View.setOnClickListener(null);
    rl4View = null;
  }
}
