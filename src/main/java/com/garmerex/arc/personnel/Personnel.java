/*
 * Holds one user's personal details (name, rank, service, birth date and postal address) as a
 * Serializable Lombok @Data bean, so accessors and equality are generated. The birth date is kept
 * as epoch milliseconds and formatted on demand with the device's locale date format. update
 * copies every field from another instance into this one.
 */
package com.garmerex.arc.personnel;

import android.content.Context;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.Date;

import lombok.Data;

/**
 * Model to hold all personal information for current user
 */
@Data
public class Personnel implements Serializable
{
    protected String firstName;
    protected String lastName;
    protected String rank;
    protected String service;
    /**
     * Milliseconds since the epoch, as turned into a java.util.Date by getBirthDate.
     */
    protected long birthDate;
    protected String address;
    protected String city;
    protected String state;
    protected String zip;

    public Personnel(String firstName, String lastName, String rank, String service, long birthDate, String address, String city, String state, String zip)
    {
        this.firstName = firstName;
        this.lastName = lastName;
        this.rank = rank;
        this.service = service;
        this.birthDate = birthDate;

        this.address = address;
        this.city = city;
        this.state = state;
        this.zip = zip;
    }

    public Personnel()
    {

    }

    /**
     * Formats with the date settings taken from the given context and returns an empty string, not
     * null, when no format is available or the result is blank.
     */
    public String getBirthDate(Context context)
    {
        String value = "";
        DateFormat format = android.text.format.DateFormat.getDateFormat(context);

        if (format != null)
        {
            value = format.format(new Date(birthDate));

            if (value == null || value.trim().length() == 0)
            {
                value = "";
            }
        }

        return value;
    }

    /**
     * Copies all nine fields in place, so existing references to this object see the new values; a
     * null source leaves it untouched.
     */
    public void update(Personnel personnel)
    {
        if (personnel == null)
        {
            return;
        }

        this.firstName = personnel.firstName;
        this.lastName = personnel.lastName;
        this.rank = personnel.rank;
        this.service = personnel.service;
        this.birthDate = personnel.birthDate;

        this.address = personnel.address;
        this.city = personnel.city;
        this.state = personnel.state;
        this.zip = personnel.zip;
    }

    @Override
    public String toString()
    {
        // Only the name is shown; when both name fields are unset this gives "null null".
        return firstName + " " + lastName;
    }
}
