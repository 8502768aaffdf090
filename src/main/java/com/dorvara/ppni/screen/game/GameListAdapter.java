/*
 * Shows products as rows with a name, a formatted price and a buy button, and reports a buy tap to
 * a listener with the tapped ProductInfo. The list must be supplied through setPulsaList or
 * replaceItems before the RecyclerView asks for the item count.
 */
package com.dorvara.ppni.screen.game;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvara.ppni.R;
import com.dorvara.billing.data.model.ProductInfo;

import java.util.ArrayList;

public class GameListAdapter extends RecyclerView.Adapter {

    ArrayList<ProductInfo> pulsaList;

    /**
     * Static, so a listener set through any adapter instance is shared by every GameListAdapter.
     */
    private static OnBuyListener onBuyListener;

    public interface OnBuyListener {
        void onBuy(ProductInfo item);
    }

    @Override
    public int getItemCount() {
        return pulsaList.size();
    }

    public ViewHolder createPulsaViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_pulsa, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindViewHolder((ViewHolder) viewHolder, position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_pulsa_name) TextView tvPulsaName;
        @BindView(R.id.tv_pulsa_harga) TextView tvPulsaHarga;
        @BindView(R.id.btn_beli_pulsa) Button btnBuyPulsa;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Prices are formatted with no decimals and locale grouping, e.g. 25000 becomes Rp.25,000 in
     * an English locale. The click handler looks up the item by the position captured at bind
     * time.
     */
    public void bindViewHolder(ViewHolder viewHolder, final int position) {
        final ProductInfo pulsa = pulsaList.get(position);
        viewHolder.tvPulsaName.setText(pulsa.getDescription());
        Double price = Double.parseDouble(String.valueOf(pulsa.getPrice()));
        viewHolder.tvPulsaHarga.setText("Rp."+String.format("%,.0f",price));
        viewHolder.btnBuyPulsa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onBuyListener != null) {
                    onBuyListener.onBuy(pulsaList.get(position));
                }
            }
        });
    }

    public void setOnItemClickListener(OnBuyListener listener) {
        this.onBuyListener = listener;
    }

    /**
     * Keeps the caller's list itself and does not notify the RecyclerView.
     */
    public void setPulsaList(ArrayList<ProductInfo> pulsaList) {
        this.pulsaList = pulsaList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPulsaViewHolder(parent, viewType);
    }

    /**
     * Copies into a fresh list so later changes to the caller's list do not affect the adapter,
     * then redraws every row.
     */
    public void replaceItems(ArrayList<ProductInfo> list) {
        this.pulsaList = new ArrayList<>();
        pulsaList.addAll(list);
        notifyDataSetChanged();
    }
}
