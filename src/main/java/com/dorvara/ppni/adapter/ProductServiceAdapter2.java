/*
 * Shows one text row per ProductItem, inflated from item_list_text and filled with the item's
 * group name, and passes taps to an optional listener. The adapter keeps the list it is given
 * rather than a copy. setItems swaps that list and redraws every row. The tap handler looks up the
 * holder's position when the tap happens, so a row moved by a later update still reports its
 * current index.
 */
package com.dorvara.ppni.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvara.ppni.R;
import com.dorvara.billing.data.model.ProductItem;

import java.util.ArrayList;

/**
 * One text row per product group (e-money, GrabPay, GoPay lists); a tap reports the row's position.
 */
public class ProductServiceAdapter2 extends RecyclerView.Adapter<ProductServiceAdapter2.ViewHolder> {

    /**
     * Kept as the caller's own list object, so edits made to it from outside show on screen only
     * after a notify call such as the one in setItems.
     */
    private ArrayList<ProductItem> items;
    /**
     * May stay null; taps are then dropped.
     */
    private OnItemClickListener clickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public ProductServiceAdapter2(ArrayList<ProductItem> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setItems(ArrayList<ProductItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Throws NullPointerException if the adapter was built, or later reset, with a null list.
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_text, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvName.setText(items.get(position).getGroupName());
    }

    /**
     * Inner rather than static, so the click handler reads the adapter's current clickListener on
     * each tap; a listener set after rows were created still takes effect.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        ViewHolder(final View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at tap time instead of captured at bind. NO_POSITION, which a row
                    // reports while it is being removed or before the layout pass after a data
                    // change, is skipped so no stale index reaches the listener.
                    int position = getAdapterPosition();
                    if (clickListener != null && position != RecyclerView.NO_POSITION) {
                        clickListener.onItemClick(itemView, position);
                    }
                }
            });
        }
    }
}
