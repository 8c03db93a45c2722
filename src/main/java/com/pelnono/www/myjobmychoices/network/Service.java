/*
 * Declares the app's HTTP endpoints for Retrofit, which RestManager turns into an implementation
 * that builds each request from the annotations and mostly converts replies with Gson into
 * ServerResponse, ModelJobs, ModelFirm or lists of them. Each method returns an unexecuted Call
 * that the caller must run with execute or enqueue. Most endpoints send form fields, so every
 * value travels as text, and share the Constants.HTTP.API path prefix; a few use bare paths
 * resolved against the base URL alone.
 */
package com.pelnono.www.myjobmychoices.network;

import com.pelnono.www.myjobmychoices.models.ModelFirm;
import com.pelnono.www.myjobmychoices.models.ModelJobs;
import com.pelnono.www.myjobmychoices.models.ModelSubscribedCategory;
import com.pelnono.www.myjobmychoices.models.ServerResponse;
import com.pelnono.www.myjobmychoices.others.Constants;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Method names need not be unique: the two uploadFile overloads differ by parameter types and go
 * to different paths, one multipart and one form-encoded.
 */
public interface Service {

    /**
     * Every argument is a String, so the caller must format numbers such as salary_low or
     * num_post; Retrofit leaves out any field whose value is null instead of sending it empty.
     */
    @FormUrlEncoded
    @POST(Constants.HTTP.API + "mPostJob.php")
    Call<ServerResponse> mPostAd(
            @Field("post_type") String type,
            @Field("org") String org,
            @Field("designation") String designation,
            @Field("description") String description,
            @Field("salary_low") String salary_low,
            @Field("salary_high") String salary_high,
            @Field("job_type") String job_type,
            @Field("exp") String experience,
            @Field("location") String location,
            @Field("contact_email") String contact_mail,
            @Field("user_id") String user_id,
            @Field("category_id") String category_id,
            @Field("created_at") String created_at,
            @Field("updated_at") String updated_at,
            @Field("interests") String interests,
            @Field("skills") String skills,
            @Field("last_date") String last_date,
            @Field("num_post") String num_post,
            @Field("auto_delete") String auto_delete
    );


    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path in
     * the base URL, unlike the relative API paths.
     */
    @Multipart
    @POST("/uploads/uploadFile.php")
    Call<ServerResponse> uploadFile(
            @Part MultipartBody.Part file,
            @Part("file") RequestBody name
    );

    /**
     * Takes no parameters. The reply is one JSON object mapped onto ServerResponse, so only its
     * id, msg, name, status and num keys are kept.
     */
    @GET(Constants.HTTP.API + "admin.php")
    Call<ServerResponse> getAdmin();

    /**
     * Same shape as getAdmin: a parameterless GET that maps a single JSON object onto
     * ServerResponse.
     */
    @GET(Constants.HTTP.API + "sponsorAd.php")
    Call<ServerResponse> getSponsor();

    /**
     * Expects a JSON array in reply; if the server sends a single object, Gson fails the
     * conversion and the Call reports a failure.
     */
    @GET(Constants.HTTP.API + "getLocation.php")
    Call<List<ServerResponse>> getLocation();

    @GET(Constants.HTTP.API + "getJobnCat.php")
    Call<List<ServerResponse>> getCategory();


    //mPostResume.php
    @FormUrlEncoded
    @POST(Constants.HTTP.API + "mPostResume.php")
    Call<ServerResponse> mAddResume(
            @Field("user_id") String user_id,
            @Field("resume_link") String resume_link,
            @Field("file_name") String file_name,
            @Field("uploaded_at") String time
    );

    //mDeleteResume.php

    @FormUrlEncoded
    @POST(Constants.HTTP.API + "mDeleteResume.php")
    Call<ServerResponse> mDeleteResume(
            @Field("email") String email
    );

    /**
     * Looks up by user_id, while mDeleteResume keys its request on email instead.
     */
    @FormUrlEncoded
    @POST(Constants.HTTP.API + "mGetResume.php")
    Call<ServerResponse> mGetResume(
            @Field("user_id") String userId
    );

