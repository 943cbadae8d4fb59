/*
 * Holds the v2 result array. Its elements are the v2 Result, not the v1 one.
 */
package com.ixvadex.geocoderlibrary.WorldWeatherOnline.premium.v2.pojo;

import java.util.List;

public class Search_api {

	private List<Result> result;

	public List<Result> getResult() {
		return result;
	}
}
