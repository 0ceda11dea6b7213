/*
 * Shows the filtered facilities as a list, with swipe-to-refresh, a region spinner and a help link
 * when the list is empty. Each FacilitiesFilteredDataChangedEvent from the bus sets currentFilter
 * and selectedRegion, replaces the adapter items, syncs the spinner and switches between the list
 * and the empty view. A spinner pick or a refresh posts a new event built from those two fields,
 * so the filter state goes round the bus and comes back through the handler. The refresh menu is
 * added only while this page and its parent are both visible.
 */
package com.garmerex.arc.shelters.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garmerex.arc.saf.R;
import com.garmerex.arc.shelters.FacilitiesFilteredDataChangedEvent;
import com.garmerex.arc.shelters.Region;
import com.garmerex.arc.shelters.adapter.ShelterListAdapter;
import com.garmerex.arc.shelters.manager.PointsOfInterestManager;
import com.garmerex.helper.BusHelper;
import com.garmerex.storm.UiSettings;
import com.garmerex.storm.language.lib.helper.LocalisationHelper;
import com.garmerex.storm.ui.model.descriptor.PageDescriptor;
import com.garmerex.util.Constants;
import com.squareup.otto.Subscribe;

public class SheltersListFragment extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener
{
    private SwipeRefreshLayout swipeRefreshLayout;
    private Spinner regionSpinner;

    private ShelterListAdapter adapter;
    private RecyclerView mList;
    private View noSheltersView;

    /**
     * USA until the first event arrives; after that each event's region replaces it, even a null
     * one.
     */
    private Region selectedRegion = Region.USA;
    /**
     * Null until the first event arrives, so a spinner pick before then posts a null facility
     * type.
     */
    private String currentFilter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override public View onCreateView(final LayoutInflater inflater,
        final ViewGroup container, final Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.shelters_list, container, false);

        mList = (RecyclerView) view.findViewById(R.id.recycler_view);
        noSheltersView = view.findViewById(R.id.no_shelters);
        View helpText = view.findViewById(R.id.no_shelters_help);
        helpText.setOnClickListener(this);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.arc_red);
        regionSpinner = (Spinner)view.findViewById(R.id.region_spinner);

        LocalisationHelper.localise(view);
        return view;
    }

    @Override public void onViewCreated(final View view, final Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        adapter = new ShelterListAdapter();
        mList.setAdapter(adapter);
        mList.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The spinner lists every Region in enum declaration order.
        ArrayAdapter<Region> regionAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, Region.values());
        regionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        regionSpinner.setAdapter(regionAdapter);

        regionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A selection set by updateRegionFilter can also end up here, posting an event
                // with the same filter and region.
                selectedRegion = (Region) regionSpinner.getSelectedItem();
                BusHelper.getInstance().post(new FacilitiesFilteredDataChangedEvent(currentFilter, selectedRegion));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                regionSpinner.setSelection(0);
            }
        });
    }

    @Override public void onStart()
    {
        super.onStart();

        BusHelper.getInstance().register(this);
    }

    @Override public void onStop()
    {
        BusHelper.getInstance().unregister(this);
        super.onStop();
    }

    @Override public void onRefresh()
    {
        // Both update outcomes post an event whose handler below turns the refresh indicator off
        // again.
        swipeRefreshLayout.setRefreshing(true);
        PointsOfInterestManager.getInstance().update(getActivity(),
                new PointsOfInterestManager.OnUpdateListener()
                {
                    @Override
                    public void onUpdate()
                    {
                        BusHelper.getInstance().post(new FacilitiesFilteredDataChangedEvent(currentFilter, selectedRegion));
                    }

                    @Override
                    public void onUpdateFailed()
                    {
                        BusHelper.getInstance().post(new FacilitiesFilteredDataChangedEvent(currentFilter, selectedRegion, true));
                    }
                });
    }

    private void checkRecyclerEmpty() {
        // Exactly one of the list and the help view is shown, depending on whether the adapter
        // holds any items.
        if (adapter.getItemCount() == 0) {
            mList.setVisibility(View.GONE);
            noSheltersView.setVisibility(View.VISIBLE);
        } else {
            mList.setVisibility(View.VISIBLE);
            noSheltersView.setVisibility(View.GONE);
        }
    }

    /** Use the currently selected region to update the spinner */
    private void updateRegionFilter() {
        // Nothing is selected when the region is null or the spinner has no adapter; enum
        // constants can be compared with ==.
        if (regionSpinner != null && regionSpinner.getAdapter() != null && selectedRegion != null) {
            SpinnerAdapter adapter = regionSpinner.getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                if ((Region)adapter.getItem(i) == selectedRegion) {
                    regionSpinner.setSelection(i);
                    break;
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.no_shelters_help) {
            launchNoSheltersHelp();
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {

        // A hidden page adds no menu, so menu_shelters appears only for the page being viewed.
        if (!getUserVisibleHint()) {
            return;
        }

        inflater.inflate(R.menu.menu_shelters, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item){

        // The refresh menu item follows the same path as a swipe.
        if (item.getItemId() == R.id.action_refresh)
        {
            onRefresh();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean getUserVisibleHint() {
        // Counts as visible only if both this fragment's hint and the parent's hint are true; a
        // hidden parent hides both of its pages.
        return super.getUserVisibleHint() && (getParentFragment() == null || getParentFragment().getUserVisibleHint());
    }

    private void launchNoSheltersHelp() {
        // If the page descriptor or the intent is null, the help tap does nothing.
        PageDescriptor pageDescriptor = UiSettings.getInstance().getApp().findPageDescriptor(Constants.NO_SHELTERS);
        if (pageDescriptor != null) {
            Intent intent = UiSettings.getInstance().getIntentFactory().getIntentForPageDescriptor(getActivity(), pageDescriptor);
            if (intent != null)
                startActivity(intent);
        }
    }

    /**
     * Runs for every event, including this fragment's own posts. The items are replaced before
     * notifying the adapter, the spinner is synced, and then the empty state is worked out from
     * the new item count.
     */
    @Subscribe public void onFilteredDataChangedEvent(final FacilitiesFilteredDataChangedEvent event)
    {
        swipeRefreshLayout.setRefreshing(false);
        currentFilter = event.getFacilityType();
        selectedRegion = event.getRegion();
        adapter.setItems(event.getFilteredItems());
        adapter.notifyDataSetChanged();

        updateRegionFilter();
        checkRecyclerEmpty();
    }
}
