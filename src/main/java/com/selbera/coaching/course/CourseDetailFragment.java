/*
 * A fragment that keeps a CourseStream in its arguments under "stream" and implements BaseView
 * with loader and message callbacks that do nothing.
 */
package com.selbera.coaching.course;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.selbera.coaching.BaseView;
import com.selbera.coaching.model.CourseStream;

public class CourseDetailFragment extends Fragment implements BaseView {

    public CourseDetailFragment(){
        /*required public constructor*/
    }

    /**
     * The arguments bundle is restored when the framework recreates the fragment, while plain
     * fields are not, so the stream survives.
     */
    public static CourseDetailFragment newInstance(CourseStream stream) {
        CourseDetailFragment fragment = new CourseDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable("stream", stream);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showLoader() {
    }

    @Override
    public void hideLoader() {
    }

    @Override
    public void showMessage(String error) {
    }
}
