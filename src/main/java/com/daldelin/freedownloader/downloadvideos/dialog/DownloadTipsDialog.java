/*
 * Modal dialog showing an image and a tips message, with a single OK button that dismisses it. The
 * image defaults to screen_two and the text to the download_tips string. setDrawable and setTips
 * return the dialog for chaining and must be called before the first show, since onCreate reads
 * both fields once when it builds the view.
 */
package com.daldelin.freedownloader.downloadvideos.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldelin.freedownloader.downloadvideos.R;
import com.daldelin.freedownloader.downloadvideos.utilvides.SystemUtils;

public class DownloadTipsDialog extends Dialog {
    private Context context;
    private View view;
    private ImageView img;
    private TextView text_tips;
    private int drawable= R.drawable.screen_two;
    private String tips;

    public DownloadTipsDialog(Context context){
        super(context, R.style.PromptDialogStyle);
        this.context=context;
        tips=context.getResources().getString(R.string.download_tips);
    }

    public void Myshow() {
        show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = LayoutInflater.from(context).inflate(R.layout.dialog_downloadtips, null);
        // Minimum width is 240 dp, converted to pixels.
        view.setMinimumWidth(SystemUtils.dp2px(context,240));
        view.findViewById(R.id.btn_OK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        img=view.findViewById(R.id.img);
        img.setImageResource(drawable);
        text_tips=view.findViewById(R.id.text_tips);
        text_tips.setText(tips);
        // Back presses and outside touches do nothing, so OK is the only way to close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        setContentView(view);
    }

    public DownloadTipsDialog setDrawable(int drawable){
        this.drawable=drawable;
        return this;
    }

    public DownloadTipsDialog setTips(String tips){
        this.tips=tips;
        return this;
    }
}
