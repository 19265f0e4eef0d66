/*
 * The contract for an uploader: it is given its database host, asked to read rows, and told once a
 * user id exists.
 */
package com.zaltavik.analysis.eventdb;

/**
 * Uploads the stored events: requestQuery reads the next rows, onUserIdReady releases reads held
 * back until a user id is known.
 */
public interface UploadController {

    void setDbHost(EventDbHost dbHost);

    void requestQuery();

    void onUserIdReady();
}
