/*
 * Connects a JZFragment to its view. The constructor assigns the spinner, the text and the two
 * layout rows, and forwards taps on the back image and the start text to onViewClicked; unbind
 * clears all of them, once only.
 */
package com.dalvira.yuntai.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvira.yuntai.R;
import com.wang.avi.AVLoadingIndicatorView;

public class JZFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind, which throws if it is called again.
   */
  private JZFragment target;

  private View viewImgBack;

  private View viewTvStart;

  public JZFragment_ViewBinding(final JZFragment target, View source) {
    this.target = target;

    View view;
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", AVLoadingIndicatorView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    // llStart is looked up as a RelativeLayout and llLoading as a LinearLayout, so changing either
    // root tag in the layout makes this lookup throw.
    target.llStart = Utils.findRequiredViewAsType(source, R.id.ll_start, "field 'llStart'", RelativeLayout.class);
    target.llLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'llLoading'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    viewImgBack = view;
    // Debounced listeners suppress rapid repeat taps, which helps keep a quick double tap on the
    // start text from posting code 10011 twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start, "method 'onViewClicked'");
    viewTvStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    JZFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pb = null;
    target.tv = null;
    target.llStart = null;
    target.llLoading = null;

    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewTvStart.setOnClickListener(null);
    viewTvStart = null;
  }
}
