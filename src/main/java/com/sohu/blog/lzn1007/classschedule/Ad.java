/*
 * Decides whether a banner ad is added to a layout the caller supplies, and stores that choice.
 * f_load reads the flag from Glb.sp, and f_remove_ad clears it and writes it back through
 * Glb.sp_ed, so Glb's preferences must be set up first. ClassSchedule.onCreate does that setup.
 * f_check_ad_removable compares a stored balance against a fixed cost.
 */
package com.sohu.blog.lzn1007.classschedule;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class Ad {
	public static boolean show_ad = true;
	
	public static final int remove_ad_cost = 100;
	private static int virtual_money = 0;
	
	public static void f_ini(Activity ac) {
	}
	
	public static void f_finish(Activity ac) {
	}
	
	public static void f_show_ad_wall(Activity ac) {
	}
	
	/**
	 * Adds the banner to rl only while show_ad is set, and returns rl in every case. Exceptions
	 * are swallowed, so the caller always gets its layout back.
	 */
	public static RelativeLayout f_get_layout(Activity ac, RelativeLayout rl) {
		try {
			RelativeLayout.LayoutParams rl_p =
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			rl_p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
			if (show_ad) {
				AdView aly = new AdView(ac, AdSize.BANNER, "YOUR_AD_UNIT_ID");
				rl.addView(aly, rl_p);
				
				AdRequest re = new AdRequest();
			     aly.loadAd(re);
				}
		} catch (Exception e) {
		}
		
		return rl;
	}
	
	public static void f_set_virtual_money(int m) {
		virtual_money = m;
	}
	
	/**
	 * Passes once the balance reaches the cost. With a cost of 100, a balance of 100 passes and 99
	 * fails.
	 */
	public static boolean f_check_ad_removable() {
		if (virtual_money < remove_ad_cost) {
			return false;
		} else {
			return true;
		}
	}
	
	public static void f_remove_ad() {
		show_ad = false;
		f_save();
	}
	
	public static void f_save() {
		try {
			Glb.sp_ed.putBoolean("Ad_show_ad", show_ad);
			
			Glb.sp_ed.commit();
		} catch (Exception e) {
		}
	}
	
	public static void f_load() {
		try {
			show_ad = Glb.sp.getBoolean("Ad_show_ad", true);
		} catch (Exception e) {
		}
	}
}
