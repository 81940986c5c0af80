/*
 * Shows saved sites (VideoSiteEntry rows from VideoSiteDao) as a three-column grid through the
 * DefaultBaseFragment hooks initAfterCreate, initViews, fetchData and onFragmentVisible. Tapping a
 * tile opens SearchActivitdfdfy on its URL, long press offers delete or edit, and the add button
 * collects a new name and URL through BookmarksDialog. After each change the list is reloaded from
 * the DAO, and it is also reloaded on a "BOOKMARKS_UPDATE" broadcast from a receiver that is
 * registered with the activity in initAfterCreate and unregistered in onDestroy. When the fragment
 * becomes visible with no bookmarks, the host activity switches to its tab 1.
 */
package com.daldelin.freedownloader.downloadvideos.fragmenvidet;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.daldelin.freedownloader.downloadvideos.MyApplicatioviden;
import com.daldelin.freedownloader.downloadvideos.R;
import com.daldelin.freedownloader.downloadvideos.activitvidety.BookmarkAndHistity;
import com.daldelin.freedownloader.downloadvideos.activitvidety.SearchActivitdfdfy;
import com.daldelin.freedownloader.downloadvideos.basvidee.DefaultBaseFragment;
import com.daldelin.freedownloader.downloadvideos.dialog.BookmarksDialog;
import com.daldelin.freedownloader.downloadvideos.dvideb.dao.VideoSiteDao;
import com.daldelin.freedownloader.downloadvideos.entitievides.VideoSiteEntry;
import com.daldelin.freedownloader.downloadvideos.recyclevider.decoretion.DividerItemDecoration;
import com.daldelin.freedownloader.downloadvideos.utilvides.AdapterUtils;
import com.daldelin.freedownloader.downloadvideos.utilvides.SystemUtils;
import com.daldelin.freedownloader.downloadvideos.utilvides.ToastFactory;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;

import java.util.ArrayList;
import java.util.List;

public class FragmentBookmarks extends DefaultBaseFragment implements View.OnClickListener {

    private RecyclerView recyclerView;
    public Adapter adapter;
    private BookmarksDialog bookmarksDialog;

