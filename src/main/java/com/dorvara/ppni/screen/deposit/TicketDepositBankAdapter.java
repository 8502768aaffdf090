/*
 * Shows a list of BankAccount rows, each with its name and a logo loaded through Picasso, and
 * reports taps to an optional listener. The owner supplies rows with replaceItems, which copies
 * the list and redraws every row, and the listener with setOnItemClickListener. The view holder
 * reads both fields at tap time, so either may be set before or after rows are bound.
 */
package com.dorvara.ppni.screen.deposit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dorvara.ppni.R;
import com.dorvara.billing.data.model.BankAccount;

import java.util.ArrayList;

/**
 * One row per bank (logo and name); a tap reports the bank and its position.
 */
public class TicketDepositBankAdapter extends RecyclerView.Adapter<TicketDepositBankAdapter.ViewHolder> {

    /**
     * Used only to get the Picasso instance when binding logos.
     */
    private Context context;
    /**
     * Starts empty, so getItemCount returns 0 until the first replaceItems call.
     */
    private ArrayList<BankAccount> banks = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(BankAccount item, int position);
    }

    public TicketDepositBankAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Copies the given list, so later changes to the caller's list do not reach the adapter until
     * it is passed in again.
     */
    public void replaceItems(ArrayList<BankAccount> items) {
        banks = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return banks.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_ticket_deposit_bank, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BankAccount bank = banks.get(position);
        holder.tvBankName.setText(bank.getBankName());
        if (!TextUtils.isEmpty(bank.getLogo())) {
            Picasso.with(context).load(bank.getLogo()).into(holder.ivBankLogo);
        } else {
            // A recycled row may still have a pending logo load from the bank it showed before;
            // cancelling it and clearing the image keeps that logo off a bank without one.
            Picasso.with(context).cancelRequest(holder.ivBankLogo);
            holder.ivBankLogo.setImageDrawable(null);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivBankLogo;
        TextView tvBankName;

        ViewHolder(View itemView) {
            super(itemView);
            ivBankLogo = itemView.findViewById(R.id.iv_bank_logo);
            tvBankName = itemView.findViewById(R.id.tv_bank_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns NO_POSITION while the adapter is being updated;
                    // such taps are dropped instead of indexing the list with -1.
                    int position = getAdapterPosition();
                    if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                        onItemClickListener.onItemClick(banks.get(position), position);
                    }
                }
            });
        }
    }
}
