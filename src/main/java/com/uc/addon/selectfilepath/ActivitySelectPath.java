/*
 * Lets the user browse directories and hand one back to the caller as a string extra under
 * "KEY_DOWNLOAD_PATH". The starting directory comes from the launching intent or, after
 * recreation, from the saved state. A FileAdapter lists that directory and reports navigation back
 * through onPathChanged, which refreshes the path label and hides the up row at the external
 * storage root. The up row, item clicks and the select button all read the adapter's current
 * directory, so the adapter holds the navigation state.
 */
package com.uc.addon.selectfilepath;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.uc.addon.lang.Labels;
import com.uc.addon.web2pdf.R;

import java.io.File;

public class ActivitySelectPath extends Activity implements View.OnClickListener, OnPathChangeListener{
    private ListView fileList = null;
    private FileAdapter adapter = null;
    private TextView pathView = null;
    /**
     * Top of external storage as a string; the up row is hidden only when the current directory's
     * string equals it exactly.
     */
    private String rootPath = null;
    private String downloadPath = null;
    
    private TextView okView = null;
    private TextView returnView = null;
    
    private ViewGroup updirView = null;
    
    
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
        	downloadPath  = extras.getString("KEY_DOWNLOAD_PATH");
        }
        // Saved state is read after the intent extra and overrides it, so after recreation the
        // user stays in the directory they had browsed to.
        if (null != savedInstanceState) {
        	downloadPath  = savedInstanceState.getString("KEY_DOWNLOAD_PATH");
        }
        rootPath = Environment.getExternalStorageDirectory().toString();
        
        
        setContentView(R.layout.activity_selectpath);
        Labels labels = Labels.getInstance();
        TextView upTitleView = findViewById(R.id.filemanager_item_title);
		upTitleView.setText(labels.getString("filemanager_up"));
          
        fileList = findViewById(R.id.filemanager_filelist_id);
        okView = findViewById(R.id.filemanager_OK);
        okView.setText(labels.getString("select"));
        okView.setOnClickListener(this);
        returnView = findViewById(R.id.filemanager_return);
        returnView.setText(labels.getString("returns"));
        returnView.setOnClickListener(this);
        
        // An extension list holding one empty string makes FileNameFilter reject every file, so
        // only non-hidden directories are listed.
        adapter = new FileAdapter(new String[]{""});// 过滤
        adapter.setPathListener(this);
        adapter.setDirectory(new File(downloadPath));
        
        fileList.setAdapter(adapter);
        
        pathView = findViewById(R.id.filemanager_path_id);
        String currentPath = adapter.getDirectory().getAbsolutePath();
        pathView.setText(currentPath);
        
        updirView = findViewById(R.id.filemanager_updir_id);
        updirView.setOnClickListener(this);
        
        // This must run after updirView is looked up, because it sets that view's visibility for
        // the starting directory.
        onPathChanged();
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	// Stores the directory browsed to, not the original start, so onCreate reopens where the
    	// user was.
    	outState.putString("KEY_DOWNLOAD_PATH", adapter.getDirectory().toString());
    }
    
    @Override
    public final void onPathChanged() {
        File dir = adapter.getDirectory();
        String currentPath = dir.toString();
        if (currentPath.equals(rootPath)) {
        	updirView.setVisibility(View.GONE);
        } else {
        	updirView.setVisibility(View.VISIBLE);
        }
        pathView.setText(dir.getAbsolutePath());
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.filemanager_return: {
        	this.finish();
        }
        break;
        case R.id.filemanager_OK: {
        	String strAbsPath = adapter.getDirectory().toString();
          
        	Intent resultIntent = new Intent();
            resultIntent.putExtra("KEY_DOWNLOAD_PATH", strAbsPath);
            // The caller reads only the extra from the returned data and does not check this
            // result code.
            setResult(Activity.RESULT_CANCELED, resultIntent);
            this.finish();
            
        }
        break;
        case R.id.filemanager_updir_id: {	//返回上一级
            // goUp moves to the parent and refreshes the list, but it does not call the listener,
            // so the label and up-row visibility are updated here.
            adapter.goUp();
            onPathChanged();
        }
        break;
        }
    }



}
