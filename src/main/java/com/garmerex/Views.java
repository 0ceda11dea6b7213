package com.garmerex;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Binds click handlers by name: a method {@code on<Name>Click(View)} annotated {@link OnClick}
 * handles clicks on the view whose id is {@code <name>} in snake case (onStartCallClick →
 * start_call). Fields are not bound.
 */
public final class Views
{
	/** Marks a class whose click handlers are bound by {@link #inject}. */
	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.TYPE)
	public @interface Injectable
	{
	}

	/** Marks a click handler {@code public void on<Name>Click(View)}. */
	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.METHOD)
	public @interface OnClick
	{
	}

	private Views()
	{
	}

	public static void inject(Activity target)
	{
		inject(target, target.getWindow().getDecorView());
	}

	/** Binds the target's handlers to views under root; a missing view is skipped. */
	public static void inject(final Object target, View root)
	{
		for (Class<?> type = target.getClass(); type != null && !type.getName().startsWith("android"); type = type.getSuperclass())
		{
			for (final Method method : type.getDeclaredMethods())
			{
				if (method.getAnnotation(OnClick.class) == null) continue;

				String name = method.getName().replaceFirst("^on", "").replaceFirst("Click$", "");
				String idName = name.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase();
				int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
				View view = id == 0 ? null : root.findViewById(id);
				if (view == null)
				{
					Log.w("Views", "No view " + idName + " for " + type.getSimpleName() + "." + method.getName());
					continue;
				}

				method.setAccessible(true);
				view.setOnClickListener(v -> {
					try
					{
						method.invoke(target, v);
					}
					catch (InvocationTargetException e)
					{
						if (e.getCause() instanceof RuntimeException) throw (RuntimeException)e.getCause();
						throw new RuntimeException(e.getCause());
					}
					catch (IllegalAccessException e)
					{
						throw new RuntimeException(e);
					}
				});
			}
		}
	}
}
