/*
 * Holds app-wide user state and sets up the app's SDKs when the process starts. onCreate sets up
 * the support SDK with an anonymous identity and asks for an asynchronous security-provider
 * update. It then restores the user type and wellness-onboarding flag from the private user
 * preferences into static fields, starts analytics and calls initStormLibraries. That method
 * builds the content, UI, quiz, language and sponsorship settings, requests a push token and calls
 * loadApp. loadApp reads the cached app model and data files into their managers, and it runs
 * again each time the content listener reports a downloaded update.
 */
package com.garmerex.arc.saf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.IntDef;
import androidx.preference.PreferenceManager;

import com.garmerex.arc.instagram.activity.InstagramActivity;
import com.garmerex.arc.saf.fragment.EmergencyFragment;
import com.garmerex.arc.saf.fragment.SettingsFragment;
import com.garmerex.arc.selfie.activity.QuoteActivity;
import com.garmerex.arc.selfie.activity.SelfieActivity;
import com.garmerex.arc.selfie.manager.FramesManager;
import com.garmerex.arc.shelters.manager.PointsOfInterestManager;
import com.garmerex.arc.shelters.manager.VAFacilitiesManager;
import com.garmerex.arc.shelters.view.adapter.PointsOfInterestMapOverlayAdapter;
import com.garmerex.arc.wellness.viewholder.BreathingViewHolder;
import com.garmerex.arc.wellness.viewholder.StressThermometerViewHolder;
import com.garmerex.helper.AnalyticsHelper;
import com.garmerex.helper.CustomLinkHandler;
import com.garmerex.helper.LegacyViewHelper;
import com.garmerex.model.Card;
import com.garmerex.receiver.PushTokenRegister;
import com.garmerex.resolver.AppIntentProvider;
import com.garmerex.resolver.DefaultIntentResolver;
import com.garmerex.storm.ContentSettings;
import com.garmerex.storm.LanguageSettings;
import com.garmerex.storm.UiSettings;
import com.garmerex.storm.content.developer.lib.helper.DeveloperHelper;
import com.garmerex.storm.content.lib.Environment;
import com.garmerex.storm.content.lib.listener.UpdateListener;
import com.garmerex.storm.content.lib.manager.IdentifiersManager;
import com.garmerex.storm.content.model.Manifest;
import com.garmerex.storm.language.lib.processor.LanguageTextProcessor;
import com.garmerex.storm.ui.QuizSettings;
import com.garmerex.storm.ui.SponsorshipSettings;
import com.garmerex.storm.ui.data.ContentSize;
import com.garmerex.storm.ui.lib.migration.LegacyImageViewProcessor;
import com.garmerex.storm.ui.lib.processor.TextProcessor;
import com.garmerex.storm.ui.lib.provider.DefaultIntentProvider;
import com.garmerex.storm.ui.lib.resolver.DefaultViewResolver;
import com.garmerex.storm.ui.model.App;
import com.garmerex.storm.ui.model.Model;
import com.garmerex.storm.ui.model.list.NativeListItem;
import com.garmerex.storm.ui.model.property.ImageProperty;
import com.garmerex.storm.ui.model.property.TextProperty;
import com.garmerex.storm.ui.sponsorship.lib.hooks.AnalyticHook;
import com.garmerex.storm.ui.sponsorship.model.Sponsorship;
import com.garmerex.util.Constants;
import com.garmerex.util.StormUtils;
import com.garmerex.util.mapoverlays.MapOverlayManager;
import com.garmerex.util.mapoverlays.overlays.CurrentLocationMapOverlayAdapter;
import com.garmerex.view.CardFooter;
import com.garmerex.view.DividerSpec;
import com.garmerex.view.holder.CardFooterViewHolder;
import com.garmerex.view.holder.CardViewHolder;
import com.garmerex.view.holder.ServiceInformationViewHolder;
import com.google.android.gms.security.ProviderInstaller;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.reflect.TypeToken;
import com.zendesk.sdk.model.access.AnonymousIdentity;
import com.zendesk.sdk.model.access.Identity;
import com.zendesk.sdk.network.impl.ZendeskConfig;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

public class MainApplication extends Application
{
    /**
     * User-type codes stored under Constants.USER_TYPE; USER_NOT_SET is the default that onCreate
     * reads when nothing has been saved yet.
     */
    public static final int USER_NOT_SET = -1;
    public static final int USER_MEMBER = 0;
    public static final int USER_VETERAN = 1;
    public static final int USER_FAMILY = 2;
    public static final int USER_OTHER = 3;

