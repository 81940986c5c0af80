/*
 * Shows a list of status media files, one card per WAStatus, with a Glide thumbnail, the file name
 * and the size. Tapping a card opens images in Image_Screesdfn and every other file in
 * VideoPlayActivity, unless multiSelect is on, in which case the tap toggles that position in
 * selectedItem. When mWhoIs matches the WhatsApp statuses location, each card shows a download
 * control that hands the file to download_file_util. Otherwise a popup menu offers play, delete,
 * share, properties and rename. All of these act on the shared mWAStatusesList and then notify the
 * adapter so the cards redraw.
 */
package com.daldelin.freedownloader.downloadvideos.adaptvideer;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Selection;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.daldelin.freedownloader.downloadvideos.R;
import com.daldelin.freedownloader.downloadvideos.activitvidety.Image_Screesdfn;
import com.daldelin.freedownloader.downloadvideos.activitvidety.VideoPlayActivity;
import com.daldelin.freedownloader.downloadvideos.activitvidety.Whatsapp_statdfus;
import com.daldelin.freedownloader.downloadvideos.beaviden.WAStatus;
import com.daldelin.freedownloader.downloadvideos.utilvides.download_file_util;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class Status_adapter extends RecyclerView.Adapter<Status_adapter.WA_StatusViewHolder> {


    /**
     * The constructor stores the caller's list reference, so deletes here remove entries from the
     * caller's list and renames overwrite fields on its WAStatus objects.
     */
    public ArrayList<WAStatus> mWAStatusesList;
    public Context mContext;
    /**
     * Compared case-insensitively in bindItem against Whatsapp_statdfus.WHATSAPP_STATUSES_LOCATION
     * to choose between download mode and the more-menu mode.
     */
    public String mWhoIs = "";
    private static final String TAG = "Status_adapter";
    /**
     * While multiSelect is true, a card tap goes to setSelectedItem instead of opening the file.
     */
    boolean selectAll, multiSelect = false;
    /**
     * Holds adapter positions as boxed Integers, which is why setSelectedItem casts pos to
     * Integer: remove then deletes by value rather than by index.
     */
    ArrayList<Integer> selectedItem = new ArrayList<>();
    MenuItem selectall;
    ActionMode actionMode;
    ActionMode.Callback callback;
    /**
     * Tab 0 hides the play button on every card; any other tab shows it.
     */
    int tabPosition;

    public Status_adapter(Context context, ArrayList<WAStatus> whatsappStatuses, String whoIs, int tabPosition) {
        mContext = context;
        mWAStatusesList = whatsappStatuses;
        mWhoIs = whoIs;
        this.tabPosition = tabPosition;

    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView only reuses a
     * holder for the same position. onCreateViewHolder ignores viewType and inflates the same
     * layout for all of them.
     */
    @Override
    public int getItemViewType(int position) {

        Log.e("kkkkkkkkkkkkk", "getItemViewType.........." + position);
        return position;
    }

    @Override
    public WA_StatusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(mContext).inflate(R.layout.item_wa_status_list, parent, false);

        Log.e("kkkkkkkkkkkkk", "onCreateViewHolder.........." + viewType);

        return new WA_StatusViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final WA_StatusViewHolder holder, final int pos) {

        Log.e("kkkkkkkkkkkkk", "onBindViewHolder.........." + pos);
        // bindItem runs first and sets play_btn from the file's mime type; the tab check below
        // then overrides that, so the final visibility depends only on tabPosition.
        holder.bindItem(mWAStatusesList.get(pos));

        if (tabPosition == 0) {

            holder.play_btn.setVisibility(View.GONE);

        } else {
            holder.play_btn.setVisibility(View.VISIBLE);

        }


        // A new listener is attached on every bind and captures the bind-time pos, not the
        // holder's current position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {

                Log.e("kkkkkkkkkkkkk", "setOnClickListener.........." + pos);

                if (multiSelect) {
                    setSelectedItem(pos);

                } else {
                    openItem(Status_adapter.this, pos, holder, view);

                }
            }
        });

    }

    /**
     * Toggles membership, redraws the row and updates the action-mode title with the count.
     * Example: with selection [2, 5], tapping 5 leaves [2] and the title "1 selected"; tapping 2
     * then leaves it empty, which finishes the action mode. When multiSelect is false, only the
     * redraw and title update happen.
     */
    private void setSelectedItem(int pos) {
        Log.i("setSelectedItem", "setSelectedItem: " + selectedItem);
        if (multiSelect) {
            if ((selectedItem.contains(pos)))
                selectedItem.remove((Integer) pos);
            else
                selectedItem.add(pos);
        }
        notifyItemChanged(pos);
        if (actionMode != null) {
            actionMode.setTitle(selectedItem.size() + " selected");
            if (selectedItem.size() == 0)
                actionMode.finish();
        }
    }


    /**
     * The mime type comes from the file at the list entry's path. Any type containing "image"
     * opens full screen; everything else, gif included, goes to VideoPlayActivity with the path
     * under the "URL" extra.
     */
    public void openItem(Status_adapter status_adapter, int pos, WA_StatusViewHolder holder, View view) {

        String mimeType = download_file_util.getMimeType(new File(mWAStatusesList.get(pos).getFilePath()));
        Log.e("kkkkkkkkkkkkk", "downloadVideo/...............str.....mimeTypemimeTypemimeType......" + mimeType);

        if (mimeType.contains("image")) {
            holder.openInFullScreen(mWAStatusesList.get(pos));
        } else {

            mContext.startActivity(new Intent(mContext, VideoPlayActivity.class).putExtra("URL", mWAStatusesList.get(pos).getFilePath()));

        }


    }


    @Override
    public int getItemCount() {

        Log.e("kkkkkkkkkkkkk", "getItemViewType.........." + mWAStatusesList.size());

        // This tracks the live list, so it shrinks as soon as deleteDownloadedFile removes an
        // entry.
        return mWAStatusesList.size();
    }





    /**
     * Views are looked up once in init; bindItem is called on every bind and reattaches its
     * listeners each time.
     */
    public class WA_StatusViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvFileSize;
        private TextView mTvStatusTitle;
        public ImageView more;
        public ImageView mDelete;
        private ImageView play_btn;
        RelativeLayout cardview;
        private TextView stutus;
        private ImageView mImgIcChecked;
        private ImageView mImgThumb;
        public ImageView mImgIcDownload;
        private TextView mTvDownload;



        public WA_StatusViewHolder(View itemView) {
            super(itemView);
            init(itemView);
        }


        public void bindItem(WAStatus item) {

            mTvStatusTitle.setText(item.getFileName());

            if (mWhoIs.equalsIgnoreCase(Whatsapp_statdfus.WHATSAPP_STATUSES_LOCATION)) {
                mImgIcDownload.setVisibility(View.VISIBLE);
                mTvDownload.setVisibility(View.VISIBLE);
                more.setVisibility(View.GONE);
                mImgIcChecked.setVisibility(View.GONE);

                // The icon shows whether a file already exists at the item's destination path, so
                // previously saved statuses appear finished.
                if (new File(item.getDestPath()).exists()) {
                    mImgIcDownload.setImageResource(R.drawable.finished_icon);
                } else {
                    mImgIcDownload.setImageResource(R.drawable.finished_icon1);
                }

                // Both tab branches make the same call. The icon switches to finished_icon as soon
                // as downloadFile returns.
                mImgIcDownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (tabPosition == 0) {
                            new download_file_util().downloadFile(item.getFilePath(), item.getFileName(), itemView.getContext());
                        } else {
                            new download_file_util().downloadFile(item.getFilePath(), item.getFileName(), itemView.getContext());
                        }
                        mImgIcDownload.setImageResource(R.drawable.finished_icon);

                    }
                });
            } else {
                mImgIcDownload.setVisibility(View.GONE);
                mTvDownload.setVisibility(View.GONE);
                more.setVisibility(View.VISIBLE);

            }

            // The thumbnail is loaded straight from the local file path.
            Glide.with(itemView.getContext())
                    .load(new File(item.getFilePath()))
                    .into(mImgThumb);
            mTvStatusTitle.setText(item.getFileName());
            // If getMimeType returns null, play_btn keeps its previous visibility; any non-null
            // type without "image" in it shows the button.
            String mimeType = download_file_util.getMimeType(new File(mWAStatusesList.get(getAdapterPosition()).getFilePath()));
            if (mimeType != null) {
                if (mimeType.contains("image")) {
                    play_btn.setVisibility(View.GONE);
                } else {
                    play_btn.setVisibility(View.VISIBLE);
                }

            }
            mTvFileSize.setText(item.getFileSize());

            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The menu comes from popup_nu, plus a "Rename" entry added in code that falls
                    // to the default branch below.
                    PopupMenu popupMenu = new PopupMenu(mContext, more);
                    popupMenu.inflate(R.menu.popup_nu);
                    Menu menu = popupMenu.getMenu();
                    menu.add("Rename");
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            // Each action reads getAdapterPosition at click time, so it targets
                            // the row's current index even after earlier removals have shifted it.
                            switch (menuItem.getItemId()) {
                                case R.id.plaay:

                                    String mimeType = download_file_util.getMimeType(new File(mWAStatusesList.get(getAdapterPosition()).getFilePath()));

                                    Log.e("kkkkkkkkkkkkk", "downloadVideo/...............str.....mimeTypemimeTypemimeType......" + mimeType);


                                    // Unlike openItem, types containing "gif" also go full screen
                                    // here, not to the video player.
                                    if (mimeType.contains("image") || mimeType.contains("gif")) {
                                        openInFullScreen(mWAStatusesList.get(getAdapterPosition()));
                                    } else {

                                        mContext.startActivity(new Intent(mContext, VideoPlayActivity.class).putExtra("URL", mWAStatusesList.get(getAdapterPosition()).getFilePath()));

                                    }


                                    break;

                                case R.id.delete:
                                    deleteDownloadedFile(getAdapterPosition());

                                    break;

                                case R.id.share:

                                    shareVideo(mWAStatusesList.get(getAdapterPosition()).getFilePath());


                                    break;

                                case R.id.property:

                                    showDialog(mContext, getAdapterPosition());


                                    break;
                                default:
                                    // the added "Rename" item has no id of its own
                                    renameFile(getAdapterPosition());
                                    break;
                            }
                            // Returning false reports the click as unhandled; the chosen action
                            // has already run by this point.
                            return false;
                        }
                    });
                    popupMenu.show();
                }
            });

        }


        /**
         * Fills the property dialog from the entry at position; the time field shows the status
         * type. The window takes 85% of the screen width and 60% of its height, so a 1080x1920
         * display gives a 918x1152 dialog.
         */
        public void showDialog(Context context, int position) {

            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.propertydialog);
            dialog.setCancelable(true);
            final TextView filename = dialog.findViewById(R.id.filename);
            final TextView path = dialog.findViewById(R.id.path);
            final TextView size = dialog.findViewById(R.id.size);
            final TextView time = dialog.findViewById(R.id.time);
            final TextView type = dialog.findViewById(R.id.type);
            final TextView name = dialog.findViewById(R.id.title);
            final TextView resoulution = dialog.findViewById(R.id.resoulution);

            type.setText("Type          :");
            // The label next to the size value is set in code, overriding whatever the layout
            // defines.
            resoulution.setText("Size          :");

            WAStatus status = mWAStatusesList.get(position);

            filename.setText(status.getFileName());
            name.setText(status.getFileName());
            path.setText(status.getFilePath());
            size.setText(status.getFileSize());
            time.setText(status.getStatusType());

            double width = mContext.getResources().getDisplayMetrics().widthPixels * 0.85;
            double height = mContext.getResources().getDisplayMetrics().heightPixels * 0.60;
            dialog.getWindow().setLayout((int) width, (int) height);
            dialog.show();


        }

        /**
         * The list entry is removed and the removal animated only if File.delete returns true. If
         * the delete fails, the list stays as it was and no message is shown. The position is the
         * one captured when the menu item was clicked.
         */
        private void deleteDownloadedFile(final int position) {
            new AlertDialog.Builder(mContext)
                    .setMessage("Are you sure want to Delete")
                    .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            File file = new File(mWAStatusesList.get(position).getFilePath());

                            if (file.delete()) {
                                mWAStatusesList.remove(position);
                                notifyItemRemoved(position);
                                Toast.makeText(mContext, "Delete sucessfully", Toast.LENGTH_SHORT).show();

                            }

                        }
                    }).setNegativeButton(R.string.cancel, null).show();
        }

        /**
         * Builds a SEND intent with the file's mime type and a FileProvider content URI. The
         * authority string must match a provider declared by the app. Any exception, such as a
         * path outside the provider's configured roots, ends in a "File can't be shared." toast.
         */
        private void shareVideo(String filePath) {
            try {
                Intent localIntent = new Intent("android.intent.action.SEND");
                localIntent.setType(download_file_util.getMimeType(new File(filePath)));
                localIntent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(mContext,
                        "com.daldelin.freedownloader.downloadvideos.fileProvider", new File(filePath)));
                mContext.startActivity(Intent.createChooser(localIntent, "Share Using"));
            } catch (Exception localException) {
                localException.printStackTrace();
                Toast.makeText(mContext, "File can't be shared.", Toast.LENGTH_LONG).show();
            }
        }


        /**
         * The dialog opens pre-filled with the current name minus its extension. On OK the file is
         * renamed in its own folder and the list entry is updated in place.
         */
        public void renameFile(final int position) {
            final String path1 = String.valueOf(mWAStatusesList.get(position).getFilePath());
            String filenameWithExtension = mWAStatusesList.get(position).getFileName();
            // The name must contain a dot, or lastIndexOf returns -1 as the end index. Only the
            // last dot is cut, so "clip.final.mp4" becomes "clip.final".
            final String fileNameWithoutExtension = filenameWithExtension.substring(0, filenameWithExtension.lastIndexOf('.'));

            Log.d("uuuuuuuuuuuuuu", "uuuuu.....path1.....path1....uuuuuuuuuu" + path1);


            final EditText text = new EditText(mContext);
            text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            text.setText(fileNameWithoutExtension);
            text.setCursorVisible(true);

            // Puts the cursor after the pre-filled text so the user can keep typing at the end.
            Selection.setSelection(text.getText(), fileNameWithoutExtension.length());
            new android.app.AlertDialog.Builder(mContext)
                    .setView(text)
                    .setMessage("Type new name:")

                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            final String editTextValue = text.getText().toString();

                            // Only an exactly empty name is rejected; a name of spaces passes
                            // through.
                            if (editTextValue.equals("")) {
                                Toast.makeText(mContext, "Name cannot be blank", Toast.LENGTH_LONG).show();
                                return;
                            }
                            File oldfile = new File(path1);
                            File newfile;
                            String mimeType = download_file_util.getMimeType(new File(mWAStatusesList.get(getAdapterPosition()).getFilePath()));

                            // The new file stays in the old folder. An image keeps its original
                            // extension, e.g. "/x/Statuses/a.jpg" with input "b" becomes
                            // "/x/Statuses/b.jpg". Since "image/gif" contains "image", the gif
                            // branch below is only reached for types that mention gif without
                            // image.
                            if (mimeType.contains("image")) {
                                newfile = new File(path1.substring(0, path1.lastIndexOf("/") + 1) + editTextValue + path1.substring(path1.lastIndexOf(".")));

                            } else if (mimeType.contains("gif")) {
                                newfile = new File(path1.substring(0, path1.lastIndexOf("/") + 1) + editTextValue + ".gif");


                            } else {

                                // Every type that is neither image nor gif is given a ".mp4"
                                // extension, whatever its original one was.
                                newfile = new File(path1.substring(0, path1.lastIndexOf("/") + 1) + editTextValue + ".mp4");

                            }


                            Log.d("uuuuuuuuuuuuuu", "uuuuu.....oldfile.........uuuuuuuuuu " + oldfile);

                            // An existing target blocks the rename, so no file is ever
                            // overwritten.
                            if (newfile.exists()) {
                                Toast.makeText(mContext, "File name already exists", Toast.LENGTH_LONG).show();

                            } else {

                                if (oldfile.renameTo(newfile)) {

                                    // The WAStatus fields are written directly, so the next bind
                                    // shows the new name, and later menu actions use the new path.
                                    mWAStatusesList.get(position).mFileName = newfile.getName();
                                    mWAStatusesList.get(position).mFilePath = newfile.getPath();
                                    Toast.makeText(mContext, "Rename sucessfully", Toast.LENGTH_SHORT).show();

                                    Log.d("uuuuuuuuuuuuuu", "getName ::: " + newfile.getName());
                                    Log.d("uuuuuuuuuuuuuu", "getPath ::: " + newfile.getPath());
                                } else {
                                    Toast.makeText(mContext, "File can't be renamed.", Toast.LENGTH_LONG).show();
                                }
                            }
                            // The refresh and the media-scanner broadcast below run whatever the
                            // outcome, including when the rename was refused or failed.
                            notifyDataSetChanged();
                            try {
                                Log.d("uuuuuuuuuuuuuu", "uuuuu.....newfile.........uuuuuuuuuu ::: " + newfile);

                                // Asks the system media scanner to index the new path; any
                                // exception is printed and otherwise ignored.
                                mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                        Uri.fromFile(newfile)));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Hides the soft keyboard that the EditText raised, using the
                            // EditText's window token.
                            InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputMethodManager.hideSoftInputFromWindow(text.getWindowToken(), 0);


                            notifyItemChanged(position);
                        }
                    })

                    .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .create()
                    .show();
        }

        /**
         * Must run before bindItem, since every view field used there is assigned here.
         */
        private void init(View view) {
            mTvFileSize = view.findViewById(R.id.tvFileSizeWAStatusItem);
            mTvStatusTitle = view.findViewById(R.id.tvStatusTitleItemWAStatusList);
            cardview = view.findViewById(R.id.cardview);
            mImgThumb = view.findViewById(R.id.imgStatusThumbItemWAStatusList);
            mImgIcDownload = view.findViewById(R.id.imgIcDownloadWAStatusItemWAStatusList);
            mTvDownload = view.findViewById(R.id.tvDownloadWAStatusItemWAStatusList);
            more = view.findViewById(R.id.more);
            mImgIcChecked = view.findViewById(R.id.imgIcSelectedItemWA_Status);
            mDelete = view.findViewById(R.id.delete_btn);
            play_btn = view.findViewById(R.id.play_btn);
            stutus = view.findViewById(R.id.stutus);
        }


        /**
         * Passes the context, the status and mWhoIs on to Image_Screesdfn.newIntent.
         */
        public void openInFullScreen(WAStatus whatsappStatus) {
            Image_Screesdfn.newIntent(itemView.getContext(), whatsappStatus, mWhoIs);
        }


    }
}
