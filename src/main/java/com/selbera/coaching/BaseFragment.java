package com.selbera.coaching;

import androidx.fragment.app.Fragment;

/**
 * The base of the coaching fragments.
 */
public abstract class BaseFragment extends Fragment {
}
