/*
 * Shows service items as a list of text rows and reports row clicks. Each holder wires its own
 * click handler once, at creation. That handler looks up the current adapter position and passes
 * it to the listener set through setOnItemClickListener. Binding only sets the row text from the
 * item's group name.
 */
package com.dorvara.ppni.screen.pln;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvara.ppni.R;
import com.dorvara.billing.data.model.ServiceItem;

import java.util.ArrayList;

public class PlnListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this with the caller's list, so the adapter keeps that reference
     * rather than a copy.
     */
    ArrayList<ServiceItem> items = new ArrayList<>();

    /**
     * Null until set; clicks are ignored while it is null.
     */
    private OnItemClickListener clickListener;

    public PlnListAdapter(ArrayList<ServiceItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_text, parent, false);
        ButterKnife.bind(this, view);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindViewHolder((ViewHolder) viewHolder, position);
    }

    public void bindViewHolder(ViewHolder viewHolder, final int position) {
        ServiceItem item = items.get(position);

        // getGroupName supplies the row text, so any relabelled names the fragment builds appear
        // here.
        viewHolder.tvName.setText(item.getGroupName());
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_name)
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // The position is read at click time rather than captured at bind, so it
                        // stays correct after items move; clicks on a holder not tied to an item
                        // (NO_POSITION) are dropped.
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION)
                            clickListener.onItemClick(itemView, position);
                    }
                }
            });

        }
    }


    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
