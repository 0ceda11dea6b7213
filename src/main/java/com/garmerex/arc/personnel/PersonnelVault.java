/*
 * Stores the user's Personnel records through the Vault base class by supplying the hooks it
 * needs: a file in the app's internal files directory read and written through KryoManager,
 * default shared preferences, a Gson type token for a list of Personnel, and a place to keep the
 * passphrase. A shared instance is created on the first getInstance call and keeps the context it
 * was first given. When stored JSON is decoded, the list format is tried first and the older
 * single-object format second; a parse failure yields an empty list rather than null.
 */
package com.garmerex.arc.personnel;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.garmerex.arc.personnel.fragment.PersonnelBirthFragment;
import com.garmerex.arc.personnel.fragment.PersonnelNameFragment;
import com.garmerex.arc.personnel.fragment.PersonnelRankFragment;
import com.garmerex.arc.personnel.fragment.PersonnelServiceFragment;
import com.garmerex.arc.saf.MainApplication;
import com.garmerex.manager.KryoManager;
import com.garmerex.vault.Vault;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A Vault for all the user's personnel data.
 *
 * Uses a {@link KryoManager} for persisting data.
 */
public class PersonnelVault extends Vault<Personnel>
{
	private static PersonnelVault instance;
	private Context context;

	/**
	 * Later calls return the first instance and ignore the context they pass in.
	 */
	public static PersonnelVault getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new PersonnelVault(context);
		}

		return instance;
	}

	/**
	 * Sole constructor.
	 *
	 * @param context The {@link Context} instance to use.
	 */
	public PersonnelVault(Context context)
	{
		this.context = context;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected byte[] readFromDisk()
	{
		String path = getStoragePath();

		// Without a usable path the read returns null and the write below silently drops the
		// bytes.
		if (path == null || path.trim().length() == 0)
		{
			return null;
		}

		return KryoManager.getInstance().read(path, byte[].class);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void writeToDisk(byte[] bytes)
	{
		String path = getStoragePath();

		if (path == null || path.trim().length() == 0)
		{
			return;
		}

		KryoManager.getInstance().write(path, bytes);
	}

	/**
	 * Gets the storage path on disk.
	 * This <i>should</i> always be accessible rather than external, so use the files directory.
	 */
	private String getStoragePath()
	{
		// Returns null instead of throwing when the files directory or its path is unavailable;
		// otherwise it yields the files directory path followed by /personnel.bin.
		File directory = context.getFilesDir();

		if (directory == null)
		{
			return null;
		}

		String path = directory.getAbsolutePath();

		if (path == null || path.trim().length() == 0)
		{
			return null;
		}

		path += "/personnel.bin";

		return path;
	}

	@Override
	protected SharedPreferences provideSharedPreferences()
	{
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	@Override
	protected TypeToken<List<Personnel>> provideTypeToken()
	{
		// The anonymous subclass keeps the generic type List<Personnel>, so Gson can decode each
		// element as a Personnel.
		return new TypeToken<List<Personnel>>(){};
	}

    @Override
    protected ArrayList<Personnel> parseJson(String json)
    {
        ArrayList<Personnel> decrypted;

        try
        {
            decrypted = super.parseJson(json);

            // A null result without an exception also ends at the empty list returned at the
            // bottom.
            if (decrypted != null)
            {
                return decrypted;
            }
        }
        catch (JsonParseException e)
        {
            e.printStackTrace();

            // Fall back to the older single-object format
            try
            {
                // parseLegacyJson handles its own parse and field errors by returning an empty
                // list, so an empty list, not null, usually comes back from here.
                decrypted = parseLegacyJson(json);
            }
            catch (JsonParseException e1)
            {
                e.printStackTrace();

                decrypted = null;
            }

            if (decrypted != null)
            {
                return decrypted;
            }
        }

        return new ArrayList<>();
    }

    private ArrayList<Personnel> parseLegacyJson(String json)
    {
        JsonParser parser = new JsonParser();

        JsonObject object;

        try
        {
            JsonElement element = parser.parse(json);
            // A JSON array or primitive makes getAsJsonObject throw IllegalStateException, which
            // is caught together with parse errors.
            object = element.getAsJsonObject();
        }
        catch (JsonParseException | IllegalStateException e)
        {
            e.printStackTrace();

            return new ArrayList<>();
        }

        // The legacy format carries only five fields, so address, city, state and zip stay null on
        // the restored record.
        Personnel personnel = new Personnel();

        try
        {
            // A missing key makes object.get return null and the call throw NullPointerException,
            // and a wrong value type throws one of the other caught exceptions; any of these gives
            // an empty list rather than a partly filled record.
            personnel.setFirstName(object.get(PersonnelNameFragment.FIELD_FIRSTNAME).getAsString());
            personnel.setLastName(object.get(PersonnelNameFragment.FIELD_LASTNAME).getAsString());
            personnel.setRank(object.get(PersonnelRankFragment.FIELD_RANK).getAsString());
            personnel.setService(object.get(PersonnelServiceFragment.FIELD_SERVICE).getAsString());
            personnel.setBirthDate(object.get(PersonnelBirthFragment.FIELD_BIRTHDATE).getAsLong());
        }
        catch (NullPointerException | ClassCastException | IllegalStateException e)
        {
            e.printStackTrace();

            return new ArrayList<>();
        }

        ArrayList<Personnel> personnels = new ArrayList<>();
        personnels.add(personnel);

        return personnels;
    }

    @Override
    protected void rememberPassphrase(String passphrase)
    {
        // Hands the passphrase to MainApplication.setPassword, which keeps it at application
        // level.
        MainApplication.setPassword(passphrase);
    }
}
