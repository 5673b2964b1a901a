/*
 * Performs the view binding for YunTaiSettingFragment from a given root view, and undoes it in
 * unbind. The constructor assigns imgFollow and gives each of the four rows a click listener that
 * forwards to onViewClicked. The row views are kept only so that unbind can remove their
 * listeners. Because unbind clears target first, the binding can be undone only once.
 */
package com.dalvira.yuntai.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvira.yuntai.R;

public class YunTaiSettingFragment_ViewBinding implements Unbinder {
  private YunTaiSettingFragment target;

  private View viewRl1;

  private View viewRl2;

  private View viewRl3;

  private View viewRl4;

  public YunTaiSettingFragment_ViewBinding(final YunTaiSettingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the field or method in the message, if
    // the id is absent from source.
    target.imgFollow = Utils.findRequiredViewAsType(source, R.id.img_follow, "field 'imgFollow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl1, "method 'onViewClicked'");
    viewRl1 = view;
    // The debouncing listener ignores further clicks until the main looper re-enables it, so a
    // double tap yields one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl2, "method 'onViewClicked'");
    viewRl2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl3, "method 'onViewClicked'");
    viewRl3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl4, "method 'onViewClicked'");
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
    YunTaiSettingFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's reference to the old ImageView.
    target.imgFollow = null;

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
