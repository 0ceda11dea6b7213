/*
 * Hosts a two-page pager of facility views (a map page and a list page) and a floating button that
 * picks which facility type is shown. Once the view exists it attaches the pager adapter, fills
 * its pages only while the fragment is visible to the user, and asks PointsOfInterestManager to
 * update. Either outcome of that update is posted on the Otto bus as a
 * FacilitiesFilteredDataChangedEvent carrying mSelectedOverlayName. The button opens a
 * single-choice dialog, and a new choice is saved to the activity's preferences and posted on the
 * bus. While started, the fragment is registered on the bus, produces the current filter for new
 * subscribers and shows toasts for error or empty results.
 */
package com.garmerex.arc.shelters.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.garmerex.Views;
import com.garmerex.arc.saf.R;
import com.garmerex.arc.shelters.FacilitiesFilteredDataChangedEvent;
import com.garmerex.arc.shelters.adapter.SheltersFragmentPagerAdapter;
import com.garmerex.arc.shelters.manager.PointsOfInterestManager;
import com.garmerex.helper.AnalyticsHelper;
import com.garmerex.helper.BusHelper;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.otto.Produce;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@Views.Injectable
public class SheltersFragment extends Fragment {

    /**
     * Key in the activity's private preferences under which the dialog stores the chosen facility
     * type.
     */
    private static final String PREF_SELECTED_OVERLAY_NAME = "pref_selected_facility_type";
    /**
     * Added to the dialog choices next to the facility type keys, and preselected when the current
     * name is not among those choices.
     */
    public static final String SHELTERS_OVERLAY_TEXT = "Shelters";

    private SheltersFragmentPagerAdapter mAdapter;
    private ViewPager viewPager;
    private FloatingActionButton fab;

    /**
     * Current facility type, sent in every event this fragment posts or produces; if it is not
     * among the dialog choices, the dialog preselects SHELTERS_OVERLAY_TEXT instead.
     */
    private String mSelectedOverlayName = "Red Cross Offices";

    @Override
    public View onCreateView(
        final LayoutInflater inflater,
        final ViewGroup container,
        final Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.shelter_activity_view, container, false);

