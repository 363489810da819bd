/*
 * Main screen for starting and stopping a portable Wi-Fi hotspot, with a navigation drawer and ad
 * entries. onCreate fills the name and password fields from SharePreferenceUtils and asks for
 * write-settings access if it is missing. It then sets the button and fields from the live
 * access-point state. A button tap validates the fields and runs MyAsyncTask: onPreExecute picks
 * the direction, doInBackground waits a fixed time, and onPostExecute updates the UI. Below API 26
 * WifiApManager gets the typed name and password; from API 26 OreoWifiManager tethering is used,
 * and it takes neither. The fields name, pass, size and flaghotspot carry one toggle's state
 * across those three steps.
 */
package com.bravonex.portablewifihotspot;

import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputEditText;
import com.bravonex.portablewifihotspot.Dialog.LoadingDialog;
import com.bravonex.portablewifihotspot.Dialog.MobileDataDialog;
import com.bravonex.portablewifihotspot.Dialog.TetherDialog;
import com.bravonex.portablewifihotspot.Dialog.TetherNoAgainDialog;
import com.bravonex.portablewifihotspot.Fution.SharePreferenceUtils;
import com.bravonex.portablewifihotspot.Oreon.OreoWifiManager;
import com.bravonex.portablewifihotspot.Oreon.StartTetheringCallback;
import com.bravonex.portablewifihotspot.WifiManager.WifiApManager;

import kzads.com.ads.AdsCompat;
import kzads.com.ads.funtion.UtilsCombat;

public class MainActivity extends AppCompatActivity {
    private DrawerLayout mDrawerLayout;
    TextInputEditText edNetwork, edPass;
    WifiApManager mWifiManagerhotspot;
    MaterialButton btnEnable;
    /**
     * Field values read at the last tap that passed validation; the legacy paths of MyAsyncTask
     * pass them to WifiApManager, and the legacy start also saves them.
     */
    String name, pass;
    boolean flag3g = true;
    /**
     * True when the current toggle is turning the hotspot off (it was on when onPreExecute ran),
     * false when turning it on; onPostExecute picks its UI and toast from it.
     */
    boolean flaghotspot = true;
    MyAsyncTask myAsyncTask;
    OreoWifiManager mMyOreoWifiManager;
    Intent intent;
    /**
     * Loop bound for doInBackground's 100 ms sleeps, set in onPreExecute: 30 gives 31 sleeps,
     * about 3.1 s; 5 gives 6 sleeps, about 0.6 s.
     */
    int size = 30;
    /**
     * Created on the first toggle and reused by later ones; onDestroy dismisses it.
     */
    LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // initView must run before setEnableView, which reads btnEnable and mWifiManagerhotspot
        // assigned there.
        initView();

        setEnableView();
        // Runs after initView so the listeners attach to the found views, and its API 26+
        // placeholders overwrite the saved values just loaded.
        initEvent();
        AdsCompat.getInstance(this).loadNative(true);
        AdsCompat.getInstance(this).loadHorizontalAds();
        mDrawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mDrawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
        mDrawerLayout = findViewById(R.id.drawer_layout);
        NavigationView nav_view = findViewById(R.id.nav_view);

