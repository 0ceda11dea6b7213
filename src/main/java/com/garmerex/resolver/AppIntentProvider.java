/*
 * Chooses how a content page opens, from its descriptor's type and name. Quiz pages get a direct
 * activity intent. Other pages go through getFragmentIntentForPageDescriptor and, when it yields a
 * fragment, open in ContentActivity with the fragment's class name and arguments as extras. Any
 * other type gives null, so the caller gets no intent.
 */
package com.garmerex.resolver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.garmerex.arc.saf.ContentActivity;
import com.garmerex.arc.saf.MainApplication;
import com.garmerex.arc.saf.QuizContentActivity;
import com.garmerex.arc.saf.fragment.ContentFragment;
import com.garmerex.arc.wellness.fragment.OnboardingZipcodeFragment;
import com.garmerex.storm.ui.data.FragmentIntent;
import com.garmerex.storm.ui.lib.provider.IntentProvider;
import com.garmerex.storm.ui.model.descriptor.PageDescriptor;
import com.garmerex.util.Constants;

/**
 * The app's pages: quizzes open in QuizContentActivity, list and grid pages in ContentFragment,
 * and the wellness page, until onboarding is complete, in OnboardingZipcodeFragment.
 */
public class AppIntentProvider implements IntentProvider
{
	@Override
	public Intent getIntentForPageDescriptor(Context context, PageDescriptor descriptor)
	{
		if (Constants.QUIZ_PAGE.equalsIgnoreCase(descriptor.getType()))
		{
			// Only the page's source URI is passed; quizzes skip the fragment path.
			return new Intent(context, QuizContentActivity.class).putExtra("stormui.uri", descriptor.getSrc());
		}

		FragmentIntent fragmentIntent = getFragmentIntentForPageDescriptor(descriptor);
		if (fragmentIntent == null) return null;

		return new Intent(context, ContentActivity.class)
			.putExtras(fragmentIntent.getArguments())
			.putExtra(DefaultIntentResolver.EXTRA_FRAGMENT, fragmentIntent.getFragment().getName());
	}

	@Override
	public FragmentIntent getFragmentIntentForPageDescriptor(PageDescriptor descriptor)
	{
		Class<? extends Fragment> fragment;
		Bundle args = new Bundle();
		args.putString("stormui.uri", descriptor.getSrc());

		// Checked before the type, so the wellness page shows onboarding whatever its type until
		// onboarding completes. The descriptor itself is passed along as well.
		if (Constants.WELLNESS_MAIN_PAGE_ID.equals(descriptor.getName()) && !MainApplication.getIsWellnessOnboardingComplete())
		{
			fragment = OnboardingZipcodeFragment.class;
			args.putSerializable(Constants.WELLNESS_PAGE_DESCRIPTOR_KEY, descriptor);
		}
		else if (Constants.LIST_PAGE.equalsIgnoreCase(descriptor.getType()) || Constants.GRID_PAGE.equalsIgnoreCase(descriptor.getType()))
		{
			fragment = ContentFragment.class;
		}
		else
		{
			// Unsupported types give null, which getIntentForPageDescriptor passes on as a null
			// intent.
			return null;
		}

		return new FragmentIntent(fragment, null, args);
	}
}
