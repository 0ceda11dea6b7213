package com.garmerex.arc.shelters;

import com.garmerex.arc.shelters.fragment.SheltersFragment;
import com.garmerex.arc.shelters.manager.PointsOfInterestManager;
import com.garmerex.arc.shelters.model.Address;
import com.garmerex.arc.shelters.model.PointOfInterest;
import com.garmerex.arc.shelters.model.VAFacility;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * Event carrying the PointsOfInterest data filtered by facility type and region
 */
@Data
public class FacilitiesFilteredDataChangedEvent
{
    /**
     * The actual filter string, e.g.
     * - Shelters
     * - etc
     */
    private String                  facilityType;

    /**
     * The region which these values are filtered for
     */
    private Region                  region;

    /**
     * The filtered data
     */
    private List<? extends PointOfInterest> filteredItems;

    /**
     * Error flag
     */
    private boolean                 isError;

    /**
     * Contructor
     *
     * @param   facilityType  - This is the filter
     */
    public FacilitiesFilteredDataChangedEvent(String facilityType)
    {
        // Defaults to the USA region with no error.
        this(facilityType, Region.USA);
    }

    /**
     * Contructor with error state
     *
     * @param   facilityType  - This is the filter
     * @param   isError  - if true then an error has happened
     */
    public FacilitiesFilteredDataChangedEvent(String facilityType, boolean isError)
    {
        this(facilityType, Region.USA, isError);
    }

    /**
     * Contructor with region param
     *
     * @param   facilityType  - This is the filter
     * @param   region    - This is the region
     */
    public FacilitiesFilteredDataChangedEvent(String facilityType, Region region)
    {
        this(facilityType,  region, false);
    }

    /**
     * Contructor with region param and error state
     *
     * @param   facilityType  - This is the filter
     * @param   region    - This is the region
     * @param   isError    - The error state
     */
    public FacilitiesFilteredDataChangedEvent(String facilityType, Region region, boolean isError)
    {
        this.facilityType = facilityType;
        this.region = region;
        this.isError = isError;

        // "Shelters" is checked first, so it takes the shelter list even if facilitiesByType has
        // the same key. An unknown type falls back to every point of interest.
        if (SheltersFragment.SHELTERS_OVERLAY_TEXT.equals(facilityType))
        {
            this.filteredItems = PointsOfInterestManager.getInstance().getShelterPointsOfInterest();
        }
        else if(PointsOfInterestManager.getInstance().getFacilitiesByType().containsKey(facilityType))
        {
            this.filteredItems = PointsOfInterestManager.getInstance().getFacilitiesByType().get(facilityType);
        }
        else
        {
            this.filteredItems = PointsOfInterestManager.getInstance().getPointsOfInterest();
        }

        // Filtering builds a new list, so the manager's lists are not altered here. Null entries
        // are dropped.
        this.filteredItems = filterByRegion(region, filteredItems);
    }

    /**
     * Filter out pois based on region (country).
     * Only VAFacility pois are checked against their address country; other pois are kept for USA only.
     * A VAFacility without an address or country value is kept for OVERSEAS only.
     * We are gonna follow this raw idea:
     * (USA && TX US) = USA -> poi will pass
     * (OVERSEAS && DE DE KR AF) = OVERSEAS -> poi will pass
     * (USA && KR AF) = USA NOT OVERSEAS the country value does not match a overseas value but matches USA value so, this poi will be out
     * (OVERSEAS && TX US) = OVERSEAS NOT USA the country value does not match a usa value but matches OVERSEAS value so, this poi will be out
     *
     * @param region the region to filter for
     * @param pois the pois to filter
     * @return the pois matching the region
     */
    private List<? extends PointOfInterest> filterByRegion(Region region, List<? extends PointOfInterest> pois)
    {
        List<PointOfInterest> filtered = new ArrayList<>();
        Address address;
        String poiCountry;
        for(PointOfInterest poi: pois)
        {
            if (poi == null)
            {
                continue;
            }
            if(poi instanceof VAFacility)
            {
                address = poi.getAddress();
                if (address == null)
                {
                    if (region == Region.OVERSEAS)
                    {
                        filtered.add(poi);
                    }
                    continue;
                }

                poiCountry = address.getCountry();
                if (poiCountry == null)
                {
                    if (region == Region.OVERSEAS)
                    {
                        filtered.add(poi);
                    }
                    continue;
                }

                // A country equal to the requested region's own country passes for either region.
                if (poiCountry.equals(region.getCountry()))
                {
                    filtered.add(poi);
                }
                else if(region == Region.OVERSEAS)
                {
                    // For OVERSEAS, a country that differs from OVERSEAS's value is kept only when
                    // it matches no Region's country. A value equal to USA's country is therefore
                    // rejected.
                    boolean keepFlag = true;
                    for(Region usaAndOverseas : Region.values())
                    {
                        if(poiCountry.equals(usaAndOverseas.getCountry()))
                        {
                            keepFlag = false;
                            break;
                        }
                    }
                    if(keepFlag)
                    {
                        filtered.add(poi);
                    }
                }
            }
            else if(region == Region.USA)
            {
                // Points of interest that are not VAFacility are not checked for a country and
                // appear only in USA results.
                filtered.add(poi);
            }
        }

        return filtered;
    }
}
