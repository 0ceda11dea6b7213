/*
 * Holds only the name string that MilitaryAffiliation.getName returns.
 */
package com.garmerex.arc.wellness.model;

public class MilitaryAffiliationAttributes {
    String name;
}
