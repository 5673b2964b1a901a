/*
 * Binds imgSd and attaches one debouncing listener to each of the six rows. Every listener
 * forwards the clicked view to CameraFragment.onViewClicked, which tells the rows apart by id.
 * Each row view is kept in its own field so unbind can clear its listener, and unbind throws if
 * the bindings are already cleared.
 */
package com.dalvira.yuntai.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvira.yuntai.R;

public class CameraFragment_ViewBinding implements Unbinder {
  private CameraFragment target;

  /**
   * The six row fields exist only so unbind can reach the views and remove their listeners.
   */
  private View rlFblView;

  private View rlBphView;

  private View rlWgView;

  private View rlSdView;

  private View rlSgdView;

  private View rlSdtView;

  public CameraFragment_ViewBinding(CameraFragment target, View source) {
    this.target = target;

    View view;
    // Looked up first. A layout without img_sd, or with a non-ImageView there, fails with an
    // exception naming field imgSd.
    target.imgSd = Utils.findRequiredViewAsType(source, R.id.img_sd, "field 'imgSd'", ImageView.class);
    // The description string is used in the exception message if rl_fbl is absent.
    view = Utils.findRequiredView(source, R.id.rl_fbl, "method 'onViewClicked'");
    rlFblView = view;
    // ButterKnife's debouncing listeners share one enabled flag. After one click, clicks on any of
    // these rows are dropped until it resets, so tapping two rows at once reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bph, "method 'onViewClicked'");
    rlBphView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wg, "method 'onViewClicked'");
    rlWgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sd, "method 'onViewClicked'");
    rlSdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sgd, "method 'onViewClicked'");
    rlSgdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sdt, "method 'onViewClicked'");
    rlSdtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the fragment's imgSd can still be nulled after this.target is set to
    // null.
    CameraFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.imgSd = null;

    // The anonymous listeners captured the constructor's target parameter, not the field. Only
    // removing them ends their hold on the fragment.
    rlFblView.setOnClickListener(null);
    rlFblView = null;
    rlBphView.setOnClickListener(null);
    rlBphView = null;
    rlWgView.setOnClickListener(null);
    rlWgView = null;
    rlSdView.setOnClickListener(null);
    rlSdView = null;
    rlSgdView.setOnClickListener(null);
    rlSgdView = null;
    rlSdtView.setOnClickListener(null);
    rlSdtView = null;
  }
}