        // Every selection is marked checked and then closes the drawer; ids outside the switch
        // reach that step with no other action.
        nav_view.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                item.setChecked(true);
                switch (item.getItemId()) {
                    case R.id.nav_send:
                        UtilsCombat.SendFeedBack(MainActivity.this, getString(R.string.email_feedback), "Wifi HotSpot FeedBack");
                        break;
                    case R.id.nav_more:
                        // The close callback is empty, and closeDrawers runs as soon as
                        // showStoreAds returns.
                        AdsCompat.getInstance(MainActivity.this).showStoreAds(new AdsCompat.AdCloseListener() {
                            @Override
                            public void onAdClosed() {

                            }
                        });
                        break;
                    case R.id.nav_share:
                        UtilsCombat.shareApp(MainActivity.this);
                        break;
                    case R.id.nav_rating:
                        UtilsCombat.RateApp(MainActivity.this);
                        break;
                    case R.id.nav_policy:
                        UtilsCombat.OpenBrower(MainActivity.this, getString(R.string.link_policy));
                        break;
                }
                mDrawerLayout.closeDrawers();
                return true;
            }
        });

    }

    @Override
    protected void onDestroy() {
        // A toggle still waiting must not show or cancel dialogs on this screen once it is gone.
        if (myAsyncTask != null) {
            // cancel(false) does not stop the sleeping loop; it makes AsyncTask call onCancelled
            // in place of onPostExecute, so no UI change, toast or sound follows.
            myAsyncTask.cancel(false);
        }
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Mirrors the live access-point state: on shows STOP in red with the effect view visible and
     * both fields locked; off shows START in the accent colour with the fields editable.
     */
    public void setEnableView() {
        if (mWifiManagerhotspot.isWifiApEnabled()) {
            findViewById(R.id.effect).setVisibility(View.VISIBLE);
            btnEnable.setText("STOP");
            btnEnable.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.red));
            findViewById(R.id.edPass).setEnabled(false);
            findViewById(R.id.edNetwork).setEnabled(false);
        } else {
            findViewById(R.id.edPass).setEnabled(true);
            findViewById(R.id.edNetwork).setEnabled(true);
            findViewById(R.id.effect).setVisibility(View.GONE);
            btnEnable.setText("START");
            btnEnable.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.colorAccent));
        }
    }

    /**
     * Loads the saved name and password and creates WifiApManager. If write-settings access is
     * missing, it opens the settings page at once; the button checks again at tap time.
     */
    public void initView() {
        btnEnable = findViewById(R.id.btnEnable);
        edNetwork = findViewById(R.id.edNetwork);
        edNetwork.setText(SharePreferenceUtils.getInstance(this).getName());
        edPass = findViewById(R.id.edPass);
        edPass.setText(SharePreferenceUtils.getInstance(this).getPassWifi());
        mWifiManagerhotspot = new WifiApManager(this);
        if (!checkSystemWritePermission()) {
            openAndroidPermissionsMenu();
        }
    }

    public void initData() {

    }

    public void initEvent() {
        // On API 26+ tethering does not use the typed values, so both fields get an
        // eight-character placeholder, whose length also passes the 3 and 8 minimums checked on
        // the tap.
        if (checkAndroidVersion()) {
            edPass.setText("xxxxxxxx");
            edNetwork.setText("xxxxxxxx");
        }
        // Focus is forwarded to the click handler, so on API 26+ the TetherNoAgainDialog appears
        // whether the field is tapped or reached by focus; below API 26 the click does nothing and
        // editing goes on.
        edPass.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    edPass.callOnClick();
                }
            }
        });
        edPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkAndroidVersion()) {
                    new TetherNoAgainDialog(MainActivity.this).show();
                }
            }
        });
        edNetwork.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    edNetwork.callOnClick();
                }
            }
        });
        edNetwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkAndroidVersion()) {
                    new TetherNoAgainDialog(MainActivity.this).show();
                }
            }
        });
        btnEnable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Access is checked on every tap, since it may still be missing from launch or
                // have been withdrawn; without it the tap only reopens the settings page.
                if (!checkSystemWritePermission()) {
                    openAndroidPermissionsMenu();
                    return;
                }
                name = edNetwork.getText().toString();
                pass = edPass.getText().toString();
                // Both minimums must hold before any toggle, stopping included, since the
                // direction is chosen later in onPreExecute; for example name "ab" with an
                // 8-character password goes to checkEd, which shows only the name toast.
                if (name.length() >= 3 && pass.length() >= 8) {
                    // A new task is made per tap because an AsyncTask instance can be executed
                    // only once.
                    myAsyncTask = new MyAsyncTask();
                    myAsyncTask.execute();
                } else {
                    checkEd(name, pass);
                }


            }
        });
    }

    /**
     * Opens this package's write-settings page, then the guide on top of it. If the first launch
     * throws, the guide is not shown either, and a toast tells the user.
     */
    private void openAndroidPermissionsMenu() {
        try {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            intent = new Intent(this, GuideSettingActivity.class);
            startActivity(intent);
        } catch (Exception e) {
            UtilsCombat.ShowToastShort(this, "Can't open the write-settings page");
        }
    }

    private boolean checkSystemWritePermission() {
        boolean retVal = true;
        // canWrite exists from API 23; below that, write-settings access is reported as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            retVal = Settings.System.canWrite(this);
        }
        return retVal;
    }

    /**
     * Returns true only when an active network exists and is of mobile type; no active network,
     * Wi-Fi or any other type gives false.
     */
    public boolean getConnectivityStatus(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        return activeNetwork != null
                && activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * True from API 26, the level at which both activities switch to the OreoWifiManager tethering
     * path.
     */
    public boolean checkAndroidVersion() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return true;
        }
        return false;
    }

    /**
     * Each check shows its own toast, so two too-short values give two long toasts in a row.
     */
    public void checkEd(String name, String pass) {
        if (name.length() < 3)
            Toast.makeText(getApplicationContext(), "WiFi NAME must be at least 3 characters in length", Toast.LENGTH_LONG).show();
        if (pass.length() < 8) {
            Toast.makeText(getApplicationContext(), "Passwords must be at least 8 characters in length", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Turns a running legacy access point off with the current field values and resets the button,
     * effect view and fields to the START state; when the access point is off, it changes nothing.
     */
    public void setTypeHotSpot() {
        String networkName = edNetwork.getText().toString();
        String password = edPass.getText().toString();
        if (mWifiManagerhotspot.isWifiApEnabled()) {
            mWifiManagerhotspot.setWifiApEnabled(null, false, networkName, password);
            btnEnable.setText("START");
            btnEnable.setBackgroundTintList(ContextCompat.getColorStateList(MainActivity.this, R.color.colorAccent));
            findViewById(R.id.effect).setVisibility(View.GONE);
            findViewById(R.id.edPass).setEnabled(true);
            findViewById(R.id.edNetwork).setEnabled(true);
        }
    }

    /**
     * One OreoWifiManager is created lazily and kept for both starting and stopping. The callbacks
     * are empty, so the result of startTethering is not read; the timed wait in MyAsyncTask and
     * flaghotspot decide what the UI shows.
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

    /**
     * Runs one toggle. onPreExecute on the UI thread makes the start or stop call and sets size,
     * doInBackground waits on a worker thread, and onPostExecute shows the outcome back on the UI
     * thread. AsyncTask makes the size written in onPreExecute visible to doInBackground.
     */
    public class MyAsyncTask extends AsyncTask<Void, Integer, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog(MainActivity.this);
            }
            mLoadingDialog.show();
            mWifiManagerhotspot.turnOffWifi();
            // The direction comes from the live access-point state, read after Wi-Fi is turned
            // off, not from the button label.
            if (mWifiManagerhotspot.isWifiApEnabled()) {
                if (checkAndroidVersion()) {
                    size = 5;
                    hotspotOreo(false);
                } else {
                    size = 5;
                    mWifiManagerhotspot.setWifiApEnabled(null, false, name, pass);
                }
                flaghotspot = true;
            } else {
                flaghotspot = false;
                // Starting on API 26+ neither saves nor passes the field values, and leaves the
                // fields' enabled state as it was.
                if (checkAndroidVersion()) {
                    size = 30;
                    hotspotOreo(true);
                } else {
                    Log.e("Phatwifi", "WPA");
                    size = 30;
                    // Only this legacy start stores the name and password, which ShortCutActivity
                    // reads for its own toggles.
                    SharePreferenceUtils.getInstance(MainActivity.this).setName(name);
                    SharePreferenceUtils.getInstance(MainActivity.this).setPassWifi(pass);
                    mWifiManagerhotspot.setWifiApEnabled(null, true, name, pass);
                    findViewById(R.id.edPass).setEnabled(false);
                    findViewById(R.id.edNetwork).setEnabled(false);
                }

            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The bound is inclusive: size 30 runs 31 sleeps of 100 ms, about 3.1 s, each followed
            // by publishProgress.
            for (int i = 0; i <= size; i++) {
                SystemClock.sleep(100);
                publishProgress(i);
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // flaghotspot was set before the wait, and the access-point state is not read again
            // here, so the labels follow the requested direction.
            if (!flaghotspot) {
                btnEnable.setText("STOP");
                btnEnable.setBackgroundTintList(ContextCompat.getColorStateList(MainActivity.this, R.color.red));
                findViewById(R.id.effect).setVisibility(View.VISIBLE);
                // MobileDataDialog shows only when the active network is not mobile and the stored
                // mobile-data flag is false.
                if (!getConnectivityStatus(MainActivity.this) && !SharePreferenceUtils.getInstance(MainActivity.this).getMobileData()) {
                    new MobileDataDialog(MainActivity.this).show();
                }
                // TetherDialog shows on API 26+ unless the stored again-tether flag is set.
                if (checkAndroidVersion() && !SharePreferenceUtils.getInstance(MainActivity.this).getAgainTether()) {
                    new TetherDialog(MainActivity.this).show();
                }
            } else {
                // The fields are unlocked on every path: setEnableView locks them on API 26+ too
                // when the screen opens with the hotspot on.
                btnEnable.setText("START");
                btnEnable.setBackgroundTintList(ContextCompat.getColorStateList(MainActivity.this, R.color.colorAccent));
                findViewById(R.id.effect).setVisibility(View.GONE);
                findViewById(R.id.edPass).setEnabled(true);
                findViewById(R.id.edNetwork).setEnabled(true);
            }
            // flaghotspot true means this toggle turned the hotspot off, so the toast names the
            // new state.
            if (flaghotspot)
                UtilsCombat.ShowToastShort(MainActivity.this, "Wifi HotSpot is disabled");
            else
                UtilsCombat.ShowToastShort(MainActivity.this, "Wifi HotSpot is enabled");
            if (mLoadingDialog != null) {
                mLoadingDialog.cancel();
            }
            // Any exception from looking up or playing the default notification sound is printed
            // and ignored, including the NullPointerException if getRingtone returns null.
            try {
                Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
                r.play();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onBackPressed() {
        // Back does not finish the activity here unless showDialogExit throws; then the trace is
        // printed and the activity finishes.
        try {
            AdsCompat.getInstance(this).showDialogExit();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        // The menu must contain mnAds, and the inflated action view must contain lvAds, or the
        // calls below throw. Clicks are taken by the Lottie view, and its close callback does
        // nothing.
        MenuItem item = menu.findItem(R.id.mnAds);

        item.setActionView(R.layout.layout_gif_ads_menu);

        LottieAnimationView mLottieAnimationView = item.getActionView().findViewById(R.id.lvAds);
        mLottieAnimationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdsCompat.getInstance(MainActivity.this).showStoreAds(new AdsCompat.AdCloseListener() {
                    @Override
                    public void onAdClosed() {

                    }
                });
            }
        });
        return true;
    }


}
