/*
 * Connects a GJTSFragment to its inflated layout. The constructor stores the twelve WheelViews
 * into the fragment's fields and sets listeners on img_back, ll_save and ll_reset that forward to
 * onViewClicked. unbind clears those fields and listeners, and it throws if run a second time on
 * the same instance.
 */
package com.dalvira.yuntai.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvira.yuntai.R;
import com.dalvira.yuntai.wedigt.WheelView;

public class GJTSFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which marks this binder as spent.
   */
  private GJTSFragment target;

  /**
   * Only the three clickable views are kept, since unbind must reach them to remove their
   * listeners.
   */
  private View viewImgBack;

  private View viewLlSave;

  private View viewLlReset;

  public GJTSFragment_ViewBinding(final GJTSFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not a WheelView, so binding fails at
    // once instead of when onViewCreated calls setItems.
    target.wvDjglp = Utils.findRequiredViewAsType(source, R.id.wv_djglp, "field 'wvDjglp'", WheelView.class);
    target.wvDjgly = Utils.findRequiredViewAsType(source, R.id.wv_djgly, "field 'wvDjgly'", WheelView.class);
    target.wvDjglr = Utils.findRequiredViewAsType(source, R.id.wv_djglr, "field 'wvDjglr'", WheelView.class);
    target.wvDjsdp = Utils.findRequiredViewAsType(source, R.id.wv_djsdp, "field 'wvDjsdp'", WheelView.class);
    target.wvDjsdy = Utils.findRequiredViewAsType(source, R.id.wv_djsdy, "field 'wvDjsdy'", WheelView.class);
    target.wvDjsdr = Utils.findRequiredViewAsType(source, R.id.wv_djsdr, "field 'wvDjsdr'", WheelView.class);
    target.wvSdsqp = Utils.findRequiredViewAsType(source, R.id.wv_sdsqp, "field 'wvSdsqp'", WheelView.class);
    target.wvSdsqy = Utils.findRequiredViewAsType(source, R.id.wv_sdsqy, "field 'wvSdsqy'", WheelView.class);
    target.wvSdsqr = Utils.findRequiredViewAsType(source, R.id.wv_sdsqr, "field 'wvSdsqr'", WheelView.class);
    target.wvSdsdp = Utils.findRequiredViewAsType(source, R.id.wv_sdsdp, "field 'wvSdsdp'", WheelView.class);
    target.wvSdsdy = Utils.findRequiredViewAsType(source, R.id.wv_sdsdy, "field 'wvSdsdy'", WheelView.class);
    target.wvSdsdr = Utils.findRequiredViewAsType(source, R.id.wv_sdsdr, "field 'wvSdsdr'", WheelView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_save, "method 'onViewClicked'");
    viewLlSave = view;
    // The debouncing listener drops a tap that lands before the previous one has been handled, so
    // a fast double tap on save posts codes 103 and 53 once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_reset, "method 'onViewClicked'");
    viewLlReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first makes a repeated unbind throw IllegalStateException instead of running
    // again.
    GJTSFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Once these are null, any wheel access, such as restoreSelection, throws NullPointerException
    // until onCreateView binds again.
    target.wvDjglp = null;
    target.wvDjgly = null;
    target.wvDjglr = null;
    target.wvDjsdp = null;
    target.wvDjsdy = null;
    target.wvDjsdr = null;
    target.wvSdsqp = null;
    target.wvSdsqy = null;
    target.wvSdsqr = null;
    target.wvSdsdp = null;
    target.wvSdsdy = null;
    target.wvSdsdr = null;

    // Removing the listeners stops taps on a detached view from reaching onViewClicked.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewLlSave.setOnClickListener(null);
    viewLlSave = null;
    viewLlReset.setOnClickListener(null);
    viewLlReset = null;
  }
}
