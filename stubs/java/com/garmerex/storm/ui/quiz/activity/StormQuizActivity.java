// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm.ui.quiz.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.lib.resolver.ViewResolver;
import com.garmerex.storm.ui.model.page.Page;
import com.garmerex.storm.ui.quiz.R;
import com.garmerex.storm.ui.quiz.model.page.QuizPage;
import com.garmerex.storm.ui.quiz.model.quiz.QuizItem;
import com.garmerex.storm.ui.view.holder.ViewHolder;

import java.util.List;

/** A quiz (the "stormui.uri" extra), one question a page; Next on the last page finishes it. */
public class StormQuizActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    protected PagerAdapter pageAdapter;
    protected Button next;
    protected View customActionBar;
    protected ViewPager viewPager;
    protected List<QuizItem> questions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quiz_view);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        customActionBar = toolbar;
        viewPager = findViewById(R.id.view_pager);
        next = findViewById(R.id.next);

        String uri = getIntent().getStringExtra("stormui.uri");
        Page page = uri == null ? null : UiSettings.getInstance().getViewBuilder().buildPage(Uri.parse(uri));
        questions = page instanceof QuizPage ? ((QuizPage) page).getChildren() : new java.util.ArrayList<>();
        if (questions.isEmpty()) {
            Toast.makeText(this, "Failed to load quiz", Toast.LENGTH_SHORT).show();
            finish();
        }
        setTitle(UiSettings.getInstance().getTextProcessor().process(page == null ? null : page.getTitle()));
        pageAdapter = new PagerAdapter() {
            @Override
            public int getCount() { return questions.size(); }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) { return view == object; }

            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                QuizItem question = questions.get(position);
                ViewResolver resolver = UiSettings.getInstance().getViewResolvers().get(question.getClassName());
                ViewHolder holder = resolver.getFactory().createViewHolder(container);
                holder.populateView(question);
                container.addView(holder.itemView);
                return holder.itemView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        };
        viewPager.setAdapter(pageAdapter);
        viewPager.addOnPageChangeListener(this);
        next.setOnClickListener(v -> {
            if (viewPager.getCurrentItem() < pageAdapter.getCount() - 1) viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            else finishQuiz();
        });
    }

    @Override
    public void onPageSelected(int position) {
        if (getSupportActionBar() != null) getSupportActionBar().setSubtitle((position + 1) + "/" + pageAdapter.getCount());
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) { }

    @Override
    public void onPageScrollStateChanged(int state) { }

    /** Called by Next on the last question. */
    public void finishQuiz() {
        finish();
    }

    /** Whether each question is answered right. */
    public boolean[] getCorrectAnswers() {
        boolean[] correct = new boolean[questions.size()];
        for (int i = 0; i < correct.length; i++) correct[i] = questions.get(i).isCorrect();
        return correct;
    }
}
