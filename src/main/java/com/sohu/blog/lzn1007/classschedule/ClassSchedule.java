/*
 * Startup activity that sets up global state and then routes to either the configuration screen or
 * the class overview. onCreate stores the screen size, wires Glb's preferences, and loads the ad
 * flag and background bitmaps. It then loads saved settings through DataManager. If DataManager
 * reports nothing saved, it falls back to this activity's own preference keys, and passes whatever
 * it finds back to DataManager. A first run opens Config, and onActivityResult then chains Config
 * to ClassOverview and finishes when the overview returns. onDestroy writes settings and classes
 * back through DataManager.
 */
package com.sohu.blog.lzn1007.classschedule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.Date;

public class ClassSchedule extends Activity {
	/**
	 * Set by f_load_config from the "saved" preference. False means no earlier configuration
	 * exists, and the app sends the user to Config.
	 */
	static boolean saved = false;
	
	/**
	 * These request codes tell onActivityResult which child activity has just returned.
	 */
	final int requestCode_config = 0;
	final int requestCode_class_overview = 1;
	
	/**
	 * Placeholder content view. onDraw and run add nothing to the base View.
	 */
	public class show extends View implements Runnable {

		public show(Context context) {
			super(context);
		}
		
	    @Override
	    protected void onDraw(Canvas canvas) {
	    	super.onDraw(canvas);
	    }

		@Override
		public void run() {
		}
	}
	
	show s;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Glb.win_w = getWindowManager().getDefaultDisplay().getWidth();
		Glb.win_h = getWindowManager().getDefaultDisplay().getHeight();
		Glb.f_ini();
		Glb.res = getResources();
		// Glb.sp and Glb.sp_ed have to exist before Ad.f_load below, which reads Glb.sp.
		Glb.sp = getPreferences(MODE_PRIVATE);
        Glb.sp_ed = Glb.sp.edit();

        Ad.f_ini(this);
        Ad.f_load();
        
        f_load_bmp();
        
        // Android requires requestWindowFeature before setContentView and throws if content was
        // already added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        s = new show(this);
        setContentView(s);
        
        getWindow().setFlags(
        		WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        // Each DataManager call is wrapped on its own, so one failure leaves defaults in place and
        // startup continues.
        try {
        	DataManager.f_load_config();
        } catch (Exception e) {
        }
        
        // When DataManager holds no saved data, the settings are read from this activity's private
        // preference keys instead.
        if (DataManager.saved == false) {
        	try {
		    	f_load_config();
		    } catch (Exception e) {
		    }

		    try {
		    	f_load();
		    } catch (Exception e) {
		    }
		            
		    // Neither store has anything, so this is a first run and Config opens. The overview
		    // follows from onActivityResult.
		    if (saved == false) {
		    	Intent i_config = new Intent();
		    	i_config.setClass(this, Config.class);
		    	startActivityForResult(i_config, requestCode_config);
		    } else {
		    	// Values were found in the activity's own keys, so they are written out through
		    	// DataManager before the overview opens.
		    	try {
		        	DataManager.f_save_config();
		        } catch (Exception e) {
		        }
		        
		        try {
		        	DataManager.f_save_class();
		        } catch (Exception e) {
		        }
		        
		    	Intent i = new Intent();
		    	i.setClass(this, ClassOverview.class);
		    	startActivityForResult(i, requestCode_class_overview);
		    }
        } else {
        	// Settings were already loaded at the top of onCreate, so only the classes remain to
        	// load here.
        	try {
        		DataManager.f_load_class();
        	} catch (Exception e) {
        	}
        	
        	Intent i = new Intent();
	    	i.setClass(this, ClassOverview.class);
	    	startActivityForResult(i, requestCode_class_overview);
        }
    }
    
