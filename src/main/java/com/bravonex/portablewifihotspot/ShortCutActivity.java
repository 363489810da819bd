/*
 * Toggles the hotspot in one step with no controls, using the name and password saved by the
 * legacy start in MainActivity. onCreate checks write-settings access: if it is missing, it opens
 * the settings page and guide and starts no toggle. Otherwise it turns Wi-Fi off and runs
 * MyAsyncTask, which picks the direction from the live access-point state. The task waits, shows a
 * toast, plays the notification sound and finishes the activity. Below API 26 WifiApManager gets
 * the saved values; from API 26 OreoWifiManager tethering runs without them.
 */
package com.bravonex.portablewifihotspot;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.bravonex.portablewifihotspot.Dialog.LoadingDialog;
import com.bravonex.portablewifihotspot.Fution.SharePreferenceUtils;
import com.bravonex.portablewifihotspot.Oreon.OreoWifiManager;
import com.bravonex.portablewifihotspot.Oreon.StartTetheringCallback;
import com.bravonex.portablewifihotspot.WifiManager.WifiApManager;

import kzads.com.ads.funtion.UtilsCombat;

public class ShortCutActivity extends Activity {
    OreoWifiManager mMyOreoWifiManager;
    boolean flag3g = true;
    WifiApManager mWifiManagerhotspot;
    MyAsyncTask myAsyncTask;
    LoadingDialog mLoadingDialog;
    /**
     * Bound for the 100 ms wait loop: starting uses 15, 16 sleeps, about 1.6 s; stopping sets 5, 6
     * sleeps, about 0.6 s.
     */
    int size = 15;
    /**
     * True when the current toggle turns the hotspot off; onPostExecute picks the toast from it.
     */
    boolean flaghotspot = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_cut);
        mWifiManagerhotspot = new WifiApManager(this);
        if (!checkSystemWritePermission()) {
            openAndroidPermissionsMenu();
        } else {
            // Wi-Fi is turned off here, before the task starts, so onPreExecute reads the
            // access-point state after that.
            mWifiManagerhotspot.turnOffWifi();
            myAsyncTask = new MyAsyncTask();
            myAsyncTask.execute();
        }

    }

    @Override
    protected void onDestroy() {
        // A toggle still waiting must not show or cancel dialogs on this screen once it is gone.
        if (myAsyncTask != null) {
            // cancel(false) leaves the loop running but makes AsyncTask call onCancelled instead
            // of onPostExecute, so the toast, sound and finish are skipped.
            myAsyncTask.cancel(false);
        }
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        super.onDestroy();
    }


    /**
     * The OK handler is empty; the dialog closes through the button's default dismissal.
     */
    private void showDialog3G() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("OOPS!");
        builder.setMessage("Please your check your connection moblie data(3G/4G)?");
        builder.setNegativeButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }

    public class MyAsyncTask extends AsyncTask<Void, Integer, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Read fresh on every run, so the values are whatever MainActivity's last legacy start
            // stored.
            String name = SharePreferenceUtils.getInstance(ShortCutActivity.this).getName();
            String pass = SharePreferenceUtils.getInstance(ShortCutActivity.this).getPassWifi();
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog(ShortCutActivity.this);
            }
            mLoadingDialog.show();
            if (mWifiManagerhotspot.isWifiApEnabled()) {
                size = 5;
                flaghotspot = true;
                if (checkAndroidVersion()) {
                    hotspotOreo(false);
                } else {
                    mWifiManagerhotspot.setWifiApEnabled(null, false, name, pass);

                }
            } else {
                flaghotspot = false;
                if (checkAndroidVersion()) {
                    hotspotOreo(true);
                } else {
                    mWifiManagerhotspot.setWifiApEnabled(null, true, name, pass);
                }
                // In this branch size is set after the start call; in both branches it is fixed
                // before doInBackground begins.
                size = 15;
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            for (int i = 0; i <= size; i++) {
                SystemClock.sleep(100);
                publishProgress(i);
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The loading dialog is cancelled before the toast and sound.
            if (mLoadingDialog != null) {
                mLoadingDialog.cancel();
            }
            if (flaghotspot)
                UtilsCombat.ShowToastShort(ShortCutActivity.this, "Wifi HotSpot is disabled");
            else
                UtilsCombat.ShowToastShort(ShortCutActivity.this, "Wifi HotSpot is enabled");
            try {
                Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
                r.play();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs last and only from here, so the activity closes once the wait has passed; on
            // the no-permission path it stays open.
            finish();
        }
    }

    public boolean checkAndroidVersion() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return true;
        }
        return false;
    }

    private boolean checkSystemWritePermission() {
        boolean retVal = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            retVal = Settings.System.canWrite(this);

        }
        return retVal;
    }

    /**
     * The guide opens above the settings page. A launch failure shows a toast.
     */
    private void openAndroidPermissionsMenu() {
        try {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            startActivity(new Intent(this, GuideSettingActivity.class));
        } catch (Exception e) {
            UtilsCombat.ShowToastShort(this, "Can't open the write-settings page");
        }
    }

    /**
     * Same lazy, reused OreoWifiManager as in MainActivity; the empty callbacks mean the result of
     * startTethering is not read.
     */
    private void hotspotOreo(boolean enable) {
        // enable is boolean use to enable or disable hotspot
        if (mMyOreoWifiManager == null) {
            mMyOreoWifiManager = new OreoWifiManager(this);
        }

        if (enable) {
            StartTetheringCallback mStartTetheringCallback = new StartTetheringCallback() {
                @Override
                public void onTetheringStarted() {

                }

                @Override
                public void onTetheringFailed() {
                }
            };
            mMyOreoWifiManager.startTethering(mStartTetheringCallback, null);
        } else {
            mMyOreoWifiManager.stopTethering();
        }
    }
}
