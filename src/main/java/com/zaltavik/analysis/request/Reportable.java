/*
 * Callback pair through which a request reports its body or failure code.
 */
package com.zaltavik.analysis.request;

public interface Reportable {

    void onComplete(String result, int statusCode);

    void onError(String exceptionMessage, int statusCode);
}
