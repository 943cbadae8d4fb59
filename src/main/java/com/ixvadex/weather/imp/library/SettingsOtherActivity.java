/*
 * Shows the "other" settings screen: an ad banner for non-pro users and four tappable rows. Bug
 * report starts the feedback command, other apps shows a dialog, help shows the tutorial dialog,
 * and about shows the dialog that onCreateDialog builds for id 41. Ad setup goes through manageAds
 * and the inherited initComponentsAdsRelated_PLAYSERVICES.
 */
package com.ixvadex.weather.imp.library;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.ixvadex.mobilerisecommonlibrary.CommonLibrary;

public class SettingsOtherActivity extends ActivityAbstractAds
{
    @Override
    protected void onCreate(Bundle icicle)
    {
        super.onCreate(icicle);

        // Must come before setContentView, because Android rejects window features requested after
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.settings_other_activity);

        // Google ads
        LinearLayout linearLayoutAdsContainer = (LinearLayout) findViewById(R.id.linearLayoutAdsContainer);
        // Pro users get the container hidden. Everyone else gets it shown and the banner set up
        // through manageAds.
        if (!Constants.isPro(this.getApplicationContext()))
        {
            linearLayoutAdsContainer.setVisibility(View.VISIBLE);
            AdView adView = (AdView) findViewById(R.id.adsBanner);
            manageAds(this, adView, linearLayoutAdsContainer);
        }
        else
        {
            linearLayoutAdsContainer.setVisibility(View.GONE);
        }
        // Google ads end

        LinearLayout linearLayoutBugReportContainer = (LinearLayout) findViewById(R.id.linearLayoutBugReportContainer);
        linearLayoutBugReportContainer.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                CommonLibrary commonLibrary = new CommonLibrary();
                commonLibrary.feedBackCommand(SettingsOtherActivity.this);
            }
        });

        LinearLayout linearLayoutOtherApplicationContainer = (LinearLayout) findViewById(R.id.linearLayoutOtherApplicationContainer);
        linearLayoutOtherApplicationContainer
                .setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        CommonLibrary commonLibrary = new CommonLibrary();
                        commonLibrary.getDIALOG_OTHERAPP(SettingsOtherActivity.this).show();
                    }
                });

        LinearLayout linearLayoutHelpContainer = (LinearLayout) findViewById(R.id.linearLayoutHelpContainer);
        linearLayoutHelpContainer.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Dialog dialogTutorial = DialogHelper
                        .getDIALOG_TUTORIAL(SettingsOtherActivity.this);
                dialogTutorial.show();
            }
        });

        LinearLayout linearLayoutAboutContainer = (LinearLayout) findViewById(R.id.linearLayoutAboutContainer);
        linearLayoutAboutContainer.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Uses the managed dialog mechanism, which calls onCreateDialog with this id the
                // first time and reuses the result on later taps. The id must match the case in
                // onCreateDialog.
                showDialog(41);
            }
        });
    }

    public void manageAds(Context context, AdView adView,
                          LinearLayout linearLayoutContainer)
    {
        linearLayoutContainer.setVisibility(View.VISIBLE);
        initComponentsAdsRelated_PLAYSERVICES(adView);
    }

    protected Dialog onCreateDialog(int id)
    {
        Dialog dialog = null;

        CommonLibrary commonLibrary = new CommonLibrary();

        // Only id 41 yields a dialog. Any other id returns null, so no dialog is shown.
        switch (id)
        {
            case 41:
                dialog = commonLibrary.getDIALOG_INFO(this);
                break;
        }

        return dialog;
    }

}
