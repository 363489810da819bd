package com.bravonex.portablewifihotspot.Dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.bravonex.portablewifihotspot.Fution.SharePreferenceUtils;

/**
 * Shown after the hotspot starts on API 26+, until "Don't show again" is chosen.
 */
public class TetherDialog extends TetherNoAgainDialog {
    public TetherDialog(final Context context) {
        super(context);
        setButton(BUTTON_NEUTRAL, "Don't show again", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SharePreferenceUtils.getInstance(context).setAgainTether(true);
            }
        });
    }
}
