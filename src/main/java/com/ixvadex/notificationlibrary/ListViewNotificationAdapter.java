/*
 * Binds one list row per entry in SelectNotificationActivity's static hashtableNotificationsPojo.
 * Each row shows the entry's preview bitmap and a box whose background marks whether that entry's
 * id equals the activity's static selectedNotificationId. The adapter's own ArrayAdapter list
 * stays empty, so both the row count and the row content come only from that shared table. Tapping
 * the box passes the row's id to changeNotification and then calls refreshNotificationListView.
 * That installs a fresh adapter, so every row redraws with the new selection. The widget id and
 * the two flags are stored only to be handed on to those calls.
 */
package com.ixvadex.notificationlibrary;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvadex.mobilerisecommonlibrary.Log;
import com.ixvadex.weather.imp.library.R;

public class ListViewNotificationAdapter extends ArrayAdapter<Integer>
{
    private final Activity activity;
    private int layoutId;
    private boolean isUseMetricEnabled;
    private boolean isNotificationEnabled;
    private int appWidgetId;
    
    public ListViewNotificationAdapter(Activity activity, int resourceId, int appWidgetId, boolean isUseMetricEnabled, boolean isNotificationEnabled)
    {
        super(activity, resourceId);
        this.activity = activity;
        this.layoutId = resourceId;
        this.isUseMetricEnabled = isUseMetricEnabled;
        this.isNotificationEnabled = isNotificationEnabled;
        this.appWidgetId = appWidgetId;
    }

    /**
     * Overridden because the superclass list is never filled. Row positions 0..size-1 match the
     * table keys, which getAllNotificationBitmaps assigns densely from 0.
     */
    @Override
    public int getCount()
    {
        return SelectNotificationActivity.hashtableNotificationsPojo.size();
    }

    @Override
	public View getView(int position, View rowView, ViewGroup parent)
    {
    	Log.d(ConstantsNotificationLibrary.LOG_TAG, "ListViewNotificationAdapter getView position="+position);

        ViewHolder viewHolder = null;
        // A recycled row already carries its ViewHolder in its tag, so findViewById runs only when
        // a row is first inflated.
        if (rowView == null)
        {
        	Log.d(ConstantsNotificationLibrary.LOG_TAG, "ListViewNotificationAdapter getView rowView == null");

            LayoutInflater layoutInflater = activity.getLayoutInflater();
            rowView = layoutInflater.inflate(layoutId, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.imageViewListNotificationPreview = (ImageView) rowView.findViewById(R.id.imageViewListNotificationPreview);
            viewHolder.linearLayoutCheckBoxSelectNotification = (LinearLayout) rowView.findViewById(R.id.linearLayoutCheckBoxSelectNotification);
            rowView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) rowView.getTag();
        }
        
        
        
        // The list position is used directly as the hashtable key. This depends on the keys being
        // contiguous from 0.
        SelectNotificationActivity.NotificationsPojo notificationsPojo = SelectNotificationActivity.hashtableNotificationsPojo.get(position);

        Bitmap bitmap = notificationsPojo.getNotificationBitmap();
        // Declared final so the click listener below can capture the id of the entry this row
        // currently shows.
        final int notificationId = notificationsPojo.getNotificationId();
    	Log.d(ConstantsNotificationLibrary.LOG_TAG, "ListViewNotificationAdapter bitmap.getWidth()="+bitmap.getWidth()+" bitmap.getHeight()="+bitmap.getHeight());

        viewHolder.imageViewListNotificationPreview.setImageBitmap(bitmap);
        boolean isThisSelected=false;
        if(notificationId == SelectNotificationActivity.selectedNotificationId)
        {
        	isThisSelected=true;
        }
        
        if(isThisSelected)
        {
        	viewHolder.linearLayoutCheckBoxSelectNotification.setBackgroundResource(R.drawable.select_notification_icon_selected);
        }else
        {
        	viewHolder.linearLayoutCheckBoxSelectNotification.setBackgroundResource(R.drawable.select_notification_icon_unselected);
        }
     
    	// A new listener replaces the old one on every bind. A recycled row therefore acts on the
    	// entry it now displays, not on the entry it was first built for.
    	viewHolder.linearLayoutCheckBoxSelectNotification.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View view) {
				Log.d(ConstantsNotificationLibrary.LOG_TAG, "ListViewNotificationAdapter checkBoxSelectNotification onCheckedChanged");
				SelectNotificationActivity.changeNotification(activity.getApplicationContext(), notificationId, appWidgetId, isNotificationEnabled, isUseMetricEnabled);
				SelectNotificationActivity.refreshNotificationListView(activity, appWidgetId, isUseMetricEnabled, isNotificationEnabled);
			}
		});
        
        
        
        return rowView;
    }
    
    /**
     * Caches the two child views of a row, so rebinding a recycled row needs no view lookups.
     */
    private class ViewHolder
    {
        ImageView imageViewListNotificationPreview;
        LinearLayout linearLayoutCheckBoxSelectNotification;
    }
}
