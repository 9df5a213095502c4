/*
 * Edits the names of the five users and chooses which one is current, keeping both in the shared
 * Glb fields. onCreate finds the views and attaches the listeners. It then fills the fields from
 * Glb.user_name and checks the radio button of Glb.cur_user. Typed names are copied back to
 * Glb.user_name on key events and again when the screen pauses. Tapping a radio button makes that
 * user current and closes the screen with RESULT_OK.
 */
package com.sohu.blog.lzn1007.classschedule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

public class UserManage extends Activity {
	RadioButton rb_user_0;
	RadioButton rb_user_1;
	RadioButton rb_user_2;
	RadioButton rb_user_3;
	RadioButton rb_user_4;
	
	EditText et_user_0;
	EditText et_user_1;
	EditText et_user_2;
	EditText et_user_3;
	EditText et_user_4;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.usermanage);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Loads drawable "background_N" by the shared index; failures are swallowed so the screen
		// still opens.
		try {
			RelativeLayout rl = (RelativeLayout)findViewById(R.id.usermanage_main_rl);
			int ir = getResources().getIdentifier("background_" + Glb.background_bmp_index, "drawable", getPackageName());
			rl.setBackgroundResource(ir);
		} catch (Exception e) {
		}
		f_findview();
		f_setlistener();
		f_refresh();
	}
	
	void f_findview(){
		et_user_0=(EditText)findViewById(R.id.usermanage_rl_user_0_et_name);
		et_user_1=(EditText)findViewById(R.id.usermanage_rl_user_1_et_name);
		et_user_2=(EditText)findViewById(R.id.usermanage_rl_user_2_et_name);
		et_user_3=(EditText)findViewById(R.id.usermanage_rl_user_3_et_name);
		et_user_4=(EditText)findViewById(R.id.usermanage_rl_user_4_et_name);

		rb_user_0=(RadioButton)findViewById(R.id.usermanage_rl_user_0_rb_current);
		rb_user_1=(RadioButton)findViewById(R.id.usermanage_rl_user_1_rb_current);
		rb_user_2=(RadioButton)findViewById(R.id.usermanage_rl_user_2_rb_current);
		rb_user_3=(RadioButton)findViewById(R.id.usermanage_rl_user_3_rb_current);
		rb_user_4=(RadioButton)findViewById(R.id.usermanage_rl_user_4_rb_current);
	}

	/**
	 * Radio buttons and fields are filled from Glb, so f_findview must already have run.
	 */
	void f_refresh(){
		f_rb_set();
		et_user_0.setText(Glb.user_name[0]);
		et_user_1.setText(Glb.user_name[1]);
		et_user_2.setText(Glb.user_name[2]);
		et_user_3.setText(Glb.user_name[3]);
		et_user_4.setText(Glb.user_name[4]);
	}

	/**
	 * All five are cleared first because they are set one by one rather than through a group; a
	 * cur_user outside 0 to 4 leaves none checked.
	 */
	void f_rb_set(){
		rb_user_0.setChecked(false);
		rb_user_1.setChecked(false);
		rb_user_2.setChecked(false);
		rb_user_3.setChecked(false);
		rb_user_4.setChecked(false);
		switch(Glb.cur_user){
		case 0:rb_user_0.setChecked(true);break;
		case 1:rb_user_1.setChecked(true);break;
		case 2:rb_user_2.setChecked(true);break;
		case 3:rb_user_3.setChecked(true);break;
		case 4:rb_user_4.setChecked(true);break;
		}
	}

	void f_setlistener(){
		// One shared listener serves all five fields, and any key in any name field copies all
		// five at once. Returning false lets the field still handle the key itself.
		View.OnKeyListener ol=new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				f_set_name();
				return false;
			}
		};

		et_user_0.setOnKeyListener(ol);
		et_user_1.setOnKeyListener(ol);
		et_user_2.setOnKeyListener(ol);
		et_user_3.setOnKeyListener(ol);
		et_user_4.setOnKeyListener(ol);

		View.OnClickListener ocl=new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Views are matched by identity to find which slot was tapped.
				if(v==rb_user_0){
					f_set_cur_user(0);
				}else if(v==rb_user_1){
					f_set_cur_user(1);
				}else if(v==rb_user_2){
					f_set_cur_user(2);
				}else if(v==rb_user_3){
					f_set_cur_user(3);
				}else if(v==rb_user_4){
					f_set_cur_user(4);
				}
			}
		};

		rb_user_0.setOnClickListener(ocl);
		rb_user_1.setOnClickListener(ocl);
		rb_user_2.setOnClickListener(ocl);
		rb_user_3.setOnClickListener(ocl);
		rb_user_4.setOnClickListener(ocl);
	}

	void f_set_name(){
		Glb.user_name[0]=et_user_0.getText().toString();
		Glb.user_name[1]=et_user_1.getText().toString();
		Glb.user_name[2]=et_user_2.getText().toString();
		Glb.user_name[3]=et_user_3.getText().toString();
		Glb.user_name[4]=et_user_4.getText().toString();
	}

	@Override
	protected void onPause(){
		// Copies the names again on pause, so names entered through input that sends no key events
		// are still saved before the screen goes away.
		f_set_name();
		super.onPause();
	}

	void f_set_cur_user(int index){
		Glb.cur_user=index;
		f_rb_set();

		// The caller's own intent is sent back as the result and carries no extra, since the
		// choice is already in Glb.cur_user.
		Intent i=getIntent();
		setResult(Activity.RESULT_OK, i);
		finish();
	}

}
