/*
 * Binds img_1 to img1 and routes img_back clicks to the no-argument onViewClicked. unbind undoes
 * both and throws on a second call.
 */
package com.dalvira.yuntai.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvira.yuntai.R;

public class BPHFragment_ViewBinding implements Unbinder {
  private BPHFragment target;

  private View backView;

  public BPHFragment_ViewBinding(BPHFragment target, View source) {
    this.target = target;

    View view;
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img_1, "field 'img1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is dropped because the target method takes no argument.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BPHFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.img1 = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
