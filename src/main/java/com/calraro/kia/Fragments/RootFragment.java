/*
 * Inflates a frame layout and, on first creation only, puts the test-drive feedback list into
 * root_frame1 through the fragment manager that holds this fragment.
 */
package com.calraro.kia.Fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calraro.kia.R;

/**
 * First feedback tab: holds root_frame1 and shows the test-drive list in it. The activity's
 * fragment manager puts it there, so CustomerFeedback.click can replace it with the form.
 */
public class RootFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_root1, container, false);
        // On a restore the fragment manager brings back the child it placed earlier, so it is not
        // replaced again. Replacing it would discard the restored list and its state.
        if (savedInstanceState == null)
            getFragmentManager().beginTransaction().replace(R.id.root_frame1, new TestDriveFeedbackList()).commit();
        return v;
    }
}
