/*
 * Stand-in for the maker's ad library: it loads and shows no ads. The exit dialog asks whether to
 * leave, and its confirm finishes the activity.
 */
package kzads.com.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AdsCompat {
    private static AdsCompat sInstance;
    private Context mContext;

    public interface AdCloseListener {
        void onAdClosed();
    }

    public static AdsCompat getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AdsCompat();
        }
        sInstance.mContext = context;
        return sInstance;
    }

    public void loadData() {
    }

    public void loadNative(boolean show) {
    }

    public void loadHorizontalAds() {
    }

    /**
     * There is no ad to show, so the listener is told at once that it closed.
     */
    public void showStoreAds(AdCloseListener listener) {
        listener.onAdClosed();
    }

    public void showDialogExit() {
        new AlertDialog.Builder(mContext)
                .setMessage("Do you want to exit?")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((Activity) mContext).finish();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
