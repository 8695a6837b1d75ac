package com.zenmeren.commons.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Zips directory trees and extracts archives. Failures are printed and reported as a false return
 * rather than thrown.
 */
public class Zipper {
	public static final int BUFFER = 2048;

	private int compressionLevel = 5;
	
	public int getCompressionLevel() {
		return this.compressionLevel;
	}

	public void setCompressionLevel(int level) {
		this.compressionLevel = level;
	}
	
	public boolean unzip(File zipFile, File targetDir) {
		boolean ok = false;
		
		try {
			FileInputStream fis = new FileInputStream(zipFile);
			ok = this.unzip(fis, targetDir);
		}
		catch (Exception err) {
			err.printStackTrace();
		}		
		return (ok);
	}
	
	public boolean unzip(InputStream zipStream, File targetDir) {
		boolean ok = false;
		
		try {
			BufferedOutputStream dest = null;
			BufferedInputStream is = new BufferedInputStream(zipStream);
			ZipEntry entry;
			ZipInputStream zis = new ZipInputStream(is);

			while ((entry = zis.getNextEntry()) != null) {
				if (!entry.isDirectory()) {
					try {
						File curFile = new File(targetDir, entry.getName());
						// Skip entries that would end up outside the target directory
						if (!curFile.getCanonicalPath().startsWith(targetDir.getCanonicalPath() + File.separator)) {
							continue;
						}
						// Files that already exist are never overwritten. Missing parent
						// directories are created, and the entry is skipped if that fails.
						if (!curFile.exists() && (curFile.getParentFile().exists() || (curFile.getParentFile().mkdirs()))) {
							// Entries named .DS_Store or __MACOSX, in any letter case, are not
							// written.
							if (curFile.getName().toUpperCase().equals(".DS_STORE")) {

							}
							else if (curFile.getName().toUpperCase().equals("__MACOSX")) {

							}
							else {
								int count;
								byte data[] = new byte[BUFFER];
								// write the files to the disk
								FileOutputStream fos = new FileOutputStream(curFile);
								dest = new BufferedOutputStream(fos, BUFFER);
								try {
									// read returns -1 at the end of the current entry, not of the
									// whole archive.
									while ((count = zis.read(data, 0, BUFFER)) != -1) {
										dest.write(data, 0, count);
									}
									dest.flush();
								} finally {
									dest.close();
								}
							}
						}
					}
					catch (Exception err) {
						err.printStackTrace();
					}
				}
			}
			// Close the ZipStream
			zis.close();

			// Still true when single entries were skipped or failed.
			ok = true;
		}
		catch (Exception err) {
			err.printStackTrace();
		}
		
		return (ok);
	}
	
	public boolean zipDir(File fileToZip, File zipFile) {
		return (this.zipDir(fileToZip, zipFile, (List<File>)null, false));
	}

	public boolean zipDir(File fileToZip, File zipFile, List<File> filesToInclude) {
		return (this.zipDir(fileToZip, zipFile, filesToInclude, false));
	}

	public boolean zipDir(File fileToZip, File zipFile, List<File> filesToInclude, boolean update) {
		boolean ok = false;
		
		// Without update, an existing zipFile is deleted first. If that delete fails, nothing is
		// written and false is returned.
		if ((update == true) || (!zipFile.exists()) || (zipFile.delete())) {
			FileOutputStream fos = null;
			ZipOutputStream zos = null;
			try {
				fos = new FileOutputStream(zipFile);
				zos = new ZipOutputStream(fos);
				// The level must be one Deflater accepts (0-9, or -1 for its default). Otherwise
				// setLevel throws and false is returned.
				zos.setLevel(this.compressionLevel);
				this.zipDir(fileToZip, zos, null, filesToInclude);
				ok = true;
			}
			catch (Exception err) {
				err.printStackTrace();
			}
			finally {
				if (zos != null) try { zos.close(); } catch (Exception err) { };
				if (fos != null) try { fos.close(); } catch (Exception err) { };
			}
		}
		
		return (ok);
	}
	
	/**
	 * Entry names are relative to the top folder, whose own name is left out, and use "/"
	 * separators. For example, root/a/b.txt becomes "a/b.txt".
	 */
	private void zipDir(File folder, ZipOutputStream zos, String baseFolderName, List<File> filesToInclude) {
		try {
			String[] dirList = folder.list();
			byte[] readBuffer = new byte[BUFFER + 108];
			int bytesIn = 0;
			for (int i = 0; i < dirList.length; i++) {
				File f = new File(folder, dirList[i]);
				if (f.isDirectory()) {
					String filePath = f.getName();
					if (baseFolderName != null) {
						filePath = baseFolderName + "/" + f.getName();
					}
					// Directories get no entry of their own, so empty ones do not appear in the
					// archive.
					this.zipDir(f, zos, filePath, filesToInclude);
				}
				else {
					// Included files are added to the ZIP file
					if (this.includeFile(f, filesToInclude)) {
						FileInputStream fis = new FileInputStream(f);
						String filePath2 = f.getName();
						if (baseFolderName != null) {
							filePath2 = baseFolderName + "/" + f.getName();
						}						
						ZipEntry anEntry = new ZipEntry(filePath2);
						zos.putNextEntry(anEntry);
						while ((bytesIn = fis.read(readBuffer)) != -1) {
							zos.write(readBuffer, 0, bytesIn);
						}
						fis.close();
					}
				}
			}
		}
		catch (Exception e) {}
	}
	
	/**
	 * A null list includes every file. Otherwise a file matches when it is listed itself, or when
	 * its parent's absolute path contains the path of a listed directory.
	 */
	private boolean includeFile(File f, List<File> filesToInclude) {
		boolean ok = true;
		if (filesToInclude != null) {
			ok = false;
			for (File fInclude : filesToInclude) {
				if (fInclude.equals(f)) {
					ok = true;
					break;
				}
				else if (fInclude.isDirectory()) {
					if (f.isDirectory()) {
						ok = f.getAbsolutePath().contains(fInclude.getAbsolutePath()); 
					}
					else {
						ok = f.getParentFile().getAbsolutePath().contains(fInclude.getAbsolutePath());
					}
					if (ok == true) {
						break;
					}
				}
			}
			}
		return (ok);
	}
}
