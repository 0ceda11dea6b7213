// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/** A piece of page content; its class name picks the view that shows it. */
public abstract class Model implements Parcelable {

    @SerializedName("class")
    private String className;

    public String getClassName() { return className; }

    public void setClassName(String className) { this.className = className; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) { dest.writeString(getClassName()); }
}
