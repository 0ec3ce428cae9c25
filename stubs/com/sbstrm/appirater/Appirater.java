// Replacement for the Appirater rate prompt (not served): counts the app's uses in its preferences and,
// from USES_UNTIL_PROMPT uses on, asks once whether to rate the app; Rate opens its store page.
package com.sbstrm.appirater;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class Appirater {
    static final int USES_UNTIL_PROMPT = 3;

    public static void resumeAppirater(final Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("appirater", Context.MODE_PRIVATE);
        int uses = prefs.getInt("uses", 0) + 1;
        boolean asked = prefs.getBoolean("asked", false);
        prefs.edit().putInt("uses", uses).putBoolean("asked", asked || uses >= USES_UNTIL_PROMPT).apply();
        if (asked || uses < USES_UNTIL_PROMPT)
            return;
        CharSequence name = activity.getApplicationInfo().loadLabel(activity.getPackageManager());
        new AlertDialog.Builder(activity)
                .setTitle("Rate " + name)
                .setMessage("If you enjoy " + name + ", would you take a moment to rate it?")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + activity.getPackageName())));
                    }
                })
                .setNegativeButton("No, thanks", null)
                .show();
    }
}
