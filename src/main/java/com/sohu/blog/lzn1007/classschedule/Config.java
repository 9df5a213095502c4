/*
 * Settings screen that edits the current user's semester data and display options held in Glb, and
 * writes them out when the screen pauses. onCreate binds the widgets, copies Glb values into them,
 * and only then attaches listeners, so the initial setChecked calls do not fire the weekday
 * handlers. The weekday boxes, the date picker and the colour dialog write Glb at once; the three
 * number fields and the show-time box are read back only in onPause, which then calls
 * DataManager.f_save_config. Picking a background is done in Gallery_bk, and onActivityResult
 * reloads the background from Glb when that screen returns RESULT_OK.
 */
package com.sohu.blog.lzn1007.classschedule;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import java.util.Date;

public class Config extends Activity
{
	/**
	 * Request code passed to startActivityForResult and matched in onActivityResult; it has to be
	 * a constant to serve as a switch case label.
	 */
	final int requestCode_select_bk=0;				//选取背景图
	
	ScrollView sv;
	CheckBox cb_week_1,cb_week_2,cb_week_3,cb_week_4,cb_week_5,cb_week_6,cb_week_7;
	TextView tv_first_monday,
			tv_week_1,tv_week_2,tv_week_3,tv_week_4,tv_week_5,tv_week_6,tv_week_7,
			tv_txt_color;
	
	
	Button bn_first_monday,
			bn_each_class_time,
			bn_set_back,
			
			bn_color_front;
	
	EditText et_total_weeks,
		et_total_classes,
		et_one_class_time;
	
