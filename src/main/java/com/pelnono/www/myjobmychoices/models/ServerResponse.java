/*
 * Generic reply shape that Gson fills from the keys id, msg, name, status and num; any absent key
 * leaves null, false or 0.
 */
package com.pelnono.www.myjobmychoices.models;

public class ServerResponse {
    String id, msg, name;
    boolean status;
    int num;

    public String getId() {
        return id;
    }

    public String getMsg() {
        return msg;
    }

    public boolean getStatus() {
        return status;
    }

    public int getNum() {
        return num;
    }

    public String getName() {
        return name;
    }

    /**
     * Sets only msg; the other fields keep their defaults.
     */
    public ServerResponse(String msg) {
        this.msg = msg;
    }

    public ServerResponse(String id, String msg) {
        this.id = id;
        this.msg = msg;
    }
}
