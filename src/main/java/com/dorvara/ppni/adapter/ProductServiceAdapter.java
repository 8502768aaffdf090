/*
 * Shows a list of ServiceItem objects in a RecyclerView as one text row per item with its group
 * name, and reports taps through an optional listener. The adapter holds the list reference it is
 * given, and setItems swaps that reference and redraws every row.
 */
package com.dorvara.ppni.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvara.ppni.R;
import com.dorvara.billing.data.model.ServiceItem;

import java.util.ArrayList;

/**
 * One text row per service (PDAM, TV cable, leasing lists); a tap reports the row's position.
 */
public class ProductServiceAdapter extends RecyclerView.Adapter<ProductServiceAdapter.ViewHolder> {

    private ArrayList<ServiceItem> items;
    private OnItemClickListener clickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public ProductServiceAdapter(ArrayList<ServiceItem> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Replaces the reference instead of copying, so later changes to the passed list show up only
     * after another notify call.
     */
    public void setItems(ArrayList<ServiceItem> items) {
        this.items = items;
        // notifyDataSetChanged redraws all rows because the new list may differ in both size and
        // content.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Reads the current list directly, so the list given to the constructor or setItems must
        // not be null.
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_text, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only the group name is shown, and groupRef is not used by the row.
        holder.tvName.setText(items.get(position).getGroupName());
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        ViewHolder(final View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than bind time, so it stays
                    // correct after rows move. It is NO_POSITION while the item is being removed
                    // or an update is waiting for layout, and such taps are ignored, as are all
                    // taps when no listener is set.
                    int position = getAdapterPosition();
                    if (clickListener != null && position != RecyclerView.NO_POSITION) {
                        clickListener.onItemClick(itemView, position);
                    }
                }
            });
        }
    }
}
