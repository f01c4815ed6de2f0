package com.app.csd.tobacco.util;

/**
 * Sends one visit's answers of questionnaire Q1 to the server's Q1 page; A1 is the user's id.
 */
public class Q1Handler {
    /**
     * Each answer goes out under its own name, A1 to A10, and the visit under Visit.
     */
    public String Call(String A1, String A2, String A3, String A4, String A5, String A6, String A7,
                       String A8, String A9, String A10, String visit) {
        return ServerCall.post("Q1", "A1", A1, "A2", A2, "A3", A3, "A4", A4, "A5", A5, "A6", A6,
                "A7", A7, "A8", A8, "A9", A9, "A10", A10, "Visit", visit);
    }
}
