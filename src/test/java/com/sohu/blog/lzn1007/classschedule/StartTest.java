package com.sohu.blog.lzn1007.classschedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;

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
}
