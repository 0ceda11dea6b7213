package com.garmerex.helper;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;

/** The app-wide event bus; events posted off the main thread are delivered on it. */
public class BusHelper
{
	private static final Bus bus = new Bus()
	{
		private final Handler handler = new Handler(Looper.getMainLooper());

		@Override
		public void post(final Object event)
		{
			if (Looper.myLooper() == Looper.getMainLooper()) super.post(event);
			else handler.post(() -> super.post(event));
		}
	};

	public static Bus getInstance()
	{
		return bus;
	}
}
