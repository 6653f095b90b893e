/*
 * Reply editor for the homework item passed under "data". Input is capped at 140 units, where
 * ASCII characters count as half, and the remaining count is shown as the user types. The submit
 * menu item opens a confirmation dialog. On confirm, with a network and non-empty text,
 * GTAsyncAssignmentFeedbackForPost sends the text with the item.
 */
package com.zy.gp.i.gt.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.zy.gp.R;
import com.zy.gp.common.Dialog;
import com.zy.gp.i.gt.async.GTAsyncAssignmentFeedbackForPost;
import com.zy.gp.i.gt.model.ModelGradutionpStudentHomeWork;
import com.zy.gp.mm.ui.base.SherlockBaseActivity;
import com.zy.gp.utils.DialogUtils;
import com.zy.gp.utils.NetworkUtils;

public class GTStudentAssignmentEditActivity extends SherlockBaseActivity 
{
	private ModelGradutionpStudentHomeWork data;
	private static final int MAX_COUNT = 140;
	private Context mContext;
	private EditText et_content;
	private TextView tv_count;
	
	public GTStudentAssignmentEditActivity() {
		super("回复作业");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_internship_assignment_edit);
		
		mContext = this;
		data = (ModelGradutionpStudentHomeWork)getIntent().getExtras().get("data");
		
		initControl();
		// Shows the starting remaining count before any typing.
		setLeftCount();
	}
	
	private void initControl() 
	{
		et_content = (EditText)findViewById(R.id.et_content);
		tv_count = (TextView)findViewById(R.id.tv_count);

		et_content.addTextChangedListener(mTextWatcher);
		// Puts the cursor after any existing text.
		et_content.setSelection(et_content.length());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// Item id 0 is the one handled by case 0 below.
		menu.add(0, 0, 0, "提交").setIcon(R.drawable.actionbar_ic_submit).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		switch (item.getItemId()) 
		{
		case 0:
			showDialog();
			break;
		case android.R.id.home:
			finish();
			break;
		default:
			break;
		}
		return true;
	}
	
	private void showDialog() 
	{
		AlertDialog.Builder builder = Dialog.showSaveDialog(mContext);
		builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) 
			{
				NetworkUtils networkUtils = NetworkUtils.getInstance();
				// Network is checked before emptiness, so offline users get the network warning
				// even for empty text.
				if (networkUtils.isNetworkConnected(mContext))
				{
					String content = et_content.getText().toString();
					if(TextUtils.isEmpty(content))
					{
						DialogUtils.setToast(mContext, "文本内容不可为空！");
						return;
					}
					new GTAsyncAssignmentFeedbackForPost(mContext,data).execute(content);
				}
				else
					Dialog.setBuilderNotNetWorkWarn(mContext);
			}
		});
		
		builder.setNegativeButton(getString(R.string.cancle), null);
		builder.create().show();
	}

	private TextWatcher mTextWatcher = new TextWatcher()
	{
        private int editStart ;
        private int editEnd ;
        
        @Override
        public void afterTextChanged(Editable s) 
        {
        	editStart = et_content.getSelectionStart();
            editEnd = et_content.getSelectionEnd();
            
            // Detached while deleting so the deletions below do not re-enter this method.
            et_content.removeTextChangedListener(mTextWatcher);  
            
            // Each pass removes the character before the cursor until the length fits. Example:
            // 280 ASCII letters make 140 units, so one Chinese character typed at the end makes
            // 141 and is removed again.
            while(calculateLength(s.toString()) > MAX_COUNT)
            {
                s.delete(editStart-1, editEnd);
                editStart--;
                editEnd--;
            }
            // Moves the cursor back to where the removed characters were.
            et_content.setSelection(editStart);
            
            et_content.addTextChangedListener(mTextWatcher);
            setLeftCount();
        }

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) {}
    };
    
    // ASCII characters count as half, all others as one
    private long calculateLength(CharSequence c)
    {
        // Codes 0 and 127 and above count as one. The total is rounded, so three ASCII characters
        // give 1.5, which becomes 2.
        double len = 0;  
        for (int i = 0; i < c.length(); i++)
        {
            int code = c.charAt(i);
            if (code > 0 && code < 127)
                len += 0.5;
            else
                len++;
        }
        return Math.round(len);
    }
    
    private void setLeftCount() 
    {
    	// Remaining = 140 minus the weighted length, refreshed after every edit.
    	tv_count.setText(String.valueOf(MAX_COUNT - getInputCount()));
    }
    
    private long getInputCount() 
    {
        return calculateLength(et_content.getText().toString());
    }
}
