package com.zenmeren.mdf;

/**
 * Names the local file that holds the content of a server URL.
 */
public interface IMDFileManagerFileNameGenerator {
	String getFileNameForUrl(String url);
}
