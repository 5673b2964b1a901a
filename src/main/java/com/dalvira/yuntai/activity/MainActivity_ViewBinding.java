/*
 * Binds MainActivity's tvStatus and img fields from the given root view and routes clicks on the
 * btn view to onViewClicked(), debounced against rapid repeats; unbind nulls the fields, removes
 * the listener and throws if called twice.
 */
package com.dalvira.yuntai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvira.yuntai.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View btnClick;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    // btn has no field in the activity; the view is kept only in btnClick so that unbind can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.btn, "method 'onViewClicked'");
    btnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStatus = null;
    target.img = null;

    btnClick.setOnClickListener(null);
    btnClick = null;
  }
}
