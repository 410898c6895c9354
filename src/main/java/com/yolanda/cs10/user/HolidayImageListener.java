/*
 * Receiver for holiday images: a start date, an end date and image URLs keyed by size.
 */
package com.yolanda.cs10.user;

import java.util.Map;

public interface HolidayImageListener {
	void onHolidayImagesLoaded(String startDate, String endDate,
			Map<String, String> imageUrl);
}