    /**
     * Writes every user's settings and classes under keys suffixed with the user index u and the
     * slot i. For example, user 1 slot 3's name goes under "user_1_class_name_3". The keys must
     * stay identical to those in f_load.
     */
    void f_save() {
    	SharedPreferences sp = getPreferences(MODE_PRIVATE);
    	SharedPreferences.Editor sp_ed = sp.edit();
    	
    	sp_ed.putInt("cur_user", Glb.cur_user);
    	
    	for (int u = 0; u < Cst.user_num; u++) {
    		sp_ed.putString("user_name_" + u, Glb.user_name[u]);
    		
    		// The length of user 0's row is used for every user, which assumes all users have the
    		// same number of day flags.
    		for (int i = 0; i < Glb.week_show[0].length; i++) {
    			sp_ed.putBoolean("user_" + u + "_week_show_" + i, Glb.week_show[u][i]);
    		}
    		
    		sp_ed.putInt("row_" + u, Glb.row[u]);
    		sp_ed.putInt("week_num_" + u, Glb.week_num[u]);
    		sp_ed.putInt("first_year_" + u, Glb.first_year[u]);
    		sp_ed.putInt("first_month_" + u, Glb.first_month[u]);
    		sp_ed.putInt("first_day_" + u, Glb.first_day[u]);
    		sp_ed.putInt("class_time_" + u, Glb.class_time[u]);
    		
    		for (int i = 0; i < Cst.class_max; i++) {
    			sp_ed.putInt("user_" + u + "_class_week_" + i, Glb.class_week[u][i]);
    			
    			// A week value of -1 marks an empty slot, so its detail fields are skipped.
    			if (Glb.class_week[u][i] != -1) {
    				sp_ed.putInt("user_" + u + "_class_start_" + i, Glb.class_start[u][i]);
    				sp_ed.putInt("user_" + u + "_class_end_" + i, Glb.class_end[u][i]);
    				sp_ed.putBoolean("user_" + u + "_single_week_" + i, Glb.class_single_week[u][i]);
    				sp_ed.putBoolean("user_" + u + "_double_week_" + i, Glb.class_double_week[u][i]);
    				sp_ed.putInt("user_" + u + "_class_start_week_" + i, Glb.class_start_week[u][i]);
    				sp_ed.putInt("user_" + u + "_class_end_week_" + i, Glb.class_end_week[u][i]);
    				sp_ed.putString("user_" + u + "_class_name_" + i, Glb.class_name[u][i]);
    				sp_ed.putString("user_" + u + "_class_address_" + i, Glb.class_address[u][i]);
    				sp_ed.putString("user_" + u + "_class_comment_" + i, Glb.class_comment[u][i]);
    			}
    			
    			// The condition i <= row[u] stores row+1 start times, for indices 0 through row.
    			// The outer loop also caps i below class_max.
    			if (i <= Glb.row[u]) {
    				sp_ed.putInt("user_" + u + "_class_start_hour_" + i, Glb.class_start_hour[u][i]);
    				sp_ed.putInt("user_" + u + "_class_start_minute_" + i, Glb.class_start_minute[u][i]);
    			}
    		}
    	}
    	
    	sp_ed.commit();
    }
    
