/*
 * Shows purchasable credit products as rows with a name, a formatted price and a buy button, and
 * reports the tapped product to a listener. setItems replaces the list contents and redraws every
 * row. onCreateViewHolder inflates a row through newViewHolder, whose holder binds its fields with
 * ButterKnife, and onBindViewHolder fills it through bindItem. setListener must be called before
 * any buy button is tapped, because the click handler calls the listener directly.
 */
package com.dorvara.ppni.screen.pulsaPraBayar;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvara.billing.data.model.ProductInfo;
import com.dorvara.ppni.R;

import java.util.ArrayList;

public class PulsaListAdapter extends RecyclerView.Adapter {

    /**
     * Owned by the adapter; setItems copies the incoming elements into this list rather than
     * keeping the caller's list.
     */
    ArrayList<ProductInfo> items = new ArrayList<>();

    private OnBuyListener listener;



    @Override
    public int getItemCount() {
        return items.size();
    }

    public ViewHolder newViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_pulsa, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        bindItem(((ViewHolder) holder), position);
    }

    public void bindItem(ViewHolder holder, int position) {
        final ProductInfo product = items.get(position);

        holder.tvPulsaName.setText(product.getDescription());
        // Example: a price of 10000 is shown as "Rp.10,000" in a locale that groups with commas.
        Double value = Double.parseDouble(String.valueOf(product.getPrice()));
        holder.tvPulsaHarga.setText("Rp."+ String.format("%,.0f", value));
        // The listener is reattached on every bind, so a recycled row reports the product it
        // currently shows; product is final so the anonymous class can capture it.
        holder.btnBuyPulsa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPulsaBuy(product);
            }
        });
    }

    public void setListener(OnBuyListener listener) {
        this.listener = listener;
    }

    public void setItems(ArrayList<ProductInfo> data) {
        items.clear();
        items.addAll(data);
        // Redraws all rows, since the whole list may have changed.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_pulsa_name)
        TextView tvPulsaName;
        @BindView(R.id.tv_pulsa_harga)
        TextView tvPulsaHarga;
        @BindView(R.id.btn_beli_pulsa)
        Button btnBuyPulsa;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }

    public interface OnBuyListener {
        void onPulsaBuy(ProductInfo product);
    }


}
