package com.app.csd.tobacco.util;

/**
 * Sends a registration to the server's Register page.
 */
public class RegisterHandler {
    public String Call(String userid, String dob, String email, String familyid, String number) {
        // These field names are what the Register page reads from the form.
        return ServerCall.post("Register", "UserID", userid, "DOB", dob, "Email", email,
                "FamilyID", familyid, "Number", number);
    }
}
