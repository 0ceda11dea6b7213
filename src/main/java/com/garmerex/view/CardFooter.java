/*
 * A list item with no content of its own, identified by the class name _CardFooter and written to
 * a parcel as nothing.
 */
package com.garmerex.view;

import android.os.Parcel;

import com.garmerex.storm.ui.model.list.ListItem;

public class CardFooter extends ListItem {

    @Override
    public String getClassName() {
        return "_CardFooter";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }
}
