// Stand-in for the maker's content/UI SDK (com.garmerex.storm), which can't be had: a small working replacement.
package com.garmerex.storm;

import android.content.Context;
import android.net.Uri;

import com.garmerex.storm.lib.factory.FileFactory;
import com.garmerex.storm.lib.resolver.UriResolver;
import com.garmerex.storm.ui.data.ContentSize;
import com.garmerex.storm.ui.lib.EventHook;
import com.garmerex.storm.ui.lib.builder.ViewBuilder;
import com.garmerex.storm.ui.lib.factory.IntentFactory;
import com.garmerex.storm.ui.lib.handler.LinkHandler;
import com.garmerex.storm.ui.lib.migration.LegacyViews;
import com.garmerex.storm.ui.lib.processor.TextProcessor;
import com.garmerex.storm.ui.lib.provider.DefaultIntentProvider;
import com.garmerex.storm.ui.lib.provider.IntentProvider;
import com.garmerex.storm.ui.lib.resolver.DefaultViewResolver;
import com.garmerex.storm.ui.lib.resolver.IntentResolver;
import com.garmerex.storm.ui.lib.resolver.ViewResolver;
import com.garmerex.storm.ui.lib.spec.DividerSpec;
import com.garmerex.storm.ui.model.App;
import com.garmerex.storm.ui.model.Model;
import com.garmerex.storm.ui.model.grid.Grid;
import com.garmerex.storm.ui.model.list.List;
import com.garmerex.storm.ui.model.list.ListItem;
import com.garmerex.storm.ui.model.list.NativeListItem;
import com.garmerex.storm.ui.model.page.GridPage;
import com.garmerex.storm.ui.model.page.ListPage;
import com.garmerex.storm.ui.view.holder.EmptyViewHolder;
import com.garmerex.storm.ui.view.holder.HeaderViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** The UI SDK: how content is read, shown and opened. */
public class UiSettings {

    private static UiSettings instance;

    private final Context context;
    private final Map<String, UriResolver> uriResolvers;
    private final Map<String, ViewResolver> viewResolvers;
    private final Map<String, Class<? extends Model>> models = new HashMap<>();
    private final Map<String, IntentResolver> intentResolvers;
    private final java.util.List<IntentProvider> intentProviders;
    private final java.util.List<EventHook> eventHooks = new ArrayList<>();
    private final TextProcessor textProcessor;
    private final LinkHandler linkHandler;
    private final ContentSize contentSize;
    private final DividerSpec dividerSpec;
    private final FileFactory fileFactory;
    private final Map<Type, Object> typeAdapters;
    private ViewBuilder viewBuilder;
    private final IntentFactory intentFactory = new IntentFactory(this);
    private App app;
    private String defaultLanguageUri;

    private UiSettings(Builder b) {
        context = b.context.getApplicationContext();
        uriResolvers = b.uriResolvers;
        viewResolvers = b.viewResolvers;
        intentResolvers = b.intentResolvers;
        intentProviders = b.intentProviders;
        textProcessor = b.textProcessor;
        linkHandler = b.linkHandler;
        contentSize = b.contentSize;
        dividerSpec = b.dividerSpec;
        typeAdapters = b.typeAdapters;
        fileFactory = new FileFactory(uriResolvers);
        registerModel("ListPage", ListPage.class);
        registerModel("GridPage", GridPage.class);
        registerModel("List", List.class);
        registerModel("Grid", Grid.class);
    }

    public static UiSettings getInstance() { return instance; }

    /** Makes a content class readable without a view of its own (pages, sections). */
    public void registerModel(String name, Class<? extends Model> model) {
        models.put(name, model);
        viewBuilder = null;
    }

    /** Adds a view resolver unless one is registered under that name. */
    public void registerViewResolverIfAbsent(String name, ViewResolver resolver) {
        viewResolvers.putIfAbsent(name, resolver);
        viewBuilder = null;
    }

    public App getApp() { return app; }

    public void setApp(App app) { this.app = app; }

    public ViewBuilder getViewBuilder() {
        if (viewBuilder == null) {
            Map<String, Class<? extends Model>> all = new HashMap<>(models);
            for (Map.Entry<String, ViewResolver> e : viewResolvers.entrySet()) all.putIfAbsent(e.getKey(), e.getValue().getModelClass());
            viewBuilder = new ViewBuilder(fileFactory, all, typeAdapters);
        }
        return viewBuilder;
    }

