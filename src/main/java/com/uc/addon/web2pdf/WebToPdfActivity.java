/*
 * Collects a file name and save folder for turning a web page into a PDF, then hands the job to
 * GetDataService. An intent carrying a "url" extra derives the default name from the page host
 * and, if the network and storage checks pass, shows the form. An intent without extras instead
 * launches the browser package or shows a prompt to get it from the store. Tapping the path field
 * opens ActivitySelectPath; its result updates savePath and is saved in shared preferences as the
 * next default. Confirming joins the folder and the trimmed name into one path, starts the service
 * and closes.
 */
package com.uc.addon.web2pdf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.uc.addon.lang.Labels;
import com.uc.addon.selectfilepath.ActivitySelectPath;
import com.uc.addon.web2pdf.util.StorageUtil;
import com.uc.addon.web2pdf.service.GetDataService;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public class WebToPdfActivity extends Activity implements View.OnClickListener {
    
	private Toast toast;
	
	private String url = null;	//传进来，无修改
	private String fileName = null;	//显示出来，可修改
	private String savePath = null;
	
    private EditText fileNameEditor = null;
    
    private EditText pathEditor = null;
    
    private Button okButton = null;
    private Button cancelButton = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			try {
				url = extras.getString("url");
				 // A malformed or relative address throws and leaves fileName null, which the
				 // emptiness check below turns into the invalid-URL toast.
				 URL pageUrl = new URL(url);
				 
				 String host = pageUrl.getHost();
				 
				 fileName = host.replaceAll("\\.", "-") + ".pdf";
			} catch (MalformedURLException e) {
			}
		}else{
			
			launchOrPromptInstall();
			// Returning skips the form setup; when the browser is not installed, the prompt layout
			// stays on screen.
			return;
		}

		Labels labels = Labels.getInstance();
		
		//检查下网络，检查下SDCard，
		//没网络，或者SDCard不存在，就toast提示，finish掉
		boolean canDo = true;
		// The checks run in order and only the first failure is reported: bad address, then no
		// connected Wi-Fi or mobile network, then storage not mounted.
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(fileName)) {
			Toast.makeText(this, labels.getString("tip_invalid_url"), Toast.LENGTH_LONG).show();
			canDo = false;
		} else {
			ConnectivityManager cm = (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// Only these two network types are consulted; a connection of any other type counts as
			// offline here.
			boolean isWiFiConnected = info != null && NetworkInfo.State.CONNECTED == info.getState();
			info = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			boolean isMobileConnected = info != null && NetworkInfo.State.CONNECTED == info.getState();

			if (!isWiFiConnected && !isMobileConnected) {
				Toast.makeText(this, labels.getString("no_net"), Toast.LENGTH_LONG).show();
				canDo = false;
			} else if (!StorageUtil.isStorageMounted()) {
				Toast.makeText(this, labels.getString("tip_noSdCard"), Toast.LENGTH_LONG).show();
				canDo = false;
			}
		}
		
		// On any failure the activity closes without showing its form.
		if (!canDo) {
			this.finish();
		} else {
			setContentView(R.layout.activity_download);
	        TextView titleView = findViewById(R.id.dialog_title_text);
	        TextView fileNameLabel = findViewById(R.id.file_name_label);
	        TextView fileSaveLabel = findViewById(R.id.path_label);
	        titleView.setText(labels.getString("download_title"));
	        fileNameLabel.setText(labels.getString("filename"));
	        fileSaveLabel.setText(labels.getString("filepath"));
	        
	        // The preference file and the key share the same name; the stored value is the last
	        // folder picked in ActivitySelectPath.
	        SharedPreferences sharedPreferences = getSharedPreferences("KEY_DOWNLOAD_PATH", Context.MODE_PRIVATE);
			savePath = sharedPreferences.getString("KEY_DOWNLOAD_PATH", StorageUtil.getDownloadDir() + "UCDownloads");
	        
	        
	        fileNameEditor = findViewById(R.id.file_name_editor);
	        fileNameEditor.setText(fileName);
	        // Places the cursor after the suggested name.
	        fileNameEditor.setSelection(fileName.length());
	        
	        pathEditor = findViewById(R.id.path_editor);
	        // Clicking the path field opens the folder picker, seeded with the current savePath.
	        pathEditor.setOnClickListener(this);
	        
	        pathEditor.setText(savePath);
	        
	        okButton = findViewById(R.id.btn_ok);
	        okButton.setText(labels.getString("downloadBtnName"));
	        okButton.setOnClickListener(this);
	        cancelButton = findViewById(R.id.btn_cancel);
	        cancelButton.setText(labels.getString("cancelBtnName"));
	        cancelButton.setOnClickListener(this);
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		Bundle extras = intent.getExtras();
		
		// For an instance that receives a new intent, only the url and suggested name are
		// refreshed; the network and storage checks are not repeated, and savePath is kept.
		if (extras != null) {
			try {
				url = extras.getString("url");
				 URL pageUrl = new URL(url);
				 
				 String host = pageUrl.getHost();
				 
				 fileName = host.replaceAll("\\.", "-") + ".pdf";
				 fileNameEditor.setText(fileName);
			     fileNameEditor.setSelection(fileName.length());
			} catch (MalformedURLException e) {
				Toast.makeText(this, Labels.getInstance().getString("tip_invalid_url"), Toast.LENGTH_LONG).show();
				this.finish();
			}
		} else {
			launchOrPromptInstall();
			return;
		}
	}
	
	public static void noOp() {
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode) {
		// Request code 1 is the folder-picker request started from the path field.
		case 1:
			// Leaving the picker through its return button or back gives no data, so the folder
			// stays unchanged; the result code is not checked.
			if (data != null) {
				String path = data.getStringExtra("KEY_DOWNLOAD_PATH");
				savePath = path;
				pathEditor.setText(path);
				
				SharedPreferences sharedPreferences = getSharedPreferences("KEY_DOWNLOAD_PATH", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putString("KEY_DOWNLOAD_PATH", savePath);
				// commit writes synchronously, so the next onCreate reads this folder as its
				// default.
				editor.commit();
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.path_editor:
				Intent intent = new Intent(this, ActivitySelectPath.class);
				intent.putExtra("KEY_DOWNLOAD_PATH", savePath);
				startActivityForResult(intent, 1);
				return;
			case R.id.btn_ok: {
				String name = fileNameEditor.getText().toString();
				// The text is trimmed, so a name made only of spaces counts as empty.
				if (name != null) {
					name = name.trim();
				}
				
				if (TextUtils.isEmpty(name)) {
					// One Toast is created lazily and shown again, so repeated taps with an empty
					// name reuse the same message.
					if (toast == null) {
						toast = Toast.makeText(this, Labels.getInstance().getString("empty_filename"), Toast.LENGTH_SHORT);
					}
					toast.show();
					return;
				}
				
				fileName = name;
				String path = savePath;
				// Adds a separator only when one is missing; for example, "/sdcard/Download" and
				// "page.pdf" give "/sdcard/Download/page.pdf". The name is not forced to end in
				// ".pdf".
				if (path.endsWith(File.separator)) {
					path += fileName;
				} else {
					path = path + File.separator + fileName;
				}
				
				Intent service = new Intent(WebToPdfActivity.this, GetDataService.class);
				service.putExtra("url", url);
				service.putExtra("KEY_FILE_PATH", path);
				// The service receives the url and the full target path; this screen closes
				// without waiting for it.
				startService(service);
				
				this.finish();
				return;
			}
			case R.id.btn_cancel:
				this.finish();
				return;
			case R.id.get_browser_button:
				Intent storeIntent = new Intent(Intent.ACTION_VIEW, 
						Uri.parse("market://details?id=com.UCMobile.intl&referrer=utm_source%3Daddon_facebookvideouploader%26utm_medium%3Ddownload%26utm_campaign%3Daddon"));
				// NEW_TASK lets the store open as its own task.
				storeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// When the store app is present, the intent is pinned to it; otherwise any handler
				// of the market: scheme may open it.
				if (StorageUtil.isPlayStoreInstalled(this)) {
					storeIntent.setPackage("com.android.vending");
				}
				startActivity(storeIntent);
				finish();
				break;
		}
	}
	
	private void launchOrPromptInstall() {

		boolean isUcInstalled = StorageUtil.isUcInstalled(this);
		
		if (isUcInstalled) {
			PackageManager packageManager = getPackageManager();
			// The browser package's launch intent is started and this activity closes.
			Intent intent = packageManager.getLaunchIntentForPackage("com.UCMobile.intl");
			startActivity(intent);
			finish();
		} else {
			// uc not installed
			setContentView(R.layout.downloaduc_layout);
			TextView titleView = findViewById(R.id.activity_title_text);
			Button openStoreButton = findViewById(R.id.get_browser_button);
			openStoreButton.setOnClickListener(this);
			
			Resources resources = getResources();
			String desStr = resources.getString(R.string.download_ucbrowser_description);
			String highlightStr = resources.getString(R.string.download_ucbrowser_highlight);
			
			SpannableString spannableString = new SpannableString(desStr);
			int textColor = resources.getColor(R.color.launcher_title_highlight_text_color);
			// indexOf gives -1 when the highlight text is absent, and the range check then skips
			// the colouring; otherwise the span covers exactly the highlight substring.
			int highlightStart = desStr.indexOf(highlightStr);
			if (highlightStart >= 0 && highlightStart < desStr.length()) {
				spannableString.setSpan(
						new ForegroundColorSpan(textColor), 
						highlightStart, 
						highlightStart + highlightStr.length(), 
						Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			}
			
			titleView.setText(spannableString);
		}
		
	}
	
}
