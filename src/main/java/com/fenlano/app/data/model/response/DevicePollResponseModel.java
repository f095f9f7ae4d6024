package com.fenlano.app.data.model.response;

/**
 * Reply to a device sign-in poll: result is "pending", "denied" (with a reason) or "approved",
 * which carries the full sign-in status.
 */
public class DevicePollResponseModel extends StatusResponseModel {
    public String result;
    public String reason;
    public int interval;
}
