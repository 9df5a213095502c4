/*
 * Lets the user browse external storage from its root and pick either a folder path or a text or
 * Excel file, then returns the choice to the caller. The caller's extras choose the mode. With
 * only_select_fold, the editable field shows the current folder plus default_name, and OK returns
 * whatever the field holds. Otherwise the field is read-only and only a clicked file can be
 * confirmed. f_refresh rebuilds lst from cur_dir, while the click handler moves cur_dir up or down
 * or records cur_name, so cur_dir, cur_name and lst are the state the two share.
 */
package com.sohu.blog.lzn1007.classschedule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SelectFile extends Activity{
	ListView lv_dir;

	RelativeLayout rl;
	
	/**
	 * Folder-mode flag read from the intent; it also decides whether the path field can be edited.
	 */
	boolean only_select_fold=false;
	String default_name="";
	File root_dir;
	File cur_dir;

	List<String> lst=new ArrayList<String>();
	/**
	 * Name of the file last clicked in the current folder; it is reset to empty on every
	 * navigation, so OK in file mode needs a fresh click after moving.
	 */
	String cur_name="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.selectfile);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Picks drawable "background_N" from the shared index; any failure is swallowed so the
		// screen still opens.
		try {
			rl = (RelativeLayout)findViewById(R.id.selectfile_rl);
			int ir = getResources().getIdentifier("background_" + Glb.background_bmp_index, "drawable", getPackageName());
			rl.setBackgroundResource(ir);
		} catch (Exception e) {
		}

		lv_dir=(ListView)findViewById(R.id.selectfile_lv);
		
		final EditText et_dir=(EditText)findViewById(R.id.selectfile_et);
		final Button bn_ok=(Button)findViewById(R.id.selectfile_bn_ok);
		Button bn_cancel=(Button)findViewById(R.id.selectfile_bn_cancel);

        // getExtras is used without a null check, so callers must always supply the extras bundle.
        Bundle b=getIntent().getExtras();
        only_select_fold=b.getBoolean("only_select_fold", false);
        default_name=b.getString("default_name");
        if(only_select_fold==false){
        	et_dir.setEnabled(false);
        }
        root_dir=Environment.getExternalStorageDirectory();
		cur_dir=root_dir;
		if(only_select_fold){
			et_dir.setText(cur_dir.getPath()+"/"+default_name);
		}else{
			et_dir.setText(cur_dir.getPath());
		}

		f_refresh();
		
		lv_dir.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// "..." is the parent entry, which f_refresh adds only below the root.
				if(lst.get(arg2).equals("...")){
					String str=cur_dir.getPath();
					// Cuts off the last path segment, so "/storage/emulated/0/Download" becomes
					// "/storage/emulated/0"; when the only slash is the leading one, the parent
					// would be "/", so the root is used instead.
					int index=str.lastIndexOf("/");
					if(index!=0){
						str=str.substring(0, index);
					}else{
						str=root_dir.getPath();
					}
					cur_dir=new File(str);
					f_refresh();
				}else{
					File f=new File(cur_dir.getPath()+"/"+lst.get(arg2));
					if(f.isDirectory()==true){
						cur_dir=f;
						f_refresh();
					}else{
						// Picking a file only records it and shows its full path; the return skips
						// the reset below.
						cur_name=lst.get(arg2);
						et_dir.setText(cur_dir.getPath()+"/"+cur_name);
						return;
					}
				}
				cur_name="";
				if(only_select_fold){
					et_dir.setText(cur_dir.getPath()+"/"+default_name);
				}else{
					et_dir.setText(cur_dir.getPath());
				}
			}
		});
		
		bn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(only_select_fold){
					final Intent i = getIntent();
					i.putExtra("full_path", et_dir.getText().toString());
					SelectFile.this.setResult(Activity.RESULT_OK, i);
					finish();
				}else{
					// Requires a dot after the first character: "plan.txt" gives 4 and passes,
					// while ".txt" gives 0 and "" gives -1, and both are rejected with a toast.
					int index=cur_name.lastIndexOf(".");
					if(index<=0){
				        Toast.makeText(SelectFile.this, getResources().getString(R.string.msg_not_select_file), Toast.LENGTH_SHORT).show();
					}else{
						final Intent i = getIntent();
						i.putExtra("full_path", et_dir.getText().toString());
						String f_name=et_dir.getText().toString();
						// The extension is the text after the last dot; file_format is added only
						// when it matches one of the two known extensions.
						f_name=f_name.substring(f_name.lastIndexOf(".")+1);
						if(f_name.equals(Cst.txt_extension)){
							i.putExtra("file_format", Cst.txt_extension);
						}else if(f_name.equals(Cst.excel_extension)){
							i.putExtra("file_format", Cst.excel_extension);
						}
						SelectFile.this.setResult(Activity.RESULT_OK, i);
						finish();
					}
				}
			}
		});
		
		bn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Intent i = getIntent();
				SelectFile.this.setResult(Activity.RESULT_CANCELED, i);
				finish();
			}
		});

	}
	
	void f_refresh(){
		lst.clear();

		// The root gets no "..." entry, so browsing cannot climb above external storage.
		if(!cur_dir.equals(root_dir)){
			lst.add("...");
		}
		File[] fs=cur_dir.listFiles();
		// listFiles() returns null for directories that cannot be read
		if(fs!=null){
			for(File f1:fs){
				String f_name=f1.getName();
				// A name without a dot yields the whole name here, so such a file is listed only
				// if its whole name equals an extension constant.
				f_name=f_name.substring(f_name.lastIndexOf(".")+1);
				if(f1.isDirectory()||f_name.equals(Cst.txt_extension)||f_name.equals(Cst.excel_extension)){
					lst.add(f1.getName());
				}
			}
		}
		// A new adapter over lst is set on every refresh so the list shows the new folder's
		// entries.
		ArrayAdapter<String> aa = new ArrayAdapter<String>(this,
	            android.R.layout.simple_list_item_1, lst);
		lv_dir.setAdapter(aa);
	}

}