	CheckBox cb_show_time;
	
	
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.config);

		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);						//设置全屏
		
		f_find_view();

		f_refresh();

		f_set_listener();
	}
	
	/**
	 * Must run before f_refresh and f_set_listener, which both use the fields assigned here.
	 */
	void f_find_view()
	{
		sv=(ScrollView)this.findViewById(R.id.scrollView1);
		
		tv_first_monday=(TextView)this.findViewById(R.id.config_rl_start_date_tv);
		bn_first_monday=(Button)this.findViewById(R.id.config_rl_start_date_bn);
		bn_each_class_time=(Button)this.findViewById(R.id.config_rl_each_class_bn);
		bn_color_front=(Button)this.findViewById(R.id.config_rl_color_front_bn);
		
		
		et_total_weeks=(EditText)this.findViewById(R.id.config_rl_total_weeks_et);
		et_total_classes=(EditText)this.findViewById(R.id.config_rl_total_classes_et);
		et_one_class_time=(EditText)this.findViewById(R.id.config_rl_one_class_time_et);
		
		tv_week_1=(TextView)this.findViewById(R.id.config_rl_week_1_tv);
		tv_week_2=(TextView)this.findViewById(R.id.config_rl_week_2_tv);
		tv_week_3=(TextView)this.findViewById(R.id.config_rl_week_3_tv);
		tv_week_4=(TextView)this.findViewById(R.id.config_rl_week_4_tv);
		tv_week_5=(TextView)this.findViewById(R.id.config_rl_week_5_tv);
		tv_week_6=(TextView)this.findViewById(R.id.config_rl_week_6_tv);
		tv_week_7=(TextView)this.findViewById(R.id.config_rl_week_7_tv);
		
		cb_week_1=(CheckBox)this.findViewById(R.id.config_rl_week_1_cb);
		cb_week_2=(CheckBox)this.findViewById(R.id.config_rl_week_2_cb);
		cb_week_3=(CheckBox)this.findViewById(R.id.config_rl_week_3_cb);
		cb_week_4=(CheckBox)this.findViewById(R.id.config_rl_week_4_cb);
		cb_week_5=(CheckBox)this.findViewById(R.id.config_rl_week_5_cb);
		cb_week_6=(CheckBox)this.findViewById(R.id.config_rl_week_6_cb);
		cb_week_7=(CheckBox)this.findViewById(R.id.config_rl_week_7_cb);
		
		bn_set_back=(Button)this.findViewById(R.id.config_rl_background_bn);
		tv_txt_color=(TextView)this.findViewById(R.id.config_rl_color_tv);
		
		cb_show_time=(CheckBox)this.findViewById(R.id.config_rl_show_time_cb);
	}
	
	/**
	 * Copies the current Glb values into the widgets; it is also called again after a date is
	 * picked.
	 */
	void f_refresh()
	{
		int id=this.getResources().getIdentifier("background_"+Glb.background_bmp_index, "drawable", this.getPackageName());
		sv.setBackgroundResource(id);
		
		
		String txt_date="";
		String str_year=this.getResources().getString(R.string.str_year);
		String str_month=this.getResources().getString(R.string.str_month);
		String str_day=this.getResources().getString(R.string.str_day);
		
		// A year of -1 means no first day has been set yet, and question marks are shown in place
		// of the year, month and day.
		if (Glb.first_year[Glb.cur_user]!=-1)
		{
			txt_date+=Glb.first_year[Glb.cur_user]+str_year;
			txt_date+=Glb.first_month[Glb.cur_user]+str_month;
			txt_date+=Glb.first_day[Glb.cur_user]+str_day;
		}
		else
		{
			txt_date+="?"+str_year+"?"+str_month+"?"+str_day;
		}
		
		tv_first_monday.setText(this.getResources().getString(R.string.msg_first_monday)+" ["+txt_date+"]" );
		
		// String.valueOf is needed because setText with a plain int would be taken as a string
		// resource id.
		et_total_weeks.setText(String.valueOf(Glb.week_num[Glb.cur_user]));
		et_total_classes.setText(String.valueOf(Glb.row[Glb.cur_user]));
		et_one_class_time.setText(String.valueOf(Glb.class_time[Glb.cur_user]));
		
		// Box n maps to week_show index n-1, so cb_week_1 uses index 0 and cb_week_7 uses index 6.
		cb_week_1.setChecked(Glb.week_show[Glb.cur_user][0]);
		cb_week_2.setChecked(Glb.week_show[Glb.cur_user][1]);
		cb_week_3.setChecked(Glb.week_show[Glb.cur_user][2]);
		cb_week_4.setChecked(Glb.week_show[Glb.cur_user][3]);
		cb_week_5.setChecked(Glb.week_show[Glb.cur_user][4]);
		cb_week_6.setChecked(Glb.week_show[Glb.cur_user][5]);
		cb_week_7.setChecked(Glb.week_show[Glb.cur_user][6]);

		// Only the sample label takes the colour; the value itself is changed through
		// f_select_color.
		tv_txt_color.setTextColor(Glb.color_front);
		
		cb_show_time.setChecked(Glb.show_time_of_class);							//显示课程时间功能
	}
	
	/**
	 * Saves values on every pause, including when the date picker's screen or Gallery_bk covers
	 * this one. A blank or unparsable field leaves the previous Glb value in place.
	 */
	protected void onPause()
	{
		
		String week_num=et_total_weeks.getText().toString();
		if(week_num.length()>0)
		{
			try
			{
				// Any parse failure is silently ignored, so the old week count stays.
				Glb.week_num[Glb.cur_user]=Integer.valueOf(week_num);
			}
			catch(Exception ex)
			{				
			}
		}
		
		
		String total_class=et_total_classes.getText().toString();
		if(total_class.length()>0)
		{
			try
			{
				int total_class_num=Integer.valueOf(total_class);
				// Only the upper bound is clamped: with class_max 100, entering 150 stores 99,
				// while 0 or negative numbers are stored as entered.
				if(total_class_num>= Cst.class_max )
				{
					total_class_num= Cst.class_max -1;
				}
				
				Glb.row[Glb.cur_user]=total_class_num;
			}
			catch(NumberFormatException e)
			{
				e.printStackTrace();
			}			
		}
		
		
		String one_class_time=et_one_class_time.getText().toString();
		if(one_class_time.length()>0)
		{
			try
			{
				Glb.class_time[Glb.cur_user]=Integer.valueOf(one_class_time);
			}
			catch(NumberFormatException e)
			{
				e.printStackTrace();
			}
		}
		
		// The checkbox has no change listener, so its value reaches Glb only here.
		Glb.show_time_of_class=cb_show_time.isChecked();
		
		try
		{
			// Runs after every field above is copied into Glb; if saving throws, the error is
			// dropped and the new values remain only in memory.
			DataManager.f_save_config();
		}
		catch(Exception ex)
		{
			
		}
		
		super.onPause();
		
	}
	
	void f_set_listener()
	{
		//第一周第一天设置
		bn_first_monday.setOnClickListener(new OnClickListener()
		{
			public void onClick(View arg0)
			{
				// Opens a date picker; the chosen date is written to Glb in the picker's callback.
				f_set_firstday();
			}
		});
		
		//每节课对应的时间设置
		bn_each_class_time.setOnClickListener(new OnClickListener()
		{
			public void onClick(View arg0)
			{
				Intent i=new Intent();
				i.setClass(Config.this, SetClassTime.class);
				startActivity(i);
			}
		});
		
		//周一显示
		tv_week_1.setOnClickListener(new OnClickListener()
		{
			public void onClick(View arg0)
			{
				// Tapping a weekday label toggles its checkbox, and that change then fires the
				// checkbox listener below.
				cb_week_1.setChecked(!cb_week_1.isChecked());
			}
		});
		
		//周二显示
		tv_week_2.setOnClickListener(new OnClickListener()
		{
			public void onClick(View arg0)
			{
				cb_week_2.setChecked(!cb_week_2.isChecked());
			}
		});
		
		//周三显示
		tv_week_3.setOnClickListener(new OnClickListener()
		{
			public void onClick(View arg0)
			{
				cb_week_3.setChecked(!cb_week_3.isChecked());
			}
		});
		
		//周四显示
		tv_week_4.setOnClickListener(new OnClickListener()
		{
			public void onClick(View arg0)
			{
				cb_week_4.setChecked(!cb_week_4.isChecked());
			}
		});
		
		//周五显示
		tv_week_5.setOnClickListener(new OnClickListener()
		{
			public void onClick(View arg0)
			{
				cb_week_5.setChecked(!cb_week_5.isChecked());
			}
		});
		
		//周六显示
		tv_week_6.setOnClickListener(new OnClickListener()
		{
			public void onClick(View arg0)
			{
				cb_week_6.setChecked(!cb_week_6.isChecked());
			}
		});
		
		//周日显示
		tv_week_7.setOnClickListener(new OnClickListener()
		{
			public void onClick(View arg0)
			{
				cb_week_7.setChecked(!cb_week_7.isChecked());
			}
		});


		// Each checkbox writes its own week_show entry as soon as it changes, so these settings do
		// not wait for onPause.
		cb_week_1.setOnCheckedChangeListener(new OnCheckedChangeListener()
		{
			public void onCheckedChanged(CompoundButton arg0, boolean arg1)
			{
				Glb.week_show[Glb.cur_user][0]=arg1;
			}
		});
		cb_week_2.setOnCheckedChangeListener(new OnCheckedChangeListener()
		{
			public void onCheckedChanged(CompoundButton arg0, boolean arg1)
			{
				Glb.week_show[Glb.cur_user][1]=arg1;
			}
		});
		cb_week_3.setOnCheckedChangeListener(new OnCheckedChangeListener()
		{
			public void onCheckedChanged(CompoundButton arg0, boolean arg1)
			{
				Glb.week_show[Glb.cur_user][2]=arg1;
			}
		});
		cb_week_4.setOnCheckedChangeListener(new OnCheckedChangeListener()
		{
			public void onCheckedChanged(CompoundButton arg0, boolean arg1)
			{
				Glb.week_show[Glb.cur_user][3]=arg1;
			}
		});
		cb_week_5.setOnCheckedChangeListener(new OnCheckedChangeListener()
		{
			public void onCheckedChanged(CompoundButton arg0, boolean arg1)
			{
				Glb.week_show[Glb.cur_user][4]=arg1;
			}
		});
		cb_week_6.setOnCheckedChangeListener(new OnCheckedChangeListener()
		{
			public void onCheckedChanged(CompoundButton arg0, boolean arg1)
			{
				Glb.week_show[Glb.cur_user][5]=arg1;
			}
		});
		cb_week_7.setOnCheckedChangeListener(new OnCheckedChangeListener()
		{
			public void onCheckedChanged(CompoundButton arg0, boolean arg1)
			{
				Glb.week_show[Glb.cur_user][6]=arg1;
			}
		});
		
		//字体颜色
		bn_color_front.setOnClickListener(new OnClickListener()
		{			
			public void onClick(View v)
			{
				// Kind 0 makes the dialog edit and commit the text colour.
				f_select_color(0);				//设置字体颜色
			}
		});
		
		//选取背景图
		bn_set_back.setOnClickListener(new OnClickListener()
		{			
			public void onClick(View arg0)
			{
				Intent i_select_bk=new Intent(Config.this,Gallery_bk.class);
				// The result comes back through onActivityResult under requestCode_select_bk.
				startActivityForResult(i_select_bk, requestCode_select_bk);
			}
		});
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{		
		// Only a RESULT_OK return reloads the background, and the image is taken from
		// Glb.background_bmp_index rather than from the returned intent.
		if(resultCode==RESULT_OK)
		{
			switch(requestCode)
			{
			case requestCode_select_bk:
				int id=this.getResources().getIdentifier("background_"+Glb.background_bmp_index, "drawable", this.getPackageName());
				sv.setBackgroundResource(id);
				
				break;
			}
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	//设置学期第一天
	void f_set_firstday()
	{
		//当前日期初始选择
		int cur_year,cur_month,cur_day;				
		// Starts the picker on the stored first day if one exists, otherwise on today's date.
		if(Glb.first_year[Glb.cur_user]!=-1)
		{
			cur_year=Glb.first_year[Glb.cur_user];
			cur_month=Glb.first_month[Glb.cur_user];
			cur_day=Glb.first_day[Glb.cur_user];			
		}
		else
		{			
			Date d=new Date(System.currentTimeMillis());
			// Date.getYear counts years from 1900 and getMonth is 0-based, so 1900 and 1 are added
			// to get the calendar year and a 1-based month.
			cur_year=d.getYear()+1900;
			cur_month=d.getMonth()+1;
			cur_day=d.getDate();	
		}
		
		// DatePickerDialog takes a 0-based month, so the stored 1-based month is passed minus 1
		// and the chosen month is stored plus 1.
		new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener()
				{
					public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth)
					{
						Glb.first_year[Glb.cur_user]=year;
						Glb.first_month[Glb.cur_user]=monthOfYear+1;
						Glb.first_day[Glb.cur_user]=dayOfMonth;
						
						// f_refresh also rewrites the three number fields from Glb, so text typed
						// there since the last onPause is replaced with the stored values.
						f_refresh();
					}
				},
				cur_year ,cur_month-1 , cur_day).show();		
	}
	
	/**
	 * 选择颜色
	 * @param kind		选择颜色的对象：字体、背景
	 * 					0：字体
	 * 					1：背景----已弃
	 */
	void f_select_color(final int kind)
	{
			// Builds a dialog where three edit boxes and three seek bars for red, green and blue
			// mirror each other; the preview text tv shows the colour as it changes, and OK writes
			// it to Glb.color_front.
			LayoutInflater li=LayoutInflater.from(this);
			
			View dv=li.inflate(R.layout.selectcolor, null);
			final TextView tv=(TextView)dv.findViewById(R.id.selectcolor_tv);
			final EditText et_r=(EditText)dv.findViewById(R.id.selectcolor_r_et);
			final EditText et_g=(EditText)dv.findViewById(R.id.selectcolor_g_et);
			final EditText et_b=(EditText)dv.findViewById(R.id.selectcolor_b_et);
			final SeekBar sb_r=(SeekBar)dv.findViewById(R.id.selectcolor_r_sb);
			final SeekBar sb_g=(SeekBar)dv.findViewById(R.id.selectcolor_g_sb);
			final SeekBar sb_b=(SeekBar)dv.findViewById(R.id.selectcolor_b_sb);
			
			
			//设置编辑框监听
			et_r.setOnKeyListener(new OnKeyListener()
			{
				public boolean onKey(View v, int keyCode, KeyEvent event)
				{
					// On each key event the box is rewritten into 0..255 (an empty box becomes
					// "0"), and the seek bar is moved to the parsed value. The listener returns
					// false so the EditText still handles the key.
					if(!et_r.getText().toString().equals(""))
					{
						int p=Integer.valueOf(et_r.getText().toString());
						if(p>255)
							et_r.setText("255");
						else if(p<0)
							et_r.setText("0");
						
						sb_r.setProgress(p);
						
					}
					else
					{
						et_r.setText("0");
					}
					
					return false;
				}
			});
			et_g.setOnKeyListener(new OnKeyListener()
			{
				public boolean onKey(View v, int keyCode, KeyEvent event)
				{
					if(!et_g.getText().toString().equals(""))
					{
						int p=Integer.valueOf(et_g.getText().toString());
						if(p>255)
							et_g.setText("255");
						else if(p<0)
							et_g.setText("0");
						
						sb_g.setProgress(p);
					}
					else
					{
						et_g.setText("0");
					}
					
					return false;
				}
			});
			
			et_b.setOnKeyListener(new OnKeyListener()
			{
				public boolean onKey(View v, int keyCode, KeyEvent event)
				{
					if(!et_b.getText().toString().equals(""))
					{
						int p=Integer.valueOf(et_b.getText().toString());
						if(p>255)
							et_b.setText("255");
						else if(p<0)
							et_b.setText("0");
						
						sb_b.setProgress(p);
					}
					else
					{
						et_b.setText("0");
					}
					
					return false;
				}
			});
			
			//设置滑动条监听
			sb_r.setOnSeekBarChangeListener(new OnSeekBarChangeListener()
			{
				public void onStopTrackingTouch(SeekBar seekBar){}				
				public void onStartTrackingTouch(SeekBar seekBar){}
				
				// Copies the bar's value into its box, then parses all three boxes to rebuild an
				// opaque colour for the preview, e.g. 255, 0, 0 gives opaque red.
				public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser)
				{
					et_r.setText(String.valueOf(progress));
					if(kind==0)
						tv.setTextColor(Color.argb( 255, 
								Integer.valueOf(et_r.getText().toString()),
								Integer.valueOf(et_g.getText().toString()),
								Integer.valueOf(et_b.getText().toString()) ));
					else if (kind==1)
						tv.setBackgroundColor(Color.argb( 255, 
								Integer.valueOf(et_r.getText().toString()),
								Integer.valueOf(et_g.getText().toString()),
								Integer.valueOf(et_b.getText().toString()) ));	
				}
			});
			
			sb_g.setOnSeekBarChangeListener(new OnSeekBarChangeListener()
			{
				public void onStopTrackingTouch(SeekBar seekBar){}				
				public void onStartTrackingTouch(SeekBar seekBar){}
				
				
				public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser)
				{
					et_g.setText(String.valueOf(progress));
					if(kind==0)
						tv.setTextColor(Color.argb( 255, 
								Integer.valueOf(et_r.getText().toString()),
								Integer.valueOf(et_g.getText().toString()),
								Integer.valueOf(et_b.getText().toString()) ));
					else if (kind==1)
						tv.setBackgroundColor(Color.argb( 255, 
								Integer.valueOf(et_r.getText().toString()),
								Integer.valueOf(et_g.getText().toString()),
								Integer.valueOf(et_b.getText().toString()) ));	
				}
			});
			
			sb_b.setOnSeekBarChangeListener(new OnSeekBarChangeListener()
			{
				public void onStopTrackingTouch(SeekBar seekBar){}				
				public void onStartTrackingTouch(SeekBar seekBar){}
				
				
				public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser)
				{
					et_b.setText(String.valueOf(progress));
					if(kind==0)
						tv.setTextColor(Color.argb( 255, 
								Integer.valueOf(et_r.getText().toString()),
								Integer.valueOf(et_g.getText().toString()),
								Integer.valueOf(et_b.getText().toString()) ));
					else if (kind==1)
						tv.setBackgroundColor(Color.argb( 255, 
								Integer.valueOf(et_r.getText().toString()),
								Integer.valueOf(et_g.getText().toString()),
								Integer.valueOf(et_b.getText().toString()) ));	
				}
			});
			
			//初始值
			tv.setTextColor(Glb.color_front);
			
			// All three boxes must hold numbers before the bars are set, because each bar's
			// listener parses all three boxes. A setProgress call that does not change the value
			// fires no callback, and the "0" written here then already matches.
			et_r.setText("0");
			et_g.setText("0");
			et_b.setText("0");
			
			if(kind==0)
			{
				// Splits the stored colour into its red, green and blue components so the bars and
				// boxes start at the current text colour.
				sb_r.setProgress(Color.red(Glb.color_front));
				sb_g.setProgress(Color.green(Glb.color_front));
				sb_b.setProgress(Color.blue(Glb.color_front));
			}
			
			String title="";
			
			new AlertDialog.Builder(this)
			    .setTitle(title)
			    .setView(dv)
			    .setPositiveButton(this.getResources().getString(R.string.str_ok),
			    		new  DialogInterface.OnClickListener()
			    		{			    			
							public void onClick(DialogInterface dialog, int which)
							{
								// The committed colour is built from the box text rather than from
								// the bars, with alpha forced to 255.
								if(kind==0){
									Glb.color_front=Color.argb( 255, 
											Integer.valueOf(et_r.getText().toString()),
											Integer.valueOf(et_g.getText().toString()),
											Integer.valueOf(et_b.getText().toString()) );
									// Updates only the sample label here; Glb.color_front is
									// written to storage only by the save call in onPause.
									tv_txt_color.setTextColor(Glb.color_front);
								}
								
							}
			    		})
			    .setNegativeButton(this.getResources().getString(R.string.str_cancel),
			    		new DialogInterface.OnClickListener()
			    		{			    			
							// Cancel changes nothing, so Glb.color_front keeps its previous value.
							public void onClick(DialogInterface dialog, int which)
							{			
								//关闭
							}
			    		})
			    .show();									
	}
}
