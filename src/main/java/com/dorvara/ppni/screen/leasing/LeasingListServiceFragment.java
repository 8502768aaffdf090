/*
 * Lists the leasing services stored locally and opens the matching per-provider screen. onCreate
 * reads every ProductItem whose productRef is "LEASING" through the App's DaoSession and turns
 * each into a ServiceItem. onViewCreated shows them in a RecyclerView, filters them by name as the
 * search text changes, and on a tap maps the item's group ref to one of six leasing fragments
 * pushed onto the back stack. The full list and the latest filter result are kept in two fields,
 * and the tap handler picks between them by whether the filter result is empty.
 */
package com.dorvara.ppni.screen.leasing;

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
import com.dorvara.billing.data.model.ProductItem;
import com.dorvara.billing.data.model.ProductMenuDao;
import com.dorvara.billing.data.model.ServiceItem;

import java.util.ArrayList;
import java.util.List;

public class LeasingListServiceFragment extends Fragment {

    @BindView(R.id.rv_leasing_list)
    RecyclerView rvListServiceLeasing;

    @BindView(R.id.et_search_leasing)
    EditText etSearchLeasing;

    private ProductServiceAdapter adapter;
    private String param;

    DaoSession daoSession;
    ProductMenuDao productMenuDao;

    /**
     * services is filled once in onCreate and never filtered. filteredServices is replaced on
     * every search text change.
     */
    ArrayList<ServiceItem> services = new ArrayList<>();
    ArrayList<ServiceItem> filteredServices = new ArrayList<>();

    /**
     * Each matching product becomes a ServiceItem(groupRef, groupName), in the order the query
     * returns them.
     */
    private ArrayList<ServiceItem> loadLeasingServices() {
        List<ProductItem> prod = productMenuDao.queryBuilder()
                .where(ProductMenuDao.Properties.productRef.eq("LEASING"))
                .list();

        ArrayList<ServiceItem> leasingServices = new ArrayList<>();
        for (ProductItem item :
                prod) {
            leasingServices.add(new ServiceItem(item.getGroupRef(), item.getGroupName()));
        }
        return leasingServices;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        daoSession = ((App) getActivity().getApplication()).getDaoSession();
        productMenuDao = daoSession.getProductMenuDao();

        if (getArguments() != null) {
            param = getArguments().getString("param1");
        }
        services.addAll(loadLeasingServices());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_leasing_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvListServiceLeasing.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts with the full services list; search later swaps in filtered lists via
        // setItems.
        adapter = new ProductServiceAdapter(services);
        rvListServiceLeasing.setAdapter(adapter);
        etSearchLeasing.addTextChangedListener(new SearchTextWatcher());
        adapter.setOnItemClickListener(new ProductServiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                String selectedServiceCode;
                Fragment selectedFragment = null;
                // A tap position indexes filteredServices when it holds items, otherwise services.
                // Example: searching "baf" leaves one item, so a tap at 0 reads
                // filteredServices.get(0). Clearing the search matches everything, so both lists
                // then agree.
                if (filteredServices.size() != 0) {
                    selectedServiceCode = filteredServices.get(position).getGroupRef();
                } else {
                    selectedServiceCode = services.get(position).getGroupRef();
                }

                // Each known group ref maps to its own fragment. An unknown ref leaves
                // selectedFragment null, and the tap does nothing.
                if (selectedServiceCode.equals("FNADIRAH")) {
                    selectedFragment = LeasingAdiraFragment.newInstance(selectedServiceCode);
                } else if (selectedServiceCode.equals("FNBAF")) {
                    selectedFragment = LeasingBafFragment.newInstance(selectedServiceCode);
                } else if (selectedServiceCode.equals("FNCLMB")) {
                    selectedFragment = LeasingColumbiaFragment.newInstance(selectedServiceCode);
                } else if (selectedServiceCode.equals("FNMAF")) {
                    selectedFragment = LeasingMegaAutoFinanceFragment.newInstance(selectedServiceCode);
                } else if (selectedServiceCode.equals("FNMEGA")) {
                    selectedFragment = LeasingMegaCentralFinanceFragment.newInstance(selectedServiceCode);
                } else if (selectedServiceCode.equals("FNWOM")) {
                    selectedFragment = LeasingWomFragment.newInstance(selectedServiceCode);
                }

                if (selectedFragment != null) {
                    // add() keeps the list underneath, and the back-stack entry makes Back return
                    // to it.
                    getFragmentManager().beginTransaction()
                            .add(R.id.fragment_container, selectedFragment)
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                            .addToBackStack("leasing_fragment")
                            .commit();
                }
            }
        });
    }

    /**
     * Case-insensitive substring match on group name, with both sides lowercased. An empty query
     * keeps every service. The result is copied into filteredServices for tap lookup and also
     * returned for the adapter.
     */
    public ArrayList<ServiceItem> filterServices(String query) {
        ArrayList<ServiceItem> filtered = new ArrayList<>();
        for (ServiceItem service :
                services) {
            if (service.getGroupName().toLowerCase().contains(query.toLowerCase())) {
                filtered.add(service);
            }
        }

        filteredServices.clear();
        filteredServices.addAll(filtered);
        return filtered;
    }

    private class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every keystroke refilters from the full services list, so deleting characters widens
            // the result again.
            adapter.setItems(filterServices(s.toString()));
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
