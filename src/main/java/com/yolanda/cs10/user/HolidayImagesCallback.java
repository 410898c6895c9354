/*
 * Parses a holiday-images response and hands the first period's dates and size-keyed image URLs to
 * a HolidayImageListener.
 */
package com.yolanda.cs10.user;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.common.Http;

import java.util.HashMap;
import java.util.Map;

final class HolidayImagesCallback extends Http {
	final HolidayImageListener holidayImageListener;

	HolidayImagesCallback(int userId, HolidayImageListener holidayImageListener) {
		super(userId);
		this.holidayImageListener = holidayImageListener;
	}

	@Override
	public void onSuccess(JSONObject result) {
		// Only the first entry of holiday_images is read; any later periods are ignored.
		JSONObject j = result.getJSONArray("holiday_images")
				.getJSONObject(0);
		String startDate = (String) j.get("start_date");
		String endDate = (String) j.get("end_date");
		JSONArray imageArray = j.getJSONArray("holiday_image");
		// The listener is not called at all when the period has no images.
		if (imageArray.size() != 0) {
			Map<String, String> holidayImages = new HashMap<String, String>();
			for (int i = 0; i < imageArray.size(); i++) {
				JSONObject j2 = imageArray.getJSONObject(i);
				String size = j2.getString("size");
				// The size is split on '*' and rebuilt from its first two parts, so "640*960" keys
				// as "640*960" and any further parts are dropped.
				String[] wXh = size.split("\\*");
				String url = j2.getString("file_url");

				holidayImages.put(wXh[0] + "*" + wXh[1], url);
			}
			holidayImageListener.onHolidayImagesLoaded(startDate, endDate,
					holidayImages);
		}
	}
}
