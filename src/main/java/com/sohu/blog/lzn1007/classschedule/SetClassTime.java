/*
 * Lists the current user's class start times and lets the user change one with a 24-hour time
 * picker. getAdapter builds one row per period from the shared Glb arrays for Glb.cur_user, and
 * f_refresh binds the list to those rows. The click handler writes the picked time back into the
 * same arrays and then refreshes. f_find_view must run before f_refresh and the listener setup,
 * since both use lv.
 */
package com.sohu.blog.lzn1007.classschedule;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TimePicker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetClassTime extends Activity {
	List<Map<String,Object>> list;
	ListView lv;
	List<String> lst_lv=new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.list);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		f_find_view();
		f_refresh();
		f_set_listener();
		
	}
	
	void f_find_view(){
		lv=(ListView)findViewById(R.id.list_lv);
    }

	void f_refresh(){
		
		list=getAdapter();
		SimpleAdapter adapter = new SimpleAdapter(this, list, R.layout.item, 
				new String[]{"left","right"}, 
				new int[]{R.id.item_tv_left,R.id.item_tv_right});
		lv.setAdapter(adapter);

	}

	void f_set_listener(){
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// List positions are zero-based but the time arrays are used from slot 1, so row 0
				// edits period 1.
				final int index=arg2;
				new TimePickerDialog(SetClassTime.this, 
						new TimePickerDialog.OnTimeSetListener() {
							public void onTimeSet(TimePicker view, int hourOfDay,
									int minute) {
								Glb.class_start_hour[Glb.cur_user][index+1]=hourOfDay;
								Glb.class_start_minute[Glb.cur_user][index+1]=minute;
								// Rebuilding the adapter resets the scroll, so the edited row is
								// selected again to keep it in view.
								f_refresh();
								lv.setSelection(index);
							}
						}, 
						Glb.class_start_hour[Glb.cur_user][index+1], 
						Glb.class_start_minute[Glb.cur_user][index+1], 
						true).show();
			}
			
		});
	}

	private List<Map<String,Object>> getAdapter(){
		List<Map<String,Object>> list=new ArrayList<Map<String,Object>>();
		// Periods run from 1 to Glb.row for the current user; a row count of 0 gives an empty
		// list.
		for(int i=1;i<=Glb.row[Glb.cur_user];i++){
			Map<String,Object> map=new HashMap<String,Object>();
			map.put("left", getResources().getString(R.string.str_class_time_pre_str)+i+getResources().getString(R.string.str_class_time_post_str));
			map.put("right", f_1to2(Glb.class_start_hour[Glb.cur_user][i])+":"+f_1to2(Glb.class_start_minute[Glb.cur_user][i]));
			list.add(map);
		}
		Log.i("tst", "list num "+list.size());
		return list;
	}

	/**
	 * Pads one-digit values with a zero for clock display: 7 becomes "07", 30 stays "30".
	 */
	String f_1to2(int n){
		String str=""+n;
		if(str.length()==1){
			str="0"+str;
		}
		return str;
	}
}
