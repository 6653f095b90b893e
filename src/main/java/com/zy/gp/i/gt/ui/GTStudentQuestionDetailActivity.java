/*
 * Shows one question and its reply, taken from the serialized model passed in the launching Intent
 * under "data". The activity hosts a single ContentFragment, which it stores across recreation
 * through the fragment manager under "question". When the model lacks content or a reply, or is
 * still unanswered, the fragment starts a worker thread. That thread fetches the detail by TWBH,
 * copies it into the shared model, saves it through BLLGradutionpStudentQuestion, and posts back
 * to the UI thread to redraw. Long content and replies are shown shortened, and a tap shows the
 * full text.
 */
package com.zy.gp.i.gt.ui;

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
import com.zy.gp.i.gt.bll.BLLGradutionpStudentQuestion;
import com.zy.gp.i.gt.httpdeal.DealGradutionpStudentQuestionDetail;
import com.zy.gp.i.gt.model.ModelGradutionpStudentQuestion;
import com.zy.gp.i.gt.model.ModelGradutionpStudentQuestionDetail;
import com.zy.gp.mm.ui.base.FragmentBaseActivity;
import com.zy.gp.utils.MyLogger;
import com.zy.gp.utils.NetworkUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 问题详情
 */
public class GTStudentQuestionDetailActivity extends FragmentBaseActivity {
	private ModelGradutionpStudentQuestion data;
	private Fragment frag_main;

	public GTStudentQuestionDetailActivity() {
		super("问题详情");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_frame_parent);

		// The extras must contain "data", and it is read before a fragment is chosen.
		data = (ModelGradutionpStudentQuestion) getIntent().getExtras().getSerializable("data");
		// After recreation, the fragment stored in onSaveInstanceState is looked up instead of a
		// new one being built.
		if (savedInstanceState != null) {
			frag_main = getSupportFragmentManager().getFragment(savedInstanceState, "question");
		}
		if (frag_main == null) {
			frag_main = ContentFragment.newInstance(data);
		}
		// replace() with the same tag keeps at most one question fragment in fl_content.
		getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, frag_main, "question").commit();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Pairs with the lookup in onCreate; both use the key "question".
		getSupportFragmentManager().putFragment(outState, "question", frag_main);
	}

	public static class ContentFragment extends SherlockFragment {
		ModelGradutionpStudentQuestion data = new ModelGradutionpStudentQuestion();
		TextView tv_title, tv_content, tv_time, tv_context_pj;
		/**
		 * Created only when a fetch starts. It is made on the UI thread, so Runnables the worker
		 * posts to it run there.
		 */
		Handler mHandler;

		/**
		 * Passes the model through the arguments so the framework can rebuild the fragment with
		 * it.
		 */
		public static ContentFragment newInstance(ModelGradutionpStudentQuestion data) {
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
				data = (ModelGradutionpStudentQuestion) getArguments().getSerializable("data");
				// An answer marked by a push (ZT "1") has no HF yet, so it is fetched too.
				if (TextUtils.isEmpty(data.getNR()) || data.getZT().equals("0") || TextUtils.isEmpty(data.getHF())) {
					// A fetch runs when NR is empty, ZT is "0" or HF is empty; an answered
					// question with NR and HF both filled skips it.
					mHandler = new Handler();
					// The thread shares this fragment's model object, so its updates are what the
					// posted callback draws.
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
			// Draws whatever the model holds now; if a fetch is running, its callback draws again
			// later.
			tv_title.setText(data.getBT());
			if (data.getZT().equals("1")) {
				tv_time.setText(data.getHFSJ());
				showHF();
			} else {
				// An unanswered question shows a blank time and reply until a fetch result changes
				// them.
				tv_time.setText("");
				tv_context_pj.setText("");
			}
			showNR();
		}

		// 回复超过60字时截断，点击显示全文
		private void showHF() {
			// For example, a 75-character reply shows characters 0 to 59 followed by "……", and
			// only this branch attaches the tap listener.
			if (data.getHF() != null && data.getHF().length() > 60) {
				tv_context_pj.setText(data.getHF().substring(0, 60) + "……");
				tv_context_pj.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Dialog.showContentDetailDialog(getActivity(), data.getHF().toString());
					}
				});
			} else {
				// A null reply is shown as empty text.
				tv_context_pj.setText(data.getHF() != null ? data.getHF() : "");
			}
		}

		// 问题内容超过100字时截断，点击显示全文
		private void showNR() {
			// Same rule with a limit of 100: a 101-character body is cut, while one of exactly 100
			// characters is shown whole.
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
			ModelGradutionpStudentQuestion data;
			/**
			 * Result passed to the UI callback: 1 means fetched, 0 means no parsed detail, and -1
			 * means no network. Only 1 redraws; the others show a toast.
			 */
			int status = 1;
			Handler handler;
			Context mContext;

			public getNRService(Context mContext, ModelGradutionpStudentQuestion data, Handler handler) {
				super();
				this.data = data;
				this.mContext = mContext;
				this.handler = handler;
			}

			@Override
			public void run() {
				super.run();
				NetworkUtils networkUtils = NetworkUtils.getInstance();
				// Network access and parsing run here, off the UI thread; views are touched only
				// inside the posted Runnable.
				if (networkUtils.isNetworkConnected(mContext)) {
					DealGradutionpStudentQuestionDetail deal = new DealGradutionpStudentQuestionDetail(mContext);
					Map<String, String> map = new HashMap<String, String>();
					map.put("TWBH", data.getTWBH());
					String url = deal.getUrl(map);
					String xml = deal.getXml(url);
					MyLogger mlog = MyLogger.getInstance();
					mlog.i("问题内容----->\n" + url + "\n" + xml);
					List<ModelGradutionpStudentQuestionDetail> details = deal.parserXml(xml);
					if (details != null) {
						// The first detail in the list is taken as this question's detail.
						ModelGradutionpStudentQuestionDetail studentquestiondetail = details.get(0);

						// data is the row the list read, so its id updates that row.
						data.setHFSJ(studentquestiondetail.getHFSJ());
						data.setNR(studentquestiondetail.getNR());
						data.setZT(studentquestiondetail.getZT());
						data.setHF(studentquestiondetail.getHF());
						// TypeCheck "0" clears the new-marker for this question, since list rows
						// show the marker only for "1".
						data.setTypeCheck("0");

						BLLGradutionpStudentQuestion studentquestionbll = new BLLGradutionpStudentQuestion();
						// create(mContext) is called on this fresh instance before update.
						studentquestionbll.create(mContext);
						studentquestionbll.update(data);
						status = 1;
					} else {
						status = 0;
					}
				} else {
					status = -1;
				}
				// Posted in every case, so the user always gets either a redraw or the network
				// toast.
				handler.post(new Runnable() {

					@Override
					public void run() {
						switch (status) {
						case 1:
							// After a fetch, an unanswered question shows dashes and a
							// not-yet-answered note instead of blanks.
							if (data.getZT().equals("1")) {
								tv_time.setText(data.getHFSJ());
								showHF();
							} else {
								tv_time.setText("----");
								tv_context_pj.setText("该问题还未回复");
							}
							showNR();
							break;
						default:
							// Status 0 and status -1 both end here.
							Dialog.setToastNetWorkWarn(mContext);
							break;
						}
					}
				});
			}
		}
	}
}
