/*
 * Wires TakePhotoActivity's two preview images and three buttons. Each button gets a
 * DebouncingOnClickListener that calls the matching handler. The button views are kept so that
 * unbind can remove those listeners and drop every reference it set.
 */
package com.dorvara.ppni.screen.PremiumMember;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class TakePhotoActivity_ViewBinding implements Unbinder {
  private TakePhotoActivity target;

  private View viewSubmit;

  private View viewUploadPhoto;

  private View viewUploadIdentity;

  @UiThread
  public TakePhotoActivity_ViewBinding(final TakePhotoActivity target, View source) {
    this.target = target;

    View view;
    target.ivPhotoPreview = Utils.findRequiredViewAsType(source, R.id.iv_foto_preview, "field 'ivPhotoPreview'", ImageView.class);
    target.ivIdentityPreview = Utils.findRequiredViewAsType(source, R.id.iv_ktp_preview, "field 'ivIdentityPreview'", ImageView.class);
    // DebouncingOnClickListener drops a click that arrives before the previous click's re-enable
    // post has run on the main thread. A rapid double tap on Submit therefore calls
    // onClickButtonSubmit once instead of queuing both uploads twice.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClickButtonSubmit'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButtonSubmit();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_upload_foto, "method 'onClickUploadPhoto'");
    viewUploadPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickUploadPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_upload_kartu, "method 'onClickUploadIdentitas'");
    viewUploadIdentity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickUploadIdentitas();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TakePhotoActivity target = this.target;
    // Works once: target is cleared on the first call, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPhotoPreview = null;
    target.ivIdentityPreview = null;

    // Removing each listener stops the button views from keeping the activity reachable through
    // the anonymous listeners that capture target.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewUploadPhoto.setOnClickListener(null);
    viewUploadPhoto = null;
    viewUploadIdentity.setOnClickListener(null);
    viewUploadIdentity = null;
  }
}
