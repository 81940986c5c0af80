/*
 * Modal dialog that collects a bookmark title and URL, optionally prefilled, and hands them to a
 * caller-supplied listener. Myshow stores the listener, queues the keyboard to open on the title
 * field, then calls show(), which runs onCreate to inflate the layout and bind the buttons.
 * Confirm checks that both fields are non-empty and passes them to the listener without
 * dismissing, leaving dismissal to the listener; cancel hides the keyboard and dismisses.
 */
package com.daldelin.freedownloader.downloadvideos.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.daldelin.freedownloader.downloadvideos.MyApplicatioviden;
import com.daldelin.freedownloader.downloadvideos.R;
import com.daldelin.freedownloader.downloadvideos.utilvides.SystemUtils;

public class BookmarksDialog extends Dialog {
    public Context context;
    private View view;
    private String default_url;
    private String default_title;

    /**
     * Null or empty defaults leave the matching field blank, because onCreate fills a field only
     * when TextUtils.isEmpty is false.
     */
    public BookmarksDialog(Context context, String default_title, String default_url){
        super(context, R.style.PromptDialogStyle);
        this.context=context;
        this.default_title=default_title;
        this.default_url=default_url;
    }

    /**
     * Leaves both defaults null, so both fields start empty.
     */
    public BookmarksDialog(Context context){
        super(context,R.style.PromptDialogStyle);
        this.context=context;
    }

    public void Myshow(OnResultListner resultListner){
        this.resultListner=resultListner;
        // The 200 ms delay lets show() run first; title is only assigned in onCreate during
        // show(), so the delayed call finds the field set.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                SystemUtils.showInputmethod(title);
            }
        }, 200);
        show();
    }

    /**
     * Set by Myshow; confirm calls it with no null check, so a dialog opened with plain show()
     * would throw on confirm, and the catch block would only print the trace.
     */
    public OnResultListner resultListner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view= LayoutInflater.from(context).inflate(R.layout.dialog_bookmarks, null);
        // Minimum width is the screen width less 100 dp, after dp2px converts it to pixels.
        view.setMinimumWidth(MyApplicatioviden.getInstance().getScreenWidth()- SystemUtils.dp2px(context,100));

        title=view.findViewById(R.id.title_edit);
        final EditText editText=view.findViewById(R.id.url_rdit);

        // The defaults are read only here, and onCreate runs when the dialog is first shown, so
        // they must be set before that.
        if(!TextUtils.isEmpty(default_url)){
            editText.setText(default_url);
        }
        if(!TextUtils.isEmpty(default_title)){
            title.setText(default_title);
        }

        view.findViewById(R.id.text_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemUtils.hideInputmethod(title);
                SystemUtils.hideInputmethod(editText);
                dismiss();
            }
        });
        view.findViewById(R.id.text_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String input_title = title.getText().toString();
                    String input_url = editText.getText().toString();
                    // Title is checked before URL, so when both are empty only the title message
                    // appears.
                    if (TextUtils.isEmpty(input_title)) {
                        Toast toast=Toast.makeText(context,context.getResources().getString(R.string.title_not_null),Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP,0,0);
                        toast.show();
                    } else if (TextUtils.isEmpty(input_url)) {
                        Toast toast=Toast.makeText(context,context.getResources().getString(R.string.url_not_null),Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP,0,0);
                        toast.show();
                    } else {
                        SystemUtils.hideInputmethod(title);
                        SystemUtils.hideInputmethod(editText);
                        // The dialog stays open here; it is passed to the listener so the listener
                        // can dismiss it once the bookmark is handled.
                        resultListner.OnResult(BookmarksDialog.this, input_title, input_url);
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        });

        // Back presses and outside touches are ignored, so the cancel and confirm buttons are the
        // only ways out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(view);
    }

    /**
     * Assigned in onCreate, so it is null until the dialog has been shown once.
     */
    public EditText title;

    public interface OnResultListner {
        void OnResult(Dialog dialog, String title, String url);
    }
}
