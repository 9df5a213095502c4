/*
 * Holds the app's shared state as static fields: window size, SharedPreferences handles, per-user
 * schedule arrays indexed [user][slot], and drawing geometry derived from them. f_ini fills in
 * defaults, DataManager overwrites them from storage, and f_calculate then derives cell size, text
 * size, slot rectangles and the current week for cur_user. It must be run again after win_w,
 * win_h, cur_user, week_show, row or the first-week date change. A slot is empty when its
 * class_week is -1; f_add_class fills the first empty slot and f_delete_class empties one.
 */
package com.sohu.blog.lzn1007.classschedule;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.Date;

public class Glb 
{
	public static int win_w;
	public static int win_h;
	public static SharedPreferences sp;			//用于存取数据
	public static SharedPreferences.Editor sp_ed;
	public static Resources res;				//用于取出资源文件
	
	/**
	 * Set by f_calculate, which allows one column and one row beyond the shown days and periods.
	 */
	public static float cell_w;
	public static float cell_h;
	
	/**
	 * Inset in pixels on every side of each class rectangle.
	 */
	public static int margen=1;					//课表框的外边距
	
	public static String[] user_name=new String[Cst.user_num];

	public static float txt_size;
	public static int cur_week;
	public static int cur_user;
	/**
	 * Number of periods per day for each user; it sets both the cell height and how many start
	 * times are stored.
	 */
	public static int[] row=new int[Cst.user_num];							
	public static int[] week_num=new int[Cst.user_num];						
	public static int[] first_year=new int[Cst.user_num];					//用于保存第一周的年月日
	public static int[] first_month=new int[Cst.user_num];
	public static int[] first_day=new int[Cst.user_num];
	public static int[] class_time=new int[Cst.user_num];					//上课时长
	public static boolean[][] week_show=new boolean[Cst.user_num][7];		
	/**
	 * Day of a class, from 1 to 7, matching week_show index +1; -1 means the slot is empty.
	 */
	public static int[][] class_week=new int[Cst.user_num][Cst.class_max]; 
	/**
	 * class_start and class_end are the first and last period rows, both inclusive, since the
	 * rectangle ends at class_end+1.
	 */
	public static int[][] class_start=new int[Cst.user_num][Cst.class_max]; 			
	public static int[][] class_end=new int[Cst.user_num][Cst.class_max]; 			
	public static int[][] class_start_week=new int[Cst.user_num][Cst.class_max]; 		
	public static int[][] class_end_week=new int[Cst.user_num][Cst.class_max]; 
	public static boolean[][] class_single_week=new boolean[Cst.user_num][Cst.class_max];	//单周有课
	public static boolean[][] class_double_week=new boolean[Cst.user_num][Cst.class_max];	//双周有课
	public static String[][] class_name=new String[Cst.user_num][Cst.class_max];			
	public static String[][] class_address=new String[Cst.user_num][Cst.class_max]; 
	public static int[][] class_start_hour=new int[Cst.user_num][Cst.class_max];			//上课时间小时
	public static int[][] class_start_minute=new int[Cst.user_num][Cst.class_max];
	public static String[][] class_comment=new String[Cst.user_num][Cst.class_max];
	/**
	 * Holds rectangles only for cur_user and only for slots that were filled when f_calculate last
	 * ran.
	 */
	public static RectF[] class_rect=new RectF[Cst.class_max];
	public static int class_in_detail;

	public static int background_bmp_index=1;			//背景图片索引
	public static int color_front=Color.argb(255, 0, 255, 255);
	public static boolean show_time_of_class=false;
	
	public static boolean ad_ini=false;				//广告初始化
	
	/**
	 * Resets every user to defaults: all days shown, 10 rows, today as the first-week date, 40
	 * minute classes and all slots empty.
	 */
	public static void f_ini()
	{
		cur_week=-1;
		cur_user=0;
		
		for(int u=0;u<Cst.user_num;u++)
		{
			row[u]=10;
			user_name[u]="";
			
			for(int i=0;i<week_show[0].length;i++)
				week_show[u][i]=true;
	
			Date d=new Date();
			first_year[u]=d.getYear()+1900;
			first_month[u]=d.getMonth()+1;
			first_day[u]=d.getDate();
			class_time[u]=40;
			
			for(int i=0;i<Cst.class_max;i++)
			{
				class_week[u][i]=-1;
				class_start[u][i]=-1;
				class_end[u][i]=-1;
				class_start_week[u][i]=-1;
				class_end_week[u][i]=-1;
				class_single_week[u][i]=true;
				class_double_week[u][i]=true;
				class_name[u][i]="";
				class_address[u][i]="";
				class_start_hour[u][i]=0;
				class_start_minute[u][i]=0;
			}
		}
		
		// Depends on win_h, so that must be set first; for example, 800/(10*1.5) gives about 53.3.
		txt_size=(float)(win_h/(row[cur_user]*1.5));
		class_in_detail=-1;
	}
	
