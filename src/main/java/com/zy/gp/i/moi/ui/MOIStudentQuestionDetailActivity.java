/*
 * Shows one internship question, with its title, content and reply, inside a fragment hosted by
 * this activity. The activity reads the question from the intent extra "data" and puts the
 * fragment into fl_content. The fragment is saved and restored under the tag "question". The
 * fragment first draws the passed-in data in onActivityCreated. When content or reply is missing,
 * or ZT is "0", the getNRService thread fetches the detail by TWBH, updates the matching local
 * row, and posts back to the main thread to update data and redraw. Long replies and content are
 * cut short on screen, and a tap shows the full text in a dialog.
 */
package com.zy.gp.i.moi.ui;

import android.content.Context;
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
import com.zy.gp.i.moi.bll.BLLStudentQuestion;
import com.zy.gp.i.moi.httpdeal.DealStudentQuestionDetail;
import com.zy.gp.i.moi.model.ModelStudentQuestion;
import com.zy.gp.i.moi.model.ModelStudentQuestionDetail;
import com.zy.gp.mm.ui.base.FragmentBaseActivity;
import com.zy.gp.utils.MyLogger;
import com.zy.gp.utils.NetworkUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 实习问题详情
 * 
 * @ClassName: MOIStudentQuestionDetailActivity
 */
public class MOIStudentQuestionDetailActivity extends FragmentBaseActivity {
	/**
	 * Read from the intent on each create, but only used when a new fragment has to be built.
	 */
	private ModelStudentQuestion data;

	private Fragment frag_main;

	public MOIStudentQuestionDetailActivity() {
		super("问题详情");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_frame_parent);

		data = (ModelStudentQuestion) getIntent().getExtras().get("data");

		if (savedInstanceState != null)
			frag_main = getSupportFragmentManager().getFragment(savedInstanceState, "question");

