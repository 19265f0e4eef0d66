/*
 * A callback with no result, run by BaseSdk.checkInitV and ignoreExceptionV.
 */
package app.base;

@FunctionalInterface
public interface VoidTask {

    void execute();
}
