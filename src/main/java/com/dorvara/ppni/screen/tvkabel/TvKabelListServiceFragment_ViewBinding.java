/*
 * Binds the list fragment's RecyclerView and search field by id, and fails at once if either is
 * missing or has the wrong type. unbind nulls both fields, and a second unbind throws because the
 * target is already cleared.
 */
package com.dorvara.ppni.screen.tvkabel;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class TvKabelListServiceFragment_ViewBinding implements Unbinder {
  private TvKabelListServiceFragment target;

  public TvKabelListServiceFragment_ViewBinding(TvKabelListServiceFragment target, View source) {
    this.target = target;

    target.rvTvKabelList = Utils.findRequiredViewAsType(source, R.id.rv_tvkabel_list, "field 'rvTvKabelList'", RecyclerView.class);
    target.etSearhTvKabel = Utils.findRequiredViewAsType(source, R.id.et_search_tvkabel, "field 'etSearhTvKabel'", EditText.class);
  }

  @Override
  public void unbind() {
    TvKabelListServiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTvKabelList = null;
    target.etSearhTvKabel = null;
  }
}