    /**
     * user_id goes in the form body rather than the URL. The reply must be a JSON array, which
     * Gson maps to ModelJobs items.
     */
    @FormUrlEncoded
    @POST(Constants.HTTP.API + "mGetMyListing.php")
    Call<List<ModelJobs>> getMyJobs(@Field("user_id") String id);

    /**
     * Form-encoded twin of the multipart uploadFile: image_string is sent as a text field, and the
     * bare path postImage.php resolves against the base URL without the Constants.HTTP.API prefix.
     */
    @FormUrlEncoded
    @POST("postImage.php")
    Call<ServerResponse> uploadFile(
            @Field("image_name") String image_name,
            @Field("image_string") String image_string);

    @GET(Constants.HTTP.API + "getJobListing.php")
    Call<List<ModelJobs>> getJobsOpening();

    @GET(Constants.HTTP.API + "getJobSeeking.php")
    Call<List<ModelJobs>> getJobsSeeking();

    /**
     * Both values go in the URL query string, encoded by Retrofit; a null argument drops that
     * parameter. For example, getJobSearch("driver", null) sends only desgn=driver.
     */
    @GET(Constants.HTTP.API + "mSearch.php")
    Call<List<ModelJobs>> getJobSearch(@Query("desgn") String desgn, @Query("location") String location);


    //jobById.php
    @FormUrlEncoded
    @POST(Constants.HTTP.API + "jobById.php")
    Call<List<ModelJobs>> getJobById(@Field("id") String id, @Field("type") String type);

    //mFilterCategory.php
    @FormUrlEncoded
    @POST(Constants.HTTP.API + "mFilterCategory.php")

    Call<List<ModelJobs>> getJobFilter(@Field("search") String category);

    //androidApi/mDeleteAd.php
    @FormUrlEncoded
    @POST(Constants.HTTP.API + "mDeleteAd.php")
    Call<ServerResponse> mDelete(@Field("id") String id);

    //androidApi/mUpdateJob.php
    @FormUrlEncoded
    @POST(Constants.HTTP.API + "mUpdateJob.php")
    Call<ServerResponse> mUpdateAd(
            @Field("id") String id,
            @Field("post_type") String type,
            @Field("org") String org,
            @Field("designation") String designation,
            @Field("description") String description,
            @Field("salary_low") String salary_low,
            @Field("salary_high") String salary_high,
            @Field("job_type") String job_type,
            @Field("exp") String experience,
            @Field("location") String location,
            @Field("contact_email") String contact_mail,
            @Field("user_id") String user_id,
            @Field("category_id") String category_id,
            @Field("created_at") String created_at,
            @Field("updated_at") String updated_at,
            @Field("interests") String interests,
            @Field("skills") String skills,
            @Field("last_date") String last_date,
            @Field("num_post") String num_post,
            @Field("auto_delete") String auto_delete
    );


    @FormUrlEncoded
    @POST(Constants.HTTP.API + "isSubscribe.php")
    Call<ServerResponse> isSubscribe(@Field("user_id") String userId);


    //addUserDetail.php
    @FormUrlEncoded
    @POST(Constants.HTTP.API + "addUserDetail.php")
    Call<ServerResponse> mAddUser(
            @Field("email") String email,
            @Field("picture") String picture,
            @Field("mTime") String mTime
    );

    //mRegisterUser.php
    @FormUrlEncoded
    @POST(Constants.HTTP.API + "mRegisterUser.php")
    Call<ServerResponse> mRegisterUser(
            @Field("user_name") String user_name,
            @Field("exp") String experience,
            @Field("qualification") String college_name,
            @Field("designation") String post,
            @Field("description") String about,
            @Field("user_email") String email,
            @Field("skills") String skills,
            @Field("location") String location,
            @Field("interest") String interest,
            @Field("mTime") String mTime
    );

