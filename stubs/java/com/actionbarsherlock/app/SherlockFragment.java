/*
 * Stand-in for ActionBarSherlock's SherlockFragment, a library no registry serves:
 * a plain support-v4 Fragment, as nothing beyond Fragment is used.
 */
package com.actionbarsherlock.app;

import android.support.v4.app.Fragment;

public class SherlockFragment extends Fragment {
}
