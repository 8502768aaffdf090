/*
 * Lists the PLN services read from the local product database and opens a detail fragment for the
 * one tapped. onCreate fetches the DAO from the application's session, so it must run before
 * onViewCreated. onViewCreated queries products whose productRef is "PLN", copies them into the
 * adapter's list and attaches the click handler. A click maps the item's group reference to one of
 * three fragment types and adds it over the list in the activity's wrapper, with a back-stack
 * entry so Back returns to the list.
 */
package com.dorvara.ppni.screen.pln;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvara.ppni.App;
import com.dorvara.ppni.R;
import com.dorvara.billing.data.model.DaoSession;
import com.dorvara.billing.data.model.ProductItem;
import com.dorvara.billing.data.model.ProductMenuDao;
import com.dorvara.billing.data.model.ServiceItem;

import java.util.ArrayList;
import java.util.List;

public class PlnListServiceFragment extends Fragment {

    DaoSession daoSession;
    ProductMenuDao productMenuDao;

    @BindView(R.id.rv_pln_list)
    RecyclerView rvPlnList;

    ArrayList<ServiceItem> products;
    PlnListAdapter adapter;

    /**
     * Two group references get fixed display labels, and every other row keeps its stored group
     * name; e.g. a row with groupRef "PLNPRAH" becomes ServiceItem("PLNPRAH", "PLN Token: Server
     * 2").
     */
    private ArrayList<ServiceItem> loadProducts() {
        ArrayList<ServiceItem> listProducts = new ArrayList<>();

        List<ProductItem> payment  = productMenuDao
                .queryBuilder()
                .where(ProductMenuDao.Properties.productRef.eq("PLN"))
                .list();

        for(ProductItem db : payment){
            // The group reference must be non-null, since equals is called on it.
            if (db.getGroupRef().equals("PLNPRAY")) {
                listProducts.add(new ServiceItem(db.getGroupRef(), "PLN Token: Server 1"));
            } else if(db.getGroupRef().equals("PLNPRAH")){
                listProducts.add(new ServiceItem(db.getGroupRef(), "PLN Token: Server 2"));
            } else {
                listProducts.add(new ServiceItem(db.getGroupRef(), db.getGroupName()));
            }
        }

        return listProducts;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        daoSession = ((App) getActivity().getApplication()).getDaoSession();
        productMenuDao = daoSession.getProductMenuDao();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Rebuilt on every view creation so rows are not appended twice.
        products = new ArrayList<>();
        products.addAll(loadProducts());

        adapter = new PlnListAdapter(products);
        rvPlnList.setAdapter(adapter);
        rvPlnList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.setOnItemClickListener(new PlnListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Fragment fragment = null;
                // Looked up in products, the same list the adapter shows, so the click position
                // indexes the tapped row; any groupRef outside these four cases leaves fragment
                // null and the click does nothing.
                switch (products.get(position).getGroupRef()) {
                    case "PLNPRAY" :
                        fragment = PlnServicePraBayarFragment.newInstance("PLNPRAY", position);
                        break;
                    case "PLNPRAH" :
                        fragment = PlnServicePraBayarFragment.newInstance("PLNPRAH", position);
                        break;
                    case "PLNPASCH" :
                        fragment = PlnServicePascaBayarFragment.newInstance("PLNPASCH", position);
                        break;
                    case "PLNNONH" :
                        fragment = PlnServiceNonTaglisFragment.newInstance("PLNNONH", position);
                        break;
                }
                if (fragment != null) {
                    // Using add rather than replace keeps the list fragment underneath; popping
                    // "pln_service" removes the detail fragment and shows the list again.
                    getFragmentManager()
                            .beginTransaction()
                            .add(R.id.layout_wrapper, fragment)
                            .addToBackStack("pln_service")
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
                }

            }
        });
    }

}
