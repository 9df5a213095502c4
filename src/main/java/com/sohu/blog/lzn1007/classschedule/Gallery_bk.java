/*
 * Full-screen picker for the background image. It shows four drawables in a Gallery and preselects
 * the current Glb.background_bmp_index. A tap stores the tapped position there and finishes with
 * RESULT_OK. The choice is kept only in that static field, and this activity does not write it to
 * storage. Each item is sized from Glb.win_w and Glb.win_h, so those must be set before this
 * activity starts.
 */
package com.sohu.blog.lzn1007.classschedule;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

public class Gallery_bk extends Activity 
{

	Gallery gly;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
    	setContentView(R.layout.gallery_bk);
    	
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
    			WindowManager.LayoutParams.FLAG_FULLSCREEN);
    		        
        gly=(Gallery)this.findViewById(R.id.gallery_bk_gallery);
        
        gly.setAdapter(new myadp(this));
        
        // The index must fall within 0–3 to match imgs; Glb starts at 1 and f_load_config defaults
        // to 0.
        gly.setSelection(Glb.background_bmp_index);
        
        gly.setOnItemClickListener(
        new Gallery.OnItemClickListener()
        {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) 
			{
				// arg2 is the adapter position, which is also the index into imgs.
				Glb.background_bmp_index=arg2;
				
				Gallery_bk.this.setResult(RESULT_OK);
								
				Gallery_bk.this.finish();
			}        	
        }
        );
	}
	
	public class myadp extends BaseAdapter
	{
		private Context mycontext;
		
		private int[] imgs=new int[]
		                           {
				R.drawable.background_0,
				R.drawable.background_1,
				R.drawable.background_2,
				R.drawable.background_3
		                           };
		
		public myadp(Context context)
		{
			mycontext=context;
		}
		
		public int getCount()
		{
			return imgs.length;
		}
		
		/**
		 * Both the item and its id are simply the position.
		 */
		public Object getItem(int position)
		{
			return position;
		}
		
		public long getItemId(int position)
		{
			return position;
		}
		
		/**
		 * Each step away from the centre halves the scale: offset 0 gives 1, ±1 gives 0.5, ±2
		 * gives 0.25.
		 */
		public float getScale(boolean focused, int offset)
		{
			return Math.max(0, 1.0f/(float)Math.pow(2, Math.abs(offset))); 
		}
		
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// A new ImageView is built on each call instead of reusing convertView.
			ImageView iv=new ImageView(mycontext);
			
			iv.setImageResource(imgs[position]);
			
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			
			// Each item fills four fifths of the window; for example, 480x800 gives 384x640.
			iv.setLayoutParams(new Gallery.LayoutParams(Glb.win_w*4/5,Glb.win_h*4/5));
			
			return iv;
		}
	}
}
