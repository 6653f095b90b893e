/*
 * Shows one graduation-practice homework item received under the intent extra "data" and lets the
 * student open a reply editor for it. The activity hosts a ContentFragment, saved and restored
 * under the tag "assignment", which draws the title, content, reply time and reply. When the item
 * arrives without content NR, a getNRService thread fetches the detail by TWBH and writes it to
 * the current user's local record. It then posts back to the main thread, which copies the values
 * into the shared data object and redraws the same views. Texts over a length limit are cut and
 * open in full on tap.
 */
package com.zy.gp.i.gt.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.zy.gp.R;
import com.zy.gp.common.Dialog;
import com.zy.gp.common.GetSharedPreferences;
import com.zy.gp.i.gt.bll.BLLGradutionpStudentHomeWork;
import com.zy.gp.i.gt.httpdeal.DealGradutionpStudentHomeWorkDetail;
import com.zy.gp.i.gt.model.ModelGradutionpStudentHomeWork;
import com.zy.gp.i.gt.model.ModelGradutionpStudentHomeWorkDetail;
import com.zy.gp.mm.ui.base.FragmentBaseActivity;
import com.zy.gp.utils.MyLogger;
import com.zy.gp.utils.NetworkUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GTStudentAssignmentDetailActivity extends FragmentBaseActivity 
{
	private ModelGradutionpStudentHomeWork data;
	private Fragment frag_main;
	
	public GTStudentAssignmentDetailActivity() {
		super("作业详情");
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_frame_parent);
		
		// The intent must carry a serializable under "data"; it is only used when no restored
		// fragment exists, since a restored fragment keeps its own arguments.
		data = (ModelGradutionpStudentHomeWork)getIntent().getExtras().getSerializable("data");
		
		// After recreation the fragment stored by onSaveInstanceState is taken back, so a fetch
		// result or reply already shown is not rebuilt from the intent.
		if(savedInstanceState != null)
			frag_main = getSupportFragmentManager().getFragment(savedInstanceState, "assignment");
		if(frag_main == null)
			frag_main = ContentFragment.newInstance(data);
		
		getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, frag_main, "assignment").commit();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) 
	{
		super.onSaveInstanceState(outState);
		// Stores the fragment reference under the same key that onCreate reads back.
		getSupportFragmentManager().putFragment(outState, "assignment", frag_main);
	}

	public static class ContentFragment extends SherlockFragment
	{
		/**
		 * Request code for the edit screen; onActivityResult does not compare it.
		 */
		private final static int GET_CODE = 0;
		/**
		 * Placeholder only; onCreate replaces it whenever arguments are present.
		 */
		ModelGradutionpStudentHomeWork data = new ModelGradutionpStudentHomeWork();
		
		Handler mHandler;
		
		TextView tv_title,tv_content,tv_time,tv_context_hf;
		
		/**
		 * The item goes into the arguments rather than a field so the system can rebuild the
		 * fragment with it.
		 */
		public static ContentFragment newInstance(ModelGradutionpStudentHomeWork data)
		{
			ContentFragment f = new ContentFragment();
			Bundle bundle = new Bundle();
			bundle.putSerializable("data", data);
			f.setArguments(bundle);
			return f;
		}

		@Override
		public void onCreate(Bundle savedInstanceState) 
		{
			super.onCreate(savedInstanceState);
			if(getArguments() != null)
			{
				data = (ModelGradutionpStudentHomeWork)getArguments().getSerializable("data");
				// A fetch runs only when content is missing. The handler is created here on the
				// main thread, so the thread's post later runs there too.
				if(data.getNR() == null)
				{
					mHandler = new Handler();
					new getNRService(getActivity(),data,mHandler).start();
				}
			}
		}
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) 
		{
			View v = inflater.inflate(R.layout.frame_internship_assignment_detail, container, false);
			
			tv_title = (TextView)v.findViewById(R.id.tv_title);
			tv_content = (TextView)v.findViewById(R.id.tv_context);
			tv_time = (TextView)v.findViewById(R.id.tv_time);
			tv_context_hf = (TextView)v.findViewById(R.id.tv_context_hf);
			
			return v;
		}
		
		/**
		 * The parameter named data is the returned intent, not the field. Only a non-empty
		 * "content" string replaces the reply text; the field itself is left unchanged.
		 */
		@Override
		public void onActivityResult(int requestCode, int resultCode,Intent data) 
		{
			if(resultCode == Activity.RESULT_OK)
			{
				String content_hf = data.getExtras().getString("content");
				if(!TextUtils.isEmpty(content_hf))
					tv_context_hf.setText(content_hf);
			}
		}
		
		@Override
		public void onActivityCreated(Bundle savedInstanceState) 
		{
			// Runs after onCreateView, so the TextViews are already bound.
			super.onActivityCreated(savedInstanceState);
			
			tv_title.setText(data.getBT()); 
			
			// ZT "1" shows reply time and reply; any other value shows dashes and turns the reply
			// area into a button that opens the edit screen for a result.
			if(data.getZT().equals("1"))
			{
				tv_time.setText(data.getHFSJ());
				// Example: a 75-character reply shows its first 60 characters plus an ellipsis,
				// and a tap opens all 75 in a dialog.
				if((data.getHF() != null) && (data.getHF().length() > 60))
				{
					tv_context_hf.setText(data.getHF().substring(0, 60) + "……");
					tv_context_hf.setOnClickListener(new OnClickListener() 
					{
						@Override
						public void onClick(View v) 
						{
							Dialog.showContentDetailDialog(getActivity(), data.getHF().toString());
						}
					});
				}
				else
				{
					tv_context_hf.setText(data.getHF() != null ? data.getHF() : "");
				}
			}
			else
			{
				tv_time.setText("----");
				tv_context_hf.setText("点击编辑作业");
				tv_context_hf.setOnClickListener(new OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						Intent intent = new Intent(getActivity(),GTStudentAssignmentEditActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("data", data);
						intent.putExtras(bundle);
						startActivityForResult(intent, GET_CODE);
					}
				});
			}

			// Content uses a 100-character cut with the same tap-to-expand behaviour as the reply.
			if((data.getNR() != null) && (data.getNR().length() > 100))
			{
				tv_content.setText(data.getNR().substring(0, 100) + "……");
				tv_content.setOnClickListener(new OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						Dialog.showContentDetailDialog(getActivity(), data.getNR().toString());
					}
				});
			}
			else
			{
				tv_content.setText(data.getNR() != null ? data.getNR() : "");
			}
		}

		/**
		 * Non-static inner class, so the posted runnable can reach the fragment's views and
		 * startActivityForResult. status ends as 1 on success, 0 when parsing gives null, and -1
		 * without a network.
		 */
		class getNRService extends Thread{
			Context mContext;
			int status = 1;
			ModelGradutionpStudentHomeWork data;
			Handler handler;
			
			/** 取得的详情，在主线程中写入data */
			ModelGradutionpStudentHomeWorkDetail detail;
			
			public getNRService(Context context,ModelGradutionpStudentHomeWork d,Handler h){
				this.data = d;
				this.mContext = context;
				this.handler = h;
			}
			
			// Doubles single quotes so the value can be embedded in the SQL where clause
			private String escapeSql(String value) {
				return value == null ? null : value.replace("'", "''");
			}
			
			@Override
			public void run() {
				super.run();
				NetworkUtils networkUtils = NetworkUtils.getInstance();
				if(networkUtils.isNetworkConnected(mContext)){
					DealGradutionpStudentHomeWorkDetail deal = new DealGradutionpStudentHomeWorkDetail(mContext);
					Map<String, String> map = new HashMap<String, String>();
					// The detail request is keyed only by the item's TWBH.
					map.put("TWBH", data.getTWBH());
					String url = deal.getUrl(map);
					String xml = deal.getXml(url);
					MyLogger mlog = MyLogger.getInstance();
					mlog.i("作业内容----->\n" + url + "\n" + xml);
					List<ModelGradutionpStudentHomeWorkDetail> details = deal.parserXml(xml);
					
					if(details != null){
						// Only the first parsed detail is used.
						ModelGradutionpStudentHomeWorkDetail studenthomeworkdetail = details.get(0);						
						
						BLLGradutionpStudentHomeWork studenthomeworkbll = new BLLGradutionpStudentHomeWork();
						// The store is opened with create before select and update use it.
						studenthomeworkbll.create(mContext);
						GetSharedPreferences gsp = new GetSharedPreferences(mContext);
						String username = gsp.getUsername();
						// Finds this user's local row for the same TWBH, copies the four fetched
						// fields into it and saves it, so later lists read the fetched values.
						ModelGradutionpStudentHomeWork studenthomework = studenthomeworkbll.select("UserName='"+escapeSql(username)+"' and TWBH='"+escapeSql(data.getTWBH())+"'").get(0);
						studenthomework.setHF(studenthomeworkdetail.getHF());
						studenthomework.setHFSJ(studenthomeworkdetail.getHFSJ());
						studenthomework.setNR(studenthomeworkdetail.getNR());
						studenthomework.setZT(studenthomeworkdetail.getZT());
						studenthomeworkbll.update(studenthomework);
						
						// Kept for the main thread; data itself is not touched on this thread.
						detail = studenthomeworkdetail;
					}
					else{
						status = 0;
					}
				}
				else status = -1;
				
				// Posted in every case, so the main thread either redraws or shows the network
				// warning.
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						if(status == 1){
							// data is updated here on the main thread, where the screen and its taps
							// read it, so the redraw, later taps and the edit screen see the fetched
							// values.
							data.setHF(detail.getHF());
							data.setHFSJ(detail.getHFSJ());
							data.setNR(detail.getNR());
							data.setZT(detail.getZT());
							// Repeats the drawing rules of onActivityCreated with the fetched
							// values.
							if(data.getZT().equals("1"))
							{
								tv_time.setText(data.getHFSJ());
								if((data.getHF() != null) && (data.getHF().length() > 60))
								{
									tv_context_hf.setText(data.getHF().substring(0, 60) + "……");
									tv_context_hf.setOnClickListener(new OnClickListener() 
									{
										@Override
										public void onClick(View v) 
										{
											Dialog.showContentDetailDialog(getActivity(), data.getHF().toString());
										}
									});
								}
								else
								{
									tv_context_hf.setText(data.getHF() != null ? data.getHF() : "");
								}
							}
							else
							{
								tv_time.setText("----");
								tv_context_hf.setText("点击编辑作业");
								tv_context_hf.setOnClickListener(new OnClickListener() 
								{
									@Override
									public void onClick(View v) 
									{
										Intent intent = new Intent(getActivity(),GTStudentAssignmentEditActivity.class);
										Bundle bundle = new Bundle();
										bundle.putSerializable("data", data);
										intent.putExtras(bundle);
										startActivityForResult(intent, GET_CODE);
									}
								});
							}

							if((data.getNR() != null) && (data.getNR().length() > 100))
							{
								tv_content.setText(data.getNR().substring(0, 100) + "……");
								tv_content.setOnClickListener(new OnClickListener() 
								{
									@Override
									public void onClick(View v) 
									{
										Dialog.showContentDetailDialog(getActivity(), data.getNR().toString());
									}
								});
							}
							else
							{
								tv_content.setText(data.getNR() != null ? data.getNR() : "");
							}
						}
						else Dialog.setToastNetWorkWarn(mContext);
					}
				});
				
			};
		}

	}
}
