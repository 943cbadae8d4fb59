/*
 * Builds the help tutorial dialog. getDIALOG_TUTORIAL inflates the tutorial layout, gathers its
 * eight images through defineAllImageView, and passes them to setClickListenerForTutorialImages so
 * that tapping an image opens a second dialog showing that picture. Pressing Ok with the
 * don't-show-again box ticked writes a true flag to private preferences and shows a toast.
 * Otherwise nothing is stored.
 */
package com.ixvadex.weather.imp.library;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.Toast;

import com.ixvadex.mobilerisecommonlibrary.Log;

public class DialogHelper extends MainFragment {

	public static Dialog getDIALOG_TUTORIAL(final Context context) {

		LayoutInflater factory = LayoutInflater.from(context);
		final View tutorialDialog = factory.inflate(R.layout.tutorialdialog,
				null);
		// Listeners go on views inside the inflated layout, which later becomes the dialog's
		// content through setView.
		setClickListenerForTutorialImages(context, defineAllImageView(context, tutorialDialog));

		final CheckBox checkBoxDontShowAgain = (CheckBox) tutorialDialog
				.findViewById(R.id.checkBoxDontShowAgain);

		return new AlertDialog.Builder(context)
				.setIcon(android.R.drawable.ic_menu_help)
				.setView(tutorialDialog)
				.setTitle(context.getString(R.string.menu_help))
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int whichButton) {
						// Only a ticked box writes anything, so the stored value is always true,
						// and an earlier true is never reset from this dialog.
						if (checkBoxDontShowAgain.isChecked()) {
							// The file name and the key are the same string.
							SharedPreferences prefs = context.getSharedPreferences(
									Constants.KEY_PREFERENCES_ISDONTSHOWAGAIN_TUTORIAL, Context.MODE_PRIVATE);
							
							SharedPreferences.Editor editorPrefs = prefs
									.edit();
							editorPrefs.putBoolean(
									Constants.KEY_PREFERENCES_ISDONTSHOWAGAIN_TUTORIAL,
									checkBoxDontShowAgain.isChecked());
							editorPrefs.commit();
							
							Toast.makeText(context,
									context.getString(R.string.toast_to_see_help),
									Toast.LENGTH_LONG).show();	
							
							
							Log.d(Constants.LOG_TAG,"pressed don't show again OK button"+checkBoxDontShowAgain.isChecked());
						}
					}
				}).create();
	}

	/**
	 * Each of the eight IDs must resolve in the given view. A missing one leaves a null in the
	 * array, which the listener loop then dereferences.
	 */
	private static ImageView[] defineAllImageView(final Context context,
			View tutorialDialog) {

		final ImageView imageView1 = (ImageView) tutorialDialog
				.findViewById(R.id.ImageViewTutorial1);
		final ImageView imageView2 = (ImageView) tutorialDialog
				.findViewById(R.id.ImageViewTutorial2);
		final ImageView imageView3 = (ImageView) tutorialDialog
				.findViewById(R.id.ImageViewTutorial3);
		final ImageView imageView4 = (ImageView) tutorialDialog
				.findViewById(R.id.ImageViewTutorial4);
		final ImageView imageView5 = (ImageView) tutorialDialog
				.findViewById(R.id.ImageViewTutorial5);
		final ImageView imageView6 = (ImageView) tutorialDialog
				.findViewById(R.id.ImageViewTutorial6);
		final ImageView imageView7 = (ImageView) tutorialDialog
				.findViewById(R.id.ImageViewTutorial7);
		final ImageView imageView8 = (ImageView) tutorialDialog
				.findViewById(R.id.ImageViewTutorial8);
		

		return new ImageView[] { imageView1, imageView2, imageView3,
				imageView4, imageView5, imageView6, imageView7, imageView8 };
	}

	public static void setClickListenerForTutorialImages(final Context context,
			final ImageView[] imageViewAll) {
		for (int i = 0; i < imageViewAll.length; i++) {
			// The drawable is read once, at setup, so the enlarged dialog shows the image present
			// then, not any later replacement.
			final Drawable drawable = imageViewAll[i].getDrawable();

			Log.d(Constants.LOG_TAG,
					"imageViewAll[i].getId()= " + imageViewAll[i].getId());

			imageViewAll[i].setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					Log.d(Constants.LOG_TAG, "Pressed ImageViewTutorial1");
					// Each tap creates a fresh dialog holding a LinearLayout whose background is
					// the tapped image's drawable, so the picture fills the layout's bounds.
					AlertDialog dialog = new AlertDialog.Builder(context)
							.create();
					dialog.setTitle(" ");

					LinearLayout layout = new LinearLayout(context);
					layout.setLayoutParams(new TableLayout.LayoutParams(
							TableLayout.LayoutParams.WRAP_CONTENT,
							TableLayout.LayoutParams.WRAP_CONTENT));

					layout.setBackgroundDrawable(drawable);
					dialog.setView(layout);

					// The empty listener is enough, since an AlertDialog button dismisses the
					// dialog after its listener runs.
					dialog.setButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							});

					dialog.show();
				}
			});
		}
	}
}