    public IntentFactory getIntentFactory() { return intentFactory; }

    public TextProcessor getTextProcessor() { return textProcessor; }

    public LinkHandler getLinkHandler() { return linkHandler; }

    public FileFactory getFileFactory() { return fileFactory; }

    public ImageLoader getImageLoader() { return ImageLoader.getInstance(); }

    public String getDefaultLanguageUri() { return defaultLanguageUri; }

    public void setDefaultLanguageUri(String uri) { defaultLanguageUri = uri; }

    public java.util.List<EventHook> getEventHooks() { return eventHooks; }

    public ContentSize getContentSize() { return contentSize; }

    public DividerSpec getDividerSpec() { return dividerSpec; }

    public Map<String, ViewResolver> getViewResolvers() { return viewResolvers; }

    public Map<String, IntentResolver> getIntentResolvers() { return intentResolvers; }

    public java.util.List<IntentProvider> getIntentProviders() { return intentProviders; }

    /** Lets the image loader read cache:// images through the registered resolvers. */
    private static class Downloader extends BaseImageDownloader {
        Downloader(Context context) { super(context); }

        @Override
        protected InputStream getStreamFromOtherSource(String imageUri, Object extra) throws FileNotFoundException {
            InputStream in = instance == null ? null : instance.fileFactory.loadFromUri(Uri.parse(imageUri));
            if (in == null) throw new FileNotFoundException(imageUri);
            return in;
        }
    }

    public static class Builder {
        private final Context context;
        private final Map<String, UriResolver> uriResolvers = new HashMap<>();
        private final Map<String, ViewResolver> viewResolvers = new LinkedHashMap<>();
        private final Map<String, IntentResolver> intentResolvers = new HashMap<>();
        private java.util.List<IntentProvider> intentProviders = new ArrayList<>(Arrays.asList(new DefaultIntentProvider()));
        private final Map<Type, Object> typeAdapters = new LinkedHashMap<>();
        private TextProcessor textProcessor = new TextProcessor();
        private LinkHandler linkHandler = new LinkHandler();
        private ContentSize contentSize = ContentSize.MEDIUM;
        private DividerSpec dividerSpec;

        public Builder(Context context) {
            this.context = context;
            uriResolvers.put("assets", UriResolver.assets(context.getAssets()));
            for (LegacyViews view : LegacyViews.values()) viewResolvers.put(view.name(), new DefaultViewResolver(view.getModel(), view.getHolder()));
            viewResolvers.put("ListHeader", new DefaultViewResolver(ListItem.class, HeaderViewHolder.Factory.class));
            viewResolvers.put("ListFooter", new DefaultViewResolver(ListItem.class, HeaderViewHolder.Factory.class));
            viewResolvers.put("NativeListItem", new DefaultViewResolver(NativeListItem.class, EmptyViewHolder.Factory.class));
        }

        public Builder registerUriResolver(String scheme, UriResolver resolver) { uriResolvers.put(scheme, resolver); return this; }

        public Builder textProcessor(TextProcessor processor) { textProcessor = processor; return this; }

        public Builder linkHandler(LinkHandler handler) { linkHandler = handler; return this; }

        public Builder contentSize(ContentSize size) { contentSize = size; return this; }

        public Builder dividerSpec(DividerSpec spec) { dividerSpec = spec; return this; }

        public Builder registerType(Type type, Object typeAdapter) { typeAdapters.put(type, typeAdapter); return this; }

        public Builder registerViewResolver(Map<String, ? extends ViewResolver> resolvers) { viewResolvers.putAll(resolvers); return this; }

        public Builder registerViewResolver(String name, ViewResolver resolver) { viewResolvers.put(name, resolver); return this; }

        public Builder registerIntentResolver(String name, IntentResolver resolver) { intentResolvers.put(name, resolver); return this; }

        public Builder setIntentProvider(IntentProvider... providers) { intentProviders = Arrays.asList(providers); return this; }

        /** There is no YouTube API here: videos play in the app's own player. */
        public Builder youtubeApiKey(String key) { return this; }

        public UiSettings build() {
            instance = new UiSettings(this);
            if (!ImageLoader.getInstance().isInited()) {
                ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                        .imageDownloader(new Downloader(context.getApplicationContext()))
                        .defaultDisplayImageOptions(new DisplayImageOptions.Builder().cacheInMemory(true).build())
                        .build());
            }
            return instance;
        }
    }
}
