/*
 * File filter that accepts regular files only, so directories are skipped.
 */
package app.device;

import java.io.File;
import java.io.FileFilter;

public final class RegularFileFilter implements FileFilter {

	@Override
	public boolean accept(File file) {
		return file.isFile();
	}
}