    @IntDef({USER_NOT_SET, USER_MEMBER, USER_VETERAN, USER_FAMILY, USER_OTHER })
    public @interface UserType {}

    /**
     * Kept only in this static field; nothing here writes it to preferences, so it lasts only as
     * long as the process.
     */
    private static String password;

    public static String getPassword()
    {
        return password;
    }

    public static void setPassword(String pass)
    {
        password = pass;
    }

    /**
     * Static so getUserType works without an instance; set from preferences in onCreate and
     * afterwards by setUserType.
     */
    protected static int userType;

    public static int getUserType()
    {
        return userType;
    }

    /**
     * The field is set first, then one analytics event is sent for each of the four known types;
     * USER_NOT_SET or any other int sends no event but is still saved. apply() writes the
     * preference asynchronously, while the static value changes at once.
     */
    public void setUserType(int type)
    {
        userType = type;

        switch (userType)
        {
            case USER_MEMBER:
                AnalyticsHelper.sendEvent("User", "Type", "Member");
                break;

            case USER_VETERAN:
                AnalyticsHelper.sendEvent("User", "Type", "Veteran");
                break;

            case USER_FAMILY:
                AnalyticsHelper.sendEvent("User", "Type", "Family");
                break;

            case USER_OTHER:
                AnalyticsHelper.sendEvent("User", "Type", "Other");
                break;
        }

        getSharedPreferences(Constants.USER_PREFERENCES, Context.MODE_PRIVATE).edit().putInt(Constants.USER_TYPE, type).apply();
    }

    /**
     * In-memory copy of the preference flag, so reads need no preference lookup; code here only
     * ever moves it from false to true.
     */
    private static boolean isWellnessOnboardingComplete;

