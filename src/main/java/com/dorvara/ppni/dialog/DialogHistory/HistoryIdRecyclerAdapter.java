/*
 * RecyclerView adapter for Record rows: onCreateViewHolder and onBindViewHolder delegate to
 * inflateViewHolder and bindViewHolder, each row shows code and name, and tapping a row reports
 * its Record to the OnIdSelectedListener. getItemCount, binding and click handling all read the
 * same items field, so replacing it through updateItems changes all three together.
 */
package com.dorvara.ppni.dialog.DialogHistory;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvara.ppni.R;
import com.dorvara.billing.data.model.Record;

import java.util.ArrayList;

public class HistoryIdRecyclerAdapter extends RecyclerView.Adapter {
    Context context;

    ArrayList<Record> items;

    HistoryIdRecyclerAdapter.OnIdSelectedListener listener;

    /**
     * Keeps the caller's list by reference, so the caller's later edits show up after a notify
     * call.
     */
    public HistoryIdRecyclerAdapter(Context ctx, ArrayList<Record> items) {
        this.context = ctx;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public HistoryIdRecyclerAdapter.ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_id, parent, false);
        return new HistoryIdRecyclerAdapter.ViewHolder(view);
    }

    public void bindViewHolder(final HistoryIdRecyclerAdapter.ViewHolder holder, int position) {
        final Record item = items.get(position);

        // Row text is the code, a spaced dash, then the name; code "A1" and name "Home" show as
        // "A1 - Home".
        holder.tvHistoryId.setText(item.getCode() + " - " + item.getName());
    }

    public void setOnIdSelectedListener(HistoryIdRecyclerAdapter.OnIdSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the given list into a new one, so later changes to the caller's list no longer reach
     * this adapter.
     */
    public void updateItems(ArrayList<Record> items){
        this.items = new ArrayList<Record>();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        bindViewHolder((HistoryIdRecyclerAdapter.ViewHolder) viewHolder, i);
    }

    /**
     * Inner rather than static, so the click handler can read the adapter's current listener and
     * items when tapped; without a listener, taps are ignored.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_id) TextView tvHistoryId;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        int position = getAdapterPosition();
                        // -1: the holder has no position in the adapter
                        if (position != -1) {
                            // items is read at tap time, so after updateItems the lookup uses the
                            // replaced list.
                            Record item = items.get(position);
                            listener.onItemSelected(item);
                        }
                    }
                }
            });
        }

    }

    interface OnIdSelectedListener {
        void onItemSelected(Record item);
    }
}
