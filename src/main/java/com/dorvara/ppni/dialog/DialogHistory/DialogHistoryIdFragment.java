/*
 * Dialog fragment that lists saved Record entries for one group. onCreate reads the group key from
 * the "param1" argument and gets the HistoryIdDao from the application's DaoSession. onViewCreated
 * then adds the list returned for that key through HistoryIdDao.Properties.groupRef to historyIds
 * and wraps it in a HistoryIdRecyclerAdapter. A tapped row goes through selectHistoryId to the
 * target fragment's HistoryIdListener.
 */
package com.dorvara.ppni.dialog.DialogHistory;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvara.ppni.App;
import com.dorvara.ppni.R;
import com.dorvara.billing.data.model.DaoSession;
import com.dorvara.billing.data.model.HistoryIdDao;
import com.dorvara.billing.data.model.Record;

import java.util.ArrayList;
import java.util.List;

public class DialogHistoryIdFragment extends DialogFragment {

    private String paramValue;
    private HistoryIdListener listener;
    private DaoSession component;
    private HistoryIdDao historyIdDao;
    private ArrayList<Record> historyIds;
    private HistoryIdRecyclerAdapter adapter;
    
    @BindView(R.id.rv_list_history_id) RecyclerView rvHistoryId;

    /**
     * Requires a target fragment that implements HistoryIdListener: the cast throws otherwise, and
     * a null target fails on the call. The chosen record is passed on before dismiss() runs.
     */
    public void selectHistoryId(Record item) {
        ((HistoryIdListener) getTargetFragment()).onSelected(item);
        dismiss();
    }

    private void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        historyIds = new ArrayList<>();
        // Without arguments paramValue stays null, and that null is what onViewCreated passes to
        // the groupRef filter.
        if (getArguments() != null) {
            paramValue = getArguments().getString("param1");
        }

        // The fragment must already be attached to its activity here, so the DAO is ready before
        // onViewCreated reads from it.
        component = ((App) getActivity().getApplication()).getDaoSession();
        historyIdDao = component.getHistoryIdDao();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_dialog_history_id, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        List<Record> list = historyIdDao.queryBuilder().where(HistoryIdDao.Properties.groupRef.eq(paramValue)).list();

        // historyIds is created only once, in onCreate, so each onViewCreated call appends to it
        // instead of replacing it.
        historyIds.addAll(list);

        adapter = new HistoryIdRecyclerAdapter(getActivity(), historyIds);
        adapter.setOnIdSelectedListener(new HistoryIdRecyclerAdapter.OnIdSelectedListener() {
            @Override
            public void onItemSelected(Record item) {
                selectHistoryId(item);
            }
        });
        rvHistoryId.setAdapter(adapter);

        refreshAdapter();
    }

    public interface HistoryIdListener {
        void onSelected(Record item);
    }

}
