/*
 * Parcelable pair of url and title, so a page can travel in an Intent to YeWebActivity.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, url first, or
 * the two values swap.
 */
package com.zalsaren.yspmy.model.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A page for YeWebActivity: its url and title.
 */
public class WebInfo implements Parcelable {

    public String url;
    public String title;

    public WebInfo(String url, String title) {
        this.url = url;
        this.title = title;
    }

    protected WebInfo(Parcel in) {
        url = in.readString();
        title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR is the static field Android looks up by name to rebuild instances from a Parcel.
     */
    public static final Creator<WebInfo> CREATOR = new Creator<WebInfo>() {
        @Override
        public WebInfo createFromParcel(Parcel in) {
            return new WebInfo(in);
        }

        @Override
        public WebInfo[] newArray(int size) {
            return new WebInfo[size];
        }
    };
}
