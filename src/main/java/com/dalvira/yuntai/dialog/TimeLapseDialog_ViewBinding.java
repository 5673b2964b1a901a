/*
 * Wires TimeLapseDialog's fields and click handler to views inside the given source. The
 * constructor looks up the two wheels, ll and two clickable views, and routes both clicks to
 * onViewClicked. unbind reverses this once and throws if it is called again.
 */
package com.dalvira.yuntai.dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.qqtheme.framework.widget.WheelView;

import com.dalvira.yuntai.R;

public class TimeLapseDialog_ViewBinding implements Unbinder {
  private TimeLapseDialog target;

  private View imgCloseView;

  private View btnView;

  public TimeLapseDialog_ViewBinding(TimeLapseDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field if the id is missing from
    // the layout or has another type.
    target.wheel1 = Utils.findRequiredViewAsType(source, R.id.wv_1, "field 'wheel1'", WheelView.class);
    target.wheel2 = Utils.findRequiredViewAsType(source, R.id.wv_2, "field 'wheel2'", WheelView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onViewClicked'");
    imgCloseView = view;
    // ButterKnife's debouncing listener ignores further clicks until it re-enables, so a double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn, "method 'onViewClicked'");
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    TimeLapseDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The field is cleared before the views are released, so a second unbind hits the check above.
    this.target = null;

    target.wheel1 = null;
    target.wheel2 = null;
    target.ll = null;

    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    btnView.setOnClickListener(null);
    btnView = null;
  }
}
