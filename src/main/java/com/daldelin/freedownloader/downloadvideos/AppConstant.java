/*
 * Holds app-wide static state for one interstitial ad and the helpers that load it, show it, and
 * sometimes show a rate-us dialog in its place, plus groups of string constants. startinter must
 * run first: it creates the shared ad, starts loading it and attaches a listener that logs each ad
 * event and reloads after every close. Both show methods read that shared ad and do nothing until
 * it exists and has finished loading. The rate dialog records the user's choices through the
 * preference flags in MyApplicatioviden, which in turn decide whether showMyinterADs offers the
 * dialog again.
 */
package com.daldelin.freedownloader.downloadvideos;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class AppConstant {
    public static int devicewidth=0;
    public static int deviceheight=0;



    /**
     * Stays null until startinter runs; it is replaced with a fresh ad on each call.
     */
    public static InterstitialAd mInterstitialAd;
    public static int a;

    /**
     * Builds the ad with the application context rather than the activity, so the ad does not hold
     * the activity that requested it.
     */
    public static void startinter(Activity context){
        mInterstitialAd = new InterstitialAd(context.getApplicationContext());
        mInterstitialAd.setAdUnitId(""+context.getResources().getString(R.string.interadmob));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                AppConstant.printmelog("ad loaded");

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                printmelog("ad loaded =errorCode ="+errorCode);


            }

            @Override
            public void onAdOpened() {
                printmelog("ad onAdOpened");

            }

            @Override
            public void onAdClicked() {
                printmelog("ad onAdClicked");
            }

            @Override
            public void onAdLeftApplication() {
                printmelog("ad onAdLeftApplication");
            }

            @Override
            public void onAdClosed() {
                printmelog("ad onAdClosed");
                // load the next interstitial once this one is dismissed
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }
    public static void  printmelog(String msg){
        Log.d(">>>>>>>>>>_",""+msg);
    }

    /**
     * Shows the ad only if it exists and has loaded; a request made before loading finishes is
     * dropped, not queued.
     */
    public static void showintermain(Activity context) {
        Log.d("r---","req");
        if (mInterstitialAd != null) {
            Log.d("r---","show");

            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        }

    }



    /**
     * Picks a from 0 to 4, so one call in five skips the ad; on that path b from 0 to 1 shows the
     * dialog only when b is 1. Example: a = 2 and b = 1 with getcheck2 false gives the dialog,
     * about one call in ten overall, while a = 3 shows the ad if it is loaded.
     */
    public static void showMyinterADs(Activity context) {
          printmelog("ad loaded =errorCode =aa");
        Random r = new Random();
        int a = r.nextInt(5);
        printmelog("a = "+a);
         if (a == 2) {
             int b= new Random().nextInt(2);
             if (b == 1) {
                if(!MyApplicatioviden.getcheck2()){
                    showrateUsdialog(context);

                }
             }
           // Ends the call without an ad whenever a is 2, even when no dialog was shown.
           return;
         }
         if (mInterstitialAd != null) {
             if (mInterstitialAd.isLoaded()) {
                 mInterstitialAd.show();
             }
         }
    }

    /**
     * Builds a cancelable two-button dialog; only the positive button changes stored state.
     */
    public static void showrateUsdialog(Context context){

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(true);
        builder.setTitle("Enjoy this Application?");
        builder.setMessage("Give us some stars!!!");
        builder.setPositiveButton("OK,Lets go",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The first OK sets check, and a later OK, with check already true, also
                        // sets check2. After that, showMyinterADs stops offering the dialog.
                        if(MyApplicatioviden.getcheck()){
                            MyApplicatioviden.setcheck2(true);
                        }
                        MyApplicatioviden.setcheck(true);
                        String appName = context.getPackageName() + "";

                        // Tries the market scheme first and falls back to the web store page when
                        // no installed app handles it; the fallback call is not wrapped in its own
                        // catch.
                        try {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName)));
                        } catch (ActivityNotFoundException ex) {
                            ex.printStackTrace();
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appName)));
                        }
                    }
                });
        builder.setNegativeButton("Remind me later",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        builder.create().show();





    }

    public interface ACTION {
        String DOWNLOAD_CANCEL="DOWNLOAD_CANCEL", DOWNLOAD_COMPLETE = "com.daldelin.freedownloader.downloadvideos",
                DOWNLOAD_FAILED = "DOWNLOAD_FAILED", BOOKMARKS_UPDATE = "BOOKMARKS_UPDATE",
                NOTIFICATION_DELETED_ACTION = "NOTIFICATION_DELETED_ACTION";
    }
    public interface KEY {
        String WEBSITE = "WEBSITE",
                URL = "URL", FACEBOOK_TIPS = "FACEBOOK_TIPS",VIMEO_TIPS = "VIMEO_TIPS",INSTAGRAM_TIPS = "INSTAGRAM_TIPS",CURREUNT_ITEM = "CURREUNT_ITEM", FOLDER_NAME = "FOLDER_NAME",
        AUTOSAVEALUM = "AUTOSAVEALUM",ENTRY="ENTRY",ISCOMMITER="ISCOMMITER"  ;
    }
    public interface URL {
    }
}
