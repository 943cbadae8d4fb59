/*
 * A read-only provider. query runs a blocking autocomplete lookup for the last URI segment and
 * returns the predictions as a three-column MatrixCursor. Insert, delete and update change
 * nothing.
 */
package com.ixvadex.geocoderlibrary;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.ixvadex.geocoderlibrary.pojo.PlacesAutoCompleteResult;

import java.util.ArrayList;

/**
 * Search suggestions for the location SearchView, answered from AutoCompleteGoogle. The SearchView
 * asks .../search_suggest_query/<typed text>; each row shows the description, and its intent data
 * id carries the place reference that SetLocationActivity looks up.
 */
public class SuggestionProvider extends ContentProvider {

	/**
	 * The order must match the Object[] built in query: row id, display text, reference.
	 */
	private static final String[] COLUMNS = { BaseColumns._ID, SearchManager.SUGGEST_COLUMN_TEXT_1,
			SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID };

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(COLUMNS);
		// getLastPathSegment returns the segment already decoded, so the typed text goes to
		// autocomplete as plain text.
		String query = uri.getLastPathSegment();

		// With nothing typed, the last segment is the suggestion path itself.
		if (query == null || query.equals(SearchManager.SUGGEST_URI_PATH_QUERY))
			return cursor;

		// null when the request failed
		ArrayList<PlacesAutoCompleteResult> resultList = new AutoCompleteGoogle().autocomplete(query);
		// A failed lookup and an empty list both give an empty cursor, never null.
		if (resultList != null) {
			for (int i = 0; i < resultList.size(); i++) {
				// The loop index serves as _ID, so ids run from 0 to n-1 and restart with every
				// query.
				cursor.addRow(new Object[] { i, resultList.get(i).getDescription(), resultList.get(i).getReference() });
			}
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return SearchManager.SUGGEST_MIME_TYPE;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
