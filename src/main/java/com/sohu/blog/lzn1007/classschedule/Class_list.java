/*
 * Lists the current user's non-empty course slots from the shared Glb arrays as two-column rows
 * and opens Class_detail for a tapped row. onResume rebuilds the rows through getAdapter each time
 * the activity comes to the front, so the list reflects the Glb arrays as they are at that moment.
 * getAdapter also fills lv_index so that a row position can be mapped back to its course slot; the
 * click listener uses that map to set Glb.class_in_detail before starting Class_detail.
 */
package com.sohu.blog.lzn1007.classschedule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Class_list extends Activity 
{
	ListView lv;	
	
	/**
	 * Sized for every slot so it holds even a full table; only the first list.size() entries are
	 * rewritten on each refresh, and later entries keep older values.
	 */
	int[] lv_index=new int[Cst.class_max];					//保存list中每一项对应的课程索引。用于解决课程删除后，造成列表混乱的问题
	
	List<Map<String,Object>>list;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// requestWindowFeature must run before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.class_list);

		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);						//设置全屏
		
		//设置背景图
		RelativeLayout rl=(RelativeLayout)this.findViewById(R.id.class_list_rl);
		// Builds a drawable name from the stored index, e.g. index 2 gives "background_2";
		// getIdentifier returns 0 when no such drawable exists.
		int id=this.getResources().getIdentifier("background_"+Glb.background_bmp_index, "drawable", this.getPackageName());
		rl.setBackgroundResource(id);
		
		f_find_view();
		f_set_listener();
	}
	
	/**
	 * Refreshing here instead of in onCreate runs the rebuild on first start and again on every
	 * return to this screen.
	 */
	protected void onResume()
	{
		//添加课表
		f_refresh();
		
		super.onResume();
	}
	//查找控件
	void f_find_view()
	{
		lv=(ListView)this.findViewById(R.id.class_list_lv);
	}
	
	//刷新列表显示
	void f_refresh()
	{
		// A new data list and a new adapter replace the old ones on every refresh.
		list=getAdapter();
		SimpleAdapter adapter=new SimpleAdapter(this,
				list,
				R.layout.item,
				new String[]{"left","right"},
				new int[]{R.id.item_tv_left,R.id.item_tv_right} );
		lv.setAdapter(adapter);
	}
	
	//设置控件监听
	void f_set_listener()
	{
		lv.setOnItemClickListener(new OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
			{
				// arg2 is the row position, not the slot; e.g. with only slots 0 and 3 filled,
				// lv_index starts {0,3}, so tapping row 1 selects slot 3.
				Glb.class_in_detail=lv_index[arg2];						//这里要根据当前点中的item对应的课程索引去设置。而不能按照item列表的id去设置（因为在之前删除了一些课程，造成id不对）
				
				Intent i_detail=new Intent();
				i_detail.setClass(Class_list.this, Class_detail.class);
				startActivity(i_detail);
			}
			
		});
	}
	
	
	/**
	 * 获取item显示的数据
	 * @return 列表数据
	 */
	private List<Map<String, Object>> getAdapter()
	{
	    List<Map<String, Object>> list = new ArrayList<Map<String,Object>>();  
	    
	    int index=0;								//列表项序号
	    
	    //添加数据
	    for(int i=0;i<Cst.class_max;i++)
	    {
	    	// -1 marks an empty slot; any other value is used at the weeks lookup below as a
	    	// 1-based weekday.
	    	if(Glb.class_week[Glb.cur_user][i]==-1)			//判断是否是空课程
	    		continue;
	    	
	    	Map<String, Object> map = new HashMap<String, Object>();
	    	map.put("left", Glb.class_name[Glb.cur_user][i]);
	    	
	    	// The week range reads prefix + start + "-" + end + suffix, e.g. start 1 and end 16
	    	// give the prefix, "1-16", then the suffix.
	    	String right=this.getResources().getString(R.string.str_week_pre_str)+Glb.class_start_week[Glb.cur_user][i]+"-"+Glb.class_end_week[Glb.cur_user][i]+this.getResources().getString(R.string.str_week_post_str);
	    	// A mark is added only when exactly one of the single/double flags is set; both set or
	    	// neither set add nothing.
	    	if(Glb.class_single_week[Glb.cur_user][i] && !Glb.class_double_week[Glb.cur_user][i])
	    		right+="("+this.getResources().getString(R.string.str_single_week_mark)+")";
	    	if(!Glb.class_single_week[Glb.cur_user][i] && Glb.class_double_week[Glb.cur_user][i])
	    		right+="("+this.getResources().getString(R.string.str_double_week_mark)+")";

	    	String[]weeks=this.getResources().getStringArray(R.array.weeks_name);	    	
	    	// Subtracting 1 turns the stored weekday 1 into array element 0, so stored values must
	    	// run from 1 to the array's length.
	    	right+="["+weeks[Glb.class_week[Glb.cur_user][i]-1]+"]" ;
	    	right+=Glb.class_start[Glb.cur_user][i]+"-"+Glb.class_end[Glb.cur_user][i]+this.getResources().getString(R.string.str_section_mark);
	    	map.put("right",right);
	    	list.add(map);	    	
	    	
	    	// index counts only the rows actually added, so it always equals the position of the
	    	// row just appended.
	    	lv_index[index]=i;							//保存当前item_id对应的课程索引。主要是为了课表列表显示时，可以直接跳到相应的课程
	    	index++;
	    }
	    
	    return list;
	}
	
	/**
	 * 将一位数转成两位数表示
	 * @param value
	 * @return
	 */
	String f_1to2(int value)
	{
		// Pads to two characters only when the decimal text is one character long, e.g. 5 gives
		// "05" while 12 and -5 are returned unchanged.
		String str=value+"";
		if(str.length()==1)
			return "0"+str;
		else 
			return str;
	}
}
