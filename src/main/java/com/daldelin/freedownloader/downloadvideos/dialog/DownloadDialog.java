/*
 * Lists a VideoInfo's available formats and reports the one chosen. Tapping a row passes that
 * format's URL and the video name to the OnclickListner, and the cancel button calls the listener
 * or, if there is none, dismisses the dialog. Row positions match videoInfo.getUrlInfos(), because
 * the format list is built from it in order.
 */
package com.daldelin.freedownloader.downloadvideos.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.daldelin.freedownloader.downloadvideos.R;
import com.daldelin.freedownloader.downloadvideos.beaviden.UrlInfo;
import com.daldelin.freedownloader.downloadvideos.beaviden.VideoInfo;
import com.daldelin.freedownloader.downloadvideos.utilvides.SystemUtils;

import java.util.ArrayList;

public class DownloadDialog extends Dialog {
    private Context context;
    private VideoInfo videoInfo;
    /**
     * May stay null; then a tap on a format does nothing and cancel just dismisses.
     */
    private OnclickListner onclickListner;

    public DownloadDialog(Context context, VideoInfo videoInfo) {
        super(context, R.style.PromptDialogStyle);
        this.context = context;
        this.videoInfo = videoInfo;
    }

    /**
     * The listener is read only at click time, so it can be set before or after showing.
     */
    public void Myshow() {
        show();
    }

    public void setOnclickListner(OnclickListner onclickListner) {
        this.onclickListner = onclickListner;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_dm_download, null);
        // A minimum width of 240 dp, converted to pixels for the screen's density.
        view.setMinimumWidth(SystemUtils.dp2px(context, 240));
        ArrayList<String> formats = new ArrayList<>();
        for (UrlInfo urlInfo : videoInfo.getUrlInfos()) {
            formats.add(urlInfo.getFormat());
        }
        ListView listView = view.findViewById(R.id.lv_quality);
        // With no formats the empty view is shown in place of the list.
        listView.setEmptyView(view.findViewById(R.id.tv_no_quality));
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, formats));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (onclickListner != null) {
                    // The position indexes getUrlInfos() directly, which works because the formats
                    // list was filled from it in the same order. The dialog stays open here, so
                    // the listener has to dismiss it.
                    onclickListner.Download(DownloadDialog.this, videoInfo.getUrlInfos().get(position).getUrl(), videoInfo.getVideoname());
                }
            }
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onclickListner != null) {
                    // The cancel callback always gets a null URL.
                    onclickListner.cancel(DownloadDialog.this, null);
                } else {
                    dismiss();
                }
            }
        });
        setContentView(view);
    }

    public interface OnclickListner {
        void Download(Dialog dialog, String url, String filename);

        void cancel(Dialog dialog, String url);
    }
}
