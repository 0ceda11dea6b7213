// Stand-in for Google Maps (play-services-maps), whose renderer never becomes ready under Robolectric: a map that keeps what it is given.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/** A map fragment: its map is handed to getMapAsync callers once its view exists. */
public class SupportMapFragment extends Fragment {

    private final MapHandOff handOff = new MapHandOff();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        handOff.viewCreated(view);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        handOff.getMapAsync(getView(), callback);
    }
}
