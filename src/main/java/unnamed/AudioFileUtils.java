package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Where the windmill media bridges keep their files: getRootPath(context) is the app's files folder
 * (ending in "/"); toLocalPath(name) is a file name under it, without a leading "/".
 */
public class AudioFileUtils {
    public static final String AUDIO_FILE_NAME = "audio_record.aac";

    public static String getRootPath(Context context) {
        // The trailing separator lets callers append a file name directly.
        return context.getFilesDir().getAbsolutePath() + File.separator;
    }

    public static String getRootDir(Context context) {
        return getRootPath(context);
    }

    public static String toLocalPath(String name) {
        // Only one leading "/" is removed, for example "/a/b.aac" becomes "a/b.aac".
        return name.startsWith("/") ? name.substring(1) : name;
    }
}
