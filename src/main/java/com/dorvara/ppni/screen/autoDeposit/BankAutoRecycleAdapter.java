/*
 * Renders BankInfo rows, each with a name, a Picasso-loaded logo, a radio button and an expandable
 * section holding a WebView with the bank's guide page. Selection is single-choice and kept in two
 * places. selectedPosition decides which radio is checked on bind, while each BankInfo's selected
 * flag is what getSelectedBank reads. Tapping a row toggles its section, and the arrow icon
 * rotates with it.
 */
package com.dorvara.ppni.screen.autoDeposit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.dorvara.billing.data.model.BankInfo;
import com.dorvara.ppni.R;

import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

public class BankAutoRecycleAdapter extends RecyclerView.Adapter<BankAutoRecycleAdapter.ViewHolder>{
    Context context;
    public OnBankSelectedListener listener;

    List<BankInfo> banks=null;
    /**
     * -1 matches no position, so no radio is checked until the user picks one.
     */
    int selectedPosition=-1;

    public BankAutoRecycleAdapter(Context context, List<BankInfo> banks) {
        this.context = context;
        this.banks = banks;
    }

    @Override
    public int getItemCount() {
        // The adapter requires a non-null list.
        return banks.size();
    }

    @Override
    public BankAutoRecycleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.layout_bank_auto, parent, false);
        return new BankAutoRecycleAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final BankAutoRecycleAdapter.ViewHolder holder, final int position) {
        BankInfo bankInfo = banks.get(position);

        holder.tvBankName.setText(bankInfo.getBankName());
        // These settings are applied on every bind because holders are recycled between rows.
        holder.webView.getSettings().setJavaScriptEnabled(true);
        holder.webView.setWebViewClient(new WebViewClient());

        // Both branches load getLinkGuide, so every bank shows its guide URL. Switching on a
        // String requires a non-null bank code.
        switch (bankInfo.getBankCode())
        {
            case "0":
            default:
            {
                holder.webView.loadUrl(bankInfo.getLinkGuide());
                break;
            }
        }

        // The old listener is detached before setChecked. Otherwise the programmatic check on a
        // recycled holder would fire the previous row's listener and change the selection.
        holder.rbSelect.setOnCheckedChangeListener(null);

        holder.rbSelect.setChecked(position == selectedPosition);

        holder.rbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Example: row 0 is selected and the user checks row 2. Row 2's flag becomes true,
                // selectedPosition becomes 2 and deselectOthers clears rows 0 and 1. The rebind
                // then unchecks row 0's radio, because 0 != 2.
                if (isChecked) {
                    banks.get(position).setSelected(true);
                    selectedPosition = position;
                    deselectOthers(position);
                }
                else
                    banks.get(position).setSelected(false);

                // The else branch clears only this row's flag and leaves selectedPosition as it
                // was.
                notifyDataSetChanged();
            }
        });

        // Code "0" is the entry the fragment appends. It uses a bundled drawable, and every other
        // bank loads its getLogo URL. Both logos are resized to 85x85 and center-cropped.
        if(bankInfo.getBankCode().equals("0"))
        {
            Picasso.with(context)
                    .load(R.drawable.logo_bni_png)
                    .resize(85, 85)
                    .centerCrop()
                    .into(holder.ivLogoBank);
        }
        else
        {
            Picasso.with(context)
                    .load(bankInfo.getLogo())
                    .resize(85, 85)
                    .centerCrop()
                    .into(holder.ivLogoBank);
        }
    }

    public void setListener(OnBankSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnBankSelectedListener
    {

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_bank) ImageView ivLogoBank;
        @BindView(R.id.iv_icon) ImageView ivIcon;
        @BindView(R.id.tv_bank_name) TextView tvBankName;
        @BindView(R.id.rb_select) RadioButton rbSelect;
        @BindView(R.id.expandable_layout) ExpandableLayout expandableLayout;
        @BindView(R.id.webview) WebView webView;

        /**
         * A click anywhere on the item toggles the expandable section. EXPANDING turns the icon to
         * 90 degrees and COLLAPSING turns it back to 0, while other states leave the rotation
         * alone.
         */
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            this.expandableLayout.setOnExpansionUpdateListener(new ExpandableLayout.OnExpansionUpdateListener() {
                @Override
                public void onExpansionUpdate(float expansionFraction, int state) {
                    if (state == ExpandableLayout.State.EXPANDING) {
                        ivIcon.setRotation(90);
                    }
                    else if (state == ExpandableLayout.State.COLLAPSING) {
                        ivIcon.setRotation(0);
                    }
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    expandableLayout.toggle();
                }
            });
        }
    }

    /**
     * Returns the first flagged bank, or null if none is flagged. deselectOthers keeps at most one
     * flag set after each check.
     */
    public BankInfo getSelectedBank() {
        for (BankInfo b : banks) {
            if (b.isSelected())
                return b;
        }

        return null;
    }

    public void deselectOthers(int pos) {
        // i counts in list order alongside the for-each loop, so it matches the adapter position
        // passed in as pos.
        int i = 0;
        for (BankInfo b : banks) {
            if (i != pos) {
                b.setSelected(false);
            }
            i++;
        }
    }
}
