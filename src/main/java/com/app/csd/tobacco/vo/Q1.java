package com.app.csd.tobacco.vo;

/**
 * One visit's answers of questionnaire Q1, as DatabaseHandler.getQ1 reads them; A1 is the user's id.
 */
public class Q1 {
    /**
     * A4 and A10 hold radio choices, such as "1" or "2", and "" when a radio is left unanswered,
     * as the tests check.
     */
    public String A1;
    public String A2;
    public String A3;
    public String A4;
    public String A5;
    public String A6;
    public String A7;
    public String A8;
    public String A9;
    public String A10;
}
