/*
 * Fragment base class that adds nothing to the support Fragment.
 */
package pl.solvelor.calcpricekg.fragment;

import android.support.v4.app.Fragment;

public class ExtendedFragment extends Fragment {
}
