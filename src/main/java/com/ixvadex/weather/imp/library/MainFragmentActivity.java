/*
 * Shows one weather page per stored location in a swipeable pager, with a row of page dots, an
 * action bar menu and an ad banner. The page count lives in a persistent store read through
 * HelperWeatherRiseLibrary, and each location is saved in shared preferences under a negative id
 * derived from its page index, so page 0 uses -1. MyAdapter takes its count from that store and
 * keeps fragments in hashtableFragment, which outlives any one adapter. Add, Remove and the
 * refresh intent change the count, rebuild the adapter and redraw the dots. The last viewed page
 * is saved in onStop and restored in onStart.
 */
package com.ixvadex.weather.imp.library;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.ixvadex.mobilerisecommonlibrary.Base64Coder;
import com.ixvadex.mobilerisecommonlibrary.CommonLibrary;
import com.ixvadex.mobilerisecommonlibrary.givefivestar.ApplicationRater;
import com.ixvadex.notificationlibrary.HelperNotificationLibrary;
import com.ixvadex.weather.library.widget.WidgetAbstract;
import com.ixvadex.weatherapi.GeoPoint;
import com.ixvadex.weatherlibrary.weatherapi.HelperWeatherLibrary;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Hashtable;

public class MainFragmentActivity extends FragmentActivityAbstractAds
{
    /**
     * Replaced by processIntent and removeLastItem; every adapter built here reads the same
     * hashtableFragment, so the fragments outlive the adapter.
     */
    MyAdapter mAdapter;
    static ViewPager mPager;
    /**
     * Maps page position to its fragment so getItem returns the same instance on repeated calls.
     * An entry is dropped only by removeLastItem.
     */
    Hashtable<Integer, Fragment> hashtableFragment = new Hashtable<Integer, Fragment>();

    int appWidgetId = Constants.MAIN_ACTIVITY_ID;

    /**
     * Set in onCreate and used by MyAdapter.getItem to instantiate fragments, so getItem must not
     * run before onCreate.
     */
    private static Context mContext;

    static SharedPreferences sharedPreferences;
    static SharedPreferences.Editor editor;

    /**
     * Static, so the lock is shared by every instance of this activity. Add sets it and onResume
     * clears it.
     */
    public static boolean isButtonAddLocked = false;

    /**
     * Updated only by the page change listener installed in onResume and read by the Remove
     * branch. It stays 0 until the first page selection event.
     */
    private int currentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Log.d("WeatherRiseLibrary",
                "MainFragmentActivity onCreate ");

        getWindow().setFormat(PixelFormat.RGBA_8888);

        setContentView(R.layout.fragment_pager);

        ActionBar actionbar = getActionBar();
        actionbar.setDisplayShowTitleEnabled(true);
        actionbar.setDisplayShowHomeEnabled(true);
        actionbar.setCustomView(R.layout.weather_mainscreen_actionbar);
        actionbar.show();

        String marketUrl = Constants.getMarketUrl(getApplicationContext());

        ApplicationRater.ApplicationLaunched(this, marketUrl);

        // This file holds only "last_fragment_id" here, written in onStop and read in onStart.
        sharedPreferences = this.getSharedPreferences("Weather",
                Context.MODE_PRIVATE);

        editor = sharedPreferences.edit();

        mContext = this;

        mAdapter = new MyAdapter(getSupportFragmentManager());

        mPager = (ViewPager) findViewById(R.id.pager);
        mPager.setAdapter(mAdapter);

        // Runs after the pager and adapter exist, because the refresh branch replaces the adapter
        // and moves the pager.
        processIntent(getIntent());

        HelperWeatherRiseLibrary.openZipIfNeeded(getApplicationContext());

