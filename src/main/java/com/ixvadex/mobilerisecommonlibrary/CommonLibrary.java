/*
 * Builds the shared dialogs and the feedback mail intent from the common library's resources. The
 * info, help and other-apps dialogs all go through getDialogWithLayout, which inflates a layout
 * into an AlertDialog with a title and an OK button.
 */
package com.ixvadex.mobilerisecommonlibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.ixvadex.mobilerisecommonlibrary2.R;

/**
 * Dialogs and commands shared by the applications: please-wait, about, help, other applications,
 * bug report mail.
 */
public class CommonLibrary {

	/**
	 * 0 stands for the package lookup failing.
	 */
	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	/**
	 * Back or an outside tap can dismiss it, and that stops no work the caller runs.
	 */
	public Dialog getDIALOG_KEY_WAIT(Activity activity) {
		ProgressDialog dialog = new ProgressDialog(activity);
		dialog.setMessage(activity.getString(R.string.dialog_please_wait));
		dialog.setIndeterminate(true);
		dialog.setCancelable(true);
		return dialog;
	}

	public Dialog getDIALOG_INFO(Activity activity) {
		return getDialogWithLayout(activity, R.string.dialog_info_title, R.layout.about);
	}

	public Dialog getDIALOG_HELP(Activity activity) {
		return getDialogWithLayout(activity, R.string.menu_help, R.layout.help);
	}

	public Dialog getDIALOG_OTHERAPP(Context context) {
		return getDialogWithLayout(context, R.string.menu_otherapp, R.layout.otherapp);
	}

	public void feedBackCommand(Activity activity) {
		// ACTION_SENDTO with a bare mailto: URI offers only mail apps in the chooser. No recipient
		// is set, so the user enters one.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
		intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.mail_explanation));
		activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.title_send_mail)));
	}

	private Dialog getDialogWithLayout(Context context, int titleId, int layoutId) {
		// The null listener means OK only dismisses the dialog. With a null root, the inflated
		// layout gets no parent layout parameters.
		return new AlertDialog.Builder(context).setTitle(titleId)
				.setView(android.view.LayoutInflater.from(context).inflate(layoutId, null))
				.setPositiveButton(android.R.string.ok, null).create();
	}
}
