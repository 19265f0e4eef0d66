/*
 * Callback interface with one method that receives the user id as a string.
 */
package com.zaltavik.analysis.sdk.api;

/**
 * Told the user id once it is known.
 */
public interface GetUerIdListener {

    void onSuccess(String userId);
}
