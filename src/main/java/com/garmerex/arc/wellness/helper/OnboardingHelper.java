/*
 * Holds the pure validation rules both onboarding screens apply before they advance or submit.
 */
package com.garmerex.arc.wellness.helper;

import java.util.List;
import java.util.regex.Pattern;

public class OnboardingHelper {

    public static boolean isZipValid(String zip) {
        if (zip == null || zip.isEmpty()) {
            return false;
        }

        // The anchors require the whole string to be five digits. "12345" passes, while "1234a"
        // and "123456" fail.
        Pattern zipcodePattern = Pattern.compile("^\\d{5}$");
        return zipcodePattern.matcher(zip).find();
    }

    public static boolean isAffiliationValid(List<Integer> indices, List<Integer> validIndices) {
        if (validIndices == null || validIndices.isEmpty()) {
            return false;
        }

        // between one and two selections
        if (indices == null || indices.isEmpty() || indices.size() > 2) {
            return false;
        }

        // every selection must be a known id and appear only once
        for (Integer index : indices) {
            // This rejects repeats. For indices [3, 3] with validIndices [1, 3], indexOf gives 0
            // and lastIndexOf gives 1, so it fails; [1, 3] passes.
            if (!validIndices.contains(index) || indices.indexOf(index) != indices.lastIndexOf(index)) {
                return false;
            }
        }

        return true;
    }

}
