/*
 * Shows one homework item: the activity hosts a single ContentFragment in R.id.fl_content under
 * the tag "assignment", and the fragment renders the ModelStudentHomeWork passed in the "data"
 * extra. When that model has no NR, onCreate starts a getNRService thread. The thread fetches the
 * detail by TWBH and writes it into the stored row for the current user. It then posts back
 * through a main-thread Handler, which copies the values into data and redraws. Items whose ZT is
 * not "1" open MOIStudentAssignmentEditActivity for a result, and the returned "content" replaces
 * the reply text.
 */
package com.zy.gp.i.moi.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.zy.gp.R;
import com.zy.gp.common.Dialog;
import com.zy.gp.common.GetSharedPreferences;
import com.zy.gp.i.moi.bll.BLLStudentHomeWork;
import com.zy.gp.i.moi.httpdeal.DealStudentHomeWorkDetail;
import com.zy.gp.i.moi.model.ModelStudentHomeWork;
import com.zy.gp.i.moi.model.ModelStudentHomeWorkDetail;
import com.zy.gp.mm.ui.base.FragmentBaseActivity;
import com.zy.gp.utils.MyLogger;
import com.zy.gp.utils.NetworkUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 作业详细信息content页
 * 
 */
public class MOIStudentAssignmentDetailActivity extends FragmentBaseActivity {

	private Fragment frag_main;
	private ModelStudentHomeWork data;

	public MOIStudentAssignmentDetailActivity() {
		super("作业详情");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_frame_parent);

		// Callers must start this activity with a Serializable ModelStudentHomeWork under the key
		// "data"; without extras getExtras() returns null and this line throws.
		data = (ModelStudentHomeWork) this.getIntent().getExtras().getSerializable("data");

		// After recreation the fragment manager hands back the fragment stored by
		// onSaveInstanceState, so the existing instance is reused instead of a fresh one built
		// from the intent.
		if (savedInstanceState != null)
			frag_main = getSupportFragmentManager().getFragment(savedInstanceState, "assignment");

