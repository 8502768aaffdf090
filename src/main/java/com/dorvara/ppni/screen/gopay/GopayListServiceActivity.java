/*
 * Lists the product menu rows whose productRef is "GOPAY", read once from the local table in
 * onCreate, and narrows them as the user types with a case-insensitive substring match on the
 * group name. products holds the full list and filteredProducts the latest filter result; the
 * click listener picks from one of them and passes the chosen ProductItem to GrabpayActivity under
 * ProductParams.paramProduct.
 */
package com.dorvara.ppni.screen.gopay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.dorvara.ppni.App;
import com.dorvara.ppni.R;
import com.dorvara.ppni.adapter.ProductServiceAdapter2;
import com.dorvara.billing.data.model.ProductItem;
import com.dorvara.billing.data.model.ProductMenuDao;
import com.dorvara.ppni.screen.grabPay.GrabpayActivity;
import com.dorvara.ppni.util.ProductParams;

import java.util.ArrayList;

/**
 * Lists the GoPay products of the product menu, narrowed by group name as the user types, and
 * opens GrabpayActivity (the top-up form) with the chosen product.
 */
public class GopayListServiceActivity extends AppCompatActivity {

    ProductServiceAdapter2 adapter;
    /**
     * Full set read from the table; it is filled only in onCreate and then only read by filter and
     * the click listener.
     */
    ArrayList<ProductItem> products = new ArrayList<>();
    /**
     * Result of the latest filter call, kept so a tapped position can be mapped back to its item.
     */
    ArrayList<ProductItem> filteredProducts = new ArrayList<>();

    private ArrayList<ProductItem> loadGopayItems() {
        ProductMenuDao productMenuDao = ((App) getApplication()).getDaoSession().getProductMenuDao();
        // Reads only rows stored locally, the same product menu table that MainActivity refills
        // after login; nothing is fetched here.
        return (ArrayList<ProductItem>) productMenuDao.queryBuilder()
                .where(ProductMenuDao.Properties.productRef.eq("GOPAY"))
                .list();
    }

    /**
     * Example: typing "GO" is lowered to "go", and every item whose lowered group name contains
     * "go" is kept; an empty text matches every item. The result also replaces the contents of
     * filteredProducts.
     */
    public ArrayList<ProductItem> filter(String text) {
        ArrayList<ProductItem> filteredList = new ArrayList<>();
        text = text.toLowerCase();
        for (ProductItem item : products) {
            if (item.getGroupName().toLowerCase().contains(text)) {
                filteredList.add(item);
            }
        }
        filteredProducts.clear();
        filteredProducts.addAll(filteredList);
        return filteredList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grabpay_list_service);
        getSupportActionBar().setTitle("Top up Gopay");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        products.addAll(loadGopayItems());
        adapter = new ProductServiceAdapter2(products);
        RecyclerView rvGopayList = findViewById(R.id.rv_grabpay_list);
        rvGopayList.setAdapter(adapter);
        adapter.setOnItemClickListener(new ProductServiceAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // While a search is active, positions refer to the filtered list
                ProductItem productItem = filteredProducts.size() != 0
                        ? filteredProducts.get(position) : products.get(position);
                Intent gopayIntent = new Intent(GopayListServiceActivity.this, GrabpayActivity.class);
                gopayIntent.putExtra(ProductParams.paramProduct, productItem);
                startActivity(gopayIntent);
            }
        });

        EditText etSearch = findViewById(R.id.et_grabpay_list);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change refilters the full list and hands the result to the adapter, so the
                // shown rows and filteredProducts stay in step.
                adapter.setItems(filter(s.toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
