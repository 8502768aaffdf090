/*
 * Screen that lists saved Record entries for the group key passed as EXTRA_GROUP_REF, narrows them
 * as the user types and returns a picked entry to the caller. onCreate binds the views, gets
 * HistoryIdDao from the DaoSession, loads the group's records into historyIds and hands that same
 * list to the adapter. Typing goes through SearchTextWatcher to filterHistoryIds, and the delete
 * menu action goes through showDeleteConfirmation to deleteAll.
 */
package com.dorvara.ppni.dialog.DialogHistory;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvara.ppni.App;
import com.dorvara.ppni.R;
import com.dorvara.billing.data.model.DaoSession;
import com.dorvara.billing.data.model.HistoryIdDao;
import com.dorvara.billing.data.model.Record;

import java.util.ArrayList;
import java.util.List;

public class HistoryIdActivity extends AppCompatActivity {

    /**
     * Result contract: the caller reads the picked Record's name from EXTRA_HISTORY_ID when the
     * result code equals RESULT_SELECTED (100).
     */
    public static String EXTRA_GROUP_REF = "EX_GROUPREF";
    public static String EXTRA_HISTORY_ID = "EX_HISTORY_ID";
    public static int RESULT_SELECTED = 100;

    private String groupRef;

    @BindView(R.id.rv_list_history_id) RecyclerView rvHistoryId;
    @BindView(R.id.et_search) EditText etSearch;
    @BindView(R.id.tv_text_none) TextView tvEmptyData;
    @BindView(R.id.layout_data) LinearLayout layoutData;

    private DaoSession component;
    private HistoryIdDao historyIdDao;
    private ArrayList<Record> historyIds = new ArrayList<>();
    private ArrayList<Record> filteredIds = new ArrayList<>();
    HistoryIdRecyclerAdapter adapter;

    /**
     * Case-insensitive substring match on each name, rebuilt from the full historyIds on every
     * call, so deleting characters widens the result again. For example, "ab" keeps "XAbc" but not
     * "Xa-b", and an empty query keeps everything. Every record needs a non-null name.
     */
    public ArrayList<Record> filterHistoryIds(String s){
        ArrayList<Record> result = new ArrayList<>();
        String seq = s.toLowerCase();
        for (Record p : historyIds){
            if (p.getName().toLowerCase().contains(seq)){
                result.add(p);
            }
        }

        filteredIds.clear();
        filteredIds.addAll(result);
        return  result;
    }

    /**
     * Passes each record in historyIds to historyIdDao.delete, then clears the in-memory list and
     * notifies the adapter. The adapter is also handed the emptied result, so it shows the cleared
     * list even after updateItems has given it a separate copy.
     */
    public void deleteAll(){
        for (Record item : historyIds){
            historyIdDao.delete(item);
        }
        historyIds.clear();
        adapter.updateItems(filterHistoryIds(""));
        adapter.notifyDataSetChanged();
    }

    /**
     * The listener paired with "YA" is the only one that calls deleteAll; the one paired with
     * "TIDAK" does nothing.
     */
    public void showDeleteConfirmation(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Hapus Daftar ID");
        builder.setMessage("Apakah anda yakin menghapus Data?");
        builder.setPositiveButton("YA", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                deleteAll();
            }
        });
        builder.setNegativeButton("TIDAK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });

        builder.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_id);

        ButterKnife.bind(this);

        component = ((App) getApplication()).getDaoSession();
        historyIdDao = component.getHistoryIdDao();

        getSupportActionBar().setTitle("Daftar ID Tersimpan");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (getIntent() != null) {
            groupRef = getIntent().getStringExtra(EXTRA_GROUP_REF);
        }

        List<Record> list = historyIdDao.queryBuilder().where(HistoryIdDao.Properties.groupRef.eq(groupRef)).list();
        historyIds.addAll(list);

        // The empty-state or list layout is chosen once, here, from the initial load; later
        // filtering or deleting does not switch it.
        if (historyIds.size() < 1) {
            tvEmptyData.setVisibility(View.VISIBLE);
            layoutData.setVisibility(View.GONE);
        } else {
            layoutData.setVisibility(View.VISIBLE);
            tvEmptyData.setVisibility(View.GONE);
        }

        // The adapter receives historyIds itself, not a copy, until updateItems swaps in its own
        // list.
        adapter = new HistoryIdRecyclerAdapter(this, historyIds);
        adapter.setOnIdSelectedListener(new HistoryIdRecyclerAdapter.OnIdSelectedListener() {
            @Override
            public void onItemSelected(Record item) {
                // Picking a row returns the record's name, not its code, and then closes the
                // screen.
                Intent data = new Intent();
                data.putExtra(EXTRA_HISTORY_ID, item.getName());
                setResult(RESULT_SELECTED, data);
                finish();
            }
        });

        rvHistoryId.setAdapter(adapter);

        // Attached only after the adapter exists, because the watcher calls it on every change.
        etSearch.addTextChangedListener(new SearchTextWatcher());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_history_id, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_delete_all:
                // Delete-all prompts only when something is loaded; with an empty list the tap is
                // ignored.
                if (historyIds.size() > 0){
                    showDeleteConfirmation();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public class SearchTextWatcher implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each keystroke refilters from the full list, and the adapter stores its own copy of
            // the matches.
            adapter.updateItems(filterHistoryIds(s.toString()));
        }

        @Override
        public void afterTextChanged(Editable s) {}
    }
}
