/*
 * Adapts a list of BillInquiry items to RecyclerView rows. Each row is inflated from
 * item_list_with_logo and wrapped in a ViewHolder whose click handler passes the row's current
 * adapter position to one static OnItemClickListener.
 */
package com.dorvara.ppni.screen.pdam;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvara.ppni.R;
import com.dorvara.billing.data.model.BillInquiry;

import java.util.ArrayList;

public class PDAMListAdapter extends RecyclerView.Adapter {
  /**
   * Static, so one listener is shared by every adapter instance and every holder; while it is
   * null, taps are ignored.
   */
  private static OnItemClickListener itemClickListener;
  ArrayList<BillInquiry> items;

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return inflateViewHolder(parent, viewType);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindItem((ViewHolder) holder, position);
  }

  @Override public int getItemCount() {
    return items.size();
  }

  /**
   * Passing attachToRoot false lets the RecyclerView attach the row itself while the row still
   * gets layout params from the parent.
   */
  public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_list_with_logo, parent, false);

    return new ViewHolder(v);
  }

  public void bindItem(ViewHolder holder, int position) {
    BillInquiry bill = items.get(position);
  }


  class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_pdam_name) TextView tvPdamName;

    public ViewHolder(final View itemView) {
      super(itemView);
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if (itemClickListener != null) {
            // The position is read at click time rather than at construction, because a recycled
            // holder can be rebound to other rows.
            int position = ViewHolder.this.getAdapterPosition();
            // NO_POSITION comes back when the holder was removed or the data changed before the
            // next layout; those clicks are dropped rather than reporting a stale index.
            if (position != RecyclerView.NO_POSITION) {
              itemClickListener.onItemClick(itemView, position);
            }
          }
        }
      });
      ButterKnife.bind(this, itemView);
    }
  }

  public interface OnItemClickListener {
    void onItemClick(View itemView, int position);
  }
}
