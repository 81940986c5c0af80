/*
 * Shows the downloads that are not yet finished as a list, lets the user pause, resume or restart
 * each one, and offers a multi-select delete mode. Data reaches the list in two ways: fetchData
 * queries the download manager on a background thread and passes the list to the handler, which
 * binds a new Adapter. The DataWatcher, registered between onResume and onPause, redraws rows as
 * entries change. A broadcast receiver, registered in initAfterCreate and removed in onDestroy,
 * also calls fetchData. The fragment's mDownloadEntries list is shared state: the inner Adapter
 * reads it, and the handler, watcher, select-all and delete paths change it.
 */
package com.daldelin.freedownloader.downloadvideos.fragmenvidet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldelin.freedownloader.downloadvideos.DownloadManager;
import com.daldelin.freedownloader.downloadvideos.DownloadConfig;
import com.daldelin.freedownloader.downloadvideos.R;
import com.daldelin.freedownloader.downloadvideos.basvidee.DefaultBaseFragment;
import com.daldelin.freedownloader.downloadvideos.corvidee.DownloadServicmovee;
import com.daldelin.freedownloader.downloadvideos.entitievides.DownloadEntry;
import com.daldelin.freedownloader.downloadvideos.notifvidey.DataWatcher;
import com.daldelin.freedownloader.downloadvideos.utilvides.AdapterUtils;
import com.daldelin.freedownloader.downloadvideos.utilvides.LogUtils;
import com.daldelin.freedownloader.downloadvideos.vievidew.EasyProgrviewoView;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class FragmentVideoloading extends DefaultBaseFragment implements View.OnClickListener {
	public ListView listview;
	public Adapter adapter;
	private Button btn_all_select;
	private LinearLayout bottom;
	private EasyProgrviewoView progressView;
	public RelativeLayout rela_nodata;

	public TextView delete_count;
	public TextView text_delete;
	private RelativeLayout delete_rela;

	public ImageView img_dowbload_delete;
	public DownloadManager mDownloadManager;
	/**
	 * Runs on the looper of the thread that creates the fragment. Message 1 carries the list built
	 * by fetchData, and a non-empty list gets a fresh Adapter bound to the list view.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				mDownloadEntries = (ArrayList<DownloadEntry>) msg.obj;
				LogUtils.i("Downloading记录：===" + mDownloadEntries.size());
				// An empty result only hides the delete icon, and the list view keeps whatever
				// adapter it already had.
				if (mDownloadEntries == null || mDownloadEntries.size() == 0) {
					img_dowbload_delete.setVisibility(View.GONE);
				} else {

					adapter = new Adapter();
					listview.setAdapter(adapter);

				}

			}
		};
	};
	/**
	 * Any broadcast with this action reloads the list through fetchData.
	 */
	BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.daldelin.freedownloader.downloadvideos".equals(action)) {
				fetchData();
			}
		}
	};

	@Override
	public void initViews() {
		img_dowbload_delete = (ImageView) findChildView(R.id.img_dowbload_delete);
		img_dowbload_delete.setOnClickListener(this);
		listview = (ListView) findChildView(R.id.listview);
		btn_all_select = (Button) findChildView(R.id.btn_all_select);
		btn_all_select.setOnClickListener(this);

		bottom = (LinearLayout) findChildView(R.id.bottom);
		progressView = (EasyProgrviewoView) findChildView(R.id.progressView);

		delete_rela = (RelativeLayout) findChildView(R.id.delete_rela);
		delete_rela.setOnClickListener(this);
		text_delete = (TextView) findChildView(R.id.delete);

		delete_count = (TextView) findChildView(R.id.delete_count);
		rela_nodata = (RelativeLayout) findChildView(R.id.rela_nodata);
	}

	private void registerReceiver() {
		activity.registerReceiver(downloadReceiver,
				new IntentFilter("com.daldelin.freedownloader.downloadvideos"));
	}

	/**
	 * Runs before the views exist, so it only takes the manager singleton, picks the layout and
	 * registers the receiver that onDestroy later unregisters.
	 */
	@Override
	public void initAfterCreate() {
		mDownloadManager = DownloadManager.getInstance(activity);
		setLayoutId(R.layout.activity_downloadnage);
		registerReceiver();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		Log.e("kkkkkkkkkkkkkk", "setUserVisibleHint:: hint::" + isVisibleToUser);
		if (isVisibleToUser) {
			fetchData();
		}

	}

	public ArrayList<DownloadEntry> mDownloadEntries = new ArrayList<DownloadEntry>();

	@Override
	public void fetchData() {

		LogUtils.i("FragmentVideoDownloadingtime1===" + System.currentTimeMillis());

		// Without a context the manager cannot be obtained, so nothing is loaded.
		if (context == null)
			return;

		// The queries run off the calling thread, and the result comes back only through the
		// handler, so views are touched only there.
		new Thread(new Runnable() {

			@Override
			public void run() {
				ArrayList<DownloadEntry> entries = DownloadManager.getInstance(context).queryAllDownloadingEntries();

				// replace each entry with its latest state from the download manager
				for (int pos = 0; pos < entries.size(); pos++) {
					// Removing and then adding at the same index keeps the list's size and order,
					// so pos stays valid. Entries the manager returns null for keep the version
					// from the first query.
					DownloadEntry downloadEntry = mDownloadManager.queryDownloadEntry(
							entries.get(pos).id);
					if (downloadEntry != null) {
						entries.remove(pos);
						entries.add(pos, downloadEntry);
					}
				}

				handler.obtainMessage(1, entries).sendToTarget();

			}
		}).start();

		LogUtils.i("FragmentVideoDownloadingtime2===" + System.currentTimeMillis());
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Toggles delete mode. Each press clears every selection and the counter, then switches
		// between showing and hiding the bottom bar and the row check boxes.
		case R.id.img_dowbload_delete:
			if (adapter != null) {
				// checkBox holds only the box of the row bound most recently; other rows pick up
				// the new mode on their next bind.
				adapter.checkBox.setVisibility(View.VISIBLE);
				adapter.setAllSelect(false);
				adapter.setCheckedCount(0);
				delete_count.setText("(" + 0 + ")");
				if (adapter.getStatus() == Adapter.DELETING) {// 如果为删除
					adapter.setStatus(Adapter.UNDELETING);
					bottom.setVisibility(View.INVISIBLE);
					img_dowbload_delete.setSelected(false);
				} else {
					adapter.setStatus(Adapter.DELETING);
					bottom.setVisibility(View.VISIBLE);
					img_dowbload_delete.setSelected(true);
				}
			}
			break;
		case R.id.btn_all_select:

			// Select-all switches between checking every entry, with the counter set to the row
			// count, and clearing every mark. setAllSelect also writes each entry back through the
			// manager.
			if (adapter.isAllSelect) {

				adapter.setAllSelect(false);
				adapter.setCheckedCount(0);
				for (CheckBox checkBox : adapter.getCheckBoxes()) {
					checkBox.setSelected(false);
				}
			} else {

				adapter.setAllSelect(true);
				adapter.setCheckedCount(adapter.getCount());
				for (CheckBox checkBox : adapter.getCheckBoxes()) {
					checkBox.setSelected(true);
				}
			}

			// Labels follow the new state: a count of 0 in the dimmed colour, or the full row
			// count in white.
			if (!adapter.isAllSelect()) {// 不是全选状态
				btn_all_select.setText(getResources().getString(R.string.all_select));
				delete_count.setText("(" + 0 + ")");
				delete_count.setTextColor(getResources().getColor(R.color.white04));
				text_delete.setTextColor(getResources().getColor(R.color.white04));
			} else {

				btn_all_select.setText(getResources().getString(R.string.cancel_all_select));
				int num = adapter.getCount();
				delete_count.setText("(" + num + ")");
				delete_count.setTextColor(getResources().getColor(R.color.white));
				text_delete.setTextColor(getResources().getColor(R.color.white));

			}

			adapter.notifyDataSetChanged();

			break;

		case R.id.delete_rela:

			// Delete does anything only when at least one row is checked.
			if (adapter.getCheckedCount() > 0) {

				Log.e("ssssssssssss", "delete:::::::::" + adapter.getCheckedCount());
				DownloadServicmovee downloadService = null;
				// The service reference is read from a newly created Downloaded_fragment, and
				// entries are cancelled only when that reference is non-null.
				Downloaded_fragment downloadded_fragment = new Downloaded_fragment();
				Log.e("ssssssssssss",
						"downloadded_fragment.mService:::::::::" + downloadded_fragment.mService);
				if (downloadded_fragment.mService != null) {
					downloadService = downloadded_fragment.mService;
				}

				Log.e("ssssssssssss", "downloadService:::::::::" + downloadService);
				if (downloadService != null) {// 删除从正在下载组件中删除

					int count = mDownloadEntries.size();
					// Removing at i shifts later entries down, so count and i step back to look at
					// the shifted entry. With [A checked, B checked], A is removed at i=0, i
					// returns to 0, and B is then removed at index 0.
					for (int i = 0; i < count; i++) {
						if (mDownloadEntries.get(i).isChecked) {
							downloadService.cancelDownload(mDownloadEntries.get(i));
							Log.e("ssssssssssss",
									"mDownloadEntries:::::::::" + adapter.getCheckedCount());
							mDownloadEntries.remove(i);
							count--;
							i--;
						}
					}
				}

				// The set is copy-on-write, so removing from it inside this loop does not throw
				// ConcurrentModificationException.
				for (CheckBox checkBox : adapter.getCheckBoxes()) {
					if (checkBox.isChecked()) {
						adapter.getCheckBoxes().remove(checkBox);
					}
				}
				adapter.setCheckedCount(0);

				delete_count.setText("(" + adapter.getCheckedCount() + ")");
				if (adapter.getCheckedCount() == 0) {
					delete_count.setTextColor(getResources().getColor(R.color.white04));
					text_delete.setTextColor(getResources().getColor(R.color.white04));
				} else {
					delete_count.setTextColor(getResources().getColor(R.color.white));
					text_delete.setTextColor(getResources().getColor(R.color.white));
				}
				// After deletion the selection is reset, and setData redraws the list from the
				// trimmed entries.
				adapter.setAllSelect(false);
				adapter.setData(mDownloadEntries);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		activity.unregisterReceiver(downloadReceiver);
	}

	/**
	 * A completed download drops out of the downloading query, so the list is reloaded and the
	 * empty-state view is shown once nothing remains. Every update then redraws the rows.
	 */
	private DataWatcher watcher = new DataWatcher() {
		@Override
		public void notifyUpdate(DownloadEntry entry) {
			if(entry.status== DownloadEntry.DownloadStatus.completed)
			{
				mDownloadEntries=DownloadManager.getInstance(context).queryAllDownloadingEntries();
		        if(mDownloadEntries.size()==0)
		        {
		        	rela_nodata.setVisibility(View.VISIBLE);
		        }
			}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}

		}
	};

	@Override
	public void onPause() {
		super.onPause();
		mDownloadManager.removeObserver(watcher);
	}

	@Override
	public void onResume() {
		super.onResume();
		mDownloadManager.addObserver(watcher);
	}

	/**
	 * Rows are read directly from the fragment's mDownloadEntries, so replacing that list changes
	 * what is shown once the adapter is notified. status picks normal or delete mode. checkBoxes
	 * collects the boxes seen in delete mode for select-all. checkedCount counts entries toggled
	 * on through the row check boxes.
	 */
	class Adapter extends BaseAdapter {
		public static final int UNDELETING = 0;
		public static final int DELETING = 1;

		private CopyOnWriteArraySet<CheckBox> checkBoxes = new CopyOnWriteArraySet<CheckBox>();
		public int checkedCount = 0;

		public int getCheckedCount() {
			return checkedCount;
		}

		public boolean isAllSelect = false;

		public Set<CheckBox> getCheckBoxes() {
			return checkBoxes;
		}

		private int status = UNDELETING;
		/**
		 * Holds the box of the row that getView bound last.
		 */
		CheckBox checkBox;

		@Override
		public int getCount() {
			return mDownloadEntries.size();
		}

		@Override
		public Object getItem(int position) {
			return mDownloadEntries.get(position);
		}

		@Override
		public long getItemId(int id) {
			return id;
		}

		@Override
		public View getView(final int i, View view, ViewGroup parent) {
			if (view == null) {
				view = LayoutInflater.from(context).inflate(R.layout.adapter_downloam, null);
			}
			checkBox = AdapterUtils.getAdapterView(view, R.id.checkBox1);
			final TextView text_name = AdapterUtils.getAdapterView(view, R.id.text_name);
			final ProgressBar progress_bar = AdapterUtils.getAdapterView(view, R.id.progressBar);
			final TextView text_progress = AdapterUtils.getAdapterView(view, R.id.text_progress);
			final TextView text_speed = AdapterUtils.getAdapterView(view, R.id.text_speed);
			final ImageView btn_action = AdapterUtils.getAdapterView(view, R.id.btn_download_control);
			ImageView img_thumb = AdapterUtils.getAdapterView(view, R.id.img);

			final DownloadEntry entry = mDownloadEntries.get(i);
			File downloadFile = DownloadConfig.getConfig().getDownloadFile(entry.name);
			Glide.with(context).load(downloadFile.getPath()).into(img_thumb);
			if (entry.isChecked) {

				checkBox.setSelected(true);
			} else {
				checkBox.setSelected(false);
			}

			if (status == UNDELETING) {

				// 如果是未删除状态
				checkBox.setVisibility(View.GONE);

			} else {

				// 如果是删除状态
				if (!checkBoxes.contains(checkBoxes)) {
					checkBoxes.add(checkBox);
				}

				checkBox.setVisibility(View.VISIBLE);

				// Each toggle flips entry.isChecked from its own stored value, not from ischeck,
				// and moves checkedCount by one. The counter label is dimmed at 0.
				checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton button, boolean ischeck) {

						if (entry.isChecked) {
							button.setSelected(false);
							entry.isChecked = false;
							checkedCount--;

						} else {
							button.setSelected(true);
							entry.isChecked = true;

							checkedCount++;
						}
						delete_count.setText("(" + checkedCount + ")");
						if (checkedCount == 0) {

							delete_count.setTextColor(getResources().getColor(R.color.white04));
							text_delete.setTextColor(getResources().getColor(R.color.white04));
						} else {
							delete_count.setTextColor(getResources().getColor(R.color.white));
							text_delete.setTextColor(getResources().getColor(R.color.white));

						}

					}
				});
			}
			LogUtils.i("entry.status===" + entry.status);
			// A selected action icon marks an entry that is paused or failed, which is one the
			// button would resume.
			if (entry.status == DownloadEntry.DownloadStatus.paused
					|| entry.status == DownloadEntry.DownloadStatus.error) {
				btn_action.setSelected(true);
			} else {
				btn_action.setSelected(false);
			}

			String speed_str = "";
			// Before setProgress below, the bar still holds the bytes set at this row view's
			// previous bind, so the difference is the growth since then. For example, 1,500,000
			// now and 1,000,000 before formats 500,000 bytes followed by /s. A bar at zero or a
			// paused entry shows 0KB/s.
			if (progress_bar.getProgress() == 0
					|| entry.status == DownloadEntry.DownloadStatus.paused) {// 默认
				speed_str = "0KB/s";
			} else {
				speed_str = android.text.format.Formatter.formatShortFileSize(context,
						entry.currentLength - progress_bar.getProgress()) + "/s";
			}

			text_speed.setText(speed_str);
			text_name.setText(entry.name);

			progress_bar.setMax(entry.totalLength);
			progress_bar.setProgress(entry.currentLength);

			LogUtils.i("entry.currentLength===" + entry.currentLength);
			// The status text pairs a state label with current and total sizes; the error case
			// uses a fixed English label.
			if (entry.status == DownloadEntry.DownloadStatus.paused) {
				text_progress.setText(getResources().getString(R.string.status_paused) + " "
						+ android.text.format.Formatter.formatShortFileSize(
								activity.getApplicationContext(), entry.currentLength)
						+ "/" + android.text.format.Formatter
								.formatShortFileSize(activity.getApplicationContext(), entry.totalLength));
			} else if (entry.status == DownloadEntry.DownloadStatus.waiting) {

				text_progress.setText(getResources().getString(R.string.status_waiting) + " "
						+ android.text.format.Formatter.formatShortFileSize(
								activity.getApplicationContext(), entry.currentLength)
						+ "/" + android.text.format.Formatter
								.formatShortFileSize(activity.getApplicationContext(), entry.totalLength));
			} else if (entry.status == DownloadEntry.DownloadStatus.error) {

				text_progress.setText("Network Error "
						+ android.text.format.Formatter.formatShortFileSize(
								activity.getApplicationContext(), entry.currentLength)
						+ "/" + android.text.format.Formatter
								.formatShortFileSize(activity.getApplicationContext(), entry.totalLength));

				// Error rows attach their action listener here and return early, so the listener
				// at the end of getView is set only for the other rows. Both listeners apply the
				// same transitions.
				btn_action.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Idle or cancelled starts the download through add; downloading or
						// waiting pauses; paused and error resume. Each branch also sets the
						// entry's status in the list. The pause and paused branches set the icon
						// and return, and the others fall through to clear it.
						if (entry.status == DownloadEntry.DownloadStatus.idle
								|| entry.status == DownloadEntry.DownloadStatus.cancelled) {// 准备 或者 取消 可以点击下载
							mDownloadManager.add(entry);

							mDownloadEntries.get(i).status = DownloadEntry.DownloadStatus.downloading;
						} else if (entry.status == DownloadEntry.DownloadStatus.downloading
								|| entry.status == DownloadEntry.DownloadStatus.waiting) {// 点击暂停
							mDownloadEntries.get(i).status = DownloadEntry.DownloadStatus.paused;
							mDownloadManager.pause(entry);
							btn_action.setSelected(true);
							return;
						} else if (entry.status == DownloadEntry.DownloadStatus.paused) {// 暂停点击变为下载
							mDownloadEntries.get(i).status = DownloadEntry.DownloadStatus.downloading;
							mDownloadManager.resume(entry);
							btn_action.setSelected(false);
							return;
						} else if (entry.status == DownloadEntry.DownloadStatus.error) {
							mDownloadEntries.get(i).status = DownloadEntry.DownloadStatus.downloading;
							mDownloadManager.resume(entry);

						}

						btn_action.setSelected(false);

					}
				});
			
				return view;
			} else {
				text_progress.setText(getResources().getString(R.string.status_downloading) + " "
						+ android.text.format.Formatter.formatShortFileSize(
								activity.getApplicationContext(), entry.currentLength)
						+ "/" + android.text.format.Formatter
								.formatShortFileSize(activity.getApplicationContext(), entry.totalLength));
			}

			// Same transitions as the error-row listener above.
			btn_action.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (entry.status == DownloadEntry.DownloadStatus.idle
							|| entry.status == DownloadEntry.DownloadStatus.cancelled) {// 准备 或者 取消 可以点击下载
						mDownloadManager.add(entry);
						mDownloadEntries.get(i).status = DownloadEntry.DownloadStatus.downloading;
					} else if (entry.status == DownloadEntry.DownloadStatus.downloading
							|| entry.status == DownloadEntry.DownloadStatus.waiting) {// 点击暂停
						mDownloadEntries.get(i).status = DownloadEntry.DownloadStatus.paused;
						mDownloadManager.pause(entry);
						btn_action.setSelected(true);
						return;
					} else if (entry.status == DownloadEntry.DownloadStatus.paused) {// 暂停点击变为下载
						mDownloadEntries.get(i).status = DownloadEntry.DownloadStatus.downloading;

						mDownloadManager.resume(entry);
						btn_action.setSelected(false);
						return;
					} else if (entry.status == DownloadEntry.DownloadStatus.error) {
						mDownloadEntries.get(i).status = DownloadEntry.DownloadStatus.downloading;
						mDownloadManager.resume(entry);
					}
					btn_action.setSelected(false);
				}
			});

			return view;
		}

		public int getStatus() {
			return status;
		}

		public boolean isAllSelect() {
			return isAllSelect;
		}

		/**
		 * Sets the flag on every entry and saves each one through newOrUpdate. It neither changes
		 * checkedCount nor redraws, so callers do both.
		 */
		public void setAllSelect(boolean isAllSelect) {
			this.isAllSelect = isAllSelect;

			if (this.isAllSelect) {
				for (DownloadEntry entry : mDownloadEntries) {
					entry.isChecked = true;
					DownloadManager.getInstance(context).newOrUpdate(entry);
				}

			} else {
				for (DownloadEntry entry : mDownloadEntries) {
					entry.isChecked = false;
					DownloadManager.getInstance(context).newOrUpdate(entry);
				}
			}
		}

		public void setCheckedCount(int checkedCount) {
			this.checkedCount = checkedCount;
		}

		/**
		 * Replaces the fragment's shared list itself, not an adapter copy, and then redraws.
		 */
		public void setData(ArrayList<DownloadEntry> datas) {
			mDownloadEntries = datas;
			notifyDataSetChanged();
		}

		public void setStatus(int status) {
			this.status = status;
		}

	}
}
