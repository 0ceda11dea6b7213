/*
 * Builds a single string from an Android Address through chained setters, each of which records
 * one option and returns the same formatter, and build() then reads them all at once. Address
 * lines are joined in index order with ", " or, after prettyPrint(), with newlines. The result may
 * then be cut to maxCount characters, and it is trimmed in every case.
 */
package com.garmerex.arc.shelters.util;

import android.location.Address;

public class AddressFormatter {

    private Address address;

    private boolean includeAllLines = false;
    private int includeLines = -1;

    private boolean includeTown = false;

    private boolean prettyPrint = false;

    private int maxCount = -1;

    public AddressFormatter(Address address) {
        this.address = address;
    }

    public AddressFormatter includeAllLines() {
        this.includeAllLines = true;
        return this;
    }

    public AddressFormatter includeMaxLines(int count) {
        this.includeLines = count;
        return this;
    }

    public AddressFormatter prettyPrint() {
        this.prettyPrint = true;
        return this;
    }

    public AddressFormatter maxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public String build() {
        StringBuilder addressBuilder = new StringBuilder(100);

        // Unless includeAllLines() or includeMaxLines() has been called, no lines are added and
        // build() returns an empty string; includeMaxLines(0) also adds nothing.
        if (includeAllLines || includeLines > -1) {
            // getMaxAddressLineIndex() is the last index, so the line count is one more; a larger
            // requested count stops at the lines the address holds
            int lines = includeAllLines ? address.getMaxAddressLineIndex() + 1 : Math.min(includeLines, address.getMaxAddressLineIndex() + 1);
            for (int i = 0; i < lines; ++i) {
                // The separator goes only between lines, so the result never starts with ", " or a
                // newline.
                if (addressBuilder.length() > 0) {
                    addressBuilder.append(prettyPrint ? "\n" : ", ");
                }
                addressBuilder.append(address.getAddressLine(i));
            }
        }

        if (maxCount > -1) {
            // The text is cut before it is trimmed, so with maxCount 10, "1 Main St, Springfield"
            // becomes "1 Main St,".
            return addressBuilder.substring(0, Math.min(maxCount, addressBuilder.length())).trim();

        } else {
            return addressBuilder.toString().trim();
        }
    }

}
