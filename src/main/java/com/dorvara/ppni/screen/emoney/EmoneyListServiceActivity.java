/*
 * Lists the products stored under reference "E-TOL" and narrows them by group name as the user
 * types, opening EmoneyActivity with the chosen product as a parcelable extra. The full list is
 * loaded once in onCreate. Every text change rebuilds filteredProducts and hands it to the
 * adapter. The click handler maps positions to filteredProducts when it is non-empty, otherwise to
 * the full list.
 */
package com.dorvara.ppni.screen.emoney;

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

public class EmoneyListServiceActivity extends AppCompatActivity {

  DaoSession daoSession;
  ProductMenuDao productMenuDao;
  /**
   * The full product list, loaded once and also the adapter's initial contents.
   */
  ArrayList<ProductItem> products = new ArrayList<>();
  /**
   * Holds the last search result; it is empty before any search and also when a search matches
   * nothing.
   */
  ArrayList<ProductItem> filteredProducts = new ArrayList<>();
  @BindView(R.id.rv_emoney_list)
  RecyclerView rvGopayList;
  @BindView(R.id.et_emoney_list)
  EditText etSearch;
  ProductServiceAdapter2 adapter;

  /**
   * Returns the product DAO rows whose productRef equals "E-TOL".
   */
  private ArrayList<ProductItem> loadEtolProducts() {
    return (ArrayList<ProductItem>) productMenuDao.queryBuilder().where(ProductMenuDao.Properties.productRef.eq("E-TOL")).list();
  }

  /**
   * Matches by case-insensitive substring on the group name, so the key "ab" keeps a group named
   * "Cab" and an empty key keeps everything. The result replaces filteredProducts, so click
   * positions line up with what the adapter shows.
   */
  public ArrayList<ProductItem> filterProducts(String key) {
    ArrayList<ProductItem> result = new ArrayList<>();
    String name = key.toLowerCase();
    for (ProductItem item : products) {
      if (item.getGroupName().toLowerCase().contains(name)) result.add(item);
    }
    filteredProducts.clear();
    filteredProducts.addAll(result);
    return result;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_emoney_list_service);
    ButterKnife.bind(this);

    getSupportActionBar().setTitle("Top up Emoney");
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    daoSession = ((App) getApplication()).getDaoSession();
    productMenuDao = daoSession.getProductMenuDao();
    // Loaded before the adapter is built, so the first list drawn already has every product.
    products.addAll(loadEtolProducts());

    adapter = new ProductServiceAdapter2(products);
    rvGopayList.setAdapter(adapter);
    adapter.setOnItemClickListener(new ProductServiceAdapter2.OnItemClickListener() {
      @Override
      public void onItemClick(View view, final int position) {
        // pick from the filtered list once a search has produced results
        ProductItem selectedItem = filteredProducts.size() != 0 ? filteredProducts.get
                (position) : products.get(position);
        Intent i = new Intent(EmoneyListServiceActivity.this, EmoneyActivity.class);
        i.putExtra(ProductParams.paramProduct, selectedItem);
        startActivity(i);
      }
    });
    // The watcher refilters on every change to the search text.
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
      // Each change filters the full list again, not the previous result, so deleting characters
      // brings items back.
      adapter.setItems(filterProducts(s.toString()));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
  }
}
