/*
 * Application subclass that keeps a static reference to itself and, at startup, reads screen size
 * and the heap limit, builds the dependency-injection component and opens the shared preferences.
 * The static flag helpers read and write two booleans in those preferences; the rate-us dialog
 * uses them to decide whether it should appear again. Every getter and the static helpers depend
 * on onCreate having run.
 */
package com.daldelin.freedownloader.downloadvideos;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.multidex.MultiDexApplication;

import com.daldelin.freedownloader.downloadvideos.componevide_di.component.AppComponent;
import com.daldelin.freedownloader.downloadvideos.componevide_di.component.Dagger_App__Component;
import com.daldelin.freedownloader.downloadvideos.componevide_di.module.App_Module_di;
import com.daldelin.freedownloader.downloadvideos.utilvides.DeviceInfoUtils;
import com.daldelin.freedownloader.downloadvideos.utilvides.LogUtils;

public class MyApplicatioviden extends MultiDexApplication {
    /**
     * Assigned in onCreate, so getInstance and getContext return null until then.
     */
    private static MyApplicatioviden instance;
    private long maxMemory;
    private int screenWidth;
    private int screenHeight;



    public static MyApplicatioviden getInstance() {
        return instance;
    }

    private void initMemorySize() {
        maxMemory = Runtime.getRuntime().maxMemory();
        // Converts bytes to whole megabytes with integer division, for example 268435456 / 1048576
        // = 256, dropping any remainder.
        LogUtils.i("最大申请内存:" + Long.toString(maxMemory / (1024 * 1024)) + "MB");
    }

  @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);

  }

  public Context getContext() {
        return instance;
    }

    public int getScreenHeight() {
        return screenHeight;
    }
    public int getScreenWidth() {
        return screenWidth;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the rest of the setup, so code run during that setup can already reach
        // the instance.
        instance = this;
        LogUtils.init(this,"VideoDownloader",false);

        /**初始化屏幕参数等*/
        screenWidth = DeviceInfoUtils.getScreenWidth(this);
        screenHeight = DeviceInfoUtils.getScreenHeight(this);

        /**打印内存*/
        initMemorySize();

        initAppComponent();

        // The static flag methods call these fields directly, so calling them before this line
        // throws a NullPointerException.
        sharedpreferences = getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();
    }







    private void initAppComponent() {
        appComponent = Dagger_App__Component.builder().appModule(new App_Module_di(this)).build();
    }

    private AppComponent appComponent;

    public AppComponent getAppComponent() {
        return appComponent;
    }


    static SharedPreferences sharedpreferences;
    static SharedPreferences.Editor editor;



    /**
     * commit writes to storage synchronously before returning, so a following getcheck already
     * sees the new value.
     */
    public static void setcheck(boolean check) {

        editor.putBoolean("check", check).commit();

    }

    public static boolean getcheck() {
        return sharedpreferences.getBoolean("check", false);
    }

    /**
     * Uses the key "checked", which is separate from the "check" key used by setcheck and
     * getcheck.
     */
    public static void setcheck2(boolean check) {

        editor.putBoolean("checked", check).commit();

    }

    public static boolean getcheck2() {
        return sharedpreferences.getBoolean("checked", false);
    }

}
