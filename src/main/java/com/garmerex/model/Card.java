/*
 * A list item that reports the class name "_EmergencyCard"; writeToParcel writes nothing, so none
 * of its state is carried through a parcel.
 */
package com.garmerex.model;

import android.os.Parcel;

import com.garmerex.storm.ui.model.list.ListItem;

public class Card extends ListItem {
    public Card() {
        super();
    }

    @Override
    public String getClassName() {
        return "_EmergencyCard";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }
}
