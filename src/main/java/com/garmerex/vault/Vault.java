package com.garmerex.vault;

import android.content.SharedPreferences;
import android.util.Base64;

import com.garmerex.helper.EncryptionHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Encrypted list storage whose passphrase is checked against a key kept in SharedPreferences.
 */
public abstract class Vault<T extends Serializable> implements VaultMechanism<T> {

    private Gson gson;
    private final static String CHECK_KEY = "encryption_check_key";

    /**
     * Attempts to gain access to the Vault using the supplied passphrase.
     *
     * @param passphrase the passphrase to use
     * @throws java.lang.SecurityException upon invalid / wrong passphrase
     */
    public void attemptOpen(String passphrase) throws SecurityException {
        if (passphrase == null || passphrase.trim().length() == 0) {
            throw new SecurityException("Invalid passphrase");
        }
        SharedPreferences prefs = provideSharedPreferences();
        if (prefs == null) {
            throw new SecurityException("No storage domain for passphrase");
        }
        // check the encryption check_key
        String previousKey = prefs.getString(CHECK_KEY, "");
        if (previousKey == null || previousKey.trim().length() == 0) {
            throw new SecurityException("Storage for passphrase integrity check has been compromised");
        }
        // check against the previous key
        byte[] check = EncryptionHelper.encrypt(passphrase, passphrase);
        if (check == null) {
            throw new SecurityException("Encryption for integrity check failed");
        }
        String encoded = Base64.encodeToString(check, Base64.NO_WRAP);
        if (encoded == null || encoded.trim().length() == 0) {
            throw new SecurityException("Integrity check error");
        }
        // Plain string equality, so the check only passes if encrypt() gives the same bytes each
        // time for the same input.
        if (!encoded.equals(previousKey)) {
            throw new SecurityException("Failed integrity check");
        }
        // all OK? keep the passphrase
        rememberPassphrase(passphrase);
    }

    /**
     * If implementing, then you should store the passphrase if
     * the encryption is successful
     *
     * @param pass the passphrase to store
     */
    protected void rememberPassphrase(String pass) {
        // do nothing by default
    }

    /**
     * Loads data from protected storage into memory. This will be the only call to
     * disk storage whilst this method runs. Returned data is used to return a list
     * of instances of T
     *
     * @param passphrase the passphrase to decrypt the data
     * @return a List of instances of T
     * @throws java.lang.SecurityException if the passphrase was rejected
     */
    public List<T> withdraw(String passphrase) throws SecurityException {
        attemptOpen(passphrase);
        passphrase = passphrase.trim();
        byte[] obfuscated = readFromDisk();
        // Nothing on disk or nothing after decrypting gives an empty list, never null.
        if (obfuscated == null) {
            return new ArrayList<T>();
        }
        String content = EncryptionHelper.decrypt(passphrase, obfuscated);
        if (content == null || content.trim().length() == 0) {
            return new ArrayList<T>();
        }
        return parseJson(content);
    }

    /**
     * Parses JSON input string into array of T
     */
    protected ArrayList<T> parseJson(String content) {
        if (gson == null) {
            gson = new Gson();
        }
        List<T> objects = (List<T>) gson.fromJson(content, provideTypeToken().getType());
        ArrayList<T> parsed = new ArrayList<T>();
        parsed.addAll(objects);
        return parsed;
    }

    /**
     * Overwrites the disk with the given data, after encrypting and obfuscating it
     *
     * @param passphrase the passphrase to protected the data
     * @param content    the content to deposit
     * @return true of the deposit was made
     * @throws java.lang.SecurityException if the passphrase was wrong
     */
    public boolean deposit(String passphrase, List<T> content) throws SecurityException {
        attemptOpen(passphrase);
        if (content == null || content.isEmpty()) {
            return false;
        }
        // truncate the domain
        empty(passphrase);
        // convert the content into JSON
        String json = toJson(content);
        if (json == null) {
            return false;
        }
        // obfuscate it
        byte[] finalResult = EncryptionHelper.encrypt(passphrase.trim(), json);
        if (finalResult == null || finalResult.length == 0) {
            return false;
        }
        // save it
        writeToDisk(finalResult);
        return true;
    }

    /**
     * Using the stored GSON instance, this will convert a List of T into JSON
     *
     * @param content the content to use
     * @return a JSON String
     */
    protected String toJson(List<T> content) {
        if (content == null || content.isEmpty()) {
            return null;
        }
        if (gson == null) {
            gson = new Gson();
        }
        return gson.toJson(content);
    }

    /**
     * Truncates the domain
     *
     * @throws java.lang.IllegalStateException if there is no current passphrase
     */
    public void empty(String passphrase) throws IllegalStateException {
        SharedPreferences preferences = provideSharedPreferences();
        if (passphrase == null || preferences == null) {
            throw new IllegalStateException("Invalid passphrase");
        }
        String encoded = Base64.encodeToString(EncryptionHelper.encrypt(passphrase, passphrase), Base64.NO_WRAP);
        preferences.edit().putString(CHECK_KEY, encoded).apply();
        rememberPassphrase(passphrase);
        // clear the storage
        writeToDisk(null);
    }

    @Override
    public boolean isEmpty() {
        return readFromDisk() == null;
    }

    protected abstract TypeToken<List<T>> provideTypeToken();
    /**
     * Writes the given bytes to disk
     *
     * @param content content to write
     */
    protected abstract void writeToDisk(byte[] content);

    /**
     * Returns the raw, obfuscated disk contents
     *
     * @return content from disk
     */
    protected abstract byte[] readFromDisk();

    /**
     * Returns the shared preferences that will hold the 'key' to the vault
     *
     * @return the source for the passphrase
     */
    protected abstract SharedPreferences provideSharedPreferences();
}