        Intent intent = new Intent(this.getApplicationContext(), UserPresentService.class);
        startService(intent);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        Log.d("WeatherRiseLibrary",
                "MainFragmentActivity onRestoreInstanceState ");
        // Restore UI state from the savedInstanceState.
        // This bundle has also been passed to onCreate.
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        Log.d("WeatherRiseLibrary",
                "MainFragmentActivity onSaveInstanceState ");
        // Saves the negative id of the visible page, so page 1 is stored as -2.
        outState.putInt("widgetIdForMainActivity",
                this.getAppWidgetId());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        Log.d("WeatherRiseLibrary", "MainFragmentActivity onNewIntent");
        processIntent(intent);

        super.onNewIntent(intent);
    }

    public void processIntent(Intent intent)
    {
        // The widget id is only logged here. It defaults to MAIN_ACTIVITY_ID when the intent has
        // no "widgetId" extra.
        int weatherInfoWidgetId = intent.getIntExtra("widgetId",
                Constants.MAIN_ACTIVITY_ID);
        Log.d("WeatherRiseLibrary",
                "MainFragmentActivity processIntent weatherInfoWidgetId= "
                        + weatherInfoWidgetId);

        boolean isActivityRefreshNeeded = intent.getBooleanExtra(
                "isActivityRefreshNeeded", false);

        Log.d("WeatherRiseLibrary",
                "MainFragmentActivity processIntent isActivityRefreshNeeded="
                        + isActivityRefreshNeeded);

        // A fresh adapter makes the pager ask again for the count and pages. The dots and every
        // cached fragment are then redrawn for page 0.
        if (isActivityRefreshNeeded)
        {
            mAdapter = new MyAdapter(getSupportFragmentManager());
            mPager.setAdapter(mAdapter);

            mPager.setCurrentItem(0, true);

            setSelectedPoint(0);

            refreshAllFragments();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        Log.d("WeatherRiseLibrary",
                "MainFragmentActivity onConfigurationChanged newConfig= "
                        + newConfig);

        super.onConfigurationChanged(newConfig);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuItem item = null;
        // onOptionsItemSelected dispatches on these exact title strings, so renaming a title here
        // also requires changing the matching test there.
        item = menu.add("Add");
        item.setIcon(R.drawable.add_new_weather);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        item = menu.add("Settings");
        item.setIcon(R.drawable.ic_menu_moreoverflow_normal_holo_ligh_bluet);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        return true;

    }

    public boolean onOptionsItemSelected(MenuItem item)
    {
        Log.d("WeatherRiseLibrary",
                "MainFragmentActivity onOptionsItemSelected item.getTitle()="
                        + item.getTitle());
        String itemTitle = (String) item.getTitle();
        if (itemTitle.equals("Add"))
        {
            Log.d("WeatherRiseLibrary",
                    "MainFragmentActivity onOptionsItemSelected isButtonAddLocked="
                            + isButtonAddLocked);
            // Blocks repeated adds until onResume clears the lock.
            if (!isButtonAddLocked)
            {
                isButtonAddLocked = true;

                // The new count is stored before notifyDataSetChanged because getCount reads the
                // stored value. With 2 pages, the stored count becomes 3.
                int countFragment = mAdapter.getCount();
                countFragment++;
                Log.d("WeatherRiseLibrary",
                        "MainFragmentActivity onOptionsItemSelected countFragment="
                                + countFragment);
                HelperWeatherRiseLibrary.setFragmentCount(this.getApplicationContext(), countFragment);

                // Creates and caches a fragment under key countFragment before the pager asks for
                // pages.
                mAdapter.getItem(countFragment);

                mAdapter.notifyDataSetChanged();
                mPager.setCurrentItem(countFragment);
            }
        }

        // Deleting the current city
        else if (itemTitle.equals("Remove"))
        {

            // The last remaining page is never removed, so with one page this branch does nothing.
            int Num_items = HelperWeatherRiseLibrary.getFragmentCount(this.getApplicationContext());
            if (Num_items != 1)
            {
                Log.d("WeatherRiseLibrary",
                        "MainFragmentActivity onOptionsItemSelected Remove getAppWidgetId()="
                                + this.getAppWidgetId() + " currentPage="
                                + currentPage + " Num_items" + Num_items);

                HelperWeatherLibrary helperWeatherLibrary = new HelperWeatherLibrary();

                int currentPageForReOrder = currentPage;

                // Shift the stored locations after the removed page one slot down
                for (int i = currentPageForReOrder; i < Num_items - 1; i++)
                {
                    // Each pass copies the next page's location into the current one. With 3 pages
                    // and currentPage 0, the first pass copies -2 into -1 and the second copies -3
                    // into -2.
                    GeoPoint geoPointReplace = helperWeatherLibrary.readGeoPointFromSharedPreferences(
                            this.getApplicationContext(), -(currentPageForReOrder + 1) - 1);
                    helperWeatherLibrary.writeGeoPointIntoSharedPreferences(
                            this.getApplicationContext(), geoPointReplace, -(currentPageForReOrder + 1));
                    currentPageForReOrder++;
                }

                mPager.setCurrentItem(0);
                // After the shift, the last slot (-3 for 3 pages) holds a duplicate and is
                // cleared.
                helperWeatherLibrary.writeGeoPointIntoSharedPreferences(this.getApplicationContext(), null, -Num_items);

                // Drops the last page and lowers the stored count. refreshAllFragments then
                // reloads the remaining fragments so they show the shifted locations.
                mAdapter.removeLastItem();

                refreshAllFragments();

                mPager.setCurrentItem(0);

                return false;
            }
        }

        else if (itemTitle.equals("Settings"))
        {

            // If fragment count is 0 or this fragment is dummy, don't make it
            // clickable
            if (mAdapter.getCount() != 0 && this.getAppWidgetId() != 0)
            {
                HelperWeatherLibrary helperWeatherLibrary = new HelperWeatherLibrary();
                // Settings opens only when a location is stored under the current page's negative
                // id.
                GeoPoint geoPoint = helperWeatherLibrary.readGeoPointFromSharedPreferences(this, this.getAppWidgetId());
                if (geoPoint != null)
                {
                    Intent detailIntent = new Intent(this, SettingsActivity.class);
                    detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // Pager pages use negative ids, see getAppWidgetId()
                    detailIntent.putExtra("widgetId", this.getAppWidgetId());
                    startActivity(detailIntent);
                }
            }
        }

        return false;
    }

    /**
     * Page count comes from the persisted store on every call, so changing the count takes effect
     * only through setFragmentCount followed by notifyDataSetChanged or a new adapter.
     */
    public class MyAdapter extends FragmentPagerAdapter
    {
        public MyAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public int getCount()
        {
            return HelperWeatherRiseLibrary.getFragmentCount(MainFragmentActivity.this.getApplicationContext());
        }

        public void removeLastItem()
        {
            int countFragments = this.getCount();

            // Removing the cache entry means a later Add at this index builds a new fragment
            // instead of reusing the removed one.
            Fragment fragmentToRemove = hashtableFragment.remove(countFragments - 1);

            this.destroyItem(mPager, countFragments - 1, fragmentToRemove);

            countFragments--;
            // With 3 pages, the stored count drops to 2, and getCount reports 2 from now on.
            HelperWeatherRiseLibrary.setFragmentCount(MainFragmentActivity.this.getApplicationContext(), countFragments);

            // Replaces the outer mAdapter. Because the cache is shared, getItem(0) returns the
            // existing first fragment, whose view is invalidated if it already has one.
            mAdapter = new MyAdapter(getSupportFragmentManager());

            Fragment fragment = mAdapter.getItem(0);
            View view = fragment.getView();
            if (view != null)
            {
                view.invalidate();
            }

            // Any exception from setAdapter is logged and swallowed, and the redraw steps below
            // still run.
            try
            {
                mPager.setAdapter(mAdapter);
            }
            catch (Exception e)
            {
                Log.e("WeatherRiseLibrary", "mPager.setAdapter(mAdapter)  NULL geldi");
            }

            mAdapter.notifyDataSetChanged();

            mPager.invalidate();

            View viewChild = mPager.getChildAt(0);
            if (viewChild != null)
            {
                viewChild.setVisibility(View.VISIBLE);
                viewChild.invalidate();

                viewChild.refreshDrawableState();
            }

            // The dots are rebuilt for the reduced count with page 0 marked.
            setSelectedPoint(0);

            mPager.refreshDrawableState();
        }

        @Override
        public Fragment getItem(int position)
        {
            Log.d("WeatherRiseLibrary", "getItem position=" + position);

            // A new fragment gets its position under "num" in its arguments.
            Fragment fragment = hashtableFragment.get(position);

            if (fragment == null)
            {

                Bundle bundle = new Bundle();
                bundle.putInt("num", position);

                fragment = Fragment.instantiate(mContext,
                        MainFragment.class.getName(), bundle);

                hashtableFragment.put(position, fragment);
            }

            return fragment;
        }

    }

    public void refreshAllFragments()
    {
        // getItem creates and caches any missing fragment, so every page up to the count is built
        // here. Each one must be a MainFragment for the cast to succeed.
        int countFragment = mAdapter.getCount();
        for (int i = 0; i < countFragment; i++)
        {
            MainFragment weatherImpFragment = (MainFragment) mAdapter
                    .getItem(i);
            weatherImpFragment.reloadViews(this);

        }
    }

    protected void onStart()
    {

        // Returns to the page viewed before the last onStop, or page 0 on first run.
        int fragmentPageId = sharedPreferences.getInt(
                "last_fragment_id", 0);

        // Position the pager on the last fragment viewed before closing the app

        mPager.setCurrentItem(fragmentPageId);
        setSelectedPoint(fragmentPageId);

        Log.d("WeatherRiseLibrary",
                "FragmentPAgerSupport onStart mPager.getCurrentItem()="
                        + mPager.getCurrentItem());

        Log.d("WeatherRiseLibrary", "MainFragmentActivity onStart ");

        // Passes the negative id of the restored page.
        WidgetAbstract.refreshAppWidgets(getApplicationContext(), this.getAppWidgetId());

        super.onStart();
    }

    protected void onStop()
    {
        Log.d("WeatherRiseLibrary", "MainFragmentActivity onStop mPager.getCurrentItem()="
                + mPager.getCurrentItem());

        editor = sharedPreferences.edit();
        // commit writes synchronously, so the page is saved before the activity can be stopped or
        // killed.
        editor.putInt("last_fragment_id", mPager.getCurrentItem());
        editor.commit();

        Log.d("WeatherRiseLibrary", "MainFragmentActivity onStop ");

        WidgetAbstract.refreshAppWidgets(getApplicationContext(), this.getAppWidgetId());
        super.onStop();
    }

    public void manageAds(Context context, AdView adView,
                          LinearLayout linearLayoutContainer)
    {

        linearLayoutContainer.setVisibility(View.VISIBLE);
        initComponentsAdsRelated_PLAYSERVICES(adView);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        LinearLayout linearLayoutBannerContainer = (LinearLayout) findViewById(R.id.linearLayoutBannerContainer);
        // Pro users get no banner. Everyone else gets the container shown and the ad set up.
        if (!Constants.isPro(this.getApplicationContext()))
        {
            linearLayoutBannerContainer.setVisibility(View.VISIBLE);
            AdView adBannerMainActivity = (AdView) findViewById(R.id.adsBanner);
            manageAds(this, adBannerMainActivity,
                    linearLayoutBannerContainer);
        }
        else
        {
            linearLayoutBannerContainer.setVisibility(View.GONE);
        }

        HelperWeatherLibrary helperWeatherLibrary = new HelperWeatherLibrary();
        // Reads the location chosen for the notification. With none stored, no alarm or
        // notification is started here.
        GeoPoint geoPoint = helperWeatherLibrary
                .readGeoPointFromSharedPreferences(this, SettingsActivity.getSelectedWeatherIdForNotification(this.getApplicationContext()));
        if (geoPoint != null)
        {
            boolean isNotificationEnabled = SettingsActivity
                    .isNotificationEnabled(this.getApplicationContext());
            if (isNotificationEnabled)
            {
                OneMinuteBroadcastReceiver oneMinuteBroadcastReceiver = new OneMinuteBroadcastReceiver();
                // Schedules the next whole-minute broadcast. Because the PendingIntent matches,
                // this replaces any alarm already pending.
                oneMinuteBroadcastReceiver.setNextAlarm(this.getApplicationContext());
                HelperNotificationLibrary.createNotification(this.getApplicationContext(), SettingsActivity.getSelectedWeatherIdForNotification(this.getApplicationContext()), geoPoint.isUseMetricEnabled(), this.getString(R.string.notification_click_launch_activity), null);
            }
        }

            // Clears the Add lock, so one add is allowed per resume.
            isButtonAddLocked = false;

            Log.d("WeatherRiseLibrary",
                    "MainFragmentActivity onResume getAppWidgetId="
                            + this.getAppWidgetId() + " current="
                            + mPager.getCurrentItem());

            // A new listener replaces the previous one on each resume. It keeps currentPage and
            // the dots in step with swipes.
            mPager.setOnPageChangeListener(
                    new ViewPager.OnPageChangeListener()
                    {

                        @Override
                        public void onPageSelected(int pageId)
                        {
                            currentPage = pageId;

                            Log.d("WeatherRiseLibrary",
                                    "MainFragmentActivity onPageSelected pageId="
                                            + pageId);

                            setSelectedPoint(pageId);
                        }

                        @Override
                        public void onPageScrolled(int pageId,
                                                   float positionOffset, int positionOffsetPixels)
                        {

                        }

                        @Override
                        public void onPageScrollStateChanged(
                                int state)
                        {

                        }

                    });

    }

    private void setSelectedPoint(int pageId)
    {
        // Removes and rebuilds all dots on each call, so the dot count always follows the current
        // page count.
        int countFragment = mAdapter.getCount();
        LinearLayout linearLayoutForPagePoint = (LinearLayout) findViewById(R.id.linearLayoutForPagePoint);
        linearLayoutForPagePoint.removeAllViews();
        linearLayoutForPagePoint.setBackgroundColor(Color.BLACK);
        for (int i = 0; i < countFragment; i++)
        {
            ImageView imageViewPoint = new ImageView(this);
            imageViewPoint.setImageResource(R.drawable.page_point);
            imageViewPoint.setPadding(3, 3, 3, 3);
            linearLayoutForPagePoint.addView(imageViewPoint);
        }

        // getChildAt returns null when pageId is outside the dot range, and then no dot is
        // highlighted.
        ImageView imageView = (ImageView) linearLayoutForPagePoint
                .getChildAt(pageId);
        if (imageView != null)
        {
            imageView.setImageResource(R.drawable.page_selected_point);
        }

    }

    // Read the object from Base64 string.
    public static Object ObjectFromString(String s) throws IOException,
            ClassNotFoundException
    {
        // The Base64 text is decoded to bytes and read back with Java serialization. Failures
        // surface as IOException or ClassNotFoundException.
        byte[] data = Base64Coder.decode(s);
        ObjectInputStream ois = new ObjectInputStream(
                new ByteArrayInputStream(data));
        Object o = ois.readObject();
        ois.close();
        return o;
    }

    @Override
    public Dialog onCreateDialog(int id)
    {
        Log.d("WeatherRiseLibrary",
                "Settings onCreateDialog");

        Dialog dialog = null;

        CommonLibrary commonLibrary = new CommonLibrary();

        // Only the wait dialog id produces a dialog. Any other id returns null.
        switch (id)
        {
            case Constants.DIALOG_KEY_WAIT:
                dialog = commonLibrary.getDIALOG_KEY_WAIT(this);

                break;

        }

        return dialog;
    }

    public int getAppWidgetId()
    {
        // Maps page index to the negative location id: page 0 gives -1 and page 2 gives -3.
        return -(mPager.getCurrentItem() + 1);

    }

}
