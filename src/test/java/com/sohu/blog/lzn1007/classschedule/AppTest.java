package com.sohu.blog.lzn1007.classschedule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.ads.AdView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

//各测试共用: 像系统那样打开和返回 activity
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	ActivityController<ClassSchedule> main;
	ActivityController<ClassOverview> ov;

	//首次启动: 课程表 -> 设置 -> 返回 -> 课表主界面
	void f_start_app() {
		Ad.f_set_virtual_money(0);
		main = Robolectric.buildActivity(ClassSchedule.class).setup();
		f_back(f_open(main, Config.class), main, true);
		ov = f_open(main, ClassOverview.class);
	}

	//from 刚打开的下一个 activity, 应是 c
	<T extends Activity> ActivityController<T> f_open(ActivityController<?> from, Class<T> c) {
		Intent i = shadowOf(from.get()).getNextStartedActivity();
		assertEquals(c.getName(), i.getComponent().getClassName());
		from.pause();
		return Robolectric.buildActivity(c, i).setup();
	}

	//关闭 child 回到 parent, for_result 时把结果交给 parent
	void f_back(ActivityController<?> child, ActivityController<?> parent, boolean for_result) {
		child.pause();
		if (for_result) {
			shadowOf(parent.get()).receiveResult(child.getIntent(),
					shadowOf(child.get()).getResultCode(), shadowOf(child.get()).getResultIntent());
		}
		parent.resume();
		child.stop().destroy();
	}

	//菜单项, 返回打开的 activity
	<T extends Activity> ActivityController<T> f_menu(int id, Class<T> c) {
		shadowOf(ov.get()).clickMenuItem(id);
		return f_open(ov, c);
	}

	//界面里广告条的个数
	static int f_count_ad(View v) {
		int n = v instanceof AdView ? 1 : 0;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				n += f_count_ad(((ViewGroup) v).getChildAt(i));
			}
		}
		return n;
	}
}
