/*
 * Binds an area selection quiz question, or replaces it when an accessibility service is enabled.
 * In that case the title shows a localised message and the item is marked correct, so the quiz can
 * still be completed. Otherwise the inherited AreaQuizItemViewHolder binding runs unchanged. The
 * Factory inflates the library's quiz_area_selection layout.
 */
package com.garmerex.view.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import com.garmerex.storm.language.lib.helper.LocalisationHelper;
import com.garmerex.storm.ui.quiz.R;
import com.garmerex.storm.ui.quiz.model.quiz.AreaQuizItem;
import com.garmerex.storm.ui.quiz.view.holder.AreaQuizItemViewHolder;
import com.garmerex.storm.ui.view.holder.ViewHolderFactory;

public class CustomAreaQuizItemViewHolder extends AreaQuizItemViewHolder
{
    public CustomAreaQuizItemViewHolder(View root)
    {
        super(root);
    }

    @Override
    public void populateView(AreaQuizItem model)
    {
        // title comes from AreaQuizItemViewHolder and supplies the context for the system service.
        // A null manager is treated the same as accessibility being disabled.
        AccessibilityManager accessibilityManager = (AccessibilityManager) title.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        if(accessibilityManager != null && accessibilityManager.isEnabled())
        {
            // area selection can't be done with accessibility services on, so the question is marked as answered
            title.setText(LocalisationHelper.localise("_TALKBACK_AREA_QUIZ_QUESTION_MESSAGE"));
            // The flag is written to the item itself, so it stays on the model beyond this bind.
            model.setCorrect(true);
        }
        else
        {
            super.populateView(model);
        }

    }

    public static class Factory extends ViewHolderFactory
    {
        @Override
        public CustomAreaQuizItemViewHolder createViewHolder(ViewGroup parent)
        {
            View root = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.quiz_area_selection,
                    parent,
                    false
            );
            return new CustomAreaQuizItemViewHolder(root);
        }
    }
}
