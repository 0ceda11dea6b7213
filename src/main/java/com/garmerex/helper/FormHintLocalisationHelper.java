package com.garmerex.helper;

import com.garmerex.storm.language.lib.helper.LocalisationHelper;
import com.garmerex.util.SpannableUtils;
import com.google.android.material.textfield.TextInputLayout;

/**
 * A helper class for localising form text input views. The hint of a text input layout is passed through the
 * localiser and the localised value is re-assigned as the hint.
 */
public class FormHintLocalisationHelper
{
	/**
	 * Handles localisation of a given {@link TextInputLayout}. Passed instance will be modified.
	 * @param textInputLayout The {@link TextInputLayout} to localise
	 */
	public static void localise(TextInputLayout textInputLayout)
	{
		localise(textInputLayout, false);
	}

	/**
	 * Handles localisation of a given {@link TextInputLayout}. Passed instance will be modified. If required
	 * is true, the hint will be marked as required
	 * @param textInputLayout The {@link TextInputLayout} to localise
	 * @param required Whether or not the field is a required field or not
	 */
	public static void localise(TextInputLayout textInputLayout, boolean required)
	{
		if (textInputLayout != null && textInputLayout.getHint() != null)
		{
			String hintHtml = textInputLayout.getHint().toString();
			String hintLocalised = LocalisationHelper.localise(hintHtml);

			if (required)
			{
				textInputLayout.setHint(String.valueOf(SpannableUtils.createRequiredString(textInputLayout.getContext(), hintLocalised)));
			}
			else
			{
				textInputLayout.setHint(hintLocalised);
			}
		}
	}
}
