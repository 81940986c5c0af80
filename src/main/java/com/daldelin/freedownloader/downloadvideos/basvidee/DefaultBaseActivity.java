/*
 * Activity base that adds screen size, title bar views and registration with a shared
 * ActivityManager on top of BaseActivity. initContexts, which BaseActivity calls at the start of
 * onCreate, fills the context fields and the screen size from the application object. After the
 * whole BaseActivity init sequence, this class locks portrait, calls AppConstant.startinter and,
 * when addToManager is set, registers the activity. onDestroy removes it again. The finish and
 * startActivity overloads take a manager flag and forward to the plain framework calls.
 */
package com.daldelin.freedownloader.downloadvideos.basvidee;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldelin.freedownloader.downloadvideos.AppConstant;
import com.daldelin.freedownloader.downloadvideos.MyApplicatioviden;
import com.daldelin.freedownloader.downloadvideos.R;
import com.daldelin.freedownloader.downloadvideos.utilvides.ActivityManager;

public abstract class DefaultBaseActivity extends BaseActivity  {
    protected int screenWidth;
    protected int screenHeight;
    public Context context;
    public Activity activity2;
    /**
     * Read in both onCreate and onDestroy, so a subclass that changes it should do so before
     * onCreate finishes; registration and removal then stay paired.
     */
    protected boolean addToManager = true;
    protected TextView titleText;
    protected ImageView titleActionLeft;
    protected TextView titleAction;

    public DefaultBaseActivity() {
    }

    @Override
    public void initContexts() {
        super.initContexts();
        this.context = this;
        this.activity2 = this;
        this.screenWidth = MyApplicatioviden.getInstance().getScreenWidth();
        this.screenHeight = MyApplicatioviden.getInstance().getScreenHeight();
    }

    @Override
    public void finish() {
        this.finish(true);
    }

    public void finish(boolean delFromManager) {
        super.finish();
    }

    /**
     * Call after the content view is set; findViewById searches the current layout and leaves a
     * field null when its id is absent.
     */
    public void initTitleViews() {
        this.titleText = findViewById(R.id.title_text);
        this.titleActionLeft = findViewById(R.id.title_action_left);
        this.titleAction = findViewById(R.id.title_action);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate already runs initContexts and every init hook, so orientation, startinter
        // and registration all happen after the subclass has built its views.
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        AppConstant.startinter(this);
        if (this.addToManager) {
            ActivityManager.getInstance().addActivity(this);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.addToManager) {
            ActivityManager.getInstance().delActivity(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void startActivity(Intent intent) {
        this.startActivity(intent, true);
    }

    public void startActivity(Intent intent, boolean addToManager) {
        super.startActivity(intent);

    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        this.startActivityForResult(intent, requestCode, true);
    }

    public void startActivityForResult(Intent intent, int requestCode, boolean addToManager) {
        super.startActivityForResult(intent, requestCode);
    }

}
