/*
 * Wraps a Context to answer one question: whether there is an active, connected network. It can
 * also build, but not show, a one-button alert asking the user to reconnect. Callers decide when
 * to show that dialog.
 */
package com.cyvonex.romentic.dailywin.dailywatch.Best_Utils;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;

public class NetworkConnectionCheck {
    private Context context;

    public NetworkConnectionCheck(Context context) {
        this.context = context;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, for example in
        // airplane mode. A network that is present but not yet connected also gives false.
        return netInfo != null && netInfo.isConnected();
    }

    public AlertDialog getNetworkActiveAlert() {
        // The support AlertDialog needs a Context with an AppCompat theme, such as an activity,
        // not the application context.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("No Internet Connection");
        builder.setMessage("Please turn on your network connection and try again.");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // OK only closes the dialog. It does not retry anything.
                dialogInterface.dismiss();
            }
        });
        return builder.create();
    }
}
