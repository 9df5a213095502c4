/*
 * Saves and restores the current user's timetable, held in per-user arrays in Glb indexed by
 * Glb.cur_user, as a two-sheet Excel workbook through the jxl library. f_writeExcel writes a
 * "Class" sheet with one row per used course slot, and a "Config" sheet of name/value pairs.
 * f_readExcel reads Config first and then Class, using f_read_cell so that missing cells come back
 * as empty strings. f_clear_cur_data marks every course slot unused with -1, the same marker the
 * export uses to skip slots.
 */
package com.sohu.blog.lzn1007.classschedule;

import android.util.Log;

import java.io.File;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

public class PublicFunc
{
	//把整数转换为字符串,只有1位时前面补0
	public static String f_get_2_char(int value)
	{
		// Only a one-character result is padded: 5 gives "05", while 12 stays "12" and -3 stays
		// "-3".
		String result = String.valueOf(value);
		if (result.length()==1)
		{
			result = "0" + result;
		}
		return result;
	}

	//重置当前用户的课程数据
	public static void f_clear_cur_data()
	{
		for (int i = 0; i < Cst.class_max; i++)
		{
			// -1 in class_week marks the slot as unused; f_writeExcel skips any slot holding it.
			Glb.class_week[Glb.cur_user][i] = -1;
			Glb.class_start[Glb.cur_user][i] = -1;
			Glb.class_end[Glb.cur_user][i] = -1;
			Glb.class_start_week[Glb.cur_user][i] = -1;
			Glb.class_end_week[Glb.cur_user][i] = -1;
			Glb.class_single_week[Glb.cur_user][i] = true;
			Glb.class_double_week[Glb.cur_user][i] = true;
			Glb.class_name[Glb.cur_user][i] = "";
			Glb.class_address[Glb.cur_user][i] = "";
			Glb.class_start_hour[Glb.cur_user][i] = 0;
			Glb.class_start_minute[Glb.cur_user][i] = 0;
		}
	}

