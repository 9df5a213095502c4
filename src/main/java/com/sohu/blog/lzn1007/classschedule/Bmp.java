package com.sohu.blog.lzn1007.classschedule;

import android.graphics.Bitmap;

public class Bmp {
	public static Bitmap[] background = new Bitmap[4];
}
