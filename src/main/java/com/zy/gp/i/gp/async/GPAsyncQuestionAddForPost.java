/*
 * Posts a new question to the server in the background and, when the server accepts it, also
 * stores it locally and closes the calling screen. The constructor shows a loading dialog at once.
 * doInBackground builds a JSON body from the logged-in username and the two string parameters,
 * sends it through the Deal helper, and parses the reply into a String array. onPostExecute then
 * hides the dialog and picks an outcome from that array. Execute with exactly two non-null
 * strings, bt first and nr second; the context must be an Activity because the success path casts
 * it.
 */
package com.zy.gp.i.gp.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.zy.gp.common.Dialog;
import com.zy.gp.common.GetSharedPreferences;
import com.zy.gp.i.gp.bll.BLLGradutiondStudentQuestion;
import com.zy.gp.i.gp.httpdeal.DealGradutiondStudentQuestionAddForPost;
import com.zy.gp.i.gp.model.ModelGradutiondStudentQuestion;
import com.zy.gp.mm.bll.BLLStudentInformatin;
import com.zy.gp.mm.moodle.ModelStudentInformation;
import com.zy.gp.utils.DialogUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 有关添加疑问的异步加载
 */
public class GPAsyncQuestionAddForPost extends AsyncTask<String, Void, String[]> {

    /**
     * Used for preferences and the database and Deal helpers, and cast to Activity in
     * onPostExecute to set the result and finish.
     */
    private Context mContext;
    private ProgressDialog pro;

    public GPAsyncQuestionAddForPost(Context context) {
        this.mContext = context;

        // Created and shown in the constructor, so the task must be built on the UI thread;
        // onPostExecute dismisses it on every outcome.
        pro = Dialog.setDialogDataLoading(context);

        pro.show();
    }

    @Override
    protected String[] doInBackground(String... params) {

        // Fewer than two parameters throws ArrayIndexOutOfBoundsException here.
        String bt = params[0];
        String nr = params[1];

        GetSharedPreferences share_preferences = new GetSharedPreferences(
                mContext);

        String username = share_preferences.getUsername();

        // Only an exact empty string triggers the default; a null bt throws here, and a string of
        // spaces is sent unchanged.
        if (bt.equals("")) {
            // 标题为空时，以当前登录用户的名字生成默认标题

            BLLStudentInformatin studentinformationbll = new BLLStudentInformatin();
            studentinformationbll.create(mContext);
            // Expects at least one local student row for the username, because the first row's
            // getXSXM value plus "的提问" becomes bt.
            List<ModelStudentInformation> students = studentinformationbll
                    .select("UserName='" + username + "'");

            bt = students.get(0).getXSXM() + "的提问";
        }

        // 准备数据
        JSONObject jsonObject = null;

        // If a put fails, the exception is only printed and the partly filled object is still
        // sent.
        try {
            jsonObject = new JSONObject();
            jsonObject.put("UserName", username);
            jsonObject.put("BT", bt);
            jsonObject.put("NR", nr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 数据处理的初始化
        DealGradutiondStudentQuestionAddForPost deal = new DealGradutiondStudentQuestionAddForPost(
                mContext);

        // 获取与接口相关的URL
        String url = deal.getUrl();
        // 获取与接口相关的XML返回的文件内容
        String xml = deal.getXml(url, jsonObject);

        // 解析xml文件并获取到结果数据
        String[] result = (String[]) deal.parserXmlObject(xml);

        // Index 0 holds the "true" flag, index 1 becomes TWBH and index 2 becomes TJSJ, so a
        // successful reply needs at least three entries.
        if (result != null && result[0].equals("true")) {

            ModelGradutiondStudentQuestion question = new ModelGradutiondStudentQuestion();

            question.setTWBH(result[1]);
            question.setNR(nr);
            question.setBT(bt);
            question.setZT("0");
            question.setTJSJ(result[2]);
            question.setUserName(username);
            question.setTypeCheck("0");

            // 初始化BLL类，保存数据
            BLLGradutiondStudentQuestion questionbll = new BLLGradutiondStudentQuestion();
            questionbll.create(mContext);
            questionbll.save(question);
        }

        // Returned even when it is null or not "true", so onPostExecute can tell a network failure
        // from a refused request.
        return result;
    }

    @Override
    protected void onPostExecute(String[] result) {
        super.onPostExecute(result);

        Dialog.DialogCancel(pro);

        // A null array means no usable reply and shows the network warning; "true" shows a toast,
        // sets RESULT_OK with action "true" and finishes; any other flag shows a failure toast and
        // leaves the screen open.
        if (result != null) {
            if (result[0].equals("true")) {
                DialogUtils.setToast(mContext, "添加成功！");

                ((Activity) mContext).setResult(Activity.RESULT_OK,
                        new Intent().setAction("true"));
                // 结束当前的Activity
                ((Activity) mContext).finish();

            } else {
                DialogUtils.setToast(mContext, "添加失败！");
            }
        } else {
            Dialog.setToastNetWorkWarn(mContext);
        }
    }
}
