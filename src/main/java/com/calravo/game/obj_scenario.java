/*
 * Runs a paged story screen: each page pairs a picture loaded from "pic/" with a 2048x256 text
 * texture rendered from bal_str.story. Init resets to page 0 and loads it, and Process moves one
 * page per fresh press in the bottom 252-pixel band. Process returns true once the last page is
 * passed or the back button is clicked, and in both cases it first frees both textures through
 * Close. Draw uses pic and tex without null checks, so it needs a LoadPage since the last Close.
 */
package com.calravo.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.obnerio.omegaapocalypse.Var;
import com.obnerio.omegaapocalypse.snd;
import com.calravo.balance.bal_str;
import com.calravo.module.t2d;
import com.calravo.module.t_tex;
import com.calravo.module.t_util;
import com.calravo.process.proc_file;
import com.calravo.process.proc_touch;

public class obj_scenario
{
	/**
	 * Both rows have one entry per page, and row 0's length of 20 sets the page count. Row 0 picks
	 * the title from bal_str.story[0] (only the last page uses index 1), and row 1 gives the
	 * picture file number.
	 */
	static final int[][]	info =
		{
			{//タイトル
				0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
				0, 0, 0, 0, 0, 0, 0, 0, 0, 1,
			},

			{//写真
				0, 0, 1, 2, 3, 4, 5, 6, 7, 8,
				11, 12, 13, 14, 15, 16, 17, 18, 9, 10,
			},
		};

	/**
	 * One-pixel offsets up, down, left and right; the text is drawn in black at each one to
	 * outline the coloured copy drawn last.
	 */
	static final int[][]	out_info =
		{
			{0, -1},
			{0, 1},
			{-1, 0},
			{1, 0},
		};

	/**
	 * Latch so a held touch turns only one page; it clears once the band is no longer pressed.
	 */
	static boolean	is_push = false;

	static int		page = 0;
	static t_tex	tex = null, pic = null;

	static void Init()
	{
		is_push	= false;
		page	= 0;

		LoadPage();
	}

	static void Close()
	{
		if (tex != null) tex.Close();
		tex = null;

		if (pic != null) pic.Close();
		pic = null;
	}

	//ページ読み込み
	static void LoadPage()
	{
		if (pic != null) pic.Close();
		// The picture number comes from info[1], e.g. page 2 loads "pic/1".
		pic = proc_file.LoadTextureOnlySize("pic/" +info[1][page], 511, 511);

		// With text size 42, the title baseline is 8+42=50 and body line j sits at 70+j*47+42, so
		// four body lines fit in the 256-pixel height (j=3 gives 253).
		Bitmap	buf = Bitmap.createBitmap(2048, 256, Bitmap.Config.ARGB_8888);
		Canvas	cv = new Canvas(buf);
		Paint	paint = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);

		buf.eraseColor(0x00000000);
		paint.setTextSize(42);

		float	x, y;

		paint.setARGB(255, 0, 0, 0);

		//縁取り(上下左右にずらして黒で描く)
		for (int i=0;i<out_info.length;i++) {
			x = out_info[i][0];
			y = out_info[i][1];

			paint.setARGB(255, 0, 0, 0);
			paint.setTextAlign(Paint.Align.LEFT);//黒
			// Titles live in story[0]; the body lines for page p come from story[p+1].
			cv.drawText(bal_str.story[0][info[0][page]], 32 +x, 8 +y +paint.getTextSize(), paint);
			paint.setTextAlign(Paint.Align.CENTER);
			for (int j=0;j<bal_str.story[page +1].length;j++) {
				cv.drawText(bal_str.story[page +1][j], (Var.screen_width /2.0f) +x, 70 +y +j *47 +paint.getTextSize(), paint);
			}
		}
		x = 0;
		y = 0;

		// The coloured pass comes after the four black passes so it lands on top of the outline.
		paint.setARGB(255, 166, 255, 150);
		paint.setTextAlign(Paint.Align.LEFT);
		cv.drawText(bal_str.story[0][info[0][page]], 32 +x, 8 +y +paint.getTextSize(), paint);
		paint.setTextAlign(Paint.Align.CENTER);
		for (int j=0;j<bal_str.story[page +1].length;j++) {
			cv.drawText(bal_str.story[page +1][j], (Var.screen_width /2.0f) +x, 70 +y +j *47 +paint.getTextSize(), paint);
		}

		if (tex != null) tex.Close();
		tex = null;
		tex = new t_tex();

		tex.SetBitmap(buf, 1, "phone_font");
		tex.SetFrame(0, 0, 0, 2047, 255);

		if (buf != null) buf.recycle();
	}

	static boolean Process()
	{
		if (t_util.IsClick(Var.screen_width -150, 10, 140, 44) == true) {
			//戻る
			Close();

			return true;
		}

		if (is_push == false) {
			if (proc_touch.PushNow(0f, Var.screen_height -252, Var.screen_width, 252) == true) {
				snd.Play(5);
				is_push = true;

				page++;

				// Going past the 20th page ends the screen the same way as the back button.
				if (page >= info[0].length) {
					Close();
					return true;
				}

				LoadPage();
			}
		}else {
			if (proc_touch.PushNow(0f, Var.screen_height -252, Var.screen_width, 252) == false) {
				is_push = false;
			}
		}

		return false;
	}

	static void Draw()
	{
		t_util.PopupDark();

		// Centres the 512-pixel picture horizontally and places it so its bottom 64 pixels overlap
		// the text band.
		pic.AddLayerNow((Var.screen_width -512) /2.0f, Var.screen_height -252 -512 +64, 0, 0xff);

		// Translucent black band under the text texture.
		t2d.DrawBar(0, Var.screen_height -252, Var.screen_width, Var.screen_height, 0x00, 0x00, 0x00, 0x40);
		tex.AddLayerNow(0, Var.screen_height -252, 0, 0xff);

		t_util.DrawButton(g_res.tex, Var.screen_width -150, 10, 140, 44, 113);
	}
}
