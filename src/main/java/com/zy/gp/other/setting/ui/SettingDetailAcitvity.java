/*
 * Hosts either a help page or an about page as a single fragment in fl_content, chosen by the
 * "type" Intent extra. On a fresh start the fragment is built from the type. After a restart, the
 * instance saved in the FragmentManager is restored instead, so no second copy is made. The
 * activity itself gets an empty title, and each fragment sets the title in onResume.
 */
package com.zy.gp.other.setting.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.SherlockFragment;
import com.zy.gp.MyApplication;
import com.zy.gp.R;
import com.zy.gp.mm.ui.base.FragmentBaseActivity;
import com.zy.gp.utils.MyLogger;

public class SettingDetailAcitvity extends FragmentBaseActivity
{
    private LinearLayout ll_help, ll_feedback, ll_update;
    private Context mContext;
    private MyApplication appContext;
    private MyLogger mlog = MyLogger.getInstance();
    private String type;

    private Fragment frag_main;

    public SettingDetailAcitvity()
    {
        super("");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_parent);
        type = getIntent().getStringExtra("type");

        // The key "frag_main" must match the one putFragment uses in onSaveInstanceState.
        if (savedInstanceState != null)
        {
            frag_main = getSupportFragmentManager().getFragment(savedInstanceState, "frag_main");
        }
        if (frag_main == null)
        {
            // Only "help" and "about" create a fragment, and type must be non-null for these
            // comparisons.
            if (type.equals("help"))
            {
                frag_main = new HelpFragment();
            } else if (type.equals("about"))
            {
                frag_main = new AboutFragment();
            }
        }

        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, frag_main).commit();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Stores a reference to the current fragment so that onCreate can pick it up again instead
        // of building a new one.
        getSupportFragmentManager().putFragment(outState, "frag_main", frag_main);
    }

    /**
     * The fragments are static nested classes so the framework can re-create them through their
     * no-arg constructors after a restart.
     */
    public static class HelpFragment extends SherlockFragment
    {
        @Override
        public void onResume()
        {
            super.onResume();
            // The title is set on every resume, so it is right again when the user returns from
            // another screen.
            getActivity().setTitle("帮助");
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
        {
            return inflater.inflate(R.layout.frame_setting_help_help, container, false);
        }
    }

    public static class AboutFragment extends SherlockFragment
    {
        @Override
        public void onResume()
        {
            super.onResume();
            getActivity().setTitle("关于");
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
        {
            return inflater.inflate(R.layout.frame_setting_about, container, false);
        }
    }

}
