/*
 * Wires CameraActivity's views. The constructor finds each view by id in the inflated layout,
 * assigns it to the matching activity field, and gives ten of them a click listener that forwards
 * to the activity's onViewClicked(View). unbind undoes both steps and succeeds only once per
 * binding. The constructor must run after the layout is inflated, because a missing id makes the
 * required-view lookup throw, and the activity fields it fills stay null until then.
 */
package com.dalvira.yuntai.activity;

import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvira.yuntai.R;
import com.dalvira.yuntai.wedigt.ViewDrag;
import com.dalvira.yuntai.wedigt.ViewGrid;
import com.wonderkiln.camerakit.CameraView;

public class CameraActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private CameraActivity target;

  /**
   * The ten clickable views are kept here, apart from the activity's fields, so unbind can detach
   * their listeners even after it has nulled those fields.
   */
  private View imgCameraClick;
  private View imgPhotoClick;
  private View imgYuntaiClick;
  private View imgCheckCameraClick;
  private View btnCameraClick;
  private View imgCloseClick;
  private View imgChangeClick;
  private View imgAlbumClick;
  private View imgBuletoothClick;
  private View imgFollowClick;

  /**
   * source is the root view searched for every id; target receives the views and all click
   * callbacks.
   */
  public CameraActivity_ViewBinding(final CameraActivity target, View source) {
    this.target = target;

    View view;
    // Views found only as a type get no listener; if the id points at another kind of view, the
    // cast fails with an exception naming 'camera'.
    target.camera = Utils.findRequiredViewAsType(source, R.id.camera, "field 'camera'", CameraView.class);
    // Clickable views are fetched untyped first, so the same View object can be cast into the
    // field and also stored for later listener removal; the quoted text appears only in the error
    // raised when the id is absent.
    view = Utils.findRequiredView(source, R.id.img_camera, "field 'imgCamera' and method 'onViewClicked'");
    target.imgCamera = Utils.castView(view, R.id.img_camera, "field 'imgCamera'", ImageView.class);
    imgCameraClick = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, across all such listeners, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every button reaches the same method with the clicked view, so the activity has to tell
        // buttons apart from v itself.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_photo, "field 'imgPhoto' and method 'onViewClicked'");
    target.imgPhoto = Utils.castView(view, R.id.img_photo, "field 'imgPhoto'", ImageView.class);
    imgPhotoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_yuntai, "field 'imgYuntai' and method 'onViewClicked'");
    target.imgYuntai = Utils.castView(view, R.id.img_yuntai, "field 'imgYuntai'", ImageView.class);
    imgYuntaiClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_check_camera, "field 'imgCheckCamera' and method 'onViewClicked'");
    target.imgCheckCamera = Utils.castView(view, R.id.img_check_camera, "field 'imgCheckCamera'", ImageView.class);
    imgCheckCameraClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_camera, "field 'btnCamera' and method 'onViewClicked'");
    target.btnCamera = Utils.castView(view, R.id.btn_camera, "field 'btnCamera'", Button.class);
    btnCameraClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // frame through llFrame are plain references with no click handling.
    target.frame = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frame'", FrameLayout.class);
    target.viewGrid = Utils.findRequiredViewAsType(source, R.id.view_grid, "field 'viewGrid'", ViewGrid.class);
    target.viewDrag = Utils.findRequiredViewAsType(source, R.id.view_drag, "field 'viewDrag'", ViewDrag.class);
    target.tvDaojishi = Utils.findRequiredViewAsType(source, R.id.tv_daojishi, "field 'tvDaojishi'", TextView.class);
    target.llFrame = Utils.findRequiredViewAsType(source, R.id.ll_frame, "field 'llFrame'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onViewClicked'");
    target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
    imgCloseClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_change, "field 'imgChange' and method 'onViewClicked'");
    target.imgChange = Utils.castView(view, R.id.img_change, "field 'imgChange'", ImageView.class);
    imgChangeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_album, "field 'imgAlbum' and method 'onViewClicked'");
    target.imgAlbum = Utils.castView(view, R.id.img_album, "field 'imgAlbum'", ImageView.class);
    imgAlbumClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // chronometer and img are likewise bound without listeners.
    target.chronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'chronometer'", Chronometer.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_buletooth, "field 'imgBuletooth' and method 'onViewClicked'");
    target.imgBuletooth = Utils.castView(view, R.id.img_buletooth, "field 'imgBuletooth'", ImageView.class);
    imgBuletoothClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_follow, "field 'imgFollow' and method 'onViewClicked'");
    target.imgFollow = Utils.castView(view, R.id.img_follow, "field 'imgFollow'", ImageView.class);
    imgFollowClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears every reference this binding set up and leaves the activity's view fields null; only
   * the first call succeeds.
   */
  @Override
  public void unbind() {
    CameraActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a later unbind throws instead of nulling again.
    this.target = null;

    // All eighteen view fields are nulled, so activity code that dereferences one of them after
    // unbind gets a NullPointerException.
    target.camera = null;
    target.imgCamera = null;
    target.imgPhoto = null;
    target.imgYuntai = null;
    target.imgCheckCamera = null;
    target.btnCamera = null;
    target.frame = null;
    target.viewGrid = null;
    target.viewDrag = null;
    target.tvDaojishi = null;
    target.llFrame = null;
    target.imgClose = null;
    target.imgChange = null;
    target.imgAlbum = null;
    target.chronometer = null;
    target.img = null;
    target.imgBuletooth = null;
    target.imgFollow = null;

    // Each listener captures target, so removing it stops the views from keeping the activity
    // reachable; the stored view is then released too.
    imgCameraClick.setOnClickListener(null);
    imgCameraClick = null;
    imgPhotoClick.setOnClickListener(null);
    imgPhotoClick = null;
    imgYuntaiClick.setOnClickListener(null);
    imgYuntaiClick = null;
    imgCheckCameraClick.setOnClickListener(null);
    imgCheckCameraClick = null;
    btnCameraClick.setOnClickListener(null);
    btnCameraClick = null;
    imgCloseClick.setOnClickListener(null);
    imgCloseClick = null;
    imgChangeClick.setOnClickListener(null);
    imgChangeClick = null;
    imgAlbumClick.setOnClickListener(null);
    imgAlbumClick = null;
    imgBuletoothClick.setOnClickListener(null);
    imgBuletoothClick = null;
    imgFollowClick.setOnClickListener(null);
    imgFollowClick = null;
  }
}
