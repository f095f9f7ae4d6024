/*
 * Wraps a trial reply whose string flag active selects a check: "2" makes isTrialAvailableNew
 * true, "1" makes isTrialAvailableOld true, and null or any other value makes both false.
 */
package com.fenlano.app.data.model.response;

public class TrialAvailabilityResponseModel {
    private String active;
    private String url;

    public String getUrl() {
        return url != null ? url : "";
    }

    public boolean isTrialAvailableNew() {
        return active != null && active.equals("2");
    }

    public boolean isTrialAvailableOld() {
        return active != null && active.equals("1");
    }
}
