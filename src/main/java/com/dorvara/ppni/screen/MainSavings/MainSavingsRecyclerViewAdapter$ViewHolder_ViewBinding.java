/*
 * Sets the row holder's tvPrice and tvDate fields to the views with ids tv_price and tv_date in
 * the given row view. unbind only drops the holder reference.
 */
package com.dorvara.ppni.screen.MainSavings;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class MainSavingsRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {

    private MainSavingsRecyclerViewAdapter.ViewHolder target;

    public MainSavingsRecyclerViewAdapter$ViewHolder_ViewBinding(MainSavingsRecyclerViewAdapter.ViewHolder target, View view) {
        this.target = target;

        // Each lookup throws if the row layout lacks the id or the view found is not a TextView.
        target.tvPrice = Utils.findRequiredViewAsType(view, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(view, R.id.tv_date, "field 'tvDate'", TextView.class);
    }

    @Override
    public void unbind() {
        target = null;
    }
}
