/*
 * Plain holder for one chat entry. ChatFragment sets the type to "txt", "img" or "url" and uses
 * isMine to mark the user's own entries versus the operator's. mMessage holds text or an image
 * data string, mUrl is filled only for "url" entries, and mUserImage is set only on the user's own
 * entries.
 */
package com.vallevex.app.fifi;

import android.graphics.Bitmap;

public class Message {
    private String mType;
    private Bitmap mImage = null;
    private String mMessage = null ;
    private String mUserImage = null;
    private UrlMessage mUrl=null;
    private boolean isMine=false;

    Message(){}

    public boolean isMine() {
        return isMine;
    }

    public void setIsMine(boolean isMine) {
        this.isMine = isMine;
    }

    public UrlMessage getmUrl() {
        return mUrl;
    }

    public void setmUrl(UrlMessage mUrl) {
        this.mUrl = mUrl;
    }

    public String getType() {
        return mType;
    }

    public void setType(String mType) {
        this.mType = mType;
    }

    public Bitmap getImage() {
        return mImage;
    }

    public void setImage(Bitmap mImage) {
        this.mImage = mImage;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String mMessage) {
        this.mMessage = mMessage;
    }

    public String getUserImage() {
        return mUserImage;
    }

    public void setUserImage(String mUserImage) {
        this.mUserImage = mUserImage;
    }
}
