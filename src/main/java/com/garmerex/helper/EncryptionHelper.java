package com.garmerex.helper;

import androidx.annotation.Nullable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * A neat little helper class that offers common functionality related to encryption and decryption
 */
public class EncryptionHelper
{
	/**
	 * Generates an AES key based on a password
	 * @param password The password
	 * @return A key
	 */
	@Nullable
	public static SecretKey generateKey(String password)
	{
		if (password == null || password.trim().length() == 0)
		{
			return null;
		}

		try
		{
			byte[] key = new byte[16];
			Arrays.fill(key, (byte) 0);

			byte[] passwordData = password.getBytes("UTF-8");
			System.arraycopy(passwordData, 0, key, 0, passwordData.length < key.length ? passwordData.length : key.length);
			return new SecretKeySpec(key, "AES");
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Encrypts plain text using a password as a key
	 * @param password A password used to make up the key for this process
	 * @param message The raw message
	 * @return The encrypted data
	 */
	@Nullable
	public static byte[] encrypt(String password, String message)
	{
		if (password == null || password.trim().length() == 0)
		{
			return null;
		}

		try
		{
			SecretKey key = EncryptionHelper.generateKey(password);

			if (key != null)
			{
				ByteArrayOutputStream output = new ByteArrayOutputStream(8192);
				Cipher cipher = Cipher.getInstance("AES");
				cipher.init(Cipher.ENCRYPT_MODE, key);
				CipherOutputStream cipherOutputStream = new CipherOutputStream(output, cipher);

				byte[] plainBytes = message.getBytes("UTF-8");

				for (byte plainByte : plainBytes)
				{
					cipherOutputStream.write(plainByte);
				}

				cipherOutputStream.flush();
				cipherOutputStream.close();

				return output.toByteArray();
			}
		}
		catch (NoSuchAlgorithmException | IOException | InvalidKeyException | NoSuchPaddingException e)
		{
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Decrypts raw cypher data into a {@link String} using a password
	 * @param password A password used to make up the key for this process
	 * @param cypher The encrypted data
	 * @return The decrypted message
	 */
	@Nullable
	public static String decrypt(String password, byte[] cypher)
	{
		if (password == null || password.trim().length() == 0)
		{
			return null;
		}

		try
		{
			SecretKey key = EncryptionHelper.generateKey(password);

			if (key != null)
			{
				ByteArrayInputStream input = new ByteArrayInputStream(cypher);
				ByteArrayOutputStream plainText = new ByteArrayOutputStream(8192);

				Cipher cipher = Cipher.getInstance("AES");
				cipher.init(Cipher.DECRYPT_MODE, key);
				CipherInputStream cipherInputStream = new CipherInputStream(input, cipher);

				byte[] plainBuffer = new byte[8192];
				int nextChunk;

				while ((nextChunk = cipherInputStream.read(plainBuffer)) != -1)
				{
					plainText.write(plainBuffer, 0, nextChunk);
				}

				cipherInputStream.close();

				return plainText.toString("UTF-8");
			}
		}
		catch (NoSuchAlgorithmException | NoSuchPaddingException | IOException | InvalidKeyException e)
		{
			e.printStackTrace();
		}

		return null;
	}
}
