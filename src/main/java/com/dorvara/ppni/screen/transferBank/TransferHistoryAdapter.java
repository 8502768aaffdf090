/*
 * Turns a list of BankTransfer records into rows of the transfer history list. onCreateViewHolder
 * inflates a row layout and binds its views, and onBindViewHolder fills them from the item at that
 * position. The list comes from setTransfers and is the caller's own instance, so the row count
 * follows whatever the caller puts into it.
 */
package com.dorvara.ppni.screen.transferBank;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.dorvara.ppni.R;
import com.dorvara.billing.data.model.BankTransfer;

import java.util.ArrayList;

public class TransferHistoryAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<BankTransfer> items = new ArrayList<>();

    public TransferHistoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * attachToRoot is false because the RecyclerView adds the row itself.
     */
    public ViewHolder inflateHolder(final ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transfer_history, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The adapter is declared on the raw type, so the holder is cast; the cast always holds
        // because onCreateViewHolder only creates ViewHolder.
        bindHolder((ViewHolder) holder, position);
    }

    public void bindHolder(final ViewHolder holder, int position) {
        BankTransfer t = items.get(position);

        holder.tvAccountName.setText(t.getAccountHolderName());
        holder.tvAccountNumber.setText(t.getAccountNumber());
        holder.tvDate.setText(t.getCreatedAt());
        holder.tvState.setText(t.getState());

        // The amount goes through its string form to a double and is shown with grouping and no
        // decimals; for example, 1500000 becomes "Rp.1,500,000" under a locale that groups with
        // commas.
        Double d = Double.parseDouble(String.valueOf(t.getGrandAmount()));
        holder.tvAmount.setText("Rp." + String.format("%,.0f", d));

        if (context != null) {
            // Only bank ids "1", "3" and "4" have a logo. Any other id, or null, leaves
            // imageResource at 0, and no image is requested.
            int imageResource = 0;
            if (t.getBankId() != null) {
                switch (t.getBankId()) {
                    case "1":
                        imageResource = R.drawable.logo_bri;
                        break;
                    case "3":
                        imageResource = R.drawable.logo_mandiri;
                        break;
                    case "4":
                        imageResource = R.drawable.logo_bni_png;
                        break;
                }
            }

            if (imageResource != 0) {
                Picasso.with(context).load(imageResource).into((holder.ivBankLogo));
            } else {
                Picasso.with(context).cancelRequest(holder.ivBankLogo);
                holder.ivBankLogo.setImageDrawable(null);
            }
        }

    }

    /**
     * Stores the given reference without copying it and without notifying; the activity follows
     * this with setAdapter, so the rows are rebuilt.
     */
    public void setTransfers(ArrayList<BankTransfer> transfers) {
        this.items = transfers;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateHolder(viewGroup, i);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_bank_logo)
        ImageView ivBankLogo;
        @BindView(R.id.tv_state)
        TextView tvState;
        @BindView(R.id.tv_account_name)
        TextView tvAccountName;
        @BindView(R.id.tv_accont_number)
        TextView tvAccountNumber;
        @BindView(R.id.tv_amount)
        TextView tvAmount;
        @BindView(R.id.tv_date)
        TextView tvDate;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
