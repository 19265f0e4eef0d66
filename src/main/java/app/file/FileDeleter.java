package app.file;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * Delete files from a base folder
 *
 */
public class FileDeleter {

    public String basePath = "";

    public FileDeleter(String basePath) {
        this.basePath = basePath;
    }

    /**
     * Delete a file from the file system
     *
     * @param map Parameters to delete files, including the file name under "id"
     * @return return true if the file is deleted or does not exist
     */
    public boolean delete(Map<String, Object> map) {

        String fileId = null;

        if (map.containsKey("id")) {
            fileId = map.get("id").toString();
        }

        // An empty or absent id deletes nothing and returns false.
        if (!TextUtils.isEmpty(fileId)) {

            File base = new File(basePath + File.separator);
            File file = new File(basePath + File.separator + fileId);

            // Canonical paths resolve ".." and symlinks, so an id such as "../x" that leaves
            // basePath is refused.
            if (!isInsideBase(base, file)) {
                return false;
            }

            if (file.exists()) {
                return file.delete();
            }

            else {
                // A file that is already absent counts as deleted.
                return true;
            }
        }

        return false;
    }

    private static boolean isInsideBase(File base, File file) {
        try {
            String baseCanonical = base.getCanonicalPath();
            // The trailing separator keeps "/data/base2" from passing as inside "/data/base", and
            // refuses an id that resolves to the base folder itself.
            String prefix = baseCanonical.endsWith(File.separator) ? baseCanonical : baseCanonical + File.separator;
            return file.getCanonicalPath().startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

}
