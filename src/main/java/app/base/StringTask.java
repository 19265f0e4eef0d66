/*
 * A callback returning a String, run by BaseSdk.checkInitS and ignoreExceptionS.
 */
package app.base;

@FunctionalInterface
public interface StringTask {
    String execute();
}
