/*
 * Gson maps the JSON keys named in @SerializedName onto these fields, and every other field takes
 * the key of the same name. Implementing Serializable lets ActivityMyProfile put a post into an
 * Intent extra for the edit forms and JobDetails. The int fields read 0 when their key is missing.
 */
package com.pelnono.www.myjobmychoices.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A job post as the server sends it; screens pass it on in an Intent. Filled only by Gson, so
 * every field keeps its default until a response is parsed into it.
 */
public class ModelJobs implements Serializable {

    /**
     * Compared with "not_found" by ActivityMyProfile, which uses a first item with that id to mean
     * the list holds no posts.
     */
    private String id;
    /**
     * 2 sends an edit to the job-seeker form; any other value sends it to the company job form.
     */
    @SerializedName("post_type")
    private int postType;
    private String org;
    private String company_name;
    private String designation;
    private String description;
    /**
     * Both salary bounds arrive and are kept as text, not numbers.
     */
    @SerializedName("salary_low")
    private String salaryLow;
    @SerializedName("salary_high")
    private String salaryHigh;
    @SerializedName("job_type")
    private String jobType;
    private int exp;
    private String location;
    @SerializedName("contact_email")
    private String contactEmail;
    @SerializedName("category_id")
    private String categoryId;
    @SerializedName("category_name")
    private String categoryName;
    private String created_at;
    private String last_date;
    private int num_post;
    private String interests;
    private String skills;
    private String avatar;
    private String email;

    public String getId() {
        return id;
    }

    public int getPostType() {
        return postType;
    }

    /**
     * Returns the value of the JSON key "org".
     */
    public String getOrgnisation() {
        return org;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getDesignation() {
        return designation;
    }

    public String getDescription() {
        return description;
    }

    public String getSalaryLow() {
        return salaryLow;
    }

    public String getSalaryHigh() {
        return salaryHigh;
    }

    public String getJobType() {
        return jobType;
    }

    public int getExp() {
        return exp;
    }

    public String getLocation() {
        return location;
    }

    /**
     * The contact e-mail for company posts; for post type 2 the contact JSON array.
     */
    public String getContactEmail() {
        return contactEmail;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getLast_date() {
        return last_date;
    }

    public int getNum_post() {
        return num_post;
    }

    public String getInterests() {
        return interests;
    }

    public String getSkills() {
        return skills;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * The poster's e-mail.
     */
    public String getEmail() {
        return email;
    }
}
