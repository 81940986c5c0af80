/*
 * Shows a full-size white overlay with either a centered spinning image while loading or a failure
 * panel of image and retry text. show() only makes the overlay visible; start() and error() then
 * switch which child is visible, but each does nothing unless the overlay is already visible, so
 * call show() first. hide() resets every child and hides the overlay. The empty prompt comes from
 * the emptyPrompt attribute or a default string.
 */
package com.daldelin.freedownloader.downloadvideos.vievidew;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldelin.freedownloader.downloadvideos.R;
import com.daldelin.freedownloader.downloadvideos.utilvides.SystemUtils;

public class EasyProgrviewoView extends RelativeLayout {

    private Animation anim;
    private LinearLayout linearLayout;
    private TextView textView;
    private ImageView progressBar;
    private String emptyPrompt;
    private boolean isProgressing = true;

    /**
     * Without attributes emptyPrompt stays null, so initView always uses the default string.
     */
    public EasyProgrviewoView(Context context) {
        super(context);
        initView(context);
    }

    public EasyProgrviewoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attribute is read before initView so the fallback there fills emptyPrompt only when
        // the layout gave none; recycle frees the TypedArray.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EasyProgrviewoView);
        emptyPrompt = typedArray.getString(R.styleable.EasyProgrviewoView_emptyPrompt);
        typedArray.recycle();
        initView(context);
    }

    private void initView(Context context) {
        if (TextUtils.isEmpty(emptyPrompt)) {
            emptyPrompt = context.getString(R.string.sorry_no_data_for_the_time_being);
        }
        anim = AnimationUtils.loadAnimation(context, R.anim.rotasddste);
        // Replaces any interpolator from the animation resource so the spinner turns at constant
        // speed.
        anim.setInterpolator(new LinearInterpolator());
        setBackgroundColor(context.getResources().getColor(R.color.white));
        // Being clickable, the overlay consumes touches, so views beneath it do not receive them
        // while it is shown.
        setClickable(true);
        // One LayoutParams instance, centered in the parent, is shared by the spinner, the empty
        // text and the failure image and text.
        final RelativeLayout.LayoutParams mParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mParams.addRule(CENTER_IN_PARENT, TRUE);
        progressBar = new ImageView(context);
        progressBar.setLayoutParams(mParams);
        progressBar.setImageResource(R.drawable.img_refresh);
        progressBar.setVisibility(GONE);

        linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setVisibility(GONE);

        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.img_failed);
        imageView.setLayoutParams(mParams);
        linearLayout.addView(imageView);
        TextView failedText = new TextView(context);
        failedText.setLayoutParams(mParams);
        failedText.setText(R.string.failed_to_load_and_click_retry);
        failedText.setTextColor(context.getResources().getColor(R.color.Gray6));
        failedText.setTextSize(SystemUtils.dp2sp(context, 13));
        failedText.setPadding(0, SystemUtils.dp2px(context, 8), 0, 0);
        linearLayout.addView(failedText);

        textView = new TextView(context);
        textView.setLayoutParams(mParams);
        textView.setText(emptyPrompt);
        textView.setTextColor(context.getResources().getColor(R.color.Gray6));
        textView.setTextSize(SystemUtils.dp2sp(context, 14));
        textView.setVisibility(GONE);
        // Added in this order, so the spinner draws above the failure panel and the empty text.
        addView(textView);
        addView(linearLayout);
        addView(progressBar);
    }

    public void error() {
        if (getVisibility() == VISIBLE) {
            isProgressing = false;
            textView.setVisibility(GONE);
            linearLayout.setVisibility(VISIBLE);
            // clearAnimation stops the spin before hiding; start() restarts it from scratch.
            progressBar.clearAnimation();
            progressBar.setVisibility(GONE);
        }
    }

    public void hide() {
        // Unlike error() and start(), this runs regardless of current visibility.
        isProgressing = false;
        textView.setVisibility(GONE);
        linearLayout.setVisibility(GONE);
        progressBar.clearAnimation();
        progressBar.setVisibility(GONE);
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void start() {
        if (getVisibility() == VISIBLE) {
            isProgressing = true;
            textView.setVisibility(GONE);
            linearLayout.setVisibility(GONE);
            progressBar.setVisibility(VISIBLE);
            progressBar.startAnimation(anim);
        }
    }
}
