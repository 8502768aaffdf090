/*
 * Holds one splash-screen slide parsed by Gson, made of a title, text content and a picture path,
 * and passes it between Android components as a Parcelable.
 */
package com.dorvara.billing.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SplashSlide implements Parcelable {

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("content")
    @Expose
    private String content;

    /**
     * The JSON key filepath is stored in the photo field as the raw string sent.
     */
    @SerializedName("filepath")
    @Expose
    private String photo;

    public SplashSlide() {
    }

    /**
     * Reads the three strings in the same order writeToParcel writes them, and null strings come
     * back as null.
     */
    protected SplashSlide(Parcel in) {
        this.title = in.readString();
        this.content = in.readString();
        this.photo = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPhoto() {
        return photo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the Parcel layout and must mirror the Parcel constructor above.
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.photo);
    }

    public static final Creator<SplashSlide> CREATOR = new Creator<SplashSlide>() {
        @Override
        public SplashSlide createFromParcel(Parcel in) {
            return new SplashSlide(in);
        }

        @Override
        public SplashSlide[] newArray(int size) {
            return new SplashSlide[size];
        }
    };
}
