package com.bravonex.portablewifihotspot.Dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Shown while the hotspot is being turned on or off.
 */
public class LoadingDialog extends ProgressDialog {
    public LoadingDialog(Context context) {
        super(context);
        setMessage("Please wait...");
        setCancelable(false);
    }
}
