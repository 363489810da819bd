/*
 * Builds the mobile-data prompt with three buttons. Its neutral button stores the flag that
 * getMobileData later reads back through SharePreferenceUtils.
 */
package com.bravonex.portablewifihotspot.Dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.bravonex.portablewifihotspot.Fution.SharePreferenceUtils;

/**
 * Shown after the hotspot starts while mobile data is not the active network, until "Don't show
 * again" is chosen.
 */
public class MobileDataDialog extends AlertDialog {
    public MobileDataDialog(final Context context) {
        super(context);
        setTitle("Mobile data");
        setMessage("Turn mobile data (3G/4G) on so that the devices on your hotspot can reach the internet.");
        setButton(BUTTON_POSITIVE, "Open settings", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the system's data roaming settings page, and the dialog then closes as any
                // AlertDialog button does.
                context.startActivity(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS));
            }
        });
        setButton(BUTTON_NEUTRAL, "Don't show again", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Stores true, meaning don't show again; MainActivityTest expects no
                // MobileDataDialog on later starts once this was clicked.
                SharePreferenceUtils.getInstance(context).setMobileData(true);
            }
        });
        // A null listener leaves the button to just close the dialog.
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);
    }
}
