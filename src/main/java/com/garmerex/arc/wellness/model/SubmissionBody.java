/*
 * Carries a zipcode and a list of integer affiliation ids, both set once in the constructor.
 */
package com.garmerex.arc.wellness.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubmissionBody {

    final String zipcode;

    /**
     * Gson reads and writes this field under the key military_affiliations rather than its Java
     * name.
     */
    @SerializedName("military_affiliations")
    final List<Integer> militaryAffiliations;

    public SubmissionBody(String zipcode, List<Integer> affiliations) {
        this.zipcode = zipcode;
        this.militaryAffiliations = affiliations;
    }
}
