/*
 * Passed to initWithCallback; the answer of isApkPromotion decides whether doSomethingAfterInit
 * follows a user id.
 */
package com.zaltavik.analysis.sdk.api;

/**
 * Hooks the controller calls during init: doBackgroundOnInting once the values are loaded, and
 * doSomethingAfterInit 1 s after a user id arrives for a promotion install.
 */
public interface AnalysisApiCallback {

    void doBackgroundOnInting(String channelId, String productId);

    boolean isApkPromotion();

    void doSomethingAfterInit();
}
