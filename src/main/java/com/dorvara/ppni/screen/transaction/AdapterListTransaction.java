/*
 * Lists bill payment transactions, one row per BillInquiry2, with labelled values, formatted
 * amounts and print and share buttons. The RecyclerView creates rows through onCreateViewHolder
 * and fills them through onBindViewHolder, which delegates to bindItem. Callers supply the data
 * through a constructor or setItems and register print and share callbacks through the setters. A
 * button click passes the row's BillInquiry2 to whichever callback is set at that moment, or does
 * nothing if none is set.
 */
package com.dorvara.ppni.screen.transaction;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvara.ppni.R;
import com.dorvara.billing.data.model.BillInquiry2;

import java.util.ArrayList;

public class AdapterListTransaction extends RecyclerView.Adapter{
    private final String tag = "listTransaction";
    private ItemActionListener printListener;
    private ItemActionListener shareListener;

    /**
     * Callback that receives the BillInquiry2 of the row whose button was tapped; the same type
     * serves both print and share.
     */
    public interface ItemActionListener{
        public void onItemAction(BillInquiry2 item);
    }


    /**
     * Starts as an empty list, so the no-argument constructor yields zero rows.
     */
    ArrayList<BillInquiry2> items = new ArrayList<>();

    public AdapterListTransaction() {

    }

    public AdapterListTransaction(ArrayList<BillInquiry2> data) {
        this.items = data;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View contactView = inflater.inflate(R.layout.item_transaction, parent, false);
        ViewHolder viewHolder = new ViewHolder(contactView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    public void bindItem(ViewHolder holder, int position){
        final BillInquiry2 item = items.get(position);
        // Every value is shown after a ": " prefix so it lines up with the row's labels.
        holder.tvDate.setText(": "+item.getCreateDate());
        holder.idPel.setText(": "+item.getSubscriberId1());
        // An empty second subscriber id is shown as ": -" rather than a bare prefix.
        if (item.getSubscriberId2().length() == 0){
            holder.idPel2.setText(": -");
        }else {
            holder.idPel2.setText(": "+item.getSubscriberId2());
        }

        holder.tvBillerRef.setText(": "+item.getBillerRef());
        holder.tvProduct.setText(": "+item.getProductName());
        holder.tvGroupName.setText(": "+item.getGroupName());

        // Each money field arrives as a string, is parsed to a double and is printed with locale
        // grouping and no decimals. For example, "2500.0" gives ": Rp.2,500" in an English locale.
        // A non-numeric value throws NumberFormatException.
        Double parsedPotongan = Double.parseDouble(item.getDepositDeduction());
        holder.tvPotongan.setText(": Rp."+String.format("%,.0f", parsedPotongan));

        Double parsedNominal = Double.parseDouble(item.getOutstanding());
        holder.tvNominal.setText(": Rp."+String.format("%,.0f", parsedNominal));

        Double parsedBiayaAdmin = Double.parseDouble(item.getAdminFee());
        holder.tvAdmin.setText(": Rp."+String.format("%,.0f", parsedBiayaAdmin));

        Double parsedKomisi = Double.parseDouble(item.getCommission());
        holder.tvKomisi.setText(": Rp."+String.format("%,.0f", parsedKomisi));


        holder.tvRemark.setText(": "+item.getRemarks());

        // Remarks containing "failed" in any letter case dim the buttons to 20% opacity and
        // disable them. The else branch restores them, because a recycled holder may still carry a
        // previous failed row's state.
        if (item.getRemarks().toLowerCase().contains("failed")) {
            holder.layoutButton.setAlpha(0.2f);
            holder.btnPrint.setEnabled(false);
            holder.btnShare.setEnabled(false);
        } else {
            holder.layoutButton.setAlpha(1f);
            holder.btnPrint.setEnabled(true);
            holder.btnShare.setEnabled(true);
        }

        // For the product references PULSAPR and PULSAPS, the admin fee and nominal rows are
        // hidden. Other products show them again, for the same recycling reason.
        if (item.getProductRef().equals("PULSAPR") || item.getProductRef().equals("PULSAPS")) {
            holder.trBiayaAdmin.setVisibility(android.view.View.GONE);
            holder.trNominal.setVisibility(android.view.View.GONE);
        } else {
            holder.trBiayaAdmin.setVisibility(android.view.View.VISIBLE);
            holder.trNominal.setVisibility(android.view.View.VISIBLE);
        }

        // New listeners are set on every bind, so a recycled holder acts on its current item. The
        // listener field is read at click time, so callbacks set after binding still take effect.
        holder.btnPrint.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (printListener != null)
                    printListener.onItemAction(item);
            }
        });

        holder.btnShare.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (shareListener != null)
                    shareListener.onItemAction(item);
            }
        });
    }



    /**
     * Only swaps the list reference; getItemCount and bindItem read the new list from then on.
     */
    public void setItems(ArrayList<BillInquiry2> items) {
        this.items = items;
    }

    public void setPrintListener(ItemActionListener printListener) {
        this.printListener = printListener;
    }

    public void setShareListener(ItemActionListener shareListener) {
        this.shareListener = shareListener;
    }



    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_biller_ref)
        TextView tvBillerRef;

        @BindView(R.id.tv_id_pel)
        TextView idPel;

        @BindView(R.id.tv_id_pel_2)
        TextView idPel2;

        @BindView(R.id.tv_date)
        TextView tvDate;

        @BindView(R.id.tv_produk_val)
        TextView tvProduct;

        @BindView(R.id.tv_nominal_val)
        TextView tvNominal;

        @BindView(R.id.tv_komisi_val)
        TextView tvKomisi;

        @BindView(R.id.tv_biaya_val)
        TextView tvAdmin;

        @BindView(R.id.tv_potongan_deposit_val)
        TextView tvPotongan;

        @BindView(R.id.tv_group_val)
        TextView tvGroupName;

        @BindView(R.id.btn_print)
        TextView btnPrint;

        @BindView(R.id.btn_share)
        TextView btnShare;

        @BindView(R.id.tr_biaya_admin)
        TableRow trBiayaAdmin;

        @BindView(R.id.tr_nominal)
        TableRow trNominal;

        @BindView(R.id.tv_potongan_remark_val)
        TextView tvRemark;

        @BindView(R.id.wrapper_button)
        LinearLayout layoutButton;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
