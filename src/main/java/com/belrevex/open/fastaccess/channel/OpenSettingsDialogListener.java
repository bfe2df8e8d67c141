/*
 * Dialog click handler that opens the system Settings screen from the Activity it was built with,
 * whichever button is pressed.
 */
package com.belrevex.open.fastaccess.channel;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class OpenSettingsDialogListener implements DialogInterface.OnClickListener {
    private final Context context;

    OpenSettingsDialogListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The stored context must be an Activity, because the intent is launched with
        // startActivityForResult under request code 0.
        Intent settingsIntent = new Intent(Settings.ACTION_SETTINGS);
        ((Activity) context).startActivityForResult(settingsIntent, 0);
    }
}
