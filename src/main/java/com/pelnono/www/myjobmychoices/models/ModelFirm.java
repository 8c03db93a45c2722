/*
 * Holds profile fields that Gson fills from the JSON replies of isFirmRegister, isCandidate,
 * searchCandidates and getCandidates. It has no setters or constructor, so values arrive only
 * through deserialization, where each JSON key must match a field name exactly, such as user_name
 * or contact_phone.
 */
package com.pelnono.www.myjobmychoices.models;

import java.io.Serializable;

public class ModelFirm implements Serializable {

    private String qualification;
    private String description;
    /**
     * Stays 0 when the reply has no exp key, so a real 0 cannot be told apart from a missing
     * value.
     */
    private int exp;

    private String designation;

    //registerFirm
    private String user_name;
    private String website;
    private String contact_email;
    private String contact_phone;
    private String location;
    private String user_picture;
    private boolean status;

    private String id;

    public boolean isStatus() {
        return status;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getWebsite() {
        return website;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns contact_email, the same value as getContact_email; there is no separate user_email
     * field.
     */
    public String getUser_email() {
        return contact_email;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public String getLocation() {
        return location;
    }

    public String getUser_picture() {
        return user_picture;
    }

    public String getContact_email() {
        return contact_email;
    }

    public String getQualification() {
        return qualification;
    }

    public int getExp() {
        return exp;
    }

    public String getDesignation() {
        return designation;
    }

    public String getId() {
        return id;
    }
}
