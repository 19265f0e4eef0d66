/*
 * Empty marker interface; UnityProxy holds an anonymous instance of it.
 */
package app.unity;

public interface PolyProxyCallback {
}
