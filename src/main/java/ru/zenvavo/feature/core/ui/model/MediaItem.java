/*
 * Media subtype whose constructor passes every argument to Media except the final compat value,
 * which is neither stored nor used.
 */
package ru.zenvavo.feature.core.ui.model;

import ru.zenvavo.feature.media.data.Media;

public class MediaItem extends Media {

	public MediaItem(String name, String cover, String id, String rating, String type, String status, String sourceKey, long syncTime, int year, int compat) {
		super(name, cover, id, rating, type, status, sourceKey, syncTime, year);
	}
}
