/*
 * Builds the prompt that points to the system's hotspot settings, with an open and a cancel button
 * only; TetherDialog adds the neutral don't-show-again button on top of this.
 */
package com.bravonex.portablewifihotspot.Dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

/**
 * API 26+: the system sets the hotspot's name and password, so this points to its hotspot
 * settings.
 */
public class TetherNoAgainDialog extends AlertDialog {
    public TetherNoAgainDialog(final Context context) {
        super(context);
        setTitle("Hotspot name and password");
        setMessage("On Android 8 and later the system sets the hotspot's name and password. You can change them in the system's hotspot settings.");
        setButton(BUTTON_POSITIVE, "Open settings", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the system tethering settings, where the name and password can be changed.
                context.startActivity(new Intent(Settings.ACTION_TETHER_SETTINGS));
            }
        });
        // A null listener means cancel only closes the dialog.
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);
    }
}
