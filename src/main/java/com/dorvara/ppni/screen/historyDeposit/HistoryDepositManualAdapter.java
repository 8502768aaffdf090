/*
 * RecyclerView adapter that shows each TransactionSummary as one row with its create date and
 * formatted amount. The framework's onCreateViewHolder and onBindViewHolder just forward to
 * inflateViewHolder and bindHolder. ViewHolder gets its two TextViews through the generated
 * binding.
 */
package com.dorvara.ppni.screen.historyDeposit;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvara.ppni.R;
import com.dorvara.billing.data.model.TransactionSummary;
import com.dorvara.ppni.util.CurrencyFormatter;

import java.util.ArrayList;

public class HistoryDepositManualAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty, so getItemCount is 0 until setItems is called.
     */
    ArrayList<TransactionSummary> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        // The cast holds because onCreateViewHolder only ever returns this adapter's ViewHolder.
        bindHolder((ViewHolder) vh, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public void bindHolder(ViewHolder holder, int position) {
        TransactionSummary item = items.get(position);

        // The leading ": " follows a label in the row layout; the same prefix goes before the
        // amount below.
        holder.tvSubject.setText(": " + item.getCreateDate());
        holder.tvAmount.setText(": " + CurrencyFormatter.format(Double.valueOf(item.getTransAmount())));
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_manual_deposit, parent, false);
        return new ViewHolder(itemView);
    }

    public void setItems(ArrayList<TransactionSummary> items) {
        // Stores the given list itself, not a copy, and sends no change notification. The activity
        // attaches the adapter after calling this.
        this.items = items;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_subject)
        TextView tvSubject;
        @BindView(R.id.tv_amount)
        TextView tvAmount;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
