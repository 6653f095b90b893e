/*
 * Shows notices in a pull-to-refresh XListView, and async tasks that receive the list view and
 * adapter fill them. onCreateView builds the views around an empty adapter, onActivityCreated
 * starts the first load, and onRefresh later picks a partial refresh or a full reload. A tapped
 * row opens NoticeDetailActivity. Every task here gets 0 as its last argument.
 */
package com.zy.gp.other.notice.frame;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.actionbarsherlock.app.SherlockFragment;
import com.zy.gp.R;
import com.zy.gp.common.GetSharedPreferences;
import com.zy.gp.other.notice.adapter.AdapterNoticeList;
import com.zy.gp.other.notice.async.AsyncGetNoticeData;
import com.zy.gp.other.notice.async.AsyncNoticeListDownRefresh;
import com.zy.gp.other.notice.moodle.ModelNotice;
import com.zy.gp.other.notice.ui.NoticeDetailActivity;
import com.zy.gp.widget.xlistview.XListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CollegeFragment extends SherlockFragment implements XListView.IXListViewListener {
	private XListView list;
	private List<ModelNotice> notices;
	private AdapterNoticeList adapter;
	private Handler mHandler;
	int mNum;

	static CollegeFragment newInstance() {
		return new CollegeFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Created on the UI thread in onCreateView, so the delayed refresh in onRefresh also runs
		// on that thread.
		mHandler = new Handler();
		View view = inflater.inflate(R.layout.frame_notice_list, container, false);
		list=(XListView) view.findViewById(R.id.lv);
		// The adapter starts empty; the tasks fill it, and onRefresh reads its data size.
		notices=new ArrayList<ModelNotice>();
		adapter=new AdapterNoticeList(getActivity(), notices);
		list.setAdapter(adapter);
		list.setXListViewListener(this);   
        list.setPullRefreshEnable(true);
        list.setOnItemClickListener(new onListItemClick());
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		System.out.println("onActivityCreated");
		// Runs after onCreateView, so list and adapter already exist when the first load starts.
		new AsyncGetNoticeData(getActivity(), list, adapter, 0).execute();
	}

	private class onListItemClick implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
			Intent intent=new Intent(getActivity(), NoticeDetailActivity.class);

            intent.putExtra("gototype", "NoticeActivity");
              
            Bundle bundle = new Bundle();  
            // The clicked item goes whole under the "data" key, so it must be Serializable or the
            // cast throws.
            bundle.putSerializable("data", (Serializable) parent.getItemAtPosition(position));    
            intent.putExtras(bundle);  
            
            
            getActivity().startActivity(intent); 
		}
		
	}
	
	@Override
	public void onRefresh() {
		// Decides only after a 2000 ms delay, and reads the user type from shared preferences at
		// that point.
		mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
            	GetSharedPreferences prefer = new GetSharedPreferences(getActivity());
            	String type = prefer.getUserType();
            	if (type.equals("学生组")) {
					// With notices already shown, a down-refresh task runs; with none, the same
					// full load as on first display runs.
					if (adapter.getData().size() > 0) {
		            	new AsyncNoticeListDownRefresh(getActivity(),list,adapter, 0).execute();
					} else {
						new AsyncGetNoticeData(getActivity(),list,adapter, 0).execute();
					}
            	} else {//非学生用户不刷新，收起下拉刷新
            		list.stopRefresh();
            	}
            }
        }, 2000); 
	}
}
