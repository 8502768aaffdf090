/*
 * Shows the locally stored cable TV services, lets the user search them by name, and lets the user
 * pick one to pay. onCreate reads every product whose productRef is "TVCABLE" into allServices.
 * onViewCreated hands that list to the adapter, and each text change swaps in the filtered list. A
 * click maps the position back to a service and adds a TvKabelFragment for its group reference on
 * top, on the back stack.
 */
package com.dorvara.ppni.screen.tvkabel;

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

public class TvKabelListServiceFragment extends Fragment {


    DaoSession daoSession;
    ProductMenuDao productMenuDao;
    ProductServiceAdapter adapter;
    /**
     * allServices holds the full query result. filteredServices mirrors the last search result so
     * that a click position can be resolved against what the adapter shows.
     */
    ArrayList<ServiceItem> allServices = new ArrayList<>();
    ArrayList<ServiceItem> filteredServices = new ArrayList<>();
    @BindView(R.id.rv_tvkabel_list) RecyclerView rvTvKabelList;
    @BindView(R.id.et_search_tvkabel) EditText etSearhTvKabel;


    /**
     * Turns each matching product row into a ServiceItem of group reference and group name. Rows
     * keep the query's order, and duplicates are not merged.
     */
    private ArrayList<ServiceItem> loadTvKabelServices() {
        ArrayList<ServiceItem> services = new ArrayList<>();
        List<ProductItem> tvKabels = productMenuDao.queryBuilder().where(ProductMenuDao.Properties.productRef.eq("TVCABLE")).list();

        for (ProductItem tvKabelItem : tvKabels) {
            services.add(new ServiceItem(tvKabelItem.getGroupRef(), tvKabelItem.getGroupName()));
        }

        return services;
    }

    /**
     * Keeps items whose group name contains the text, ignoring case. For example, "KAB" becomes
     * "kab" and keeps "Kabel Utama" but drops names without it. An empty filter matches every
     * item. The result also replaces filteredServices, which the click handler reads.
     */
    public ArrayList<ServiceItem> filterServices(String filter) {
        ArrayList<ServiceItem> filtered = new ArrayList<>();
        filter = filter.toLowerCase();

        for (ServiceItem tvKabelService: allServices) {
            String serviceName = tvKabelService.getGroupName().toLowerCase();
            if (serviceName.contains(filter)) {
                filtered.add(tvKabelService);
            }
        }

        filteredServices.clear();
        filteredServices.addAll(filtered);
        return filtered;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        daoSession = ((App) getActivity().getApplication()).getDaoSession();
        productMenuDao = daoSession.getProductMenuDao();
        // Filled once per fragment instance. onCreate does not run again when the view is rebuilt,
        // so the list is not doubled.
        allServices.addAll(loadTvKabelServices());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tv_kabel_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvTvKabelList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ProductServiceAdapter(allServices);
        rvTvKabelList.setAdapter(adapter);
        etSearhTvKabel.addTextChangedListener(new SearchWatcher());
        adapter.setOnItemClickListener(new ProductServiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // while a search is active, positions refer to the filtered list
                String groupRef;
                // Empty search text fills filteredServices with every item in allServices order,
                // so both branches agree then. The fallback covers the state before any typing.
                if (filteredServices.size() != 0) {
                    groupRef = filteredServices.get(position).getGroupRef();
                }
                else {
                    groupRef = allServices.get(position).getGroupRef();
                }
                // The fragment is added, not replaced, so the list stays underneath. Back pops the
                // payment screen and returns to the list.
                getFragmentManager().beginTransaction()
                        .add(R.id.fragment_container, TvKabelFragment.newInstance(groupRef))
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        .addToBackStack("tvkabel_fragment")
                        .commit();
            }
        });
    }

    private class SearchWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Filters the in-memory list on every keystroke, without querying the database again.
            adapter.setItems(filterServices(s.toString()));
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
