/*
 * Top-level parse target for the v2 search answer. The caller picks this class or the v1 one to
 * match the server's layout.
 */
package com.ixvadex.geocoderlibrary.WorldWeatherOnline.premium.v2.pojo;

/**
 * The search answer in the v2 layout, {"search_api":{"result":[...]}}, where timezone is one object.
 */
public class WorldWeatherOnlineResultList {

	private Search_api search_api;

	public Search_api getSearch_api() {
		return search_api;
	}
}
