/*
 * Shows the splash layout and asks AdsCompat to load its data, then after 4000 ms opens
 * MainActivity and finishes itself.
 */
package com.bravonex.portablewifihotspot;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import kzads.com.ads.AdsCompat;

public class SplashScreen extends Activity {
    Handler mHandler;
    Runnable runnable;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spash_screen);
        AdsCompat.getInstance(this).loadData();
        // Handler() binds to the looper of this main thread, so the runnable runs on the UI
        // thread.
        mHandler=new Handler();
        runnable=new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashScreen.this,MainActivity.class));
                finish();
            }
        };
        //delay 4s
        mHandler.postDelayed(runnable, 4000);
    }

    @Override
    protected void onDestroy() {
        // Removing the pending runnable means a splash closed before 4 s does not still launch
        // MainActivity afterwards.
        if(mHandler!=null&&runnable!=null){
            mHandler.removeCallbacks(runnable);
        }
        super.onDestroy();
    }
}
