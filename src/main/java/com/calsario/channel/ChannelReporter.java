/*
 * Asks the install referrer service for the install referrer on each call. reportChannel returns
 * at once, and the rest happens in the setup callback. On an OK answer it logs the referrer, saves
 * it, marks the install report done and triggers ReferrerManager.sendInstall. The connection is
 * ended after every setup answer.
 */
package com.calsario.channel;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.calsario.install.ReferrerManager;
import com.zaltavik.analysis.controller.AnalysisController;
import com.zaltavik.analysis.strings.EventKeys;
import com.zaltavik.analysis.utils.AlyLogUtil;
import com.zaltavik.analysis.utils.prefs.PreferenceStore;

/**
 * Reads the install referrer once through the Play install referrer client, keeps it where the
 * install report and the log reports read it, and hands on to the install report.
 */
public class ChannelReporter {

    public static void reportChannel() {
        final InstallReferrerClient client = InstallReferrerClient
                .newBuilder(AnalysisController.getInstance().getContext()).build();
        client.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                // Any other answer leaves the flag unset, so the next init asks again.
                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    try {
                        String referrer = client.getInstallReferrer().getInstallReferrer();
                        AlyLogUtil.info("===> install referrer: " + referrer);
                        // The referrer is saved before the flag is set and before sendInstall
                        // runs, so the install report and later log reports can read it.
                        PreferenceStore.saveString(EventKeys.KEY_REFERRER, referrer);
                        PreferenceStore.putBoolean(EventKeys.INSTALL_REPORT_KEY, true);
                        ReferrerManager.sendInstall();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                client.endConnection();
            }

            // A dropped service connection is ignored, and no retry is made here.
            @Override
            public void onInstallReferrerServiceDisconnected() {
            }
        });
    }
}
