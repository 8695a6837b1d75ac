package com.zenmeren.mdf;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

/**
 * The MDF file names, also used by Universal Image Loader's disc cache, so an image that either
 * one stores is the file that the other looks for.
 */
public class ImageLoaderFileNameGenerator extends MDFMD5FileNameGenerator implements FileNameGenerator {
	@Override
	public String generate(String imageUri) {
		return getFileNameForUrl(imageUri);
	}
}
