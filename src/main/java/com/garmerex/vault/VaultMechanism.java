package com.garmerex.vault;

import java.util.List;

/**
 * Contract for passphrase-protected list storage.
 */
public interface VaultMechanism<T> {

    /**
     * Attempts to unlock the Vault storage
     *
     * @param passphrase passphrase to test with
     * @throws java.lang.SecurityException upon failure to correctly use the passphrase
     */
    public void attemptOpen(String passphrase) throws SecurityException;

    /**
     * Pulls out the items stored, returning them in order
     *
     * @param password the password to unlock the file
     * @return a List of instances of T
     * @throws java.lang.SecurityException if the passphrase is wrong
     */
    public List<T> withdraw(String password) throws SecurityException;

    /**
     * Overwrites the existing storage with newly encrypted contents
     *
     * @param password passphrase to use
     * @param content  content to use
     * @return true if the content was successfully saved
     * @throws java.lang.SecurityException if the passphrase is wrong
     */
    public boolean deposit(String password, List<T> content) throws SecurityException;

    /**
     * Clears the vault contents
     *
     * @param password the password to use
     */
    public void empty(String password) throws IllegalStateException;

    /**
     * Returns true when the vault is empty
     *
     * @return true if empty
     */
    public boolean isEmpty();
}
