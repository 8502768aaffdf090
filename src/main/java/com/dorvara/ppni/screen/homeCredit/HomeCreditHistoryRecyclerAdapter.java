/*
 * Renders each TransferRecord of the history into an inflated row of item_credit_card_history. The
 * constructor stores the caller's list itself, so getItemCount and onBindViewHolder always read
 * that list. HomeCreditHistoryActivity refills it in place and then notifies. Each ViewHolder
 * binds its text views with ButterKnife when created.
 */
package com.dorvara.ppni.screen.homeCredit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvara.ppni.R;
import com.dorvara.billing.data.model.TransferRecord;
import com.dorvara.ppni.util.CurrencyFormatter;

import java.util.ArrayList;

public class HomeCreditHistoryRecyclerAdapter extends RecyclerView.Adapter<HomeCreditHistoryRecyclerAdapter.ViewHolder> {

    Context context;
    /**
     * The empty initial list is always replaced by the constructor argument.
     */
    ArrayList<TransferRecord> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_state) TextView tvState;
        @BindView(R.id.tv_date) TextView tvDate;
        @BindView(R.id.tv_admin) TextView tvAdmin;
        @BindView(R.id.tv_amount) TextView tvAmount;
        @BindView(R.id.tv_total) TextView tvTotal;
        @BindView(R.id.tv_bank) TextView tvBank;
        @BindView(R.id.tv_bank_title) TextView tvBankTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    public HomeCreditHistoryRecyclerAdapter(Context context, ArrayList<TransferRecord> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params and leaves attaching it to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_credit_card_history, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Both bank views are always hidden, and every value is prefixed with ": ". Fee and total are
     * parsed to int, so a non-integer string throws NumberFormatException. The amount view is
     * written only when getAmount is non-null; otherwise it keeps the text it already had.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TransferRecord item = items.get(position);
        holder.tvBank.setVisibility(View.GONE);
        holder.tvBankTitle.setVisibility(View.GONE);
        holder.tvDate.setText(": "+item.getCreatedAt());
        holder.tvState.setText(": "+item.getState());
        int admin = Integer.parseInt(item.getAdminFee());
        holder.tvAdmin.setText(": "+ CurrencyFormatter.format(admin));
        int total = Integer.parseInt(item.getTotal());
        holder.tvTotal.setText(": "+CurrencyFormatter.format(total));
        if (item.getAmount() != null) {
            int amount = Integer.valueOf(item.getAmount());
            holder.tvAmount.setText(": "+CurrencyFormatter.format(amount));
        }
    }
}
