package com.garmerex.manager;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

/** Reads a contact picked from the phone numbers list. */
public class ContactManager
{
	private static final ContactManager instance = new ContactManager();

	public static ContactManager getInstance()
	{
		return instance;
	}

	/** The contact behind a picked phone data URI, or null when it can't be read. */
	public Contact getContactFromUri(Context context, Uri uri)
	{
		String[] columns = {ContactsContract.CommonDataKinds.Phone.NUMBER};
		try (Cursor cursor = context.getContentResolver().query(uri, columns, null, null, null))
		{
			if (cursor == null || !cursor.moveToFirst()) return null;
			return new Contact(cursor.getString(0));
		}
		catch (RuntimeException e)
		{
			return null;
		}
	}

	public static class Contact
	{
		private final String phoneNumber;

		public Contact(String phoneNumber)
		{
			this.phoneNumber = phoneNumber;
		}

		public String getPhoneNumber()
		{
			return phoneNumber;
		}
	}
}
