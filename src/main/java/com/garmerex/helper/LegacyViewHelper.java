/*
 * Builds a map from legacy view names to resolvers. Each resolver pairs a model class with a view
 * holder factory so the UI library can render that view. Entries from the LegacyViews enum are
 * added first, each keyed by its constant name. Eight fixed quiz, video and collection names are
 * then put. Because HashMap.put replaces existing keys, a fixed name that equals an enum
 * constant's name ends with the resolver given here.
 */
package com.garmerex.helper;

import com.garmerex.storm.ui.lib.migration.LegacyViews;
import com.garmerex.storm.ui.lib.resolver.DefaultViewResolver;
import com.garmerex.storm.ui.lib.resolver.ViewResolver;
import com.garmerex.storm.ui.model.list.VideoListItem;
import com.garmerex.storm.ui.model.list.collection.AppCollectionItem;
import com.garmerex.storm.ui.quiz.model.grid.QuizGridItem;
import com.garmerex.storm.ui.quiz.model.list.collection.QuizCollectionItem;
import com.garmerex.storm.ui.quiz.model.quiz.AreaQuizItem;
import com.garmerex.storm.ui.quiz.model.quiz.ImageQuizItem;
import com.garmerex.storm.ui.quiz.model.quiz.SliderQuizItem;
import com.garmerex.storm.ui.quiz.model.quiz.TextQuizItem;
import com.garmerex.storm.ui.quiz.view.holder.ImageQuizItemViewHolder;
import com.garmerex.storm.ui.quiz.view.holder.SliderQuizItemViewHolder;
import com.garmerex.storm.ui.quiz.view.holder.TextQuizItemViewHolder;
import com.garmerex.storm.ui.quiz.view.holder.grid.QuizGridItemViewHolder;
import com.garmerex.storm.ui.quiz.view.holder.list.QuizCollectionItemViewHolder;
import com.garmerex.view.holder.AppCollectionItemViewHolder;
import com.garmerex.view.holder.CustomAreaQuizItemViewHolder;
import com.garmerex.view.holder.CustomVideoListItemViewHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * A helper class that is used to bundle together a large number of custom {@link ViewResolver}'s into a single {@link Map}
 */
public class LegacyViewHelper
{
	/**
	 * Creates a {@link Map} of {@link ViewResolver}'s for easy registration
	 * @return A Map of legacy ViewResolvers keyed by their legacy view name
	 */
	public static Map<String, ViewResolver> getLegacyViewResolvers()
	{
		// A new map is built on every call with nothing cached, so the caller owns it and may
		// change it freely.
		Map<String, ViewResolver> legacyViews = new HashMap<>();

		for (LegacyViews view : LegacyViews.values())
		{
			// The key is the enum constant's exact name. A lookup must use that same spelling and
			// case to find the resolver.
			legacyViews.put(view.name(), new DefaultViewResolver(view.getModel(), view.getHolder()));
		}

		// These puts must stay after the loop so that they override any enum entry with the same
		// name, rather than being overwritten by it.
		legacyViews.put("TextSelectionQuestion", new DefaultViewResolver(TextQuizItem.class, TextQuizItemViewHolder.Factory.class));
		legacyViews.put("QuizGridCell", new DefaultViewResolver(QuizGridItem.class, QuizGridItemViewHolder.Factory.class));
		legacyViews.put("QuizCollectionCell", new DefaultViewResolver(QuizCollectionItem.class, QuizCollectionItemViewHolder.Factory.class));
		legacyViews.put("ImageSelectionQuestion", new DefaultViewResolver(ImageQuizItem.class, ImageQuizItemViewHolder.Factory.class));
		legacyViews.put("ImageSliderSelectionQuestion", new DefaultViewResolver(SliderQuizItem.class, SliderQuizItemViewHolder.Factory.class));
		// Area quiz and multi-video items use this app's own holder factories instead of the
		// library's.
		legacyViews.put("AreaSelectionQuestion", new DefaultViewResolver(AreaQuizItem.class, CustomAreaQuizItemViewHolder.Factory.class));
		legacyViews.put("MultiVideoListItemView", new DefaultViewResolver(VideoListItem.class, CustomVideoListItemViewHolder.Factory.class));
		legacyViews.put("AppCollectionCell", new DefaultViewResolver(AppCollectionItem.class, AppCollectionItemViewHolder.Factory.class));

		return legacyViews;
	}

	/**
	 * Not needed
	 */
	public LegacyViewHelper()
	{

	}
}
