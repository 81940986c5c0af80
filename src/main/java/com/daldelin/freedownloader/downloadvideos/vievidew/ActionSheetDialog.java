/*
 * Builds a bottom sheet of tappable text rows inside a Dialog. Calls must come in order: builder()
 * inflates the layout and creates the Dialog that setTitle, setCancelable and
 * setCanceledOnTouchOutside need; addSheetItem only queues items; show() turns the queue into 48
 * dp rows and opens the dialog. Tapping a row dismisses the dialog, then calls that item's
 * listener with the row's position; the cancel view only dismisses.
 */
package com.daldelin.freedownloader.downloadvideos.vievidew;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldelin.freedownloader.downloadvideos.R;
import com.daldelin.freedownloader.downloadvideos.utilvides.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class ActionSheetDialog {
    private Context context;
    private Dialog dialog;
    private TextView txt_title;
    private LinearLayout lLayout_content;
    /**
     * Items queued by addSheetItem in call order; show() reads them to build the rows.
     */
    private List<SheetItem> sheetItemList = new ArrayList<>();

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    /**
     * Must run before any setter or show(), since until then dialog, txt_title and lLayout_content
     * are null.
     */
    public ActionSheetDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_actionsheet, null);
        txt_title = view.findViewById(R.id.txt_title);
        lLayout_content = view.findViewById(R.id.lLayout_content);
        view.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog = new Dialog(context);
        // requestWindowFeature has to come before setContentView, or Android throws once content
        // is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Pins the window to the bottom of the screen at full width, with its height following the
        // content.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public ActionSheetDialog setTitle(String title) {
        // Needs builder() first; only this call makes the title view visible, so a sheet without
        // setTitle keeps the layout's own visibility for it.
        txt_title.setVisibility(View.VISIBLE);
        txt_title.setText(title);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Nothing is drawn yet; the item becomes a row only when show() runs.
     */
    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
        sheetItemList.add(new SheetItem(strItem, color, listener));
        return this;
    }

    public void show() {
        // items are numbered from 1, in the order they were added
        for (int i = 1; i <= sheetItemList.size(); i++) {
            // Copied into a final local so each click listener keeps its own row number; with
            // three items, tapping the second reports 2.
            final int index = i;
            final SheetItem sheetItem = sheetItemList.get(i - 1);
            TextView textView = new TextView(context);
            textView.setText(sheetItem.name);
            textView.setTextSize(18);
            textView.setGravity(Gravity.CENTER);
            // Color.parseColor reads the enum's hex string, so GRAY gives #5C5C5C.
            textView.setTextColor(Color.parseColor(sheetItem.color.getName()));
            // Each row is 48 dp tall, which is 96 px at density 2.0 (48 * 2 + 0.5 truncates to
            // 96).
            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SystemUtils.dp2px(context, 48)));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the listener runs, so the sheet is already
                    // closing when the item's action starts.
                    dialog.dismiss();
                    sheetItem.itemClickListener.onClick(index);
                }
            });
            // Rows are appended to the container on every call, so calling show() twice on one
            // instance adds every item a second time.
            lLayout_content.addView(textView);
        }
        dialog.show();
    }

    /**
     * Receives the position of the tapped row, counted from 1.
     */
    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    /**
     * Holds one queued row's text, color and click listener until show() builds it.
     */
    public class SheetItem {
        String name;
        OnSheetItemClickListener itemClickListener;
        SheetItemColor color;

        public SheetItem(String name, SheetItemColor color, OnSheetItemClickListener itemClickListener) {
            this.name = name;
            this.color = color;
            this.itemClickListener = itemClickListener;
        }
    }

    /**
     * Each constant carries the hex color string that show() parses for the row text.
     */
    public enum SheetItemColor {
        GRAY("#5C5C5C"), Red("#FD4A2E");

        private String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
