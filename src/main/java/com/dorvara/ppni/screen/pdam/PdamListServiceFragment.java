/*
 * Lists the product menu groups stored under product reference "PDAM", lets the user narrow them
 * by typing, and opens an inquiry screen for the tapped group. onCreate loads the groups once into
 * products, sorted by name in descending order; onViewCreated hands that same list to the adapter
 * and wires the item click and the search field. Each text change filters products by
 * case-insensitive substring, stores the result in filteredProducts and gives it to the adapter. A
 * tap maps its position into filteredProducts when that list is non-empty, otherwise into
 * products, and pushes PdamInquiryFragment for that group onto the back stack.
 */
package com.dorvara.ppni.screen.pdam;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvara.ppni.App;
import com.dorvara.ppni.R;
import com.dorvara.ppni.adapter.ProductServiceAdapter;
import com.dorvara.billing.data.model.DaoSession;
import com.dorvara.billing.data.model.ProductMenuDao;
import com.dorvara.billing.data.model.ProductItem;
import com.dorvara.billing.data.model.ServiceItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PdamListServiceFragment extends Fragment {

    @BindView(R.id.rv_pdam_list)
    RecyclerView rvPdamList;
    @BindView(R.id.et_search_pdam)
    EditText etSearhPdam;
    /**
     * Full list loaded in onCreate and shared with the adapter; filtering never changes it.
     */
    ArrayList<ServiceItem> products = new ArrayList<>();
    /**
     * Copy of the latest filter result, used by the click handler to map positions; empty until
     * the first text change.
     */
    ArrayList<ServiceItem> filteredProducts = new ArrayList<>();
    DaoSession daoSession;
    ProductMenuDao productMenuDao;
    ProductServiceAdapter adapter;

    /**
     * Requires productMenuDao to be set, so it can run only after onCreate has obtained the DAO.
     */
    private ArrayList<ServiceItem> loadProducts() {

        ArrayList<ServiceItem> arrayList = new ArrayList<>();

        List<ProductItem> productItemList = productMenuDao.queryBuilder()
                .where(ProductMenuDao.Properties.productRef.eq("PDAM")).list();

        for (ProductItem temp : productItemList) {
            arrayList.add(new ServiceItem(temp.getGroupRef(), temp.getGroupName()));
        }

        // Reverse order gives descending names, e.g. "Alpha" and "Beta" come out as "Beta",
        // "Alpha".
        Collections.sort(arrayList, Collections.reverseOrder(new NameComparator()));

        return arrayList;

    }

    private class NameComparator implements Comparator<ServiceItem> {
        @Override
        public int compare(ServiceItem objLeft, ServiceItem objRight) {
            // String.compareTo is case-sensitive, so uppercase names sort apart from lowercase
            // ones; a null group name throws NullPointerException.
            return objLeft.getGroupName().compareTo(objRight.getGroupName());
        }
    }

    /**
     * An empty query keeps every item, because contains("") is always true; e.g. "Ko" becomes "ko"
     * and matches a group name "Kota".
     */
    public ArrayList<ServiceItem> filterProducts(String query) {

        ArrayList<ServiceItem> serviceItemArrayList = new ArrayList<>();

        String queryTemp = query.toLowerCase();

        for (ServiceItem serviceItem : products) {
            if (serviceItem.getGroupName().toLowerCase().contains(queryTemp)) {
                serviceItemArrayList.add(serviceItem);
            }
        }

        // The field is refilled in place so the click handler sees the same items the adapter now
        // shows.
        filteredProducts.clear();
        filteredProducts.addAll(serviceItemArrayList);

        return serviceItemArrayList;

    }

    public PdamListServiceFragment() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // getActivity is non-null during onCreate, and the cast requires the application object to
        // be App.
        daoSession = ((App) getActivity().getApplication()).getDaoSession();

        productMenuDao = daoSession.getProductMenuDao();

        // Added into the existing list rather than replacing it, so the adapter built later holds
        // this very list.
        products.addAll(loadProducts());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_pdam_list, container, false);

        ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rvPdamList.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new ProductServiceAdapter(products);

        rvPdamList.setAdapter(adapter);

        adapter.setOnItemClickListener(new ProductServiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // A filter that matched nothing leaves filteredProducts empty, so the position is
                // then read from products.
                String productId = (filteredProducts.size() != 0) ? filteredProducts
                        .get(position).getGroupRef() : products.get(position).getGroupRef();

                // add keeps the list fragment underneath and addToBackStack lets Back remove the
                // inquiry fragment and return here.
                getFragmentManager()
                        .beginTransaction().add(R.id.layout_wrapper, PdamInquiryFragment.newInstance(productId))
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        .addToBackStack("leasing_fragment")
                        .commit();
            }
        });

        etSearhPdam.addTextChangedListener(new SearchTextWatcher());

    }

    private class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence filteredString, int start, int before, int count) {

            // Runs on every keystroke, rebuilding the filtered list from the full products list
            // each time.
            adapter.setItems(filterProducts(filteredString.toString()));

        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }

}
