/*
 * Shared background bitmaps, one per slot, filled at launch by f_load_bmp.
 */
package com.sohu.blog.lzn1007.classschedule;

import android.graphics.Bitmap;

public class Bmp {
	public static Bitmap[] background = new Bitmap[Cst.background_bmp_num];
}