		// After recreation the fragment stored by onSaveInstanceState is reused; only when none is
		// found is a new one built from data.
		if (frag_main == null) {
			frag_main = ContentFragment.newInstance(data);
		}
		getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, frag_main, "question").commit();
	}

	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved under the same key that onCreate reads with getFragment.
		getSupportFragmentManager().putFragment(outState, "question", frag_main);
	}

	public static class ContentFragment extends SherlockFragment {
		Handler mHandler;
		TextView tv_title, tv_content, tv_time, tv_context_pj;
		/**
		 * Empty model, replaced in onCreate whenever arguments are present.
		 */
		ModelStudentQuestion data = new ModelStudentQuestion();

		/**
		 * The question travels in the fragment's arguments as a Serializable, and onCreate reads
		 * it back from there.
		 */
		public static ContentFragment newInstance(ModelStudentQuestion data) {
			ContentFragment f = new ContentFragment();
			Bundle bundle = new Bundle();
			bundle.putSerializable("data", data);
			f.setArguments(bundle);
			return f;
		}

		// 转义SQL字符串中的单引号
		private static String escapeSql(String value) {
			return value == null ? null : value.replace("'", "''");
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			if (getArguments() != null) {
				data = (ModelStudentQuestion) getArguments().getSerializable("data");
				// Details are fetched from the server when the content or the reply is missing, or
				// ZT is "0". Otherwise the passed-in data is shown as is.
				if (data.getNR() == null || TextUtils.isEmpty(data.getNR()) || data.getZT().equals("0") || TextUtils.isEmpty(data.getHF())) {
					// Created in onCreate on the main thread, so Runnables the worker posts to it
					// run on the main thread and may touch the views.
					mHandler = new Handler();
					// 开启子线程获取数据
					new getNRService(getActivity(), data, mHandler).start();
				}
			}
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View v = inflater.inflate(R.layout.frame_internship_question_detail, container, false);
			tv_title = (TextView) v.findViewById(R.id.tv_title);
			tv_content = (TextView) v.findViewById(R.id.tv_context);
			tv_time = (TextView) v.findViewById(R.id.tv_time);
			tv_context_pj = (TextView) v.findViewById(R.id.tv_context_pj);
			return v;
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			tv_title.setText(data.getBT());
			// Only a ZT of "1" shows reply time and reply; any other value blanks both here. The
			// post-fetch path writes placeholder text instead.
			if (data.getZT().equals("1")) {
				tv_time.setText(data.getHFSJ());
				// A reply over 60 chars shows its first 60 plus "……"; for example, a 75-char reply
				// is cut to 60, and a tap opens the full text.
				if (data.getHF() != null && data.getHF().length() > 60) {
					tv_context_pj.setText(data.getHF().substring(0, 60) + "……");
					tv_context_pj.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Dialog.showContentDetailDialog(getActivity(), data.getHF().toString());
						}
					});
				} else {
					tv_context_pj.setText(data.getHF() != null ? data.getHF() : "");
				}
			} else {
				tv_time.setText("");
				tv_context_pj.setText("");
			}

			// Content uses the same scheme with a 100-char cut.
			if (data.getNR() != null && data.getNR().length() > 100) {
				tv_content.setText(data.getNR().substring(0, 100) + "……");
				tv_content.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Dialog.showContentDetailDialog(getActivity(), data.getNR().toString());
					}
				});
			} else {
				tv_content.setText(data.getNR() != null ? data.getNR() : "");
			}

		}

		class getNRService extends Thread {

			ModelStudentQuestion data;
			Handler handler;
			Context mContext;
			/**
			 * Starts at 1 and is always reassigned in run before the post reads it.
			 */
			int status;
			/** 取得的详情，在主线程中写入data */
			ModelStudentQuestionDetail detail;

			public getNRService(Context mContext, ModelStudentQuestion data, Handler handler) {
				super();
				status = 1;
				this.data = data;
				this.mContext = mContext;
				this.handler = handler;
			}

			/**
			 * This runs on a worker thread. status is 1 on success, 0 when parsing gives null and -1
			 * when offline. Both 0 and -1 end in the network warning toast.
			 */
			public void run() {
				super.run();
				NetworkUtils networkUtils = NetworkUtils.getInstance();
				if (networkUtils.isNetworkConnected(mContext)) {
					DealStudentQuestionDetail deal_question = new DealStudentQuestionDetail(mContext);
					Map<String, String> map = new HashMap<String, String>();
					map.put("TWBH", data.getTWBH());
					// The request is keyed only by the question's TWBH; the URL is built, fetched
					// as XML and parsed into a detail list.
					String url = deal_question.getUrl(map);
					String xml = deal_question.getXml(url);
					MyLogger mlog = MyLogger.getInstance();
					mlog.i("问题内容----->\n" + url + "\n" + xml);
					List<ModelStudentQuestionDetail> details = deal_question.parserXml(xml);
					if (details != null) {
						// Only the first parsed detail is used.
						ModelStudentQuestionDetail studentquestiondetail = details.get(0);
						BLLStudentQuestion studentquestionbll = new BLLStudentQuestion();
						studentquestionbll.create(mContext);
						String username = new GetSharedPreferences(mContext).getUsername();
						// The stored row is matched by the logged-in user name and TWBH, and the
						// first match is the one updated.
						ModelStudentQuestion studentquestion = studentquestionbll
								.select("UserName='" + escapeSql(username) + "' and TWBH='" + escapeSql(data.getTWBH()) + "'").get(0);
						// The fetched fields go both to the stored row and (on the main thread) to
						// the in-memory data, so the local store and the screen stay in step.
						studentquestion.setHFSJ(studentquestiondetail.getHFSJ());
						studentquestion.setNR(studentquestiondetail.getNR());
						studentquestion.setZT(studentquestiondetail.getZT());
						studentquestion.setHF(studentquestiondetail.getHF());
						studentquestion.setTypeCheck("0");
						studentquestionbll.update(studentquestion);
						detail = studentquestiondetail;
						status = 1;
					} else {
						status = 0;
					}

				} else {
					status = -1;
				}
				// Posted in every branch, so the main thread either redraws or shows the network
				// warning.
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (status == 1) {
							// data is updated here on the main thread, where the screen and its
							// taps read it, so the redraw and later taps see the fetched values.
							data.setHFSJ(detail.getHFSJ());
							data.setNR(detail.getNR());
							data.setZT(detail.getZT());
							data.setHF(detail.getHF());
							data.setTypeCheck("0");
							if (data.getZT().equals("1")) {
								tv_time.setText(data.getHFSJ());
								if (data.getHF() != null && data.getHF().length() > 60) {
									tv_context_pj.setText(data.getHF().substring(0, 60) + "……");
									tv_context_pj.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											Dialog.showContentDetailDialog(getActivity(), data.getHF().toString());
										}
									});
								} else {
									tv_context_pj.setText(data.getHF() != null ? data.getHF() : "");
								}
							} else {
								// After a fetch, an unreplied question shows "----" and a
								// not-replied message, not the blanks used in onActivityCreated.
								tv_time.setText("----");
								tv_context_pj.setText("该问题还未回复");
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
								tv_content.setText(data.getNR() != null ? data.getNR() : "");
							}
						} else {
							Dialog.setToastNetWorkWarn(mContext);
						}
					}
				});
			}
		}
	}
}
