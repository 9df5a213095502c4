/*
 * Saves the schedule and display settings held in Glb's static fields to SharedPreferences and
 * reads them back. Keys are built from a user index u and a slot index i, for example
 * "user_2_class_name_5", and the save and load methods walk the same loops so the keys match. A
 * slot whose class_week is -1 is empty: only its week value is stored, and on load its other
 * fields keep whatever the arrays already hold. Glb.sp and Glb.sp_ed must be set before any method
 * here runs. Settings such as the background and colour are stored apart from the schedule, with
 * their own "saved" flag.
 */
package com.sohu.blog.lzn1007.classschedule;

import android.graphics.Color;

import java.util.Date;

public class DataManager
{
	/**
	 * Set only by f_load_config; it becomes true once f_save_config has committed on some earlier
	 * run.
	 */
	public static boolean saved=false;
	
	//存储课表信息
	public static void f_save_class()
	{
		// Every put goes into the same editor, and nothing reaches storage until the commit at the
		// end.
		Glb.sp_ed.putInt("cur_user", Glb.cur_user);
		
		for(int u=0;u<Cst.user_num;u++)
		{
			Glb.sp_ed.putString("user_name_"+u, Glb.user_name[u]);
			
			// The bound comes from row 0 (7 days), which works for every user because all rows of
			// week_show share that length.
			for(int i=0;i<Glb.week_show[0].length;i++)
				Glb.sp_ed.putBoolean("user_"+u+"_week_show_"+i,Glb.week_show[u][i]);
			Glb.sp_ed.putInt("row_"+u, Glb.row[u]);
			Glb.sp_ed.putInt("week_num_"+u, Glb.week_num[u]);
			Glb.sp_ed.putInt("first_year_"+u, Glb.first_year[u]);
			Glb.sp_ed.putInt("first_month_"+u, Glb.first_month[u]);
			Glb.sp_ed.putInt("first_day_"+u, Glb.first_day[u]);
			Glb.sp_ed.putInt("class_time_"+u,Glb.class_time[u]);
			
			for(int i=0;i<Cst.class_max;i++)
			{
				Glb.sp_ed.putInt("user_"+u+"_class_week_"+i, Glb.class_week[u][i]);
								
				// -1 marks an empty slot, so the rest of its fields are not written.
				if(Glb.class_week[u][i]!=-1)
				{
					Glb.sp_ed.putInt("user_"+u+"_class_start_"+i, Glb.class_start[u][i]);
					Glb.sp_ed.putInt("user_"+u+"_class_end_"+i, Glb.class_end[u][i]);
					Glb.sp_ed.putBoolean("user_"+u+"_single_week_"+i, Glb.class_single_week[u][i]);
					Glb.sp_ed.putBoolean("user_"+u+"_double_week_"+i, Glb.class_double_week[u][i]);
					Glb.sp_ed.putInt("user_"+u+"_class_start_week_"+i, Glb.class_start_week[u][i]);
					Glb.sp_ed.putInt("user_"+u+"_class_end_week_"+i, Glb.class_end_week[u][i]);
					Glb.sp_ed.putString("user_"+u+"_class_name_"+i, Glb.class_name[u][i]);
					Glb.sp_ed.putString("user_"+u+"_class_address_"+i, Glb.class_address[u][i]);
					Glb.sp_ed.putString("user_"+u+"_class_comment_"+i, Glb.class_comment[u][i]);
				}
				
				// Start times are kept for indices 0 through row[u] inclusive, so with 10 rows, 11
				// entries (0–10) are written.
				if(i<=Glb.row[u])
				{
					Glb.sp_ed.putInt("user_"+u+"_class_start_hour_"+i, Glb.class_start_hour[u][i]);
					Glb.sp_ed.putInt("user_"+u+"_class_start_minute_"+i, Glb.class_start_minute[u][i]);
				}
			}
		}
		
		// commit writes the whole batch at once and blocks until it is stored.
		Glb.sp_ed.commit();
	}
	
