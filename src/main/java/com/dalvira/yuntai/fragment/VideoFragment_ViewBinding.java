/*
 * Connects a VideoFragment to its view. The constructor looks up imgSd and puts a debouncing click
 * listener on each of the six rows; all of them forward the clicked view to the one onViewClicked,
 * which tells them apart by id. Every row view is kept in a field so that unbind can remove its
 * listener. unbind runs only once; it nulls imgSd and clears all six listeners.
 */
package com.dalvira.yuntai.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvira.yuntai.R;

public class VideoFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, so a repeated call is caught.
   */
  private VideoFragment target;

  private View viewRlFbl;

  private View viewRlBph;

  private View viewRlWg;

  private View viewRlSd;

  private View viewRlSgd;

  private View viewRlSdt;

  public VideoFragment_ViewBinding(final VideoFragment target, View source) {
    this.target = target;

    View view;
    // Throws if img_sd is absent or is not an ImageView; the quoted text names the field in the
    // error.
    target.imgSd = Utils.findRequiredViewAsType(source, R.id.img_sd, "field 'imgSd'", ImageView.class);
    // findRequiredView throws if the row is missing, and the text names onViewClicked as the
    // method that needed it.
    view = Utils.findRequiredView(source, R.id.rl_fbl, "method 'onViewClicked'");
    viewRlFbl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bph, "method 'onViewClicked'");
    viewRlBph = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wg, "method 'onViewClicked'");
    viewRlWg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sd, "method 'onViewClicked'");
    viewRlSd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sgd, "method 'onViewClicked'");
    viewRlSgd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sdt, "method 'onViewClicked'");
    viewRlSdt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    VideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind throws at the check above instead of touching views
    // already nulled.
    this.target = null;

    target.imgSd = null;

    // Each listener holds the fragment, so removing them stops the row views from keeping it
    // reachable.
    viewRlFbl.setOnClickListener(null);
    viewRlFbl = null;
    viewRlBph.setOnClickListener(null);
    viewRlBph = null;
    viewRlWg.setOnClickListener(null);
    viewRlWg = null;
    viewRlSd.setOnClickListener(null);
    viewRlSd = null;
    viewRlSgd.setOnClickListener(null);
    viewRlSgd = null;
    viewRlSdt.setOnClickListener(null);
    viewRlSdt = null;
  }
}
