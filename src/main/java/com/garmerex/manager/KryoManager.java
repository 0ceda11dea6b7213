package com.garmerex.manager;

import android.util.Log;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/** Reads and writes one object per file with Kryo; writing null leaves no file, so null is read back. */
public class KryoManager
{
	private static final KryoManager instance = new KryoManager();

	private final Kryo kryo = new Kryo();

	private KryoManager()
	{
		kryo.setRegistrationRequired(false);
	}

	public static KryoManager getInstance()
	{
		return instance;
	}

	/** The object in the file, or null when there is none or it can't be read. */
	public synchronized <T> T read(String path, Class<T> type)
	{
		File file = new File(path);
		if (!file.isFile()) return null;

		try (Input input = new Input(new FileInputStream(file)))
		{
			return kryo.readObjectOrNull(input, type);
		}
		catch (IOException | RuntimeException e)
		{
			Log.w("KryoManager", "Can't read " + path, e);
			return null;
		}
	}

	/** Replaces the file's content with the value; null deletes the file. */
	public synchronized void write(String path, Object value)
	{
		File file = new File(path);
		if (value == null)
		{
			file.delete();
			return;
		}

		try (Output output = new Output(new FileOutputStream(file)))
		{
			kryo.writeObject(output, value);
		}
		catch (IOException e)
		{
			Log.w("KryoManager", "Can't write " + path, e);
		}
	}
}
