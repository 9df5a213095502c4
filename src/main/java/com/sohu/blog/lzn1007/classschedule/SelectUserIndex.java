/*
 * Shows the five user slots, labelled "[n] name" from Glb.user_name, and returns the chosen
 * zero-based slot in the "index" extra with RESULT_OK. Cancel finishes without setting a result,
 * which Android reports to the caller as RESULT_CANCELED.
 */
package com.sohu.blog.lzn1007.classschedule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;

public class SelectUserIndex extends Activity {
	RadioButton rb_1;
	RadioButton rb_2;
	RadioButton rb_3;
	RadioButton rb_4;
	RadioButton rb_5;

	Button bn_ok;
	Button bn_cancel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.selectuserindex);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		rb_1=(RadioButton)findViewById(R.id.selectuserindex_rb_1);
		rb_2=(RadioButton)findViewById(R.id.selectuserindex_rb_2);
		rb_3=(RadioButton)findViewById(R.id.selectuserindex_rb_3);
		rb_4=(RadioButton)findViewById(R.id.selectuserindex_rb_4);
		rb_5=(RadioButton)findViewById(R.id.selectuserindex_rb_5);

		bn_ok=(Button)findViewById(R.id.selectuserindex_bn_ok);
		bn_cancel=(Button)findViewById(R.id.selectuserindex_bn_cancel);

		// Labels are numbered from 1 while the returned index is zero-based, so choosing "[3] …"
		// yields index 2.
		rb_1.setText("[1] "+Glb.user_name[0]);
		rb_2.setText("[2] "+Glb.user_name[1]);
		rb_3.setText("[3] "+Glb.user_name[2]);
		rb_4.setText("[4] "+Glb.user_name[3]);
		rb_5.setText("[5] "+Glb.user_name[4]);

		bn_ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Stays 0 if no button is checked, so confirming with nothing selected returns the
				// first user.
				int index=0;
				if(rb_1.isChecked()){
					index=0;
				}else if(rb_2.isChecked()){
					index=1;
				}else if(rb_3.isChecked()){
					index=2;
				}else if(rb_4.isChecked()){
					index=3;
				}else if(rb_5.isChecked()){
					index=4;
				}
				Intent i=getIntent();
				i.putExtra("index", index);
				setResult(RESULT_OK, i);
				finish();
			}
		});

		bn_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});

	}
}
