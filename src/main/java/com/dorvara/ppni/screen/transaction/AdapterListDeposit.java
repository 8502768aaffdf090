/*
 * Shows deposit history entries in a RecyclerView, one row per TransactionHistory with its date,
 * amount and remarks. The RecyclerView calls onCreateViewHolder, which inflates the row layout
 * into a ViewHolder whose fields ButterKnife fills. It then calls onBindViewHolder, which fills
 * that holder from the list entry at the given position. The list is held by reference, and the
 * Context is kept for looking up colors.
 */
package com.dorvara.ppni.screen.transaction;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvara.ppni.R;
import com.dorvara.billing.data.model.TransactionHistory;

import java.util.ArrayList;

public class AdapterListDeposit extends RecyclerView.Adapter {

    private Context context;
    ArrayList<TransactionHistory> items;

    public AdapterListDeposit(ArrayList<TransactionHistory> data, Context context) {
        this.items = data;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because the RecyclerView adds the row to its parent itself.
        View contactView = inflater.inflate(R.layout.item_history_deposit, parent, false);
        ViewHolder viewHolder = new ViewHolder(contactView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    public void bindItem(ViewHolder holder, int position) {
        final TransactionHistory item = items.get(position);
        holder.tvDate.setText(item.getTransactionDate());

        // The amount is parsed as a double and printed with no decimals and the default locale's
        // grouping, so "150000" becomes "Rp150,000" in an English locale. A non-numeric amount
        // throws NumberFormatException.
        Double parsedNominal = Double.parseDouble(String.valueOf(item.getAmount()));
        holder.tvAmount.setText("Rp"+String.format("%,.0f", parsedNominal));
        holder.tvRemarks.setText(item.getRemarks());

        // Any minus sign in the amount colors it red, otherwise green. Both branches set a color
        // because a recycled holder keeps the previous row's color.
        if (item.getAmount().contains("-")) {
            holder.tvAmount.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            holder.tvAmount.setTextColor(context.getResources().getColor(R.color.green));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_date)
        TextView tvDate;

        @BindView(R.id.tv_amount)
        TextView tvAmount;

        @BindView(R.id.tv_remarks)
        TextView tvRemarks;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
