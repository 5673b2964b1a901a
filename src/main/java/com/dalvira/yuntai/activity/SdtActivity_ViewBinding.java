/*
 * Wires SdtActivity's open, close and back views to onViewClicked through debouncing listeners.
 * Nothing is injected into fields; the three views are kept only so unbind can remove their
 * listeners.
 */
package com.dalvira.yuntai.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvira.yuntai.R;

public class SdtActivity_ViewBinding implements Unbinder {
  private SdtActivity target;

  private View btnOpenView;

  private View btnCloseView;

  private View imgBackView;

  public SdtActivity_ViewBinding(final SdtActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id; the quoted text names the handler method in
    // the error.
    view = Utils.findRequiredView(source, R.id.btn_open, "method 'onViewClicked'");
    btnOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onViewClicked'");
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SdtActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the listeners means a repeated unbind fails at the guard instead of
    // touching nulled views.
    this.target = null;

    btnOpenView.setOnClickListener(null);
    btnOpenView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