    public VideoSiteDao videoSiteDao;
    /**
     * Replaced by each queryAll; the adapter is handed the same list, and long-press handlers
     * index into this field by adapter position.
     */
    public List<VideoSiteEntry> videoSiteEntryList = new ArrayList<>();
    /**
     * Lets other screens refresh the grid by broadcasting "BOOKMARKS_UPDATE"; the receiver is
     * registered only for that action.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver(){

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "BOOKMARKS_UPDATE":
                    fetchData();
                    break;
            }
        }

    };

    private void iniReceiver() {

        IntentFilter filter = new IntentFilter();
        filter.addAction("BOOKMARKS_UPDATE");
        // Registered on the activity, so the unregister call in onDestroy must use the same
        // activity.
        activity.registerReceiver(receiver,filter);
    }

    private void initHeader(){
        // Guards against adding the header again on each visibility change, since
        // onFragmentVisible can run many times.
        if (adapter.getHeaderLayoutCount() > 0) {
            return;
        }
        View header = LayoutInflater.from(context).inflate(R.layout.header_bookmviewark, null);
        adapter.addHeaderView(header);
    }


    @Override
    public void initAfterCreate() {
        setLayoutId(R.layout.activity_video_site);
        // The DAO and dialog are created here because the click and visibility handlers below need
        // them.
        videoSiteDao = new VideoSiteDao(context);
        bookmarksDialog = new BookmarksDialog(context);
        iniReceiver();

    }

    @Override
    public void fetchData() {

        // Requires initViews to have created the adapter; setNewData swaps in the freshly queried
        // list and refreshes the grid.
        videoSiteEntryList = videoSiteDao.queryAll();
        adapter.setNewData(videoSiteEntryList);
    }


    class Adapter extends BaseQuickAdapter<VideoSiteEntry,BaseViewHolder> {
        public Adapter(int layoutResId, List<VideoSiteEntry> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, VideoSiteEntry item) {

            baseViewHolder.setText(R.id.text,item.name);
            TextView itemView = AdapterUtils.getAdapterView(baseViewHolder.getConvertView(), R.id.text);
            // Each tile is a square whose side is a third of the screen width minus 6dp; e.g. a
            // 1080-pixel width with dp2px returning 18 gives (1080-18)/3 = 354 pixels.
            itemView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

            int size = (MyApplicatioviden.getInstance().getScreenWidth() - SystemUtils.dp2px(context,6.0F))/3;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            itemView.setLayoutParams(params);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        activity.unregisterReceiver(receiver);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_add:
                bookmarksDialog.Myshow(new BookmarksDialog.OnResultListner() {
                    @Override
                    public void OnResult(Dialog dialog, String name, String url) {
                        // Adding is refused when the URL is already stored, and the dialog stays
                        // open so the user can change it.
                        if(new VideoSiteDao(context).isSiteUrlExist(url)){
                            ToastFactory.showLongToast(context,getResources().getString(R.string.url_exist));
                            return;
                        }
                        videoSiteDao.add(new VideoSiteEntry(name,url));
                        dialog.dismiss();
                        fetchData();
                    }
                });


                break;
        }

    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        // Reloads on each visibility change; with no bookmarks the header is not added and the
        // host activity, which must be a BookmarkAndHistity or the cast throws, moves to its tab
        // 1.
        videoSiteEntryList = videoSiteDao.queryAll();
        adapter.setNewData(videoSiteEntryList);
        if (videoSiteEntryList != null && videoSiteEntryList.size() >0){
            initHeader();
        }else {
            ((BookmarkAndHistity)activity).setCurrentitem(1);
        }
    }

    @Override
    public void initViews() {
        findChildView(R.id.img_add).setOnClickListener(this);
        recyclerView = (RecyclerView) findChildView(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        Drawable drawable = getResources().getDrawable(R.drawable.shape_recycler_linr);
        recyclerView.addItemDecoration(new DividerItemDecoration(drawable));
        // The adapter starts with the field's current list and later receives each new list
        // through setNewData.
        adapter = new Adapter(R.layout.adapter_main_iviewtem,videoSiteEntryList);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {


                Intent intent = new Intent(activity, SearchActivitdfdfy.class);
                // Looks up the URL through the fragment's adapter field, because the callback's
                // own adapter parameter has the same name and hides it.
                intent.putExtra("URL",FragmentBookmarks.this.adapter.getData().get(position).url);
                startActivity(intent);

            }
        });

        recyclerView.addOnItemTouchListener(new OnItemLongClickListener() {
            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                // Index 0 of the two-item list deletes and any other choice edits, both acting on
                // the entry at the long-pressed position.
                MaterialDialog dialog = new MaterialDialog.Builder(activity).title(R.string.more_operation).items(getResources().getString(R.string.delete), getResources().getString(R.string.edit)).itemsCallbackSingleChoice(2, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        if (which == 0) {
                            MaterialDialog dialog2 = new MaterialDialog.Builder(activity).title(R.string.prompt).content(getResources().getString(R.string.are_you_sure_you_want_to_delete_this_bookmarks)).positiveText(R.string.confirm).onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    // Deletion asks for confirmation first, then removes the row
                                    // and reloads the grid.
                                    videoSiteDao.delete(videoSiteEntryList.get(position));
                                    fetchData();
                                }
                            }).negativeText(R.string.cancel).show();
                        } else {
                            BookmarksDialog dialog2 = new BookmarksDialog(context,videoSiteEntryList.get(position).name,videoSiteEntryList.get(position).url);
                            dialog2.Myshow(new BookmarksDialog.OnResultListner() {
                                @Override
                                public void OnResult(Dialog dialog, String name, String url) {
                                    // An edit is rejected only when both the URL and the name
                                    // already exist; e.g. keeping the name and URL of an existing
                                    // entry is refused, while changing either one passes.
                                    if(new VideoSiteDao(context).isSiteUrlExist(url)&&
                                            new VideoSiteDao(context).isnameExist(name)){
                                        ToastFactory.showLongToast(context,getResources().getString(R.string.url_exist));
                                        return;
                                    }
                                    // The stored row is read again by id, given the new name and
                                    // URL, and passed back to the DAO's add method before the grid
                                    // is reloaded.
                                    VideoSiteEntry entry = videoSiteDao.queryById(videoSiteEntryList.get(position).id);
                                    entry.name = name;
                                    entry.url = url;
                                    videoSiteDao.add(entry);
                                    dialog.dismiss();
                                    fetchData();
                                }
                            });
                        }
                        return false;
                    }
                }).show();
            }
        });
    }

}
