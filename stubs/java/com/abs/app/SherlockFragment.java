/*
 * Stand-in for ActionBarSherlock's SherlockFragment (renamed com.abs here), a library no registry serves:
 * a plain support-v4 Fragment, as nothing beyond Fragment is used.
 */
package com.abs.app;

import android.support.v4.app.Fragment;

public class SherlockFragment extends Fragment {
}