		if (frag_main == null) {
			frag_main = ContentFragment.newInstance(data);
		}
		getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, frag_main, "assignment").commit();

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores a reference under the same "assignment" key that onCreate reads back; frag_main
		// is always set and committed by onCreate before this can run.
		getSupportFragmentManager().putFragment(outState, "assignment", frag_main);
	}

	/**
	 * Static nested class so the system can re-create it without an outer instance; its only input
	 * is the arguments bundle written by newInstance.
	 */
	public static class ContentFragment extends SherlockFragment {
		TextView tv_title;
		TextView tv_content;
		TextView tv_time;
		TextView tv_context_hf;
		/**
		 * Placeholder that onCreate replaces whenever arguments exist, which newInstance always
		 * provides.
		 */
		ModelStudentHomeWork data = new ModelStudentHomeWork();
		Handler mHandler;

		/**
		 * Request code for the edit screen; onActivityResult does not check it, so any RESULT_OK
		 * reply is treated as edit content.
		 */
		private static final int GET_CODE = 0;

		public static ContentFragment newInstance(ModelStudentHomeWork data) {
			ContentFragment f = new ContentFragment();
			Bundle bundle = new Bundle();
			bundle.putSerializable("data", data);
			f.setArguments(bundle);
			return f;
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			if (this.getArguments() != null) {
				data = (ModelStudentHomeWork) getArguments().getSerializable("data");

				// onCreate runs on the main thread, so this Handler is bound to it and the
				// thread's posted Runnable can touch views; when NR is already present, no fetch
				// is made.
				if (data.getNR() == null) { // 如果没有获取到值
					mHandler = new Handler();
					new getNRService(getActivity(), data, mHandler).start();
				}
			}
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View v = inflater.inflate(R.layout.frame_internship_assignment_detail, container, false);

			tv_title = (TextView) v.findViewById(R.id.tv_title);
			tv_content = (TextView) v.findViewById(R.id.tv_context);
			tv_time = (TextView) v.findViewById(R.id.tv_time);
			tv_context_hf = (TextView) v.findViewById(R.id.tv_context_hf);

			return v;

		}
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			// The parameter data shadows the model field here. Blank or missing "content" leaves
			// the current reply text unchanged.
			if(resultCode==Activity.RESULT_OK) {
				String content_hf = data.getExtras().getString("content");
				if (!TextUtils.isEmpty(content_hf)) {
					tv_context_hf.setText(content_hf);
				}
			}
		}
		/**
		 * Runs after onCreateView, so the TextViews are bound; ZT must be non-null because equals
		 * is called on it.
		 */
		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);

			tv_title.setText(data.getBT());

			if (data.getZT().equals("1")) {
				tv_time.setText(data.getHFSJ());
				// A reply of 75 characters shows its first 60 plus an ellipsis, and tapping opens
				// the full text; a reply of 60 or fewer is shown whole with no tap handler.
				if (data.getHF() != null && data.getHF().length() > 60) {
					tv_context_hf.setText(data.getHF().substring(0, 60) + "……");
					tv_context_hf.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Dialog.showContentDetailDialog(getActivity(), data.getHF().toString());
						}
					});
				} else {
					tv_context_hf.setText((data.getHF() != null) ? data.getHF() : "");
				}
			} else {
				tv_time.setText("----");
				tv_context_hf.setText("点击编辑作业");
				tv_context_hf.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(), MOIStudentAssignmentEditActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("data", data);
						intent.putExtras(bundle);
						startActivityForResult(intent, GET_CODE);
					}
				});
			}

			// Same truncation rule with a limit of 100: content of exactly 100 characters is shown
			// whole, 101 is cut to 100 plus an ellipsis.
			if (data.getNR() != null && data.getNR().length() > 100) {
				tv_content.setText(data.getNR().substring(0, 100) + "……");
				tv_content.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Dialog.showContentDetailDialog(getActivity(), data.getNR().toString());
					}
				});
			} else {
				tv_content.setText((data.getNR() != null) ? data.getNR() : "");
			}
		}

		/**
		 * Background fetch whose status ends as 1 on success, 0 when nothing was parsed, or -1
		 * when there is no network; the posted Runnable reads it on the main thread.
		 */
		class getNRService extends Thread {
			int status = 1;
			ModelStudentHomeWork data;
			Context mContext;
			Handler handler;
			/** 取得的详情，在主线程中写入data */
			ModelStudentHomeWorkDetail detail;

			public getNRService(Context mContext, ModelStudentHomeWork data, Handler handler) {
				this.data = data;
				this.mContext = mContext;
				this.handler = handler;
			}

			@Override
			public void run() {
				super.run();
				NetworkUtils networkUtils = NetworkUtils.getInstance();
				// With no connection nothing is requested and status becomes -1.
				if (networkUtils.isNetworkConnected(mContext)) {
					DealStudentHomeWorkDetail deal = new DealStudentHomeWorkDetail(mContext);
					Map<String, String> map = new HashMap<String, String>();
					map.put("TWBH", data.getTWBH());
					String url = deal.getUrl(map);
					String xml = deal.getXml(url);
					MyLogger mlog = MyLogger.getInstance();
					mlog.i("作业内容----->\n" + url + "\n" + xml);
					// A null result means the reply could not be parsed; otherwise only the first
					// entry is used.
					List<ModelStudentHomeWorkDetail> details = deal.parserXml(xml);
					if (details != null) {// 如果获取内容有值，就更新到数据库
						ModelStudentHomeWorkDetail studenthomeworkdetail = details.get(0);
						BLLStudentHomeWork studenthomeworkbll = new BLLStudentHomeWork();
						studenthomeworkbll.create(mContext);
						// String.valueOf turns a null name into the text "null", and doubling
						// quotes keeps a value such as a'b inside its SQL literal as a''b; the
						// first matching row is taken.
						String username = new GetSharedPreferences(mContext).getUsername();
						// 单引号转义，防止拼接的查询条件被篡改
						ModelStudentHomeWork studenthomework = studenthomeworkbll
								.select("UserName='" + String.valueOf(username).replace("'", "''") + "' and TWBH='"
										+ String.valueOf(data.getTWBH()).replace("'", "''") + "'").get(0);
						studenthomework.setHF(studenthomeworkdetail.getHF());
						studenthomework.setHFSJ(studenthomeworkdetail.getHFSJ());
						studenthomework.setNR(studenthomeworkdetail.getNR());
						studenthomework.setZT(studenthomeworkdetail.getZT());
						// Persisting HF, HFSJ, NR and ZT means the stored row now carries NR, so
						// it no longer needs this fetch.
						studenthomeworkbll.update(studenthomework);
						detail = studenthomeworkdetail;
						status = 1;
					} else {
						status = 0;
					}

				} else {
					status = -1;
				}

				// handler.post runs the Runnable on the main thread, the only thread where the
				// TextViews may be changed and where data is read by taps.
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
							// Repeats the rendering from onActivityCreated for the fetched values;
							// any change to one branch must be mirrored in the other.
							if (data.getZT().equals("1")) {
								tv_time.setText(data.getHFSJ());
								if (data.getHF() != null && data.getHF().length() > 60) {
									tv_context_hf.setText(data.getHF().substring(0, 60) + "……");
									tv_context_hf.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											Dialog.showContentDetailDialog(getActivity(), data.getHF().toString());
										}
									});
								} else {
									tv_context_hf.setText((data.getHF() != null) ? data.getHF() : "");
								}
							} else {
								tv_time.setText("----");
								tv_context_hf.setText("点击编辑作业");
								tv_context_hf.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										Intent intent = new Intent(getActivity(), MOIStudentAssignmentEditActivity.class);
										Bundle bundle = new Bundle();
										bundle.putSerializable("data", data);
										intent.putExtras(bundle);
										startActivityForResult(intent, GET_CODE);
									}
								});
							}
							if (data.getNR() != null && data.getNR().length() > 100) {
								tv_content.setText(data.getNR().substring(0, 100) + "……");
								tv_content.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										Dialog.showContentDetailDialog(getActivity(), data.getNR().toString());
									}
								});
							} else {
								tv_content.setText((data.getNR() != null) ? data.getNR() : "");
							}
						} else {
							// Both failure codes, 0 and -1, show the same network warning toast.
							Dialog.setToastNetWorkWarn(mContext);
						}
					}
				});
			}
		}
	}
}
