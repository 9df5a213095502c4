package com.sohu.blog.lzn1007.classschedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.SeekBar;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class ScreensTest extends AppTest {
	ActivityController<Config> f_first_config() {
		main = Robolectric.buildActivity(ClassSchedule.class).setup();
		return f_open(main, Config.class);
	}

	static void f_click(Dialog dlg) {
		((AlertDialog) dlg).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	static String f_row(ListAdapter a, int i, String key) {
		return (String) ((Map<?, ?>) a.getItem(i)).get(key);
	}

	@Test
	public void configKeepsSettingsOnPauseAndSavesThem() {
		ActivityController<Config> c = f_first_config();
		Config cfg = c.get();
		assertEquals("18", cfg.et_total_weeks.getText().toString());
		assertEquals("10", cfg.et_total_classes.getText().toString());
		cfg.bn_first_monday.performClick();
		DatePickerDialog dp = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dp.updateDate(2026, 8, 7);
		f_click(dp);
		assertTrue(cfg.tv_first_monday.getText().toString().endsWith("[2026年9月7日]"));

		cfg.et_total_weeks.setText("20");
		cfg.et_total_classes.setText("150");
		cfg.et_one_class_time.setText("45");
		cfg.tv_week_7.performClick();
		cfg.cb_show_time.setChecked(true);

		cfg.bn_color_front.performClick();
		Dialog dlg = ShadowDialog.getLatestDialog();
		((SeekBar) dlg.findViewById(R.id.selectcolor_r_sb)).setProgress(10);
		((SeekBar) dlg.findViewById(R.id.selectcolor_g_sb)).setProgress(20);
		((SeekBar) dlg.findViewById(R.id.selectcolor_b_sb)).setProgress(300);
		f_click(dlg);

		cfg.bn_set_back.performClick();
		ActivityController<Gallery_bk> g = f_open(c, Gallery_bk.class);
		g.get().gly.setSelection(2);
		g.get().gly.performItemClick(null, 2, 2);
		assertEquals(Activity.RESULT_OK, shadowOf(g.get()).getResultCode());
		f_back(g, c, true);

		f_back(c, main, true);
		assertEquals(20, Glb.week_num[0]);
		assertEquals(Cst.class_max - 1, Glb.row[0]);
		assertEquals(45, Glb.class_time[0]);
		assertFalse(Glb.week_show[0][6]);
		assertEquals(Color.argb(255, 10, 20, 255), Glb.color_front);
		assertEquals(9, Glb.first_month[0]);
		assertTrue(Glb.sp.getBoolean("saved", false));
		assertEquals(2, Glb.sp.getInt("background_bmp_index", 0));
		assertEquals(Glb.color_front, Glb.sp.getInt("color_front", 0));
		assertTrue(Glb.sp.getBoolean("show_time_of_class", false));
	}

	@Test
	public void setClassTimeListsSectionsAndKeepsTimeSetInDialog() {
		ActivityController<Config> c = f_first_config();
		c.get().bn_each_class_time.performClick();
		SetClassTime s = f_open(c, SetClassTime.class).get();
		assertEquals(10, s.lv.getAdapter().getCount());
		s.lv.performItemClick(null, 2, 2);
		TimePickerDialog tp = (TimePickerDialog) ShadowDialog.getLatestDialog();
		tp.updateTime(8, 5);
		f_click(tp);
		assertEquals(8, Glb.class_start_hour[0][3]);
		assertEquals(5, Glb.class_start_minute[0][3]);
		assertEquals("第3节开始时间", f_row(s.lv.getAdapter(), 2, "left"));
		assertEquals("08:05", f_row(s.lv.getAdapter(), 2, "right"));
	}

	@Test
	public void classDetailAddsAndModifiesAClassAndShowsItsTime() {
		f_start_app();
		ActivityController<Class_detail> d = f_menu(0, Class_detail.class);
		Class_detail cd = d.get();
		assertEquals(1, f_count_ad(cd.getWindow().getDecorView()));
		assertFalse(cd.bn_showtime.isEnabled());
		assertEquals(View.GONE, cd.bn_delete.getVisibility());
		cd.et_name.setText("数学");
		cd.et_address.setText("A101");
		cd.spn_week.setSelection(2);
		cd.spn_start.setSelection(0);
		cd.spn_end.setSelection(1);
		cd.spn_start_week.setSelection(1);
		cd.spn_end_week.setSelection(9);
		cd.cb_double.setChecked(false);
		cd.bn_ok.performClick();
		assertTrue(cd.isFinishing());
		f_back(d, ov, false);
		assertEquals(3, Glb.class_week[0][0]);
		assertEquals(2, Glb.class_end[0][0]);
		assertEquals(2, Glb.class_start_week[0][0]);
		assertEquals(10, Glb.class_end_week[0][0]);
		assertFalse(Glb.class_double_week[0][0]);

		ActivityController<Class_list> l = f_menu(1, Class_list.class);
		l.get().lv.performItemClick(null, 0, 0);
		cd = f_open(l, Class_detail.class).get();
		assertEquals("A101", cd.et_address.getText().toString());
		assertEquals(2, cd.spn_week.getSelectedItemPosition());
		Glb.class_start_hour[0][1] = 8;
		Glb.class_start_hour[0][2] = 8;
		Glb.class_start_minute[0][2] = 45;
		cd.bn_showtime.performClick();
		assertEquals("上课时间08:00 - 09:25", ShadowToast.getTextOfLatestToast());
		cd.et_name.setText("高数");
		cd.bn_ok.performClick();
		assertEquals("高数", Glb.class_name[0][0]);
		assertEquals(3, Glb.class_week[0][0]);
		assertEquals(-1, Glb.class_week[0][1]);
	}

	void f_ok_shows(Class_detail cd, int msg) {
		int n = ShadowToast.shownToastCount();
		cd.bn_ok.performClick();
		assertEquals(n + 1, ShadowToast.shownToastCount());
		assertEquals(Glb.res.getString(msg), ShadowToast.getTextOfLatestToast());
		assertFalse(cd.isFinishing());
	}

	@Test
	public void classDetailRefusesEachWrongInputWithItsMessage() {
		f_start_app();
		Class_detail cd = f_menu(0, Class_detail.class).get();
		cd.cb_single.setChecked(false);
		cd.cb_double.setChecked(false);
		f_ok_shows(cd, R.string.msg_not_single_double);
		cd.cb_single.setChecked(true);
		f_ok_shows(cd, R.string.msg_class_name_empty);
		cd.et_name.setText("数学");
		cd.spn_start_week.setSelection(5);
		cd.spn_end_week.setSelection(2);
		f_ok_shows(cd, R.string.msg_class_week_start_big);
		cd.spn_end_week.setSelection(5);
		cd.spn_start.setSelection(3);
		cd.spn_end.setSelection(1);
		f_ok_shows(cd, R.string.msg_class_start_big);
		assertEquals(-1, Glb.class_week[0][0]);
	}

	@Test
	public void classListShowsEachClassAndOpensTheTappedOneAfterADelete() {
		f_start_app();
		Glb.f_add_class("数学", "A101", 1, 1, 2, 1, 16, true, false, "");
		Glb.f_add_class("英语", "B202", 3, 3, 4, 2, 18, false, true, "");
		Glb.f_add_class("体育", "操场", 5, 5, 5, 1, 18, true, true, "");
		ActivityController<Class_list> l = f_menu(1, Class_list.class);
		assertEquals("第1-16周(单)[周一]1-2节", f_row(l.get().lv.getAdapter(), 0, "right"));

		l.get().lv.performItemClick(null, 0, 0);
		ActivityController<Class_detail> d = f_open(l, Class_detail.class);
		d.get().bn_delete.performClick();
		f_back(d, l, false);
		ListAdapter a = l.get().lv.getAdapter();
		assertEquals(2, a.getCount());
		assertEquals("英语", f_row(a, 0, "left"));
		assertEquals("第2-18周(双)[周三]3-4节", f_row(a, 0, "right"));
		assertEquals("第1-18周[周五]5-5节", f_row(a, 1, "right"));
		l.get().lv.performItemClick(null, 1, 1);
		f_open(l, Class_detail.class);
		assertEquals(2, Glb.class_in_detail);
	}

	@Test
	public void userManageKeepsNamesAndSwitchesUser() {
		f_start_app();
		ActivityController<UserManage> c = f_menu(2, UserManage.class);
		UserManage um = c.get();
		assertTrue(um.rb_user_0.isChecked());
		um.et_user_3.setText("小明");
		um.et_user_3.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_M));
		assertEquals("小明", Glb.user_name[3]);
		um.et_user_4.setText("小华");
		um.rb_user_3.performClick();
		assertEquals(3, Glb.cur_user);
		assertEquals(Activity.RESULT_OK, shadowOf(um).getResultCode());
		assertTrue(um.isFinishing());
		f_back(c, ov, true);
		assertEquals("小华", Glb.user_name[4]);
	}
}
