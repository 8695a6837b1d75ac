/*
 * Builds a cache file name from a URL: the first five characters of its MD5 string, lowercased,
 * then an underscore, then the URL's last path segment.
 */
package com.zenmeren.mdf;

import android.net.Uri;

import com.zenmeren.commons.utils.MD5Utils;

public class MDFMD5FileNameGenerator implements IMDFileManagerFileNameGenerator {
	@Override
	public String getFileNameForUrl(final String url) {
		final String md5Part = MD5Utils.calculateMD5(url).substring(0, 5).toLowerCase();
		final String fileName = Uri.parse(url).getLastPathSegment();
		final String cacheFileName = new StringBuilder(md5Part).append("_").append(fileName).toString();
		return cacheFileName;
	}
}
