/*
 * Holds a list of military affiliations in a field named data.
 */
package com.garmerex.arc.wellness.model;

import java.util.List;

public class AffiliationResponse {
    public List<MilitaryAffiliation> data;
}