    /**
     * The preference is written before the cached flag is set, and both end up true.
     */
    public void setWellnessOnboardingComplete()
    {
        getSharedPreferences(Constants.USER_PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(Constants.WELLNESS_ONBOARDING_PREFS_KEY, true).apply();
        isWellnessOnboardingComplete = true;
    }

    public static boolean getIsWellnessOnboardingComplete()
    {
        return isWellnessOnboardingComplete;
    }

    // -----------------------------------------------------------------------------------

    @Override
    public void onCreate()
    {
        super.onCreate();

        // Initialise Zendesk
        ZendeskConfig.INSTANCE.init(this,
                getString(R.string.zendesk_url),
                getString(R.string.zendesk_app_id),
                getString(R.string.zendesk_auth));
        // The identity is built with no user details and set right after the SDK is initialised.
        Identity identity = new AnonymousIdentity.Builder().build();
        ZendeskConfig.INSTANCE.setIdentity(identity);

        // Install latest GP security provider
        ProviderInstaller.installIfNeededAsync(this, new ProviderInstaller.ProviderInstallListener() {
            @Override
            public void onProviderInstalled() {
                // Installed, so do nothing
            }
            @Override
            public void onProviderInstallFailed(int errorCode, Intent recoveryIntent) {
                // A failure is only recorded in Crashlytics as a Throwable carrying the error
                // code; the recovery intent is not used and start-up carries on.
                String errorMsg = "Google Play security provider could not be installed: " + errorCode;
                FirebaseCrashlytics.getInstance().recordException(new Throwable(errorMsg));
            }
        });

        // Fetch user type and wellness onboarding state from prefs
        userType = getSharedPreferences(Constants.USER_PREFERENCES, Context.MODE_PRIVATE).getInt(Constants.USER_TYPE, USER_NOT_SET);
        isWellnessOnboardingComplete = getSharedPreferences(Constants.USER_PREFERENCES, Context.MODE_PRIVATE).getBoolean(Constants.WELLNESS_ONBOARDING_PREFS_KEY, false);

        // Analytics is set up before initStormLibraries, whose sponsorship hook sends events
        // through AnalyticsHelper.
        AnalyticsHelper.initialise(this);

        initStormLibraries();

    }

    /**
     * Order matters: the UI and language builders take the "cache" URI resolver from
     * ContentSettings.getInstance(), and the sponsorship builder takes UiSettings.getInstance(),
     * so content and UI settings are built first. The push-token request and loadApp come last,
     * after every settings object exists.
     */
    public void initStormLibraries() {
        // Initialise the content SDK
        new ContentSettings.Builder(this)
                .appId("ARC_STORM-1-21")
                .contentBaseUrl("https://content-api.example/")
                .contentVersion("latest")
                .contentEnvironment(Environment.LIVE)
                .updateListener(new UpdateListener()
                {
                    @Override
                    public void onUpdateDownloaded()
                    {
                        // Re-reads the cached app model and data files first, then reloads the
                        // language for this application context.
                        loadApp();
                        LanguageSettings.getInstance().reloadLanguage(MainApplication.this);
                    }
                })
                .build();


        // Initialise the UI SDK
        UiSettings uiSettings = new UiSettings.Builder(this)
                .registerUriResolver("cache", ContentSettings.getInstance().getUriResolvers().get("cache"))
                .textProcessor(new TextProcessor()
                {
                    // One language processor is held per text processor and reused for every call.
                    LanguageTextProcessor p = new LanguageTextProcessor();

                    @Override
                    public String process(TextProperty textProperty)
                    {
                        // The base processor turns the property into a string first, and the
                        // language processor then transforms that string, so localisation works on
                        // already-processed text.
                        return p.process(super.process(textProperty));
                    }
                })
                .linkHandler(new CustomLinkHandler())
                .contentSize(ContentSize.LARGE)
                .dividerSpec(new DividerSpec())
                .registerType(new TypeToken<ArrayList<ImageProperty>>() {}.getType(), new LegacyImageViewProcessor())
                .registerViewResolver(LegacyViewHelper.getLegacyViewResolvers())
                .registerViewResolver("_EmergencyCard", new DefaultViewResolver(Card.class, CardViewHolder.Factory.class))
                .registerViewResolver(StormUtils.SERVICE_INFORMATION_CLASSNAME, new DefaultViewResolver(NativeListItem.class, ServiceInformationViewHolder.Factory.class))
                .registerViewResolver("_CardFooter", new DefaultViewResolver(CardFooter.class, CardFooterViewHolder.Factory.class))
                .registerViewResolver(StormUtils.BREATHING_ANIMATION_CLASSNAME, new DefaultViewResolver(NativeListItem.class, BreathingViewHolder.Factory.class))
                .registerViewResolver(StormUtils.STRESS_THERMOMETER_CLASSNAME, new DefaultViewResolver(NativeListItem.class, StressThermometerViewHolder.Factory.class))
                .registerIntentResolver("root", new DefaultIntentResolver(MainActivity.class, null))
                .registerIntentResolver("selfie", new DefaultIntentResolver(SelfieActivity.class, null))
                .registerIntentResolver("quote", new DefaultIntentResolver(QuoteActivity.class, null))
                .registerIntentResolver("selfie_feed", new DefaultIntentResolver(InstagramActivity.class, null))
                .registerIntentResolver("tab_emergency", new DefaultIntentResolver(ContentActivity.class, EmergencyFragment.class))
                .registerIntentResolver("switch_language", new DefaultIntentResolver(SettingsActivity.class, null) {
                    @Override
                    public Intent resolveIntent(Context context)
                    {
                        // The "switch_language" route builds the same settings-screen intent as
                        // the default resolver and only adds Constants.SWITCHING_LANGUAGE set to
                        // true.
                        Intent i = super.resolveIntent(context);
                        i.putExtra(Constants.SWITCHING_LANGUAGE, true);
                        return i;
                    }
                })
                .setIntentProvider(new AppIntentProvider(), new DefaultIntentProvider())
                .youtubeApiKey(null)
                .build();

        // Quiz settings are attached to the UI settings just built, with no extra options.
        new QuizSettings.Builder(uiSettings)
                .build();

        // Initialise language settings
        new LanguageSettings.Builder(this)
                .registerUriResolver("cache", ContentSettings.getInstance().getUriResolvers().get("cache"))
                .languageUri(getLanguageUri())
                .build();

        // Uses the same sponsorship file URI that loadApp later passes to the sponsorship manager.
        new SponsorshipSettings.Builder(UiSettings.getInstance())
                .sponsorshipUri(Uri.parse("cache://data/sponsorship.json"))
                .analyticHook(new AnalyticHook()
                {
                    @Override
                    public void onSponsorViewed(Model model, Sponsorship sponsorship) {
                        // Impressions and click-throughs are both sent under the "Sponsorship"
                        // category, labelled with the sponsorship's own analytics value.
                        AnalyticsHelper.sendEvent("Sponsorship", "Impression", sponsorship.getAnalytics());
                    }

                    @Override
                    public void onSponsorClicked(Model model, Sponsorship sponsorship) {
                        AnalyticsHelper.sendEvent("Sponsorship", "Click Through", sponsorship.getAnalytics());
                    }
                })
                .build();

        // Runs after every settings object is built, so the developer helper receives the finished
        // content settings.
        DeveloperHelper.wrapSettings(this, ContentSettings.getInstance());

        // The token request is asynchronous; the listener runs when the task completes, not inside
        // this method.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    try {
                        // On a failed task getResult() throws before isSuccessful() is checked, so
                        // the catch block is what logs and records that case.
                        if (task.getResult() != null && task.isSuccessful()) {
                            // A non-null token from a successful task is handed to
                            // PushTokenRegister with the base context.
                            PushTokenRegister.onDeviceRegistered(getBaseContext(), task.getResult());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                });

        // Called here because loadApp reads UiSettings, SponsorshipSettings and ContentSettings,
        // which now all exist.
        loadApp();
    }

