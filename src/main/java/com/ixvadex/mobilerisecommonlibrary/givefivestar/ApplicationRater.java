/*
 * Keeps a launch counter and a stop flag in the private "apprater" preferences.
 * ApplicationLaunched is meant for one call per launch. It returns at once when the flag is set;
 * otherwise it raises and saves the counter and shows the dialog once the counter reaches the
 * threshold. Rate and no set the flag. Later resets the counter to 0, so the dialog returns after
 * five more launches.
 */
package com.ixvadex.mobilerisecommonlibrary.givefivestar;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.ixvadex.mobilerisecommonlibrary2.R;

/**
 * Counts the application's launches and, from the LAUNCHES_UNTIL_PROMPT-th on, asks for a five-star
 * rating: rate opens the market page, later asks again on a later launch, no never asks again.
 */
public class ApplicationRater {

	private static final String PREFERENCES_NAME = "apprater";
	private static final String KEY_LAUNCH_COUNT = "launch_count";
	private static final String KEY_DONT_SHOW_AGAIN = "dontshowagain";
	static final int LAUNCHES_UNTIL_PROMPT = 5;

	public static void ApplicationLaunched(final Context context, final String marketUrl) {
		final SharedPreferences prefs = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		if (prefs.getBoolean(KEY_DONT_SHOW_AGAIN, false)) {
			return;
		}
		long launchCount = prefs.getLong(KEY_LAUNCH_COUNT, 0) + 1;
		// Committed before the threshold check, so the count persists even on launches that show
		// no dialog.
		prefs.edit().putLong(KEY_LAUNCH_COUNT, launchCount).commit();
		// Launches 1 to 4 return here. Launch 5 and every later one show the dialog until a button
		// changes the state, so dismissing it with back brings it up again next launch.
		if (launchCount < LAUNCHES_UNTIL_PROMPT) {
			return;
		}
		new AlertDialog.Builder(context)
				.setTitle(R.string.give_five_star_rate)
				.setMessage(context.getString(R.string.give_five_star_message_1) + " "
						+ context.getString(R.string.give_five_star_message_2))
				.setPositiveButton(R.string.give_five_star_rate_now, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The flag is set before the market page opens, so the dialog never
						// returns, whether or not the user rates.
						prefs.edit().putBoolean(KEY_DONT_SHOW_AGAIN, true).commit();
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl)));
					}
				})
				.setNeutralButton(R.string.give_five_star_later, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						prefs.edit().putLong(KEY_LAUNCH_COUNT, 0).commit();
					}
				})
				.setNegativeButton(R.string.give_five_star_no, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						prefs.edit().putBoolean(KEY_DONT_SHOW_AGAIN, true).commit();
					}
				}).show();
	}
}
