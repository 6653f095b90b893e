/*
 * Shows one question's detail. The activity reads the question model from the intent extra "data"
 * and hosts a ContentFragment in fl_content, keeping that fragment across recreation under the
 * "question" key. The fragment fills the title, content, time and reply views from the model,
 * cutting long text and opening a full-text dialog on tap. If the model lacks content or a reply,
 * or its ZT is "0", the fragment starts a getNRService thread. That thread fetches the detail,
 * writes it into the local question table, and posts back to the main thread to update the model
 * and redraw.
 */
package com.zy.gp.i.gp.ui;

import android.content.Context;
import android.database.DatabaseUtils;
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
import com.zy.gp.i.gp.bll.BLLGradutiondStudentQuestion;
import com.zy.gp.i.gp.httpdeal.DealGradutiondStudentQuestionDetail;
import com.zy.gp.i.gp.model.ModelGradutiondStudentQuestion;
import com.zy.gp.i.gp.model.ModelGradutiondStudentQuestionDetail;
import com.zy.gp.mm.ui.base.FragmentBaseActivity;
import com.zy.gp.utils.MyLogger;
import com.zy.gp.utils.NetworkUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 问题详情
 *
 */
public class GPStudentQuestionDetailActivity extends FragmentBaseActivity {
    private Context                          mContext;
    private ModelGradutiondStudentQuestion   data;
    private Fragment                         frag_main;

    public GPStudentQuestionDetailActivity() {
        super("问题详情");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_frame_parent);

        mContext = GPStudentQuestionDetailActivity.this;
        // getExtras() is used directly, so the starting intent must carry the "data" extra.
        data = (ModelGradutiondStudentQuestion) getIntent().getExtras().getSerializable("data");
        // After recreation the fragment saved in onSaveInstanceState is looked up first, so the
        // same instance is reused. Only a first launch, or a missing saved fragment, builds a new
        // one from the intent's model.
        if (savedInstanceState != null) {
            frag_main = getSupportFragmentManager().getFragment(savedInstanceState, "question");
        }
        if (frag_main == null) {
            frag_main = ContentFragment.newInstance(data);
        }
        // Replace rather than add, so the container holds just this fragment even when it was
        // already restored there.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, frag_main, "question").commit();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stores the fragment under the same key that onCreate reads back.
        getSupportFragmentManager().putFragment(outState, "question", frag_main);
    }

    /**
     * The data field starts as an empty model and is replaced by the argument in onCreate. Later
     * the thread's main-thread callback writes fetched values into that same object.
     */
    public static class ContentFragment extends SherlockFragment {
        ModelGradutiondStudentQuestion data = new ModelGradutiondStudentQuestion();
        TextView                       tv_title, tv_content, tv_time, tv_context_pj;
        Handler                        mHandler;

        /**
         * The model travels in the arguments bundle, which is kept when the fragment is recreated,
         * so onCreate can read it back each time.
         */
        public static ContentFragment newInstance(ModelGradutiondStudentQuestion data) {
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
                data = (ModelGradutiondStudentQuestion) getArguments().getSerializable("data");
                // A fetch runs when NR is empty, ZT is "0", or HF is empty. The Handler is made
                // here on the main thread, so posts from the worker run there.
                if (data.getNR() == null || TextUtils.isEmpty(data.getNR()) || data.getZT().equals("0") || TextUtils.isEmpty(data.getHF())) {
                    mHandler = new Handler();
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
            // Draws whatever the model holds now. If a fetch is running, its callback redraws
            // these views when it finishes.
            tv_title.setText(data.getBT());
            // Only when ZT is "1" are the time and reply shown; any other value blanks both.
            if (data.getZT().equals("1")) {
                tv_time.setText(data.getHFSJ());
                // Replies over 60 characters are cut. For example, a 75-character HF shows its
                // first 60 characters plus "……", and a tap opens the whole text in a dialog.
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

            // The content follows the same rule, with a limit of 100 characters.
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

        /**
         * Worker that loads one question's detail by its TWBH. It ends with status 1 on success, 0
         * when parsing gave no list, or -1 with no network, and reports through handler.
         */
        class getNRService extends Thread {
            ModelGradutiondStudentQuestion data;
            int                            status = 1;
            Handler                        handler;
            Context                        mContext;

            /** 取得的详情，在主线程中写入data */
            ModelGradutiondStudentQuestionDetail detail;

            public getNRService(Context mContext, ModelGradutiondStudentQuestion data, Handler handler) {
                super();
                this.data = data;
                this.mContext = mContext;
                this.handler = handler;
            }

            @Override
            public void run() {
                super.run();
                NetworkUtils networkUtils = NetworkUtils.getInstance();
                if (networkUtils.isNetworkConnected(mContext)) {
                    DealGradutiondStudentQuestionDetail deal_question = new DealGradutiondStudentQuestionDetail(
                            mContext);
                    Map<String, String> map = new HashMap<String, String>();
                    // The request carries only the TWBH of the question being shown.
                    map.put("TWBH", data.getTWBH());
                    String url = deal_question.getUrl(map);
                    String xml = deal_question.getXml(url);
                    MyLogger mlog = MyLogger.getInstance();
                    mlog.i("问题内容----->\n" + url + "\n" + xml);
                    List<ModelGradutiondStudentQuestionDetail> details = deal_question.parserXml(xml);
                    if (details != null) {
                        // Only the first parsed entry is used.
                        ModelGradutiondStudentQuestionDetail studentquestiondetail = details.get(0);

                        BLLGradutiondStudentQuestion studentquestionbll = new BLLGradutiondStudentQuestion();
                        studentquestionbll.create(mContext);
                        GetSharedPreferences sharepreferen = new GetSharedPreferences(mContext);
                        String username = sharepreferen.getUsername();
                        // The stored row is matched by the saved username and the TWBH, each
                        // quoted with sqlEscapeString. String.valueOf turns a null username into
                        // the text "null".
                        List<ModelGradutiondStudentQuestion> questions = studentquestionbll
                                .select("UserName=" + DatabaseUtils.sqlEscapeString(String.valueOf(username))
                                        + " and TWBH=" + DatabaseUtils.sqlEscapeString(String.valueOf(data.getTWBH())));
                        ModelGradutiondStudentQuestion studentquestion = questions.get(0);
                        studentquestion.setHFSJ(studentquestiondetail.getHFSJ());
                        studentquestion.setNR(studentquestiondetail.getNR());
                        studentquestion.setZT(studentquestiondetail.getZT());
                        studentquestion.setHF(studentquestiondetail.getHF());
                        // After the four fetched values are copied, TypeCheck is set to "0" before
                        // the row is written back.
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
                // A post is made even on failure, so the user gets feedback on the main thread
                // either way.
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        switch (status) {
                        case 1:
                            // data is updated here on the main thread, where the screen and its taps
                            // read it, so the redraw and later taps see the fetched values.
                            data.setHFSJ(detail.getHFSJ());
                            data.setNR(detail.getNR());
                            data.setZT(detail.getZT());
                            data.setHF(detail.getHF());
                            data.setTypeCheck("0");
                            // Unlike onActivityCreated, an unanswered question here shows "----"
                            // and a not-yet-answered message instead of blank fields.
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
                            break;
                        // Status 0 and -1 both end here with the same network warning toast; data
                        // and the views stay as they were.
                        default:
                            Dialog.setToastNetWorkWarn(mContext);
                            break;
                        }

                    }
                });
            }

        }

    }
}