    /**
     * Reads back what f_save wrote, using the same keys. Missing keys fall back to defaults: 10
     * periods, 18 weeks, 40-minute classes, and today as the first day.
     */
    void f_load() {
    	SharedPreferences sp = getPreferences(MODE_PRIVATE);

    	Glb.cur_user = sp.getInt("cur_user", 0);
    	
    	for (int u = 0; u < Cst.user_num; u++) {
    		Glb.user_name[u] = sp.getString("user_name_" + u, "");
    		
    		for (int i = 0; i < Glb.week_show[0].length; i++) {
    			Glb.week_show[u][i] = sp.getBoolean("user_" + u + "_week_show_" + i, true);
    		}
    		
    		Glb.row[u] = sp.getInt("row_" + u, 10);
    		Glb.week_num[u] = sp.getInt("week_num_" + u, 18);
    		Date d = new Date();
    		// Date.getYear counts from 1900 and getMonth from 0, hence the +1900 and +1. For
    		// example, getYear 124 with getMonth 8 becomes 2024 and 9.
    		Glb.first_year[u] = sp.getInt("first_year_" + u, d.getYear() + 1900);
    		Glb.first_month[u] = sp.getInt("first_month_" + u, d.getMonth() + 1);
    		Glb.first_day[u] = sp.getInt("first_day_" + u, d.getDate());
    		Glb.class_time[u] = sp.getInt("class_time_" + u, 40);
    		
    		for (int i = 0; i < Cst.class_max; i++) {
    			Glb.class_week[u][i] = sp.getInt("user_" + u + "_class_week_" + i, -1);
    			
    			// Empty slots (week -1) keep whatever their detail arrays already held.
    			if (Glb.class_week[u][i] != -1) {
    				Glb.class_start[u][i] = sp.getInt("user_" + u + "_class_start_" + i, -1);
    				Glb.class_end[u][i] = sp.getInt("user_" + u + "_class_end_" + i, -1);
    				Glb.class_single_week[u][i] = sp.getBoolean("user_" + u + "_single_week_" + i, true);
    				Glb.class_double_week[u][i] = sp.getBoolean("user_" + u + "_double_week_" + i, true);
    				Glb.class_start_week[u][i] = sp.getInt("user_" + u + "_class_start_week_" + i, -1);
    				Glb.class_end_week[u][i] = sp.getInt("user_" + u + "_class_end_week_" + i, -1);
    				Glb.class_name[u][i] = sp.getString("user_" + u + "_class_name_" + i, "");
    				Glb.class_address[u][i] = sp.getString("user_" + u + "_class_address_" + i, "");
    				Glb.class_comment[u][i] = sp.getString("user_" + u + "_class_comment_" + i, "");
    			}
    			
    			// With the default of 10 periods, this loads 11 start times, for indices 0 through
    			// 10.
    			if (i <= Glb.row[u]) {
    				Glb.class_start_hour[u][i] = sp.getInt("user_" + u + "_class_start_hour_" + i, 0);
    				Glb.class_start_minute[u][i] = sp.getInt("user_" + u + "_class_start_minute_" + i, 0);
    			}
    		}
		}
    }
    
    /**
     * Writing "saved" as true lets a later f_load_config report that a configuration exists.
     */
    void f_save_config() {
    	SharedPreferences sp = getPreferences(MODE_PRIVATE);
    	SharedPreferences.Editor sp_ed = sp.edit();
    	
        sp_ed.putBoolean("saved", true);
        
        sp_ed.putInt("background_bmp_index", Glb.background_bmp_index);
		
		sp_ed.putInt("color_front", Glb.color_front);
	 	
	 	sp_ed.putBoolean("show_time_of_class", Glb.show_time_of_class);
	 	
    	sp_ed.commit();
    }
    
    void f_load_config() {
    	SharedPreferences sp = getPreferences(MODE_PRIVATE);

    	saved = sp.getBoolean("saved", false);
		
		Glb.background_bmp_index = sp.getInt("background_bmp_index", 0);
		
		// The default front colour is opaque cyan (alpha 255, red 0, green 255, blue 255).
		Glb.color_front = sp.getInt("color_front", Color.argb(255, 0, 255, 255));
	 	
	 	Glb.show_time_of_class = sp.getBoolean("show_time_of_class", false);
    }
    
    /**
     * Looks up drawables by name, background_0 upward, one for each array slot. Every name must
     * exist: getIdentifier returns 0 for an unknown name, and getDrawable(0) throws.
     */
    void f_load_bmp() {
    	for (int i = 0; i < Bmp.background.length; i++) {
    		int id = this.getResources().getIdentifier("background_" + i, "drawable", this.getPackageName());
    		Bmp.background[i] =
    			((BitmapDrawable)this.getResources().getDrawable(id)).getBitmap();
    	}
    }
    
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
	
	/**
	 * When Config returns, the overview opens. When any other request returns, which here is the
	 * overview, this root activity finishes. The resultCode is ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == requestCode_config) {
			Intent i = new Intent();
	    	i.setClass(this, ClassOverview.class);
	    	startActivityForResult(i, requestCode_class_overview);
		} else {
			finish();
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Persists settings and classes again on the way out, with each save guarded on its own.
	 */
	@Override
	protected void onDestroy() {
		try {
        	DataManager.f_save_config();
        } catch (Exception e) {
        }
        
        try {
        	DataManager.f_save_class();
        } catch (Exception e) {
        }
		
		super.onDestroy();
	}
}