	//加载课表信息
	public static void f_load_class()
	{		
		Glb.cur_user=Glb.sp.getInt("cur_user", 0);
		
		for(int u=0;u<Cst.user_num;u++)
		{
			Glb.user_name[u]=Glb.sp.getString("user_name_"+u, "");
			
			for(int i=0;i<Glb.week_show[0].length;i++)
				Glb.week_show[u][i]=Glb.sp.getBoolean("user_"+u+"_week_show_"+i,true);
			
			// These defaults match Glb.f_ini: 10 rows, 18 weeks and a 40 minute class time.
			Glb.row[u]=Glb.sp.getInt("row_"+u, 10);
			Glb.week_num[u]=Glb.sp.getInt("week_num_"+u, 18);
			// With no stored first-week date, today is used; getYear counts from 1900 and getMonth
			// from 0, hence the +1900 and +1.
			Date d=new Date();
			Glb.first_year[u]=Glb.sp.getInt("first_year_"+u, d.getYear()+1900);
			Glb.first_month[u]=Glb.sp.getInt("first_month_"+u, d.getMonth()+1);
			Glb.first_day[u]=Glb.sp.getInt("first_day_"+u, d.getDate());
			Glb.class_time[u]=Glb.sp.getInt("class_time_"+u,40);
			
			for(int i=0;i<Cst.class_max;i++)
			{
				// A default of -1 makes a slot that was never saved load as empty.
				Glb.class_week[u][i]=Glb.sp.getInt("user_"+u+"_class_week_"+i, -1);
				
				if(Glb.class_week[u][i]!=-1)
				{
					Glb.class_start[u][i]=Glb.sp.getInt("user_"+u+"_class_start_"+i, -1);
					Glb.class_end[u][i]=Glb.sp.getInt("user_"+u+"_class_end_"+i, -1);
					Glb.class_single_week[u][i]=Glb.sp.getBoolean("user_"+u+"_single_week_"+i, true);
					Glb.class_double_week[u][i]=Glb.sp.getBoolean("user_"+u+"_double_week_"+i, true);
					Glb.class_start_week[u][i]=Glb.sp.getInt("user_"+u+"_class_start_week_"+i, -1);
					Glb.class_end_week[u][i]=Glb.sp.getInt("user_"+u+"_class_end_week_"+i, -1);
					Glb.class_name[u][i]=Glb.sp.getString("user_"+u+"_class_name_"+i, "");
					Glb.class_address[u][i]=Glb.sp.getString("user_"+u+"_class_address_"+i, "");
					Glb.class_comment[u][i]=Glb.sp.getString("user_"+u+"_class_comment_"+i, "");
				}
				
				// row[u] was loaded above and decides how many start times are read, so it must be
				// read before this loop.
				if(i<=Glb.row[u])
				{
					Glb.class_start_hour[u][i]=Glb.sp.getInt("user_"+u+"_class_start_hour_"+i, 0);
					Glb.class_start_minute[u][i]=Glb.sp.getInt("user_"+u+"_class_start_minute_"+i, 0);
				}
			}
		}
	}
	
	//存储配置信息
	public static void f_save_config()
	{
		// Lets f_load_config tell on later runs that settings were written at least once.
		Glb.sp_ed.putBoolean("saved", true);
		Glb.sp_ed.putInt("background_bmp_index", Glb.background_bmp_index);
		Glb.sp_ed.putInt("color_front", Glb.color_front);
		Glb.sp_ed.putBoolean("show_time_of_class", Glb.show_time_of_class);
		Glb.sp_ed.commit();
	}
	
	//加载配置信息
	public static void f_load_config()
	{
		saved=Glb.sp.getBoolean("saved", false);
		Glb.background_bmp_index=Glb.sp.getInt("background_bmp_index", 0);
		// The default is opaque cyan (alpha 255, red 0, green 255, blue 255), the same as Glb's
		// initial colour_front.
		Glb.color_front=Glb.sp.getInt("color_front", Color.argb(255, 0, 255, 255));
		Glb.show_time_of_class=Glb.sp.getBoolean("show_time_of_class", false);
	}
}
