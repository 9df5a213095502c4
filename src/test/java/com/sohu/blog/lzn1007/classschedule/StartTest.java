package com.sohu.blog.lzn1007.classschedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTest {
	@Test
	public void firstStartGoesThroughConfigThenSavedStartOpensOverview() {
		f_start_app();
		Glb.f_add_class("数学", "A101", 2, 1, 2, 1, 18, true, true, "");
		f_back(ov, main, true);
		assertTrue(main.get().isFinishing());
		main.destroy();

		main = Robolectric.buildActivity(ClassSchedule.class).setup();
		ov = f_open(main, ClassOverview.class);
		assertEquals("数学", Glb.class_name[0][0]);
		assertEquals(2, Glb.class_week[0][0]);
		assertTrue(shadowOf(main.get()).getNextStartedActivity() == null);
	}

	@Test
	public void startLoadsClassDataSavedWithoutConfigForEveryUsersRows() {
		RuntimeEnvironment.getApplication().getSharedPreferences("ClassSchedule", Context.MODE_PRIVATE).edit()
				.putInt("row_0", 5).putInt("row_1", 12).putInt("user_1_class_start_hour_12", 19).commit();
		main = Robolectric.buildActivity(ClassSchedule.class).setup();
		f_open(main, Config.class);
		assertEquals(12, Glb.row[1]);
		assertEquals(19, Glb.class_start_hour[1][12]);
	}
}
