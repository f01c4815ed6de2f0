package com.app.csd.tobacco.util;

/**
 * Sends an Email with its emailed token to the server's Verify page.
 */
public class VerifyHandler {
    public String Call(String mailid, String token, String imei) {
        // Gives the reply text as it is, or "Time Out" when the server can't be reached.
        return ServerCall.post("Verify", "Email", mailid, "Token", token, "IMEI", imei);
    }
}
