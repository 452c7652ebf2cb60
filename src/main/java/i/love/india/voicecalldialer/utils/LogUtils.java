/*
 * Builds log tags that start with a fixed prefix and stay within the platform's 23-character tag
 * limit.
 */
package i.love.india.voicecalldialer.utils;

/**
 * Utility class used for logging.
 */

public class LogUtils {

    private static final int MAX_LOG_TAG_LENGTH = 23;

    private static final String LOG_PREFIX = "gdg_";

    private static final int LOG_PREFIX_LENGTH = LOG_PREFIX.length();

    private LogUtils() {}

    public static String makeLogTag(Class cls) {
        return makeLogTag(cls.getSimpleName());
    }

    public static String makeLogTag(String str) {
        // Names over 19 characters are cut to 18, so a 25-character name yields a 22-character
        // tag. Names of 19 or fewer characters are kept whole.
        if (str.length() > MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH) {
            return LOG_PREFIX + str.substring(0, MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH - 1);
        }
        return LOG_PREFIX + str;
    }
}
