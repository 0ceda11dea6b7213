package com.garmerex.resolver;

import android.content.Context;

import java.util.Map;

/** Handles the data of a push message; true when it was handled. */
public abstract class MessageResolver
{
	public abstract boolean resolve(Context context, Map<String, String> data);
}