    public Uri getLanguageUri()
    {
        Uri uri = null;

        // Attempt to get a system language pack matching a users locale from the manifest
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // The manifest is read whether or not the app model is loaded yet; at start-up it is not.
        String lang = getResources().getConfiguration().locale.getLanguage();

        Manifest manifest = ContentSettings.getInstance().getBundleBuilder().buildManifest(Uri.parse("cache://manifest.json"));
        if (manifest != null)
        {
            // The loop does not stop at a match, so if several sources contain "_<lang>.json" the
            // last one wins.
            for (Manifest.FileDescriptor fileDescriptor : manifest.getLanguages())
            {
                if (fileDescriptor.getSrc().contains("_" + lang + ".json"))
                {
                    uri = Uri.parse("cache://languages/" + fileDescriptor.getSrc());
                }
            }
        }

        // At start-up the app model is usually not loaded yet, so this branch usually falls
        // through to the first manifest language.
        if (uri == null)
        {
            // No luck from the manifest, attempt to use the language pack defined by the app
            if (UiSettings.getInstance().getApp() != null && !TextUtils.isEmpty(UiSettings.getInstance().getApp().getPack()))
            {
                // The pack value is appended straight after "cache:", with no "//languages/"
                // prefix added.
                uri = Uri.parse("cache:" + UiSettings.getInstance().getApp().getPack());
            }

            else
            {
                // Still no luck, just load the first language defined in the manifest
                if (manifest != null)
                {
                    uri = Uri.parse("cache://languages/" + manifest.getLanguages().get(0).getSrc());
                }
            }
        }

        if (prefs.contains(SettingsFragment.PREFS_LOCALE))
        {
            uri = Uri.parse("cache://languages/" + prefs.getString(SettingsFragment.PREFS_LOCALE, "").toLowerCase(Locale.US) + ".json");
        }

        return uri;
    }

    /**
     * Runs at start-up and after each content update, rebuilding state from the cached files each
     * time.
     */
    public void loadApp() {
        App app = UiSettings.getInstance().getViewBuilder().buildApp(Uri.parse("cache://app.json"));
        // The app is replaced only when the build returns a model, so a null result keeps whatever
        // app was set before.
        if (app != null)
        {
            UiSettings.getInstance().setApp(app);
        }

        SponsorshipSettings.getInstance().getSponsorshipManager().initialise(Uri.parse("cache://data/sponsorship.json"));

        // add overlays to the map
        MapOverlayManager.getInstance().addOverlay(new CurrentLocationMapOverlayAdapter());
        // New overlay adapters are created and added on every call, including each content update.
        MapOverlayManager.getInstance().addOverlay(new PointsOfInterestMapOverlayAdapter());

        // The supplier opens the facilities file from the cache each time get is called, so it
        // reads the current cached copy.
        PointsOfInterestManager.getInstance().initialise(this, new VAFacilitiesManager.InputStreamSupplier()
        {

            @Override
            public InputStream get(Context context)
            {
                return ContentSettings.getInstance().getFileFactory().loadFromUri(Uri.parse("cache://data/facilities.json"));
            }
        });
        // Both kinds of point of interest are turned on after the manager is initialised with the
        // facilities supplier.
        PointsOfInterestManager.getInstance().setManagingShelters(true);
        PointsOfInterestManager.getInstance().setManagingVAFacilities(true);

        // Loads the app identifiers from the cached data file on every call.
        IdentifiersManager.getInstance().loadApps(Uri.parse("cache://data/identifiers.json"));

        FramesManager.getInstance().initialise(this);
    }
}
