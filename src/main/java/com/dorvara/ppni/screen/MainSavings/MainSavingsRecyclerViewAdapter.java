/*
 * Adapter that shows each LoanRecord of a list as one item_main_savings row, with a formatted
 * amount and a reformatted date. onCreateViewHolder and onBindViewHolder only forward to
 * inflateViewHolder and bindItem. The list passed to the constructor is stored as given, so later
 * changes to it appear only after the adapter is notified.
 */
package com.dorvara.ppni.screen.MainSavings;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvara.ppni.R;
import com.dorvara.billing.data.model.LoanRecord;
import com.dorvara.ppni.util.CurrencyFormatter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MainSavingsRecyclerViewAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    ArrayList<LoanRecord> items;

    public MainSavingsRecyclerViewAdapter(Context context, ArrayList<LoanRecord> items) {
        this.context = context;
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

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because inflateViewHolder creates every holder, and the view type is
        // never used to choose another layout.
        bindItem((ViewHolder) holder, position);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_main_savings, parent, false);
        return new ViewHolder(itemView);
    }

    public void bindItem(ViewHolder holder, int position) {
        LoanRecord loanRecord = items.get(position);
        Double price = Double.valueOf(loanRecord.getAmount());
        holder.tvPrice.setText(CurrencyFormatter.format(price));
        try {
            // The period is parsed as yyyy-MM-dd and rewritten as a short weekday, an unpadded
            // day, a short month name and the year. The names come from the device's default
            // locale.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date newDate = sdf.parse(loanRecord.getPeriod());
            sdf = new SimpleDateFormat("E, d MMM yyyy");
            String date = sdf.format(newDate);
            holder.tvDate.setText(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_date)
        TextView tvDate;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
