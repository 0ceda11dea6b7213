package com.garmerex;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.garmerex.arc.personnel.PersonnelVault;
import com.garmerex.arc.saf.MainApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Runs the app in Robolectric, with the stand-in API server up. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest
{
	static
	{
		StandInServer.ensureStarted();
	}

	/** The permissions MainActivity asks for, granted, so their requests don't count as screens. */
	protected static void grantLocationAndNotifications()
	{
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
	}

	protected static MainApplication app()
	{
		return (MainApplication)RuntimeEnvironment.getApplication();
	}

	private final List<ActivityController<?>> started = new ArrayList<>();

	/** Each test is a fresh start of the app's process: the app's singletons start empty. */
	@Before
	public void freshProcess() throws ReflectiveOperationException
	{
		Field vault = PersonnelVault.class.getDeclaredField("instance");
		vault.setAccessible(true);
		vault.set(null, null);
		MainApplication.setPassword(null);
		Field paths = FileProvider.class.getDeclaredField("sCache");
		paths.setAccessible(true);
		((java.util.Map<?, ?>)paths.get(null)).clear();
	}

	/** Starts the activity as Android would; it is destroyed by closeAll or at the end of the test. */
	protected <A extends Activity> A start(Class<A> type, Intent intent)
	{
		ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
		started.add(controller);
		return controller.get();
	}

	protected <A extends Activity> A start(Class<A> type)
	{
		return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
	}

	/** Turns the screen: the activity is recreated, state saved and restored, unless it handles the change; returns the one shown. */
	@SuppressWarnings("unchecked")
	protected <A extends Activity> A rotate(A activity)
	{
		Configuration turned = new Configuration(activity.getResources().getConfiguration());
		turned.orientation = turned.orientation == Configuration.ORIENTATION_LANDSCAPE ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
		turned.screenWidthDp = activity.getResources().getConfiguration().screenHeightDp;
		turned.screenHeightDp = activity.getResources().getConfiguration().screenWidthDp;
		for (ActivityController<?> controller : started)
		{
			// A recreated activity's window is attached again, as a device shows the new one.
			if (controller.get() == activity) return (A)(controller.configurationChange(turned).get() == activity ? controller : controller.visible()).get();
		}
		throw new AssertionError("not started here");
	}

	/** Destroys the activities the test started, as leaving them does (they unregister from the bus). */
	@After
	public void closeAll()
	{
		for (int i = started.size() - 1; i >= 0; i--)
		{
			ActivityController<?> controller = started.get(i);
			if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
		}
		started.clear();
	}

	/** The next activity the app started, or null. */
	protected static Intent nextStarted()
	{
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Runs the main looper until the condition holds (network answers arrive from other threads). */
	protected static void waitFor(BooleanSupplier condition)
	{
		long deadline = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean())
		{
			if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
			shadowOf(Looper.getMainLooper()).idle();
			try
			{
				Thread.sleep(10);
			}
			catch (InterruptedException e)
			{
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
