/*
 * Form for adding, editing or deleting one class of the current user. Glb.class_in_detail picks
 * the class, and -1 means a new class. onCreate inflates the layout, adds the ad banner and sets
 * the chosen background. It then finds the views, fills the spinners, loads values into them and
 * attaches listeners, in that order, since each step uses fields the previous one set. Saving
 * writes through Glb's add and delete calls, and onPause persists the classes via DataManager.
 */
package com.sohu.blog.lzn1007.classschedule;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Class_detail extends Activity {
	EditText et_name;
	EditText et_address;
	EditText et_comment;
	Spinner spn_start_week;
	Spinner spn_end_week;
	CheckBox cb_single;
	CheckBox cb_double;
	Spinner spn_week;
	Spinner spn_start;
	Spinner spn_end;
	Button bn_showtime;
	Button bn_ok;
	Button bn_delete;
	Button bn_cancel;
	
	/**
	 * These lists back the spinner adapters. The start-week and end-week spinners share one list,
	 * and the start and end periods share another.
	 */
	List<String> str_spn_start_week = new ArrayList<String>();
	List<String> str_spn_week = new ArrayList<String>();
	List<String> str_spn_start = new ArrayList<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.class_detail);
		
		// The ad layout is laid over the form, aligned to the bottom. A failure there is ignored
		// so the form still appears.
		try {
    		RelativeLayout rl_ad = new RelativeLayout(this);
    		RelativeLayout.LayoutParams rl_p =
    			new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    		rl_p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    		this.addContentView(Ad.f_get_layout(this, rl_ad), rl_p);
    	} catch (Exception e) {
    	}
		
		getWindow().setFlags(
        		WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// The background drawable is looked up by name from the chosen index, for example index 2
		// gives "background_2".
		try {
			RelativeLayout rl = (RelativeLayout)findViewById(R.id.detail_main_rl);
			int id = getResources().getIdentifier("background_" + Glb.background_bmp_index, "drawable", getPackageName());
			rl.setBackgroundResource(id);
		} catch (Exception e) {
		}
		
		f_find_view();
		f_fill_spn();
		f_refresh();
		f_set_listener();
		
		// Showing the time needs an existing class's periods, so the button is disabled for a new
		// class.
		if (Glb.class_in_detail == -1) {
			bn_showtime.setEnabled(false);
		}
	}
	
	void f_find_view() {
		et_name = (EditText)findViewById(R.id.detail_et_name);
		et_address = (EditText)findViewById(R.id.detail_et_address);
		et_comment = (EditText)findViewById(R.id.detail_et_comment);
		spn_start_week = (Spinner)findViewById(R.id.detail_spn_start_week);
		spn_end_week = (Spinner)findViewById(R.id.detail_spn_end_week);
		cb_single = (CheckBox)findViewById(R.id.detail_cb_single);
		cb_double = (CheckBox)findViewById(R.id.detail_cb_double);
		spn_week = (Spinner)findViewById(R.id.detail_spn_week);
		spn_start = (Spinner)findViewById(R.id.detail_spn_start);
		spn_end = (Spinner)findViewById(R.id.detail_spn_end);
		bn_showtime = (Button)findViewById(R.id.detail_bn_showtime);
		bn_ok = (Button)findViewById(R.id.detail_bn_ok);
		bn_delete = (Button)findViewById(R.id.detail_bn_delete);
		bn_cancel = (Button)findViewById(R.id.detail_bn_cancel);
	}
	
	@Override
	protected void onPause() {
		try {
        	DataManager.f_save_class();
        } catch (Exception e) {
        }
		
		super.onPause();
	}
	
	/**
	 * Spinner positions are zero-based while stored values are one-based. With 18 weeks, positions
	 * 0 to 17 carry labels for weeks 1 to 18. Items are appended to the lists, so this must run
	 * only once per activity. The weeks_name array must have at least seven entries.
	 */
	void f_fill_spn() {
		for (int i = 0; i < Glb.week_num[Glb.cur_user]; i++) {
			str_spn_start_week.add(
					getResources().getString(R.string.str_week_pre_str)
					+ (i + 1)
					+ getResources().getString(R.string.str_week_post_str)
					);
		}
		
		ArrayAdapter<String> aspn_start_week =
			new ArrayAdapter<String>(
				this, 
				android.R.layout.simple_spinner_item, 
				str_spn_start_week);
		aspn_start_week.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spn_start_week.setAdapter(aspn_start_week);
		spn_end_week.setAdapter(aspn_start_week);
		
		String[] weeks = getResources().getStringArray(R.array.weeks_name);
		
		for (int i = 1; i <= 7; i++) {
			str_spn_week.add(weeks[i - 1]);
		}
		
		ArrayAdapter<String> aspn_week =
			new ArrayAdapter<String>(
				this, 
				android.R.layout.simple_spinner_item, 
				str_spn_week);
		aspn_week.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spn_week.setAdapter(aspn_week);
		
		for (int i = 1; i <= Glb.row[Glb.cur_user]; i++) {
			str_spn_start.add(
					getResources().getString(R.string.str_class_pre_str)
					+ i
					+ getResources().getString(R.string.str_class_post_str)
					);
		}
		
		ArrayAdapter<String> aspn_start =
			new ArrayAdapter<String>(
				this, 
				android.R.layout.simple_spinner_item, 
				str_spn_start);
		aspn_start.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spn_start.setAdapter(aspn_start);
		spn_end.setAdapter(aspn_start);
	}
	
	/**
	 * For an existing class, each stored one-based value becomes a position by subtracting 1.
	 * Values past the current list size clamp to the last item: a stored end week of 20 with 18
	 * weeks selects position 17.
	 */
	void f_refresh() {
		if (Glb.class_in_detail != -1) {
			int i = Glb.class_in_detail;
			et_name.setText(Glb.class_name[Glb.cur_user][i]);
			et_address.setText(Glb.class_address[Glb.cur_user][i]);
			et_comment.setText(Glb.class_comment[Glb.cur_user][i]);
			
			if (Glb.class_start_week[Glb.cur_user][i] - 1 < spn_start_week.getCount()) {
				spn_start_week.setSelection(Glb.class_start_week[Glb.cur_user][i] - 1);
			} else {
				spn_start_week.setSelection(spn_start_week.getCount() - 1);
			}
			
			if (Glb.class_end_week[Glb.cur_user][i] - 1 < spn_end_week.getCount()) {
				spn_end_week.setSelection(Glb.class_end_week[Glb.cur_user][i] - 1);
			} else {
				spn_end_week.setSelection(spn_end_week.getCount() - 1);
			}
			
			cb_single.setChecked(Glb.class_single_week[Glb.cur_user][i]);
			
			cb_double.setChecked(Glb.class_double_week[Glb.cur_user][i]);
			
			spn_week.setSelection(Glb.class_week[Glb.cur_user][i] - 1);
			
			if (Glb.class_start[Glb.cur_user][i] - 1 < spn_start.getCount()) {
				spn_start.setSelection(Glb.class_start[Glb.cur_user][i] - 1);
			} else {
				spn_start.setSelection(spn_start.getCount() - 1);
			}
			
			if (Glb.class_end[Glb.cur_user][i] - 1 < spn_end.getCount()) {
				spn_end.setSelection(Glb.class_end[Glb.cur_user][i] - 1);
			} else {
				spn_end.setSelection(spn_end.getCount() - 1);
			}
			
			bn_ok.setText(getResources().getString(R.string.str_modify));
		} else {
			// A new class defaults to the whole term (first to last week), both parities, the
			// first day and period 1. Delete is hidden because there is nothing to remove.
			spn_start_week.setSelection(0);
			spn_end_week.setSelection(Glb.week_num[Glb.cur_user] - 1);
			cb_single.setChecked(true);
			cb_double.setChecked(true);
			spn_week.setSelection(0);
			spn_start.setSelection(0);
			spn_end.setSelection(0);
			bn_ok.setText(getResources().getString(R.string.str_add));
			bn_delete.setVisibility(View.GONE);
		}
	}
	
	void f_set_listener() {
		// The start is the start time of the class's first period. The end is the start time of
		// its last period plus class_time minutes. Period numbers, stored one-based, index the
		// start-time arrays directly.
		bn_showtime.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String str =
					getResources().getString(R.string.str_class_time) + 
					f_1to2(Glb.class_start_hour[Glb.cur_user][Glb.class_start[Glb.cur_user][Glb.class_in_detail]]) +
					":" +
					f_1to2(Glb.class_start_minute[Glb.cur_user][Glb.class_start[Glb.cur_user][Glb.class_in_detail]]);
				
				Date d = new Date();
				d.setHours(Glb.class_start_hour[Glb.cur_user][Glb.class_end[Glb.cur_user][Glb.class_in_detail]]);
				d.setMinutes(Glb.class_start_minute[Glb.cur_user][Glb.class_end[Glb.cur_user][Glb.class_in_detail]]);
				
				// The sum is done in milliseconds so that minutes past 60 carry into the hour:
				// 10:50 plus 40 minutes gives 11:30.
				Date d_end = new Date(d.getTime() + Glb.class_time[Glb.cur_user] * 60 * 1000);
				
				str = str + " - " +
					f_1to2(d_end.getHours()) +
					":" +
					f_1to2(d_end.getMinutes());
				
				Toast.makeText(Class_detail.this, str, Toast.LENGTH_LONG).show();
			}
		});
		
		// Checks run in a fixed order: at least one parity, a non-empty name, start week no later
		// than end week, and start period no later than end period. The first failure shows a
		// toast and keeps the form open. Comparing positions works because positions follow the
		// same order as the stored values.
		bn_ok.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (cb_single.isChecked() == false &&
					cb_double.isChecked() == false) {
					Toast.makeText(
						Class_detail.this,
						getResources().getString(R.string.msg_not_single_double),
						Toast.LENGTH_SHORT).show();
				} else if (et_name.getText().toString().equals("")) {
					Toast.makeText(
						Class_detail.this,
						getResources().getString(R.string.msg_class_name_empty),
						Toast.LENGTH_SHORT).show();
				} else if (spn_start_week.getSelectedItemPosition() > spn_end_week.getSelectedItemPosition()) {
					Toast.makeText(
						Class_detail.this,
						getResources().getString(R.string.msg_class_week_start_big),
						Toast.LENGTH_SHORT).show();
				} else if (spn_start.getSelectedItemPosition() > spn_end.getSelectedItemPosition()) {
					Toast.makeText(
						Class_detail.this,
						getResources().getString(R.string.msg_class_start_big),
						Toast.LENGTH_SHORT).show();
				} else {
					// An edit removes the old entry first and then adds the form's values as a new
					// class.
					if (Glb.class_in_detail != -1) {
						Glb.f_delete_class(Glb.class_in_detail);
					}
					
					// Each position gets +1 to convert it back to the one-based values the rest of
					// the app stores.
					Glb.f_add_class(
							et_name.getText().toString(),
							et_address.getText().toString(),
							spn_week.getSelectedItemPosition() + 1,
							spn_start.getSelectedItemPosition() + 1,
							spn_end.getSelectedItemPosition() + 1,
							spn_start_week.getSelectedItemPosition() + 1,
							spn_end_week.getSelectedItemPosition() + 1,
							cb_single.isChecked(),
							cb_double.isChecked(),
							et_comment.getText().toString()
							);
					
					Class_detail.this.finish();
				}
			}
		});
		
		bn_delete.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Delete is only visible when an existing class is open, so class_in_detail is not
				// -1 here.
				Glb.f_delete_class(Glb.class_in_detail);
				Class_detail.this.finish();
			}
		});
		
		bn_cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Class_detail.this.finish();
			}
		});
	}
	
	/**
	 * Pads a single-digit number for clock display: 5 becomes "05", while 12 stays "12".
	 */
	String f_1to2(int n) {
		String str = "" + n;
		
		if (str.length() == 1) {
			str = "0" + str;
		}
		
		return str;
	}
}
