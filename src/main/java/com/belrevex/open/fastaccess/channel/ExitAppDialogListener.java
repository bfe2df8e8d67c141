/*
 * Ends the whole process with exit status 0 when any button of the dialog it is attached to is
 * clicked.
 */
package com.belrevex.open.fastaccess.channel;

import android.content.DialogInterface;

class ExitAppDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        System.exit(0);
    }
}
