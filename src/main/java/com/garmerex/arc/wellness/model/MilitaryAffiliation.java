/*
 * Pairs an integer id and a type string with attributes that carry the name.
 */
package com.garmerex.arc.wellness.model;

public class MilitaryAffiliation {
    Integer id;
    String type;
    MilitaryAffiliationAttributes attributes;

    public Integer getId() { return id; }
    /**
     * Throws NullPointerException if attributes was never set.
     */
    public String getName() { return attributes.name; }
}