	//导出当前用户课表到文件
	public static boolean f_writeExcel(String file_name)
	{
		WritableWorkbook wwb = null;
		try
		{
			// Any failure from here on, including in addCell, goes to the catch below and makes
			// the method return false.
			wwb = Workbook.createWorkbook(new File(file_name));
			//创建课表页
			WritableSheet ws_class = wwb.createSheet("Class", 0);
			int cur_row = 0;

			//在课表页中写入标题
			ws_class.addCell(new Label(0, cur_row, Glb.res.getString(R.string.str_class_name)));
			ws_class.addCell(new Label(1, cur_row, Glb.res.getString(R.string.str_start_end_week)));
			// Columns 1-2 and 4-5 are start/end pairs, so the second column of each pair gets an
			// empty heading; this column order must match the one f_readExcel reads.
			ws_class.addCell(new Label(2, cur_row, ""));
			ws_class.addCell(new Label(3, cur_row, Glb.res.getString(R.string.str_week)));
			ws_class.addCell(new Label(4, cur_row, Glb.res.getString(R.string.str_class_time)));
			ws_class.addCell(new Label(5, cur_row, ""));
			ws_class.addCell(new Label(6, cur_row, Glb.res.getString(R.string.str_single_week)));
			ws_class.addCell(new Label(7, cur_row, Glb.res.getString(R.string.str_double_week)));
			ws_class.addCell(new Label(8, cur_row, Glb.res.getString(R.string.str_class_address)));
			ws_class.addCell(new Label(9, cur_row, Glb.res.getString(R.string.str_class_comment)));
			cur_row++;

			//在课表页中写入课表数据
			for (int i = 0; i < Cst.class_max; i++)
			{
				// Unused slots are skipped, so rows are packed: if only slots 0 and 3 are used,
				// they become sheet rows 1 and 2, and a later import puts them in slots 0 and 1.
				if (Glb.class_week[Glb.cur_user][i]==-1)
				{
					continue;
				}

				ws_class.addCell(new Label(0, cur_row, Glb.class_name[Glb.cur_user][i]));
				ws_class.addCell(new Label(1, cur_row, "" + Glb.class_start_week[Glb.cur_user][i]));
				ws_class.addCell(new Label(2, cur_row, "" + Glb.class_end_week[Glb.cur_user][i]));
				ws_class.addCell(new Label(3, cur_row, "" + Glb.class_week[Glb.cur_user][i]));
				ws_class.addCell(new Label(4, cur_row, "" + Glb.class_start[Glb.cur_user][i]));
				ws_class.addCell(new Label(5, cur_row, "" + Glb.class_end[Glb.cur_user][i]));
				// Booleans are written as "true" or "false", which Boolean.valueOf turns back into
				// the same values on import.
				ws_class.addCell(new Label(6, cur_row, "" + Glb.class_single_week[Glb.cur_user][i]));
				ws_class.addCell(new Label(7, cur_row, "" + Glb.class_double_week[Glb.cur_user][i]));
				ws_class.addCell(new Label(8, cur_row, Glb.class_address[Glb.cur_user][i]));
				ws_class.addCell(new Label(9, cur_row, Glb.class_comment[Glb.cur_user][i]));

				cur_row++;
			}


			//创建参数页
			WritableSheet ws_config = wwb.createSheet("Config", 1);
			cur_row = 0;
			ws_config.addCell(new Label(0, cur_row, "ClassScheduleVar"));
			ws_config.addCell(new Label(1, cur_row, "ClassScheduleValue"));
			cur_row++;

			//在参数页中写入参数,星期是否在课表中显示
			for (int i = 0; i < Glb.week_show[0].length; i++)
			{
				ws_config.addCell(new Label(0, cur_row, "week_show_" + i));
				ws_config.addCell(new Label(1, cur_row, "" + Glb.week_show[Glb.cur_user][i]));
				cur_row++;
			}

			//在参数页中写入参数,课表行数
			ws_config.addCell(new Label(0, cur_row, "row"));
			ws_config.addCell(new Label(1, cur_row, "" + Glb.row[Glb.cur_user]));
			cur_row++;

			//在参数页中写入参数,总的周数
			ws_config.addCell(new Label(0, cur_row, "week_num"));
			ws_config.addCell(new Label(1, cur_row, "" + Glb.week_num[Glb.cur_user]));
			cur_row++;

			//在参数页中写入参数,第1周第1天年
			ws_config.addCell(new Label(0, cur_row, "first_year"));
			ws_config.addCell(new Label(1, cur_row, "" + Glb.first_year[Glb.cur_user]));
			cur_row++;

			//在参数页中写入参数,第1周第1天月
			ws_config.addCell(new Label(0, cur_row, "first_month"));
			ws_config.addCell(new Label(1, cur_row, "" + Glb.first_month[Glb.cur_user]));
			cur_row++;

			//在参数页中写入参数,第1周第1天日
			ws_config.addCell(new Label(0, cur_row, "first_day"));
			ws_config.addCell(new Label(1, cur_row, "" + Glb.first_day[Glb.cur_user]));
			cur_row++;

			//在参数页中写入参数,每节课的时长
			ws_config.addCell(new Label(0, cur_row, "class_time"));
			ws_config.addCell(new Label(1, cur_row, "" + Glb.class_time[Glb.cur_user]));
			cur_row++;

			//在参数页中写入参数,每节课开始时间
			for (int i = 0; i <= Glb.row[Glb.cur_user]; i++)
			{
				ws_config.addCell(new Label(0, cur_row, "class_start_hour_" + i));
				ws_config.addCell(new Label(1, cur_row, "" + Glb.class_start_hour[Glb.cur_user][i]));
				cur_row++;
				ws_config.addCell(new Label(0, cur_row, "class_start_minute_" + i));
				ws_config.addCell(new Label(1, cur_row, "" + Glb.class_start_minute[Glb.cur_user][i]));
				cur_row++;
			}
			// Cells reach the file only through write(); close() then releases the workbook.
			wwb.write();
			wwb.close();
			return true;
		}
		catch (Exception e)
		{
			try
			{
				// If createWorkbook itself failed, wwb is still null and this call throws, which
				// the empty catch swallows.
				wwb.close();
			}
			catch (Exception ex)
			{
			}
			return false;
		}
	}

	static String f_read_cell(Sheet sheet, int column, int row)
	{
		// Any exception, including a call on a null sheet, leaves the result as the empty string,
		// and the read loops treat that as the end of the data.
		String result = "";
		try
		{
			Cell cur_cell = sheet.getCell(column, row);
			result = cur_cell.getContents();
		}
		catch (Exception e)
		{
		}
		return result;
	}

