/*
 * Service.subscribeId sends this as a JSON request body. Gson takes the keys from the
 * @SerializedName values (email, mTime and user_id), not from the m-prefixed field names.
 */
package com.pelnono.www.myjobmychoices.models;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for looking up a user's subscription id.
 */
public class ModelSubscribedCategory {

    @SerializedName("email")
    private String mEmail;

    @SerializedName("mTime")
    private String mMTime;

    @SerializedName("user_id")
    private String mUserId;

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public String getMTime() {
        return mMTime;
    }

    public void setMTime(String MTime) {
        mMTime = MTime;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    /**
     * Gson leaves null fields out by default, so passing null here drops that key from the body.
     */
    public ModelSubscribedCategory(String email, String MTime, String userId) {
        mEmail = email;
        mMTime = MTime;
        mUserId = userId;
    }
}
