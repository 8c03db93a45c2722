/*
 * Holds one notification, filled either all at once by setFromDatabase or by a setNotification
 * overload that leaves id unset and puts status at 0; the getters then read the fields back.
 */
package com.pelnono.www.myjobmychoices.models;

public class ModelNotification {

    String id, title;
    String msg;
    String image;
    int type;
    int status;
    String time, ad_id;


    public void setFromDatabase(String id, String title, String msg, String image, int type, int status, String time, String ad_id) {
        this.id = id;
        this.title = title;
        this.msg = msg;
        this.image = image;
        this.type = type;
        this.status = status;
        this.time = time;
        this.ad_id = ad_id;
    }

    /**
     * Leaves id untouched, so it stays null unless it was set earlier, and always resets status to
     * 0 whatever it held before.
     */
    public void setNotification(int type, String ad_id, String title, String msg, String image, String time) {

        this.title = title;
        this.msg = msg;
        this.image = image;
        this.type = type;
        this.status = 0;
        this.time = time;
        this.ad_id = ad_id;
    }


    /**
     * Works like the six-argument overload but fixes type at 2 and sets ad_id to an empty string
     * rather than leaving it null.
     */
    public void setNotification(String title, String msg, String image, String time) {

        this.title = title;
        this.msg = msg;
        this.image = image;
        this.type = 2;
        this.status = 0;
        this.time = time;
        this.ad_id = "";
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMsg() {
        return msg;
    }

    public String getImage() {
        return image;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public String getAd_id() {
        return ad_id;
    }
}
