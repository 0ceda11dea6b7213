package com.garmerex.util;

import android.content.Context;
import android.text.SpannableString;

public class SpannableUtils {

  //Acts as a helper util to visually indicate an edit text field should be filled (create a required hint)
  public static CharSequence createRequiredString(Context context, CharSequence hintString){
    // hintString must be non-empty, because charAt(hintLength - 1) throws on an empty sequence.
    int hintLength = hintString.length();
    //The asterisk derived from storm will exist in available fields for storm (eg. storm api form builder), so this can be safely removed
    String lastChar = String.valueOf(hintString.charAt(hintLength - 1));
    if (lastChar.equals("*")) {
      //Remove the asterisk and white space from the original string
      hintLength -= 1;
      hintString = hintString.subSequence(0, hintLength).toString().trim();
    }

    //The white space before the asterisk separates the hint text from the asterisk
    String requiredHintString = hintString + " *";

    // No spans are applied; the result carries only the plain text.
    return new SpannableString(requiredHintString);
  }
}
