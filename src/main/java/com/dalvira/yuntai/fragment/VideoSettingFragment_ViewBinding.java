/*
 * Wires the three rows of a VideoSettingFragment to its onViewClicked through debouncing
 * listeners, throwing at construction if any row id is missing. It binds no fields, so unbind only
 * clears the fragment reference and removes the three listeners. unbind may run only once.
 */
package com.dalvira.yuntai.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvira.yuntai.R;

public class VideoSettingFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; the check in unbind relies on it.
   */
  private VideoSettingFragment target;

  private View viewRl1;

  private View viewRl2;

  private View viewRl3;

  public VideoSettingFragment_ViewBinding(final VideoSettingFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl1, "method 'onViewClicked'");
    viewRl1 = view;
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
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    // The listeners capture the fragment, so clearing them drops the row views' link back to it.
    viewRl1.setOnClickListener(null);
    viewRl1 = null;
    viewRl2.setOnClickListener(null);
    viewRl2 = null;
    viewRl3.setOnClickListener(null);
    viewRl3 = null;
  }
}
