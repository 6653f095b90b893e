/*
 * Builds the left menu: a three-row module list, notification and settings buttons, and a header
 * with the stored user name and class. Tapping a row highlights it, records its index in mPosition
 * and asks MainActivity to swap in the matching content fragment. Tapping the row that is already
 * highlighted only asks MainActivity to show the content. The highlighted row's View is kept as
 * the ListView's tag so the old highlight can be cleared on the next tap, and mPosition is carried
 * across recreation through the "pos" entry of the saved-state bundle.
 */
package com.zy.gp.mm.ui.frame;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.zy.gp.R;
import com.zy.gp.mm.ui.MainActivity;
import com.zy.gp.other.notice.ui.NoticeActivity;
import com.zy.gp.other.setting.async.AsyncGotoSetting;
import com.zy.gp.other.setting.ui.SettingAcitvity;
import com.zy.gp.widget.CustomButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Meant to be created through newInstance, which puts the starting row index into the arguments
 * read by onCreateView.
 */
@SuppressLint("ValidFragment")
public class MainLeftMenuFragment extends SherlockFragment{

	private String[] title;
	private ListView lv_module;
	private CustomButton cb_notification,cb_settings;
	private ImageView iv_behind;
	private TextView tv_behind;
	private SimpleAdapter lvAdapter;
	/**
	 * Index of the highlighted row, 0 to 2; getView compares each row against it and
	 * switchFragment updates it.
	 */
	private int mPosition = 0;
	/**
	 * Keys shared by getData's row maps and the SimpleAdapter "from" array; they must match or the
	 * text and icon will not bind.
	 */
	private final String LIST_TEXT = "text";
	private final String LIST_IMAGEVIEW = "img";

	public static MainLeftMenuFragment newInstance(int position) {
		MainLeftMenuFragment f = new MainLeftMenuFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("pos", position);
		f.setArguments(bundle);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the fragment instance, and so mPosition, across configuration changes of the host
		// activity.
		this.setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Needs non-null arguments, so the fragment must come from newInstance; a saved state
		// written by onSaveInstanceState then overrides the argument so the last choice survives
		// recreation.
		mPosition = getArguments().getInt("pos");
		if (savedInstanceState != null) {// 没有销毁时保存的数据
			mPosition = savedInstanceState.getInt("pos");
		}
		View view = inflater.inflate(R.layout.behind_leftmenu, null);
		// Titles must be loaded before initWidget, because getData reads indices 0 to 2 and
		// switchFragment later reads title[position].
		title = getResources().getStringArray(R.array.module_title);
		initWidget(view);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The "admin" preferences supply name and class, falling back to placeholder strings when
		// a key is absent; the behind_username format string takes the name first and the class
		// second.
		SharedPreferences spadmin = getActivity().getSharedPreferences("admin",Context.MODE_PRIVATE);
		tv_behind.setText(String.format(getActivity().getString(R.string.behind_username), spadmin.getString("name", "用户名"), spadmin.getString("class", "班级")));
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("pos", mPosition);
	}

	private void initWidget(View view) {
		lv_module = (ListView) view.findViewById(R.id.behind_list_show);
		cb_notification = (CustomButton) view.findViewById(R.id.cb_notification);
		cb_settings = (CustomButton) view.findViewById(R.id.cb_settings);
		iv_behind = (ImageView) view.findViewById(R.id.iv_behind);
		tv_behind = (TextView) view.findViewById(R.id.tv_behind);
		initCustomButton();
		initListView();
	}
	
	private void initCustomButton(){
		this.cb_notification.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),NoticeActivity.class);
				getActivity().startActivity(intent);
			}
		});
		this.cb_settings.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Settings opens through AsyncGotoSetting with the target activity class, not
				// through a direct startActivity call like the notice button.
				new AsyncGotoSetting(getActivity(), SettingAcitvity.class).execute();
			}
		});
	}

	private void initListView() {
		lvAdapter = new SimpleAdapter(getActivity(), getData(),
				R.layout.behind_list_item, 
				new String[] { LIST_TEXT, LIST_IMAGEVIEW },
				new int[] { R.id.tv, R.id.iv }) {
			// Rows are recycled, so each branch must set a background: the row at mPosition gets
			// the highlight drawable and becomes the list's tag, and every other row is reset to
			// transparent.
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {								
				View view = super.getView(position, convertView, parent);			
				if (position == mPosition) {					
					view.setBackgroundResource(R.drawable.behind_list_item);
					lv_module.setTag(view);					
				} else {					
					view.setBackgroundColor(Color.TRANSPARENT);
				}
				return view;
			}
		};
		lv_module.setAdapter(lvAdapter);
		lv_module.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tag holds the highlighted row View and is compared by identity. Tapping that
				// same View only reveals the content and skips any fragment switch; tapping
				// another row clears the old highlight first, then marks the new one.
				if (lv_module.getTag() != null) {
					if(lv_module.getTag() == view){//戳中自身
						((MainActivity) getActivity()).showContent();
						return;
					}else{//取消item背景色
						((View)lv_module.getTag()).setBackgroundColor(Color.TRANSPARENT);
					}					
				}
				lv_module.setTag(view);
				view.setBackgroundResource(R.drawable.behind_list_item);
				switchFragment(position);				
			}
		});
	}

	/**
	 * Maps 0, 1 and 2 to the three content fragments, each given its row title, and hands the
	 * fragment with the index to MainActivity; any other index passes null. The instanceof check
	 * skips the switch when the fragment is detached or hosted by another activity.
	 */
	private void switchFragment(int position) {
		mPosition = position;		
		Fragment newContent = null;
		int flag = 0;
		switch (position) {
		case 0:
			if(flag == 0)
			newContent = ContentofMOIFragment.newInstance(title[position]);
			break;
		case 1:
			if(flag == 0)
			newContent = ContentofGTFragment.newInstance(title[position]);
			break;
		case 2:
			if(flag == 0)
			newContent = ContentofGPFragment.newInstance(title[position]);
			break;
		}
		if (getActivity() != null && getActivity() instanceof MainActivity) {
			MainActivity fca = (MainActivity) getActivity();
			fca.switchContent(newContent,position);
		}
	}	
	
	/**
	 * Row i pairs title[i] with its module icon, so the order here must match the cases in
	 * switchFragment.
	 */
	private List<Map<String, Object>> getData() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();		
		map.put(LIST_TEXT, title[0]);
		map.put(LIST_IMAGEVIEW, R.drawable.ic_module_moi);
		list.add(map);
		Map<String, Object> map1 = new HashMap<String, Object>();		
		map1.put(LIST_TEXT, title[1]);
		map1.put(LIST_IMAGEVIEW, R.drawable.ic_module_gt);
		list.add(map1);
		Map<String, Object> map2 = new HashMap<String, Object>();		
		map2.put(LIST_TEXT, title[2]);
		map2.put(LIST_IMAGEVIEW, R.drawable.ic_module_gp);
		list.add(map2);
		return list;
	}
	

}
