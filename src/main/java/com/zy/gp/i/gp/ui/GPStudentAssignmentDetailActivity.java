/*
 * Shows one homework record and the reply to it, passed in as the serialized "data" extra. The
 * activity hosts a ContentFragment in fl_content and saves it under the tag "assignment", so a
 * recreated activity reuses the same fragment. The fragment draws the title, content, reply time
 * and reply from the shared data object. If the content (NR) is missing, a background thread
 * fetches the detail by TWBH, writes it to the local store row for the current user, then posts
 * back to the main thread, which copies the values into data and redraws. A ZT of "1" shows the
 * reply; any other value turns the reply field into a link to the edit screen.
 */
package com.zy.gp.i.gp.ui;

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
import com.zy.gp.i.gp.bll.BLLGradutiondStudentHomeWork;
import com.zy.gp.i.gp.httpdeal.DealGradutiondStudentHomeWorkDetail;
import com.zy.gp.i.gp.model.ModelGradutiondStudentHomeWork;
import com.zy.gp.i.gp.model.ModelGradutiondStudentHomeWorkDetail;
import com.zy.gp.mm.ui.base.FragmentBaseActivity;
import com.zy.gp.utils.MyLogger;
import com.zy.gp.utils.NetworkUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GPStudentAssignmentDetailActivity extends FragmentBaseActivity{

	private Fragment frag_main;
	private ModelGradutiondStudentHomeWork data;

	public GPStudentAssignmentDetailActivity() {
		super("作业详情");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_frame_parent);
		// getExtras() must be non-null and hold "data"; this same object becomes the fragment's
		// argument.
		data = (ModelGradutiondStudentHomeWork) getIntent().getExtras().getSerializable("data");
		// On recreation the fragment saved in onSaveInstanceState is fetched back, so it keeps its
		// state instead of being built fresh from data.
		if (savedInstanceState != null) {
			frag_main = getSupportFragmentManager().getFragment(savedInstanceState, "assignment");
		}
		if (frag_main == null) {
			frag_main = ContentFragment.newInstance(data);
		}
		getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, frag_main, "assignment").commit();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Pairs with the getFragment call in onCreate; the key must stay "assignment" on both
		// sides.
		getSupportFragmentManager().putFragment(outState, "assignment", frag_main);
	}

	/**
	 * 主页面
	 */
	public static class ContentFragment extends SherlockFragment {

		/**
		 * Bound in onCreateView and written both in onActivityCreated and in the fetch thread's
		 * main-thread callback.
		 */
		TextView tv_context_hf, tv_time, tv_content, tv_title;
		/**
		 * Request code for the edit screen; onActivityResult checks only the result code, not this
		 * value.
		 */
		private static final int GET_CODE = 0;
		/**
		 * Placeholder until onCreate replaces it with the argument; the fetch thread and the click
		 * listeners all share the replaced object.
		 */
		ModelGradutiondStudentHomeWork data = new ModelGradutiondStudentHomeWork();
		Handler mHandler;

		public static ContentFragment newInstance(ModelGradutiondStudentHomeWork data) {
			ContentFragment f = new ContentFragment();

			Bundle bundle = new Bundle();
			bundle.putSerializable("data", data);
			f.setArguments(bundle);
			return f;
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			if (getArguments() != null) {
				data = (ModelGradutiondStudentHomeWork) getArguments().getSerializable("data");
				// A null NR means the detail has not been loaded, and only then is a fetch
				// started. The Handler is created here on the main thread, so the thread's posted
				// callback runs there too.
				if (data.getNR() ==null) {

					mHandler = new Handler();
					new getNRService(getActivity(), data, mHandler).start();

				}

			}

		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View v = inflater.inflate(R.layout.frame_internship_assignment_detail, container, false);

			tv_title = (TextView) v.findViewById(R.id.tv_title);
			// The content view is bound from R.id.tv_context, and the reply view from
			// tv_context_hf.
			tv_content = (TextView) v.findViewById(R.id.tv_context);
			tv_time = (TextView) v.findViewById(R.id.tv_time);
			tv_context_hf = (TextView) v.findViewById(R.id.tv_context_hf);
			return v;
		}

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			// RESULT_OK comes from the enclosing Activity class. The edit screen's "content" extra
			// replaces the reply text, and an empty or missing value leaves the text as it was.
			// The parameter data shadows the field.
			if (resultCode == RESULT_OK) {
				String content_hf = data.getExtras().getString("content");
				if (!TextUtils.isEmpty(content_hf)) {
					tv_context_hf.setText(content_hf);

				}

			}
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			// Runs after onCreateView, so the views exist. If a fetch is still pending, NR is null
			// here, the content shows as empty, and the thread's callback redraws it.
			tv_title.setText(data.getBT());

			// getZT() must not be null here, because equals is called on it.
			if (data.getZT().equals("1")) {
				tv_time.setText(data.getHFSJ());
				// A reply longer than 60 characters is cut. For example, a 75-character reply
				// shows its first 60 characters plus "……", and a tap opens the full text in a
				// dialog. Shorter replies get no click listener.
				if(data.getHF()!=null&&data.getHF().length()>60){
					tv_context_hf.setText(data.getHF().substring(0, 60)+"……");
					
					tv_context_hf.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Dialog.showContentDetailDialog(getActivity(), data.getHF().toString());
						}
					});
				}else{
					
					tv_context_hf.setText(data.getHF()!=null?data.getHF():"");
				}
			
			} else {
				// Without a ZT of "1" there is no reply time, so placeholders show instead.
				tv_time.setText("----");
				tv_context_hf.setText("点击编辑作业");

				tv_context_hf.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(), GPStudentAssignmentEditActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("data", data);
						intent.putExtras(bundle);

						// Started from the fragment rather than the activity, so the result comes
						// back to this fragment's onActivityResult.
						ContentFragment.this.startActivityForResult(intent, GET_CODE);
					}
				});
			}

			// Same cut-and-tap scheme as the reply, at 100 characters: a 130-character content
			// shows 100 characters plus "……".
			if (data.getNR()!=null&&data.getNR().length() > 100) {
				
				tv_content.setText(data.getNR().substring(0, 100)+"……");
				tv_content.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Dialog.showContentDetailDialog(getActivity(), data.getNR().toString());
					}
				});
				
			}else{
				tv_content.setText(data.getNR()!=null?data.getNR():"");
				
			}
			
		
		}

		


		/**
		 * Runs the network and local-store work off the main thread and hands its outcome to the
		 * main thread through handler.
		 */
		class getNRService extends Thread {

			ModelGradutiondStudentHomeWork data;
			Context mContext;

			Handler handler;

			/**
			 * Outcome codes: 1 means the detail was fetched and stored, 0 means the reply parsed
			 * to null, and -1 means there was no network.
			 */
			int status = 1;

			/** 取得的详情，在主线程中写入data */
			ModelGradutiondStudentHomeWorkDetail detail;

			public getNRService(Context mContext, ModelGradutiondStudentHomeWork data, Handler handler) {
				this.data = data;
				this.mContext = mContext;
				this.handler = handler;
			}

			@Override
			public void run() {
				super.run();
				NetworkUtils networkUtils = NetworkUtils.getInstance();
				if (networkUtils.isNetworkConnected(mContext)) {

					DealGradutiondStudentHomeWorkDetail deal = new DealGradutiondStudentHomeWorkDetail(mContext);

					Map<String, String> map = new HashMap<String, String>();

					// The detail is requested by the record's TWBH key alone.
					map.put("TWBH", data.getTWBH());

					String url = deal.getUrl(map);

					String xml = deal.getXml(url);

					MyLogger mlog = MyLogger.getInstance();

					mlog.i("作业内容----->\n" + url + "\n" + xml);

					List<ModelGradutiondStudentHomeWorkDetail> details = deal.parserXml(xml);

					// Only the first parsed entry is used.
					if (details != null) {

						ModelGradutiondStudentHomeWorkDetail studenthomeworkdetail = details.get(0);

						BLLGradutiondStudentHomeWork studenthomeworkbll = new BLLGradutiondStudentHomeWork();

						// create(mContext) is called before select and update.
						studenthomeworkbll.create(mContext);

						GetSharedPreferences getSharedPreferences = new GetSharedPreferences(mContext);

						String username = getSharedPreferences.getUsername();

						// 转义单引号，避免拼接的查询条件被篡改
						ModelGradutiondStudentHomeWork studenthomework = studenthomeworkbll.select("UserName='" + String.valueOf(username).replace("'", "''") + "' and TWBH='" + String.valueOf(data.getTWBH()).replace("'", "''") + "'").get(0);

						// Four fields are copied into the stored row and saved, so the local store
						// matches the server.
						studenthomework.setHF(studenthomeworkdetail.getHF());
						studenthomework.setHFSJ(studenthomeworkdetail.getHFSJ());

						studenthomework.setNR(studenthomeworkdetail.getNR());

						studenthomework.setZT(studenthomeworkdetail.getZT());

						studenthomeworkbll.update(studenthomework);

						// Kept for the posted callback. The post is ordered after this write, so
						// the main thread sees the value.
						detail = studenthomeworkdetail;

						status = 1;
					} else {

						status = 0;
					}
				} else {
					status = -1;
				}

				// Runs on the main thread, the only place where views and data are touched.
				handler.post(new Runnable() {

					@Override
					public void run() {

						if (status == 1) {

							// data is updated here on the main thread, where the screen and its taps
							// read it, so the redraw, later taps and the edit screen see the fetched
							// values.
							data.setHF(detail.getHF());
							data.setHFSJ(detail.getHFSJ());

							data.setNR(detail.getNR());

							data.setZT(detail.getZT());

							// Repeats the drawing in onActivityCreated with the fresh values; any
							// change to one copy must be made to the other.
							if (data.getZT().equals("1")) {
								tv_time.setText(data.getHFSJ());
								if(data.getHF()!=null&&data.getHF().length()>60){
									tv_context_hf.setText(data.getHF().substring(0, 60)+"……");
								
									tv_context_hf.setOnClickListener(new OnClickListener() {
										
										@Override
										public void onClick(View v) {
											Dialog.showContentDetailDialog(getActivity(), data.getHF().toString());
										}
									});


								}else{
									
									tv_context_hf.setText(data.getHF()!=null?data.getHF():"");
								}
							
							} else {
								tv_time.setText("----");
								tv_context_hf.setText("点击编辑作业");

								tv_context_hf.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										Intent intent = new Intent(getActivity(), GPStudentAssignmentEditActivity.class);
										Bundle bundle = new Bundle();
										bundle.putSerializable("data", data);
										intent.putExtras(bundle);

										ContentFragment.this.startActivityForResult(intent, GET_CODE);
									}
								});
							}

							if (data.getNR()!=null&&data.getNR().length() > 100) {
								
								tv_content.setText(data.getNR().substring(0, 100)+"……");
								tv_content.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
									
										Dialog.showContentDetailDialog(getActivity(), data.getNR().toString());
									}
								});
								
							}else{
								tv_content.setText(data.getNR()!=null?data.getNR():"");
								
							}
							

						} else {
							// Both status 0 and status -1 show the same network warning.
							Dialog.setToastNetWorkWarn(mContext);
						}

					}
				});

			}

		}

	

	}

}