	/**
	 * Returns the week number of time t in milliseconds, counting from the week holding cur_user's
	 * first-week date as week 1. Both dates are moved back by getDay days to their Sunday (getDay
	 * is 0 for Sunday). The difference is then divided by one week in milliseconds. If t falls one
	 * week after the first date's week, the result is 2.
	 */
	public static int f_cal_week(long t)
	{
		int week_t;
		Date d_t_sunday;
		
		Date d_first=new Date(Glb.first_year[Glb.cur_user]-1900,Glb.first_month[Glb.cur_user]-1,Glb.first_day[Glb.cur_user]);
		Date d_first_sunday=new Date(d_first.getTime()-d_first.getDay()*24*60*60*1000);
		
		Date d_t=new Date(t);
		d_t_sunday=new Date(d_t.getTime()-d_t.getDay()*24*60*60*1000);
		week_t=(int)((d_t_sunday.getTime()-d_first_sunday.getTime())/(7*24*60*60*1000))+1;
		
		return week_t;
	}
	
	public static void f_calculate()
	{
		int column=1;
		
		for(int i=0;i<week_show[0].length;i++)
			if(week_show[cur_user][i]) column++;
		
		// For example, a width of 480 with all 7 days shown gives column 8 and cell_w 60.
		cell_w=(float)(win_w)/column;
		cell_h=(float)(win_h)/(row[cur_user]+1);
		txt_size=(float)(cell_h/1.5);
		// Starts at cell_h/1.5 and lowers the size one unit at a time until the widest period
		// label fits in four fifths of a cell.
		while(f_txt_widths("第10节",txt_size)>cell_w*4/5)
			txt_size=txt_size-1;
			
		for(int i=0;i<Cst.class_max;i++)
		{
			if(class_week[cur_user][i]!=-1)
			{
				int j,num_hided=0;
				
				// Counts the hidden days before the class's day, so the class moves left that many
				// columns; a class on day 3 with day 1 hidden draws in column 2.
				for(j=1;j<class_week[cur_user][i];j++)
					if(!week_show[cur_user][j-1])
						num_hided++;
				
				class_rect[i]=new RectF(
					cell_w*(class_week[cur_user][i]-num_hided)+margen, 
					cell_h*(class_start[cur_user][i])+margen, 
					cell_w*(class_week[cur_user][i]+1-num_hided)-margen, 
					cell_h*(class_end[cur_user][i]+1)-margen);
			}
		}
		
		//计算当前是哪一周
		Date d_first=new Date(Glb.first_year[Glb.cur_user]-1900,Glb.first_month[Glb.cur_user]-1,Glb.first_day[Glb.cur_user]);
		Date d_first_sunday=new Date(d_first.getTime()-d_first.getDay()*24*60*60*1000);
		Date d_cur=new Date();
		Date d_cur_sunday=new Date(d_cur.getTime()-d_cur.getDay()*24*60*60*1000);
		cur_week=(int)((d_cur_sunday.getTime()-d_first_sunday.getTime())/(7*24*60*60*1000))+1;
	}
	
	public static void f_add_class(String name,String address,
			int week,int start,int end,int start_week,int end_week,
			boolean single_week,boolean double_week,String comment)
	{
		int i=0;
		
		// If all Cst.class_max slots are taken, the method returns without adding anything or
		// recalculating.
		while(class_week[cur_user][i]!=-1)
		{
			i++;
			if(i>=Cst.class_max) return;	
		}
		
		class_name[cur_user][i]=name;
		class_address[cur_user][i]=address;
		class_week[cur_user][i]=week;
		class_start[cur_user][i]=start;
		class_end[cur_user][i]=end;
		class_start_week[cur_user][i]=start_week;
		class_end_week[cur_user][i]=end_week;
		class_single_week[cur_user][i]=single_week;
		class_double_week[cur_user][i]=double_week;
		class_comment[cur_user][i]=comment;
	
		// Recalculates so the new slot gets its rectangle.
		f_calculate();
	}
	
	public static void f_delete_class(int i)
	{
		class_week[cur_user][i]=-1;
		class_name[cur_user][i]="";
		class_address[cur_user][i]="";
		class_start[cur_user][i]=-1;
		class_end[cur_user][i]=-1;
		class_start_week[cur_user][i]=-1;
		class_end_week[cur_user][i]=-1;
	}
	
	/**
	 * Adds up the width of each character at the given size. The buffer holds 100 widths, so str
	 * must be at most 100 characters.
	 */
	public static float f_txt_widths(String str,float size)
	{
		Paint pt=new Paint();
		pt.setTextSize(size);
		float[] widths=new float[100];
		int num=pt.getTextWidths(str,widths);
		float w=0;
		for(int i=0;i<num;i++)
			w=w+widths[i];
		return w;
	}
}
