/*
 * Lists the products whose productRef is "GRAB" from the local database and opens GrabpayActivity
 * for the one tapped. A search box filters the list by group name on every text change. The filter
 * also stores its result in filteredProducts, which the click handler uses to map a tapped
 * position back to a product. products is loaded once in onCreate and not changed afterwards.
 */
package com.dorvara.ppni.screen.grabPay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvara.ppni.App;
import com.dorvara.ppni.R;
import com.dorvara.ppni.adapter.ProductServiceAdapter2;
import com.dorvara.billing.data.model.DaoSession;
import com.dorvara.billing.data.model.ProductItem;
import com.dorvara.billing.data.model.ProductMenuDao;
import com.dorvara.ppni.util.ProductParams;

import java.util.ArrayList;

public class GrabpayListServiceActivity extends AppCompatActivity {
    @BindView(R.id.rv_grabpay_list)
    RecyclerView rvgrabpayList;
    ProductMenuDao productMenuDao;
    ProductServiceAdapter2 adapter;
    DaoSession daoSession;
    @BindView(R.id.et_grabpay_list)
    EditText etSearch;
    /**
     * Full list from the database, loaded once; filtering reads it but never alters it.
     */
    ArrayList<ProductItem> products = new ArrayList<>();
    /**
     * Copy of the last filter result, replaced on each text change; it is empty before any search.
     */
    ArrayList<ProductItem> filteredProducts = new ArrayList<>();

    private ArrayList<ProductItem> loadGrabItems() {
        return (ArrayList<ProductItem>) productMenuDao.queryBuilder()
                .where(ProductMenuDao.Properties.productRef.eq("GRAB"))
                .list();
    }

    /**
     * Case-insensitive substring match on the group name. With "Grab 20K" and "Grab 50K", typing
     * "50" keeps only "Grab 50K". An empty query keeps every item, since every string contains "".
     */
    public ArrayList<ProductItem> filter(String text) {
        ArrayList<ProductItem> filteredList = new ArrayList<>();
        text = text.toLowerCase();
        for (ProductItem item : products) {
            if (item.getGroupName().toLowerCase().contains(text)) {
                filteredList.add(item);
            }
        }
        // Kept in step with the list handed to the adapter, so click positions line up with the
        // rows on screen.
        filteredProducts.clear();
        filteredProducts.addAll(filteredList);
        return filteredList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grabpay_list_service);
        ButterKnife.bind(this);
        getSupportActionBar().setTitle("Top up Grabpay");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        daoSession = ((App) this.getApplication()).getDaoSession();
        productMenuDao = daoSession.getProductMenuDao();
        // productMenuDao must be set before loadGrabItems runs, because the query reads it.
        products.addAll(loadGrabItems());
        adapter = new ProductServiceAdapter2(products);
        rvgrabpayList.setAdapter(adapter);

        adapter.setOnItemClickListener(new ProductServiceAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ProductItem productItem = null;

                // While a search is active, positions refer to the filtered list
                if (filteredProducts.size() != 0) {
                    // Example: after typing "50", position 0 here is "Grab 50K", while
                    // products.get(0) would be "Grab 20K".
                    productItem = filteredProducts.get(position);
                } else {
                    productItem = products.get(position);
                }

                Intent grabPayIntent = new Intent(GrabpayListServiceActivity.this, GrabpayActivity.class);
                grabPayIntent.putExtra(ProductParams.paramProduct, productItem);
                startActivity(grabPayIntent);
            }
        });

        etSearch.addTextChangedListener(new SearchTextWatcher());

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Filtering runs on each change, and the returned list replaces the adapter's items.
            adapter.setItems(filter(s.toString()));
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