    /**
     * Sends name, email, picture, token and mTime as form fields; mUpdate sends only email and
     * token, to updateToken.php.
     */
    @FormUrlEncoded
    @POST(Constants.HTTP.API + "mRegister.php")
    Call<ServerResponse> mRegister(
            @Field("name") String user_name,
            @Field("email") String email,
            @Field("picture") String user_picture,
            @Field("token") String token,
            @Field("mTime") String mTime
    );

    //mRegisterFirm.php
    @FormUrlEncoded
    @POST(Constants.HTTP.API + "mRegisterFirm.php")
    Call<ServerResponse> mRegisterFirm(
            @Field("user_name") String user_name,
            @Field("website") String website,
            @Field("description") String description,
            @Field("user_email") String email,
            @Field("contact_phone") String contact_phone,
            @Field("location") String location,
            @Field("user_picture") String user_picture,
            @Field("user_id") String user_id,
            @Field("mTime") String mTime
    );


    /**
     * type is an int, which Retrofit writes into the form as its decimal text, so 1 becomes
     * type=1. The reply is one ModelFirm object, not a list.
     */
    @FormUrlEncoded
    @POST(Constants.HTTP.API + "isFirmRegister.php")
    Call<ModelFirm> isFirmRegister(@Field("user_email") String email, @Field("type") int type);


    /**
     * Same reply type as isFirmRegister, but sends only user_email, with no type field.
     */
    @FormUrlEncoded
    @POST(Constants.HTTP.API + "isCandidate.php")
    Call<ModelFirm> isCandidate(@Field("user_email") String email);


    /**
     * The query text goes in the form body under the key search, the same key getJobFilter uses,
     * and the reply is a JSON array of ModelFirm.
     */
    @FormUrlEncoded
    @POST(Constants.HTTP.API + "mSearchCan.php")
    Call<List<ModelFirm>> searchCandidates(@Field("search") String query);


    //getArticles.php
    @GET(Constants.HTTP.API + "getArticles.php")
    Call<List<ServerResponse>> getArticles();


    //getCandidates.php
    @GET(Constants.HTTP.API + "getCandidates.php")
    Call<List<ModelFirm>> getCandidates();

    /**
     * Gson writes a JsonObject as the JSON text it holds, and reads the reply back the same way.
     */
    @POST("end")
    Call<JsonObject> postRawJSON(@Body JsonObject param);

    /**
     * Relative path with no API prefix, resolved against the base URL; the cat_key argument is
     * sent under the field name cat_id.
     */
    @FormUrlEncoded
    @POST("send-email")
    Call<String> mSend(@Field("job_id") String job_id, @Field("cat_id") String cat_key);

    /**
     * Sends title, message and cat_id as form fields to a path outside the API prefix that has its
     * own subdirectory and is resolved against the base URL.
     */
    @FormUrlEncoded
    @POST("notification/subscriberNotify.php")
    Call<String> notification(
            @Field("title") String title,
            @Field("message") String message,
            @Field("cat_id") String cat_id
    );


    //updateToken.php
    @FormUrlEncoded
    @POST(Constants.HTTP.API + "updateToken.php")
    Call<ServerResponse> mUpdate(@Field("email") String email, @Field("token") String Token);

    //mGetSubscribeId.php
    @POST(Constants.HTTP.API + "mGetSubscribeId.php")
    Call<ServerResponse> subscribeId(@Body ModelSubscribedCategory model);


    //mSubscribe.php
    @FormUrlEncoded
    @POST(Constants.HTTP.API + "mSubscribe.php")
    Call<ServerResponse> subscribeNotification(
            @Field("c_id") String c_id,
            @Field("s_id") String s_id,
            @Field("mTime") String mTime
    );

    //mSubList.php
    @FormUrlEncoded
    @POST(Constants.HTTP.API + "mSubList.php")
    Call<List<ServerResponse>> getSubCategory(@Field("s_id") String s_id);

    //getSkill.php
    @FormUrlEncoded
    @POST(Constants.HTTP.API + "getSkill.php")
    Call<List<ServerResponse>> getSkill(@Field("id") String id);
}
