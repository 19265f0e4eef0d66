package app.core;

/**
 * Class that defines some application constants
 *
 */
public final class Constants {
    /** Default log level */
    public static final Integer DEFAULT_LEVEL = 0;
}
