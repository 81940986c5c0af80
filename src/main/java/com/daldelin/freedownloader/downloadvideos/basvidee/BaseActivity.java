/*
 * Base activity that fixes the start-up order for subclasses. It stores itself as its own context
 * and activity before the framework onCreate, asks for a window with no title, then runs
 * initViews, initData, initListeners and initExtras in that order.
 */
package com.daldelin.freedownloader.downloadvideos.basvidee;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {
    public void initContexts() {
        baseContext = this;
        activity = this;
    }

    protected Context baseContext;
    protected Activity activity;

    public abstract void initViews();

    public abstract void initData();

    public void initListeners() {}

    public void initExtras() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        initContexts();
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initViews();
        initData();
        initListeners();
        initExtras();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed when interceptBack returns true; otherwise the short circuit
        // hands the event to the framework handler.
        return keyCode == KeyEvent.KEYCODE_BACK && interceptBack() || super.onKeyDown(keyCode, event);
    }

    public boolean interceptBack() {
        return false;
    }
}
