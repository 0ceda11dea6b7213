// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.ui;

import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.lib.resolver.DefaultViewResolver;
import com.garmerex.storm.ui.quiz.model.grid.QuizGridItem;
import com.garmerex.storm.ui.quiz.model.list.collection.QuizCollectionItem;
import com.garmerex.storm.ui.quiz.model.page.QuizPage;
import com.garmerex.storm.ui.quiz.model.quiz.AreaQuizItem;
import com.garmerex.storm.ui.quiz.model.quiz.ImageQuizItem;
import com.garmerex.storm.ui.quiz.model.quiz.SliderQuizItem;
import com.garmerex.storm.ui.quiz.model.quiz.TextQuizItem;
import com.garmerex.storm.ui.quiz.view.holder.AreaQuizItemViewHolder;
import com.garmerex.storm.ui.quiz.view.holder.ImageQuizItemViewHolder;
import com.garmerex.storm.ui.quiz.view.holder.SliderQuizItemViewHolder;
import com.garmerex.storm.ui.quiz.view.holder.TextQuizItemViewHolder;
import com.garmerex.storm.ui.quiz.view.holder.grid.QuizGridItemViewHolder;
import com.garmerex.storm.ui.quiz.view.holder.list.QuizCollectionItemViewHolder;

/** The quiz module: quiz pages and the views of their questions, where the app set none. */
public class QuizSettings {

    public static class Builder {
        private final UiSettings ui;

        public Builder(UiSettings uiSettings) { ui = uiSettings; }

        public QuizSettings build() {
            ui.registerModel("QuizPage", QuizPage.class);
            ui.registerViewResolverIfAbsent("TextSelectionQuestion", new DefaultViewResolver(TextQuizItem.class, TextQuizItemViewHolder.Factory.class));
            ui.registerViewResolverIfAbsent("ImageSelectionQuestion", new DefaultViewResolver(ImageQuizItem.class, ImageQuizItemViewHolder.Factory.class));
            ui.registerViewResolverIfAbsent("ImageSliderSelectionQuestion", new DefaultViewResolver(SliderQuizItem.class, SliderQuizItemViewHolder.Factory.class));
            ui.registerViewResolverIfAbsent("AreaSelectionQuestion", new DefaultViewResolver(AreaQuizItem.class, AreaQuizItemViewHolder.Factory.class));
            ui.registerViewResolverIfAbsent("QuizGridCell", new DefaultViewResolver(QuizGridItem.class, QuizGridItemViewHolder.Factory.class));
            ui.registerViewResolverIfAbsent("QuizCollectionCell", new DefaultViewResolver(QuizCollectionItem.class, QuizCollectionItemViewHolder.Factory.class));
            return new QuizSettings();
        }
    }
}
