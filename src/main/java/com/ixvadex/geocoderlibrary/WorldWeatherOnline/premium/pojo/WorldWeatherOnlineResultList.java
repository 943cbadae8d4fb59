/*
 * Top-level parse target for a v1 search answer. getSearch_api is null when the JSON lacks that
 * key.
 */
package com.ixvadex.geocoderlibrary.WorldWeatherOnline.premium.pojo;

/**
 * The search answer in the v1 layout, {"search_api":{"result":[...]}}, where timezone is a list.
 */
public class WorldWeatherOnlineResultList {

	private Search_api search_api;

	public Search_api getSearch_api() {
		return search_api;
	}
}
