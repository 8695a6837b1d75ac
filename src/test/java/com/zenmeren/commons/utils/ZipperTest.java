/*
 * Builds zip archives in a temporary folder and unpacks them with Zipper.unzip, given either the
 * File or a stream opened on it. The tests check: entries in subfolders are written; an entry
 * whose path climbs out of the target is skipped; an existing file is kept; .DS_Store is ignored;
 * and a missing archive returns false.
 */
package com.zenmeren.commons.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Zipper unpacks the initial data package and a route's tiles. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ZipperTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The arguments alternate between entry name and text: ("a.txt", "x") makes one entry "a.txt"
	 * containing "x".
	 */
	private File zip(String... namesAndTexts) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream out = new ZipOutputStream(bytes)) {
			for (int i = 0; i < namesAndTexts.length; i += 2) {
				out.putNextEntry(new ZipEntry(namesAndTexts[i]));
				out.write(namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
				out.closeEntry();
			}
		}
		File f = tmp.newFile();
		Files.write(f.toPath(), bytes.toByteArray());
		return f;
	}

	private static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void unzipWritesEntriesInSubfoldersAndSkipsEscapes() throws Exception {
		File target = tmp.newFolder();
		// "../evil.txt" would land beside the target folder; unzip still returns true and writes
		// the other two entries.
		assertTrue(new Zipper().unzip(zip("sync.xml", "<sync/>", "tiles/12/1/2.png", "png", "../evil.txt", "x"), target));
		assertEquals("<sync/>", read(new File(target, "sync.xml")));
		assertEquals("png", read(new File(target, "tiles/12/1/2.png")));
		// The escaping entry is looked for in the target's parent, where its path would have put
		// it.
		assertFalse(new File(target.getParentFile(), "evil.txt").exists());
	}

	@Test
	public void unzipKeepsFilesThatExistAndIgnoresMacMetadata() throws Exception {
		File target = tmp.newFolder();
		// A file already in place before unzipping must keep its old content.
		Files.write(new File(target, "sync.xml").toPath(), "old".getBytes(StandardCharsets.UTF_8));
		assertTrue(new Zipper().unzip(new FileInputStream(zip("sync.xml", "new", ".DS_Store", "meta")), target));
		assertEquals("old", read(new File(target, "sync.xml")));
		assertFalse(new File(target, ".DS_Store").exists());
	}

	@Test
	public void unzipOfAMissingFileFails() {
		// A missing archive makes unzip return false instead of throwing.
		assertFalse(new Zipper().unzip(new File(tmp.getRoot(), "missing.zip"), tmp.getRoot()));
	}
}
