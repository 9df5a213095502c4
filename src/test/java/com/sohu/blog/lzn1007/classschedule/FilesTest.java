package com.sohu.blog.lzn1007.classschedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Environment;
import android.widget.EditText;

import java.io.File;
import java.util.List;
import java.util.HashSet;
import java.util.Set;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class FilesTest extends AppTest {
	File root;

	ActivityController<SelectFile> f_select_file(int menu_id) {
		root = Environment.getExternalStorageDirectory();
		return f_menu(menu_id, SelectFile.class);
	}

	static void f_pick(SelectFile sf, String name) {
		sf.lv_dir.performItemClick(null, sf.lst.indexOf(name), 0);
	}

	static void f_ok(ActivityController<?> c) {
		c.get().findViewById(R.id.selectfile_bn_ok).performClick();
	}

	//菜单导入, 选中 root 下的 name
	void f_import(String name) {
		ActivityController<SelectFile> f = f_select_file(5);
		f_pick(f.get(), name);
		f_ok(f);
		f_back(f, ov, true);
	}

	//菜单导出到 SelectFile 给出的路径, 或改成 path
	void f_export(String path) {
		ActivityController<SelectFile> f = f_select_file(4);
		EditText et = (EditText) f.get().findViewById(R.id.selectfile_et);
		assertEquals(root + "/课程表.xls", et.getText().toString());
		if (path != null) {
			et.setText(path);
		}
		f_ok(f);
		f_back(f, ov, true);
	}

	void f_import_to_user(int rb_id) {
		ActivityController<SelectUserIndex> u = f_open(ov, SelectUserIndex.class);
		u.get().findViewById(rb_id).performClick();
		u.get().bn_ok.performClick();
		f_back(u, ov, true);
	}

	static void f_toast_is(int msg) {
		assertEquals(Glb.res.getString(msg), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void selectFileListsFoldersAndTimetableFilesAndWalksThem() throws Exception {
		f_start_app();
		root = Environment.getExternalStorageDirectory();
		new File(root, "sub").mkdir();
		new File(root, "sub/a.xls").createNewFile();
		new File(root, "b.csd").createNewFile();
		new File(root, "c.txt").createNewFile();
		ActivityController<SelectFile> f = f_select_file(5);
		SelectFile sf = f.get();
		assertEquals(Set.of("sub", "b.csd"), new HashSet<String>(sf.lst));
		f_ok(f);
		f_toast_is(R.string.msg_not_select_file);
		assertFalse(sf.isFinishing());

		f_pick(sf, "sub");
		assertEquals(List.of("...", "a.xls"), sf.lst);
		f_pick(sf, "...");
		assertEquals(2, sf.lst.size());
		f_pick(sf, "sub");
		f_pick(sf, "a.xls");
		f_ok(f);
		assertTrue(sf.isFinishing());
		assertEquals(root + "/sub/a.xls", shadowOf(sf).getResultIntent().getStringExtra("full_path"));
		assertEquals("xls", shadowOf(sf).getResultIntent().getStringExtra("file_format"));
	}

	@Test
	public void exportedTimetableImportsIntoAnotherUser() {
		f_start_app();
		Glb.f_add_class("数学", "A101", 1, 1, 2, 1, 16, true, false, "带计算器");
		Glb.f_add_class("英语", "B202", 3, 3, 4, 2, 18, false, true, "");
		Glb.class_start_hour[0][3] = 10;
		Glb.class_start_minute[0][3] = 20;
		Glb.week_num[0] = 20;
		Glb.week_show[0][5] = false;
		f_export(null);
		f_toast_is(R.string.msg_export_success);

		PublicFunc.f_clear_cur_data();
		f_import("课程表.xls");
		f_import_to_user(R.id.selectuserindex_rb_3);
		f_toast_is(R.string.msg_import_success);
		assertEquals(2, Glb.cur_user);
		assertEquals("数学", Glb.class_name[2][0]);
		assertEquals("带计算器", Glb.class_comment[2][0]);
		assertFalse(Glb.class_double_week[2][0]);
		assertEquals("B202", Glb.class_address[2][1]);
		assertEquals(3, Glb.class_start[2][1]);
		assertEquals(10, Glb.class_start_hour[2][3]);
		assertEquals(20, Glb.class_start_minute[2][3]);
		assertEquals(20, Glb.week_num[2]);
		assertFalse(Glb.week_show[2][5]);
		assertEquals("英语", Glb.sp.getString("user_2_class_name_1", ""));
	}

	@Test
	public void importRefusesCsdAndBadRowsAndExportReportsFailure() throws Exception {
		f_start_app();
		Glb.f_add_class("数学", "A101", 1, 1, 2, 1, 16, true, true, "");
		f_export(root + "/none/x.xls");
		f_toast_is(R.string.msg_export_fail);

		new File(root, "old.csd").createNewFile();
		f_import("old.csd");
		f_toast_is(R.string.msg_import_fail);
		assertNull(shadowOf(ov.get()).getNextStartedActivity());
		assertEquals("数学", Glb.class_name[0][0]);

		WritableWorkbook wb = Workbook.createWorkbook(new File(root, "bad.xls"));
		WritableSheet ws = wb.createSheet("Config", 0);
		ws.addCell(new Label(0, 1, "row"));
		ws.addCell(new Label(1, 1, "十"));
		wb.write();
		wb.close();
		f_import("bad.xls");
		f_import_to_user(R.id.selectuserindex_rb_1);
		f_toast_is(R.string.msg_import_fail);
		assertEquals("数学", Glb.class_name[0][0]);
		f_import("bad.xls");
		f_import_to_user(R.id.selectuserindex_rb_2);
		assertEquals(0, Glb.cur_user);
	}

	@Test
	public void dataManagerLoadsBackWhatItSaved() {
		f_start_app();
		Glb.cur_user = 1;
		Glb.user_name[1] = "小红";
		Glb.row[1] = 12;
		Glb.class_start_hour[1][12] = 19;
		Glb.row[0] = 15;
		Glb.class_start_hour[0][14] = 7;
		Glb.first_day[1] = 3;
		Glb.week_show[1][0] = false;
		Glb.f_add_class("数学", "A101", 2, 3, 4, 5, 6, false, true, "备注");
		Glb.background_bmp_index = 3;
		Glb.color_front = Color.RED;
		Glb.show_time_of_class = true;
		DataManager.f_save_class();
		DataManager.f_save_config();

		Glb.f_ini();
		Glb.background_bmp_index = 0;
		Glb.show_time_of_class = false;
		DataManager.f_load_class();
		DataManager.f_load_config();
		assertEquals(1, Glb.cur_user);
		assertEquals("小红", Glb.user_name[1]);
		assertEquals(12, Glb.row[1]);
		assertEquals(19, Glb.class_start_hour[1][12]);
		assertEquals(7, Glb.class_start_hour[0][14]);
		assertEquals(3, Glb.first_day[1]);
		assertFalse(Glb.week_show[1][0]);
		assertEquals("数学", Glb.class_name[1][0]);
		assertEquals(6, Glb.class_end_week[1][0]);
		assertFalse(Glb.class_single_week[1][0]);
		assertEquals("备注", Glb.class_comment[1][0]);
		assertEquals(3, Glb.background_bmp_index);
		assertEquals(Color.RED, Glb.color_front);
		assertTrue(Glb.show_time_of_class);
	}

	@Test
	public void excelRoundTripBringsBackClassesAndSettings() {
		f_start_app();
		File xls = new File(Environment.getExternalStorageDirectory(), "t.xls");
		Glb.f_add_class("数学", "A101", 2, 3, 4, 5, 6, true, false, "");
		Glb.first_year[0] = 2026;
		Glb.first_month[0] = 9;
		Glb.first_day[0] = 7;
		Glb.class_time[0] = 45;
		Glb.row[0] = 8;
		Glb.class_start_hour[0][8] = 18;
		assertTrue(PublicFunc.f_writeExcel(xls.getPath()));

		PublicFunc.f_clear_cur_data();
		Glb.f_ini();
		assertEquals(-1, Glb.class_week[0][0]);
		PublicFunc.f_readExcel(xls.getPath());
		assertEquals("数学", Glb.class_name[0][0]);
		assertEquals(2, Glb.class_week[0][0]);
		assertEquals(4, Glb.class_end[0][0]);
		assertEquals(5, Glb.class_start_week[0][0]);
		assertEquals(2026, Glb.first_year[0]);
		assertEquals(9, Glb.first_month[0]);
		assertEquals(7, Glb.first_day[0]);
		assertEquals(45, Glb.class_time[0]);
		assertEquals(8, Glb.row[0]);
		assertEquals(18, Glb.class_start_hour[0][8]);
		assertEquals(-1, Glb.class_week[0][1]);
	}
}
