/*
 * Shows the stored search history as a vertical list, where each row can be saved as a bookmark,
 * deleted after confirmation, or reopened in the search screen. initAfterCreate sets the layout.
 * initViews builds the RecyclerView and an adapter over the history list field. fetchData reloads
 * every entry from DBController and passes the new list to the adapter. Because fetchData
 * dereferences the adapter, it must run after initViews. The delete action calls fetchData again
 * to refresh the list.
 */
package com.daldelin.freedownloader.downloadvideos.fragmenvidet;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldelin.freedownloader.downloadvideos.R;
import com.daldelin.freedownloader.downloadvideos.activitvidety.SearchActivitdfdfy;
import com.daldelin.freedownloader.downloadvideos.basvidee.DefaultBaseFragment;
import com.daldelin.freedownloader.downloadvideos.dvideb.DBController;
import com.daldelin.freedownloader.downloadvideos.dvideb.dao.VideoSiteDao;
import com.daldelin.freedownloader.downloadvideos.entitievides.SearchHistory;
import com.daldelin.freedownloader.downloadvideos.entitievides.VideoSiteEntry;
import com.daldelin.freedownloader.downloadvideos.utilvides.AdapterUtils;
import com.daldelin.freedownloader.downloadvideos.utilvides.ToastFactory;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FragmentHistory extends DefaultBaseFragment {
    /**
     * Starts empty so the adapter built in initViews has a list before the first fetch, and
     * fetchData later replaces this reference.
     */
    private ArrayList<SearchHistory> searchHistoryEntries = new ArrayList<>();
    private Adapter adapter;
    private RecyclerView recyclerView;

    /**
     * Binds one history row; the listeners are attached again on every bind, each capturing the
     * entry for that row.
     */
    class Adapter extends BaseQuickAdapter<SearchHistory, BaseViewHolder> {
        public Adapter(int layoutResId, List<SearchHistory> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, final SearchHistory searchHistoryEntry) {
            baseViewHolder.setText(R.id.text_history, searchHistoryEntry.str);
            // Saves the entry as a bookmark unless both its URL and name are already stored
            AdapterUtils.getAdapterView(baseViewHolder.getConvertView(), R.id.img_save).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The entry text is checked as both URL and name. If the URL exists and the
                    // name exists, it shows url_exist and stops. If the URL exists but the name
                    // does not, it adds the entry. If the URL is absent, it adds without checking
                    // the name.
                    if (new VideoSiteDao(FragmentHistory.this.context).isSiteUrlExist(searchHistoryEntry.str)) {
                    if (new VideoSiteDao(FragmentHistory.this.context).isnameExist(searchHistoryEntry.str)) {
                        ToastFactory.showLongToast(FragmentHistory.this.context, FragmentHistory.this.getResources().getString(R.string.url_exist));
                        return;
                    } else {
                    // Stores the text as both fields of the bookmark, then broadcasts
                    // BOOKMARKS_UPDATE so any receiver registered for that action can refresh.
                    new VideoSiteDao(FragmentHistory.this.context).add(new VideoSiteEntry(searchHistoryEntry.str,searchHistoryEntry.str));
                    ToastFactory.showLongToast(FragmentHistory.this.context, FragmentHistory.this.getResources().getString(R.string.add_success));
                    FragmentHistory.this.context.sendBroadcast(new Intent("BOOKMARKS_UPDATE"));
                }
            }else {
                new VideoSiteDao(FragmentHistory.this.context).add(new VideoSiteEntry(searchHistoryEntry.str,searchHistoryEntry.str));
                ToastFactory.showLongToast(FragmentHistory.this.context, FragmentHistory.this.getResources().getString(R.string.add_success));
                FragmentHistory.this.context.sendBroadcast(new Intent("BOOKMARKS_UPDATE"));
            }
            }
            });
            AdapterUtils.getAdapterView(baseViewHolder.getConvertView(), R.id.img_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is built from getContext(), while the DAO calls use the stored
                    // context field.
                    AlertDialog.Builder builder = new AlertDialog.Builder(FragmentHistory.this.getContext());
                    builder.setMessage("Do you want to Delete?");
                    builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // After the row is removed from the database, the whole list is
                            // queried again instead of removing a single adapter item.
                            DBController.getInstance(FragmentHistory.this.context).deleteByEntry(searchHistoryEntry);
                            FragmentHistory.this.fetchData();
                        }
                    });
                    // Cancel has an empty handler, so the standard AlertDialog button behaviour
                    // just dismisses the dialog.
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.show();
                }
            });
            baseViewHolder.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the search screen with the entry text passed under the "URL" extra.
                    Intent intent = new Intent(FragmentHistory.this.activity, SearchActivitdfdfy.class);
                    intent.putExtra("URL", searchHistoryEntry.str);
                    FragmentHistory.this.startActivity(intent);
                }
            });
        }
    }

    @Override
    public void initAfterCreate() {
        // Only records the layout id for the base class; no views are touched here.
        setLayoutId(R.layout.fragment_hisviewtory);
    }


    @Override
    public void fetchData() {
        // Replaces the field with a fresh list from the database, so the adapter receives a new
        // list rather than an updated copy of the old one.
        this.searchHistoryEntries = DBController.getInstance(this.context).querySearchHistoryAll();
        this.adapter.setNewData(this.searchHistoryEntries);
    }

    @Override
    public void initViews() {
        this.recyclerView = (RecyclerView) findChildView(R.id.recyclerView);
        // A vertical, non-reversed layout, so rows appear top to bottom in the order the query
        // returns them.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context, RecyclerView.VERTICAL, false));
        this.adapter = new Adapter(R.layout.adapter_histviewory, this.searchHistoryEntries);
        this.recyclerView.setAdapter(this.adapter);
    }
}