	//从文件导入数据到当前用户课表
	public static void f_readExcel(String file_name)
	{
		Workbook wb = null;
		try
		{
			wb = Workbook.getWorkbook(new File(file_name));
		}
		catch (Exception e)
		{
			// Only a failure to open the file is rethrown; failures to find a sheet are swallowed
			// below.
			throw new RuntimeException(e);
		}

		//加载参数页
		Sheet cur_sheet = null;
		try
		{
			// If no sheet is found, every read below comes back empty and the loop ends at once.
			cur_sheet = wb.getSheet("Config");
		}
		catch (Exception e)
		{
		}

		//加载课表参数,第1行为标题
		int cur_row = 1;
		while (true)
		{
			String str_var = f_read_cell(cur_sheet, 0, cur_row);
			String str_value = f_read_cell(cur_sheet, 1, cur_row);
			// The loop stops at the first row whose name column is empty; a name that matches no
			// entry is only logged.
			if ("".equals(str_var))
			{
				break;
			}

			//设置相应变量的值
			Log.i("tst", "var:" + str_var + ",value:" + str_value);

			//星期是否在课表中显示
			for (int i = 0; i < Glb.week_show[0].length; i++)
			{
				if (("week_show_" + i).equals(str_var))
				{
					Glb.week_show[Glb.cur_user][i] = Boolean.valueOf(str_value);
				}
			}

			//课表行数
			if ("row".equals(str_var))
			{
				// Integer.valueOf throws NumberFormatException on a non-numeric value, and that
				// exception propagates out of f_readExcel.
				Glb.row[Glb.cur_user] = Integer.valueOf(str_value);
			}

			//总的周数
			if ("week_num".equals(str_var))
			{
				Glb.week_num[Glb.cur_user] = Integer.valueOf(str_value);
			}

			//第1周第1天年
			if ("first_year".equals(str_var))
			{
				Glb.first_year[Glb.cur_user] = Integer.valueOf(str_value);
			}

			//第1周第1天月
			if ("first_month".equals(str_var))
			{
				Glb.first_month[Glb.cur_user] = Integer.valueOf(str_value);
			}

			//第1周第1天日
			if ("first_day".equals(str_var))
			{
				Glb.first_day[Glb.cur_user] = Integer.valueOf(str_value);
			}

			//每节课的时长
			if ("class_time".equals(str_var))
			{
				Glb.class_time[Glb.cur_user] = Integer.valueOf(str_value);
			}

			//每节课开始时间
			for (int i = 0; i <= Glb.row[Glb.cur_user]; i++)
			{
				if (("class_start_hour_" + i).equals(str_var))
				{
					Glb.class_start_hour[Glb.cur_user][i] = Integer.valueOf(str_value);
				}
				if (("class_start_minute_" + i).equals(str_var))
				{
					Glb.class_start_minute[Glb.cur_user][i] = Integer.valueOf(str_value);
				}
			}
			cur_row++;
		}

		//加载课表数据
		try
		{
			// If this lookup throws, cur_sheet still refers to the Config sheet.
			cur_sheet = wb.getSheet("Class");
		}
		catch (Exception e)
		{
		}

		//加载课表数据,第1行为标题,从第2行开始读取
		cur_row = 1;
		while (true)
		{
			String str_name = f_read_cell(cur_sheet, 0, cur_row);
			String str_start_week = f_read_cell(cur_sheet, 1, cur_row);
			String str_end_week = f_read_cell(cur_sheet, 2, cur_row);
			String str_week = f_read_cell(cur_sheet, 3, cur_row);
			String str_start = f_read_cell(cur_sheet, 4, cur_row);
			String str_end = f_read_cell(cur_sheet, 5, cur_row);
			String str_single_week = f_read_cell(cur_sheet, 6, cur_row);
			String str_double_week = f_read_cell(cur_sheet, 7, cur_row);
			String str_address = f_read_cell(cur_sheet, 8, cur_row);
			String str_comment = f_read_cell(cur_sheet, 9, cur_row);

			// Address and comment may be empty; an empty value in any of the other eight columns
			// ends the import.
			if ("".equals(str_name) || "".equals(str_start_week) || "".equals(str_end_week) || "".equals(str_week) || "".equals(str_start) || "".equals(str_end) || "".equals(str_single_week) || "".equals(str_double_week))
			{
				break;
			}

			// Sheet row n goes to slot n-1, so the first data row fills slot 0; slots past the
			// last imported row keep whatever they already held.
			Glb.class_name[Glb.cur_user][cur_row - 1] = str_name;
			Glb.class_start_week[Glb.cur_user][cur_row - 1] = Integer.valueOf(str_start_week);
			Glb.class_end_week[Glb.cur_user][cur_row - 1] = Integer.valueOf(str_end_week);
			Glb.class_week[Glb.cur_user][cur_row - 1] = Integer.valueOf(str_week);
			Glb.class_start[Glb.cur_user][cur_row - 1] = Integer.valueOf(str_start);
			Glb.class_end[Glb.cur_user][cur_row - 1] = Integer.valueOf(str_end);
			Glb.class_single_week[Glb.cur_user][cur_row - 1] = Boolean.valueOf(str_single_week);
			Glb.class_double_week[Glb.cur_user][cur_row - 1] = Boolean.valueOf(str_double_week);
			Glb.class_address[Glb.cur_user][cur_row - 1] = str_address;
			Glb.class_comment[Glb.cur_user][cur_row - 1] = str_comment;

			cur_row++;
		}

		//关闭
		try
		{
			// The workbook is closed only when no exception has escaped the reads above.
			wb.close();
		}
		catch (Exception e)
		{
		}
	}
}
