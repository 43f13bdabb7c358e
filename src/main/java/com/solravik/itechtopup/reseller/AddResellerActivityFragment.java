package com.solravik.itechtopup.reseller;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solravik.itechtopup.R;

/**
 * A placeholder fragment containing a simple view.
 */
public class AddResellerActivityFragment extends Fragment {

    /**
     * Keep this empty public constructor, because the framework calls it to re-create the fragment
     * after a configuration change.
     */
    public AddResellerActivityFragment() {
    }

    /**
     * The attach flag stays false because the fragment manager adds the returned view to the
     * container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_add_reseller, container, false);
    }
}
