/*
 * Connects a GridFragment to its view. The constructor looks up img_1 to img_4 into the fragment's
 * fields and sets a debouncing click listener on the back image and the four rows, each forwarding
 * to onViewClicked. unbind undoes this once and refuses any further call, so each bind must meet
 * exactly one unbind.
 */
package com.dalvira.yuntai.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvira.yuntai.R;

public class GridFragment_ViewBinding implements Unbinder {
  /**
   * Set to null at the start of unbind, which marks the binding as spent.
   */
  private GridFragment target;

  /**
   * These view references exist only so unbind can detach the listeners; the fragment never reads
   * them.
   */
  private View viewImgBack;

  private View viewRl1;

  private View viewRl2;

  private View viewRl3;

  private View viewRl4;

  public GridFragment_ViewBinding(final GridFragment target, View source) {
    this.target = target;

    View view;
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img_1, "field 'img1'", ImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img_2, "field 'img2'", ImageView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img_3, "field 'img3'", ImageView.class);
    target.img4 = Utils.findRequiredViewAsType(source, R.id.img_4, "field 'img4'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    viewImgBack = view;
    // Each listener captures the final target, so it keeps calling onViewClicked on that fragment
    // until unbind clears the listener.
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
    view = Utils.findRequiredView(source, R.id.rl_3, "method 'onViewClicked'");
    viewRl3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_4, "method 'onViewClicked'");
    viewRl4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    GridFragment target = this.target;
    // Copying this.target to a local and nulling it first makes a second call fail at once instead
    // of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Any use of img1 to img4 after this and before a new bind throws NullPointerException.
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.img4 = null;

    // Removing the listeners matters because GridFragment keeps its root view after onDestroyView,
    // and the views would otherwise still call into it.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewRl1.setOnClickListener(null);
    viewRl1 = null;
    viewRl2.setOnClickListener(null);
    viewRl2 = null;
    viewRl3.setOnClickListener(null);
    viewRl3 = null;
    viewRl4.setOnClickListener(null);
    viewRl4 = null;
  }
}
