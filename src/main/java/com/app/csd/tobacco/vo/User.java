/*
 * Plain holder for one user's id, registration, mail, IMEI and token.
 */
package com.app.csd.tobacco.vo;

public class User {
    public String id;
    public String Register;
    public String MailID;
    public String IMEI;
    public String Token;
}
