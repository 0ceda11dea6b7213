package com.garmerex.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/*
* Create a unique android id for the current app and device.
*
 */
public class DeviceUtils {
    /*
    * Note - this is dependent on the package name.
    * If it changes then the android id for the application will change.
    */
    public static String getAndroidId(Context context) {
        // Build fields are fixed for the device, so this part stays stable across reinstalls.
        String m_szDevIDShort = Build.BOARD + Build.BRAND + Build.DEVICE + Build.MANUFACTURER
                + Build.MODEL + Build.PRODUCT;

        String m_szAndroidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // When ANDROID_ID is empty, the current time stands in, so the result then differs on
        // every call.
        if (TextUtils.isEmpty(m_szAndroidID)) {
            //set to used the current milliseconds from Jan 1, 1970
            m_szAndroidID = "NOID" + System.currentTimeMillis();
        }

        String uid = m_szAndroidID + m_szDevIDShort;

        //Note - this is dependent on the package name.
        //If it changes then the android id for the application will change.
        SharedPreferences sharedPref = context.getSharedPreferences("device_id", Context.MODE_PRIVATE);
        // Only read here, with "" as the default, so an unset value adds nothing to the hash
        // input.
        String device_unique_id = sharedPref.getString("device_id", "");

        uid += device_unique_id;

        try {
            // Hashing gives a fixed 40-character lowercase hex string whatever the input length.
            uid = SHA1(uid);
        }catch (Exception e) {
            // Base64.DEFAULT ends in a newline, which the trim below removes; '/' is swapped for
            // '.' in the encoded text.
            uid = Base64.encodeToString(uid.getBytes(), Base64.DEFAULT).replace('/', '.');
            e.printStackTrace();
        }
        return uid.trim();
    }

    /**
     * Each byte becomes two lowercase hex chars, high nibble first; for example 0xA5 gives "a5".
     * Output length is always twice the input length.
     */
    private static String convertToHex(byte[] data) {
        StringBuilder buf = new StringBuilder();
        for (byte b : data) {
            int halfbyte = (b >>> 4) & 0x0F;
            int two_halfs = 0;
            do {
                buf.append((0 <= halfbyte) && (halfbyte <= 9)
                        ? (char) ('0' + halfbyte)
                        : (char) ('a' + (halfbyte - 10)));
                // The second loop pass emits the low nibble; two_halfs stops the loop after
                // exactly two passes.
                halfbyte = b & 0x0F;
            } while(two_halfs++ < 1);
        }
        return buf.toString();
    }

    public static String SHA1(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest md = MessageDigest.getInstance("SHA-1");
        // ISO-8859-1 writes one byte per char, which is why text.length() is used as the byte
        // count.
        md.update(text.getBytes("iso-8859-1"), 0, text.length());
        byte[] sha1hash = md.digest();
        return convertToHex(sha1hash);
    }
}
