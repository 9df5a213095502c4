/*
 * Compile-time constants shared across the app: file extensions, export markers, table and user
 * limits, and feature switches.
 */
package com.sohu.blog.lzn1007.classschedule;

public class Cst
{
	public static final String txt_extension="csd";				//导入导出的课表文件扩展名
	public static final String excel_extension="xls";			//导入的excel文件扩展名
	
	public static final String export_mark_begin="<#";			//导出课程信息的开始标记
	public static final String export_mark_end="#>";			//导出课程信息的结束标记
	
	/**
	 * Number of course slots per user: Class_list scans this many slots, and Config caps the class
	 * count at one less.
	 */
	public static final int class_max=100;
	
	public static final int user_num=5;							//用户数量
	public static final boolean tst_mode=false;					//测试模式
	
	public static final int background_bmp_num=4;				//背景图的数量
	
	public static final boolean show_ad=true;					//是否显示广告
}
