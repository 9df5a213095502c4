package com.sohu.blog.lzn1007.classschedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class OverviewTest extends AppTest {
	void f_tap(float x, float y) {
		ov.get().ov.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		ov.get().ov.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	ShadowLegacyCanvas f_draw() {
		Canvas c = new Canvas();
		ov.get().ov.draw(c);
		return (ShadowLegacyCanvas) shadowOf(c);
	}

	List<String> f_texts(ShadowLegacyCanvas sc) {
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < sc.getTextHistoryCount(); i++) {
			l.add(sc.getDrawnTextEvent(i).text);
		}
		return l;
	}

	@Test
	public void timetableDrawsClassesDimsThoseNotHeldAndOpensTappedOne() {
		f_start_app();
		Glb.week_show[0][1] = false;
		Glb.show_time_of_class = true;
		Glb.class_start_hour[0][2] = 9;
		Glb.class_start_minute[0][2] = 5;
		Glb.f_add_class("数学", "A101", 1, 1, 2, 1, 18, true, true, "");
		Glb.f_add_class("英语", "B202", 3, 3, 4, 2, 18, true, true, "");
		Glb.f_add_class("体育", "操场", 2, 1, 1, 1, 18, true, true, "");
		ov.pause().resume();

		ShadowLegacyCanvas sc = f_draw();
		List<String> t = f_texts(sc);
		assertEquals("第1周", t.get(0));
		assertEquals(List.of("周一", "周三", "周四", "周五", "周六", "周日"), t.subList(1, 7));
		assertEquals("第2节", t.get(9));
		assertEquals("09:05", t.get(10));
		assertTrue(t.containsAll(List.of("数学", "A101", "英语", "B202")));
		assertFalse(t.contains("体育"));
		assertEquals(2, sc.getRectPaintHistoryCount());
		ShadowCanvas.RectPaintHistoryEvent held = sc.getDrawnRect(0), dim = sc.getDrawnRect(1);
		assertEquals(Glb.class_rect[0], held.rect);
		assertEquals(0, Glb.class_rect[0].left - Glb.cell_w - Glb.margen, 0.01);
		assertEquals(Glb.cell_w * 2 + Glb.margen, dim.left, 0.01);
		assertTrue(dim.paint.getAlpha() < held.paint.getAlpha());

		f_tap(Glb.class_rect[1].centerX(), Glb.class_rect[1].centerY());
		f_open(ov, Class_detail.class);
		assertEquals(1, Glb.class_in_detail);
		f_tap(Glb.cell_w * 4.5f, Glb.cell_h * 6.5f);
		assertNull(shadowOf(ov.get()).getNextStartedActivity());
	}

	@Test
	public void menuOpensEachScreenAndTimetableShowsChangesOnReturn() {
		f_start_app();
		ov.get().openOptionsMenu();
		Menu m = shadowOf(ov.get()).getOptionsMenu();
		int[] titles = {R.string.str_menu_add_class, R.string.str_menu_class_list, R.string.str_menu_user, R.string.str_config,
				R.string.str_export, R.string.str_import, R.string.str_remove_ad, R.string.str_about, R.string.str_quit};
		for (int i = 0; i < titles.length; i++) {
			assertEquals(Glb.res.getString(titles[i]), m.findItem(i).getTitle().toString());
		}

		Glb.class_in_detail = 5;
		ActivityController<Class_detail> d = f_menu(0, Class_detail.class);
		assertEquals(-1, Glb.class_in_detail);
		((EditText) d.get().findViewById(R.id.detail_et_name)).setText("物理");
		d.get().findViewById(R.id.detail_bn_ok).performClick();
		f_back(d, ov, false);
		assertTrue(f_texts(f_draw()).contains("物理"));

		f_back(f_menu(1, Class_list.class), ov, false);
		f_back(f_menu(3, Config.class), ov, false);

		Glb.first_year[1] = Glb.first_year[0] - 1;
		ActivityController<UserManage> u = f_menu(2, UserManage.class);
		u.get().findViewById(R.id.usermanage_rl_user_1_rb_current).performClick();
		f_back(u, ov, false);
		List<String> t = f_texts(f_draw());
		assertTrue(Glb.cur_week > 50);
		assertEquals("第" + Glb.cur_week + "周", t.get(0));
		assertFalse(t.contains("物理"));
	}

	@Test
	public void removeAdIsRefusedWithoutMoneyAndStaysRemovedAfterRestart() {
		f_start_app();
		View root = ov.get().getWindow().getDecorView();
		assertEquals(1, f_count_ad(root));
		shadowOf(ov.get()).clickMenuItem(6);
		assertEquals(Glb.res.getString(R.string.msg_not_enough_money_1) + Ad.remove_ad_cost
				+ Glb.res.getString(R.string.msg_not_enough_money_2), ShadowToast.getTextOfLatestToast());
		assertEquals(1, f_count_ad(root));

		Ad.f_set_virtual_money(Ad.remove_ad_cost);
		shadowOf(ov.get()).clickMenuItem(6);
		assertEquals(0, f_count_ad(root));
		f_back(ov, main, true);
		main.destroy();

		main = Robolectric.buildActivity(ClassSchedule.class).setup();
		ov = f_open(main, ClassOverview.class);
		assertEquals(0, f_count_ad(ov.get().getWindow().getDecorView()));
		Ad.f_set_virtual_money(0);
	}

	@Test
	public void quitCancelStaysOkFinishes() {
		f_start_app();
		shadowOf(ov.get()).clickMenuItem(8);
		AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(Glb.res.getString(R.string.msg_quit), shadowOf(dlg).getMessage().toString());
		dlg.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(ov.get().isFinishing());
		shadowOf(ov.get()).clickMenuItem(8);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(ov.get().isFinishing());
	}
}