        viewPager = view.findViewById(R.id.view_pager);
        fab = view.findViewById(R.id.fab);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The button is placed relative to the map button's Y position: 112 pixels above
                // it on page 0 and 24 on any other page, so a map button at y=1000 gives 888 on
                // the map page and 976 on the list page.
                fab.animate()
                        .translationY(getView().findViewById(R.id.map_button).getY() - (position == 0 ? 112 : 24))
                        .setDuration(200)
                        .start();
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onOverlayFabClicked(v);
            }
        });

        Views.inject(this, view);

        return view;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        /** Default overlay state, once the first layout has placed the map button */
        view.post(() -> fab.animate().translationY(view.findViewById(R.id.map_button).getY() - 112).setDuration(0).start());

        AnalyticsHelper.sendPage(LocalisationHelper.localise("_FACILITIES_NAVIGATION_TITLE"));
        // The adapter is created only here, so any earlier prepareChildFragments call from
        // setUserVisibleHint does nothing because mAdapter is still null.
        mAdapter = new SheltersFragmentPagerAdapter(getActivity(), getChildFragmentManager());
        viewPager.setAdapter(mAdapter);

        // Create child fragments only if this fragment is visible to user.
        prepareChildFragments();
        // Both callbacks read mSelectedOverlayName when they run, so a choice made in the dialog
        // while the update is pending is the one sent; the extra true marks the event as an error.
        PointsOfInterestManager.getInstance().update(getActivity(),
            new PointsOfInterestManager.OnUpdateListener()
            {
                @Override
                public void onUpdate()
                {
                    BusHelper.getInstance().post(new FacilitiesFilteredDataChangedEvent(mSelectedOverlayName));
                }

                @Override
                public void onUpdateFailed()
                {
                    BusHelper.getInstance().post(new FacilitiesFilteredDataChangedEvent(mSelectedOverlayName, true));
                }
            });
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // Registering in onStart makes Otto call the @Produce method, and unregistering before
        // super.onStop stops events from reaching a stopped fragment.
        BusHelper.getInstance().register(this);
    }

    @Override
    public void onStop()
    {
        BusHelper.getInstance().unregister(this);

        super.onStop();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        // The visibility hint can change before the view exists; prepareChildFragments guards
        // against that with its null checks.
        super.setUserVisibleHint(isVisibleToUser);

        // Create child fragment only if this fragment is visible to user.
        prepareChildFragments();
    }

    /**
     * When visible, two page class names are set in the order map (index 0), then list (index 1),
     * which the map and list button handlers rely on; when hidden, the page list is emptied.
     */
    private void prepareChildFragments() {
        if (mAdapter != null && viewPager != null) {

            if (getUserVisibleHint()) {
                List<String> pages = Arrays.asList(  SheltersMapFragment.class.getName(),
                        SheltersListFragment.class.getName());
                mAdapter.setPages(pages);
                mAdapter.notifyDataSetChanged();

            } else {

                // Destroy layouts
                if (getChildFragmentManager().getFragments() != null) {
                    getChildFragmentManager().getFragments().clear();
                }
                mAdapter.setPages(Collections.<String>emptyList());
                // Setting the adapter again makes the pager rebuild its pages from the now empty
                // list.
                viewPager.setAdapter(mAdapter);
            }
        }
    }

    @Views.OnClick
    public void onMapButtonClick(View view) {
        viewPager.setCurrentItem(0);
    }

    @Views.OnClick
    public void onListButtonClick(View view) {
        viewPager.setCurrentItem(1);
    }

    /**
     * Otto calls this producer when a subscriber for the event registers, so a newly started page
     * gets the current filter at once.
     */
    @Produce public FacilitiesFilteredDataChangedEvent getOverlayChangedEvent()
    {
        return new FacilitiesFilteredDataChangedEvent(mSelectedOverlayName);
    }

    /**
     * Launches a dialog showing user a list of facilities to choose from.
     * On selection the facility is passed to all other controls as an event to update itself
     */
    public void onOverlayFabClicked(final View view) {

        // Add "Shelters" to the list of facility types
        final List<String> overlayNames = new ArrayList<>();
        overlayNames.add(SHELTERS_OVERLAY_TEXT);
        overlayNames.addAll(PointsOfInterestManager.getInstance().getFacilitiesByType().keySet());
        // After sorting, the shelters label sits in alphabetical order among the type keys; if a
        // key is also "Shelters", the list holds it twice and indexOf finds the first.
        Collections.sort(overlayNames);

        // For example, sorted choices ["Blood Drives", "Red Cross Offices", "Shelters"] with the
        // default name give index 1; a name not in the list gives -1, so the Shelters index is
        // used.
        int selectedOverlayIndex = overlayNames.indexOf(mSelectedOverlayName);
        if (selectedOverlayIndex < 0)
        {
            selectedOverlayIndex = overlayNames.indexOf(SHELTERS_OVERLAY_TEXT);
        }
        new AlertDialog.Builder(getActivity())
        .setCancelable(true)
        .setSingleChoiceItems(overlayNames.toArray(new String[overlayNames.size()]),
                selectedOverlayIndex, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(final DialogInterface dialog, final int which)
            {
                dialog.dismiss();
                final String selectedOverlayName = overlayNames.get(which);
                // Picking the already selected name only closes the dialog, with nothing stored or
                // posted.
                if (selectedOverlayName.equals(mSelectedOverlayName))
                {
                    return;
                }
                mSelectedOverlayName = selectedOverlayName;
                getActivity().getPreferences(Context.MODE_PRIVATE)
                .edit().putString(PREF_SELECTED_OVERLAY_NAME, mSelectedOverlayName).apply();

                AnalyticsHelper.sendEvent("Resources", "Filter changed",
                    mSelectedOverlayName);
                BusHelper.getInstance().post(new FacilitiesFilteredDataChangedEvent(mSelectedOverlayName));
            }
        }).setTitle(LocalisationHelper.localise("_FACILITIES_ALERT_CHOOSE_TITLE")).show();
    }

    /**
     * Also receives this fragment's own posts and the produced event. An error shows a long toast;
     * an empty filtered result shows a short toast only while the manager still holds points;
     * otherwise nothing is shown.
     */
    @Subscribe public void onFilteredDataChangedEvent(final FacilitiesFilteredDataChangedEvent event)
    {
        // Only show messages while visible and attached
        if (!getUserVisibleHint() || getActivity() == null) {
            return;
        }

        if (event.isError())
        {
            Toast.makeText(getActivity(), LocalisationHelper.localise("_FACILITIES_MAP_ERROR"),
                Toast.LENGTH_LONG).show();
        }
        else if (event.getFilteredItems().isEmpty() &&
            !PointsOfInterestManager.getInstance().getPointsOfInterest().isEmpty())
        {
            Toast.makeText(getActivity(), LocalisationHelper.localise("_FACILITIES_MAP_NO_DATA"),
                Toast.LENGTH_SHORT).show();
        }
    }
}
