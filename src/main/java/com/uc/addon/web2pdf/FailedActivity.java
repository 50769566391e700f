/*
 * Shows a failure dialog whose title, message and page address come from the launching intent's
 * extras. Retry starts WebToPdfActivity again with the same "url" extra and closes this screen;
 * cancel only closes it. Button captions come from the shared Labels lookup.
 */
package com.uc.addon.web2pdf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.uc.addon.lang.Labels;

public class FailedActivity extends Activity implements View.OnClickListener {
	private Button cancelButton = null;
    private Button retryButton = null;
    private TextView titleView = null;
    private TextView textView = null;

    private String title = null;
    private String text = null;
	
    private String url = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle extras = getIntent().getExtras();
		// Without extras, title, text and url stay null, so the dialog shows empty text and retry
		// passes a null url.
		if (extras != null) {
			text = extras.getString("F_TEXT");
			title = extras.getString("F_TITLE");
			url = extras.getString("url");
		}
		setContentView(R.layout.activity_failed);
		
		Labels labels = Labels.getInstance();
		
		textView =findViewById(R.id.dialog_content);
		String name = labels.getString("filename");
		textView.setText(name);
		titleView = findViewById(R.id.dialog_title_text);
		
		textView.setText(text);
		titleView.setText(title);
		
		retryButton = findViewById(R.id.btn_retry);
    	retryButton.setOnClickListener(this);
		retryButton.setText(labels.getString("retryBtnName"));
        
    	cancelButton = findViewById(R.id.btn_cancel);
    	cancelButton.setOnClickListener(this);
		cancelButton.setText(labels.getString("cancelBtnName"));
        
		
	}
	
	protected void onDestroy() {
		super.onDestroy();
	};
	
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_retry: {
			
			// When it is created anew, WebToPdfActivity derives the file name from this url and
			// repeats its network and storage checks.
			Intent intent = new Intent(FailedActivity.this, WebToPdfActivity.class);
			intent.putExtra("url", url);
			startActivity(intent);
			this.finish();
		}
		break;
		case R.id.btn_cancel: {
			this.finish();
 		}
		break;
	}
	}

}
