/*
 * A write-only bean filled by setters. Gson serializes its private fields by name when Retrofit
 * sends it, so these names are the JSON keys. Unset strings stay null, which Gson leaves out by
 * default, and feedbackType is 0 unless set.
 */
package com.data.model;

/** The feedback sent to the app's server. */
public class FeedbackRequest {
    private String appSource;
    private String appVersion;
    private String deviceId;
    private String content;
    private String contactInformation;
    private int feedbackType;

    public void setAppSource(String appSource) { this.appSource = appSource; }

    public void setAppVersion(String appVersion) { this.appVersion = appVersion; }

    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }

    public void setContent(String content) { this.content = content; }

    public void setContactInformation(String contactInformation) { this.contactInformation = contactInformation; }

    public void setFeedbackType(int feedbackType) { this.feedbackType = feedbackType; }
}
