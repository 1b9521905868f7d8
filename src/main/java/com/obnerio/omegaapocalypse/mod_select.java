/*
 * Runs the hero selection screen: three hero panels, a two-level difficulty choice, a start button
 * and a back-key exit popup, all placed by centering a 1280x720 layout on the virtual screen. Init
 * must run before Process, because Process and Draw index units without null checks. Process is
 * called once per frame. It finishes a pending screen change, handles the back key and the clicks,
 * then calls Draw. The choices are written straight into infos.save.hero. Close releases the
 * units.
 */
package com.obnerio.omegaapocalypse;

import com.calravo.balance.bal_str;
import com.calravo.balance.balance;
import com.calravo.game.obj_unit;
import com.calravo.game_info.info_option;
import com.calravo.game_info.infos;
import com.calravo.module.t_util;
import com.calravo.process.proc_trans;

public class mod_select
{	
	/**
	 * This is the only type the popup code handles. Any other type_popup draws just the dark
	 * overlay and reacts to no clicks, but the back key still closes it.
	 */
	final static int TYPE_POPUP_IS_EXIT = 0;	

	static obj_unit units[];
	
	static boolean is_popup;
	static int type_popup;
	static boolean is_back;
	
	/**
	 * Puts the exit question into font slot 0 and rebuilds the glyph cache, so the Draw call with
	 * index 0 in DrawPopup finds it; Init fills slots 10 to 12 the same way.
	 */
	public static void SetPopup(int t){ is_popup = true; type_popup = t;
	if(type_popup == TYPE_POPUP_IS_EXIT){
		c_res.fnts.Insert(0,bal_str.core[1]);
		c_res.fnts.Build();
		}
	}

	public static void ProcessPopup()
	{
		float x,y;
		switch(type_popup)
		{
		case TYPE_POPUP_IS_EXIT:
			// Same layout math as DrawPopup, so the hit boxes sit on the drawn buttons. On a
			// 1280x720 screen x=(1280-468)/2=406 and y=(720-234)/2=243. That gives buttons at
			// (406,368) and (664,368), each 242x119, together spanning the 500-wide panel.
			x = (Var.screen_width-484+16)/2.0f;
			y = (Var.screen_height-119-120+5)/2.0f;
			if(t_util.IsClick(x,y+120.0f+5.0f,242.0f,119.0f)) t_util.Exit();
			if(t_util.IsClick(x+242.0f+16.0f,y+120.0f+5.0f,242.0f,119.0f)) is_popup = false;
			break;
		}
	}

	public static void DrawPopup()
	{
		t_util.PopupDark();
		switch(type_popup)
		{
		case TYPE_POPUP_IS_EXIT:
			float x = (Var.screen_width-484+16)/2.0f;
			float y = (Var.screen_height-119-120+5)/2.0f;
			c_res.popup.DrawNinePatch(x,y,500.0f,120.0f,255);
			c_res.fnts.RenderStart();
			c_res.fnts.Draw(x+242.0f+8.0f,y+24.0f+24.0f,1,0);
			c_res.fnts.Rendering();
			t_util.DrawButton(c_res.tex,x,y+120.0f+5.0f,242.0f,119.0f,47);
			t_util.DrawButton(c_res.tex,x+242.0f+16.0f,y+120.0f+5.0f,242.0f,119.0f,48);
			break;
		}
	}

	public static void Init()
	{
		is_popup = false;
		is_back = false;
		units = new obj_unit[3];
		// offset that centers the 1280x720 layout on the screen
		float dx = (Var.screen_width-1280)/2.0f;
		float dy = (Var.screen_height-720)/2.0f;
		int i;
		for(i =0;i<units.length;i++) units[i] = new obj_unit(i,10);
		// Each unit sits 150 right and 16 below the panel origin that DrawCan uses for its slot.
		units[0].Init(0,90.0f+dx+150.0f,197.0f+dy+16.0f,false);
		units[1].Init(1,508.0f+dx+150.0f,197.0f+dy+16.0f,false);
		units[2].Init(2,918.0f+dx+150.0f,197.0f+dy+16.0f,false);
		for(i= 0;i<3;i++)
			c_res.fnts.Insert(i+10,bal_str.hero_name[i]);
		c_res.fnts.Build();
		
	}
	
	public static void Close()
	{
		// The null checks let Close run before Init or a second time without failing.
		if(units != null)
		{
			for(int i =0;i<units.length;i++)
			{
				if(units[i] != null)
				{
					units[i].Close();
					units[i] = null;
				}
			}
			units = null;
		}
	}
	
	public static void TouchProcess(int evt, int id, int x, int y)
	{
		// Only event code 3 is acted on; the flag is consumed by the next Process, so the popup
		// change happens on the frame loop.
		if(evt == 3) is_back = true;
	}
	
	public static void Process()
	{
		// Once the fade-out started by the start button ends, the run is marked as in play, saved,
		// and the game switches to the stat mode with a fade-in. Returning here skips Draw for
		// this frame.
		if(proc_trans.IsEndEffect())
		{
			infos.save.is_play_game = 1;
			infos.save.Save("save");
			gp.ChangeGameMode(gp.MODE_STAT);
			proc_trans.SetMode(proc_trans.MODE_EFFECT_IN);
			return;
		}
		if(is_back)
		{
			is_back = false;
			// Back closes an open popup; otherwise it opens the exit popup.
			if(is_popup) is_popup = false;
			else
			{
				SetPopup(TYPE_POPUP_IS_EXIT);
			}
		}
		
		float dx,dy;

		// Music starts only when none is playing, since PlayBGM restarts the track.
		if(info_option.is_bgm == 1) if(!snd.IsPlayBGM()) snd.PlayBGM(R.raw.inter_bgm);

		for(int i =0;i<units.length;i++)
			units[i].Process(Var.addtime);
		
		if(is_popup) 
		{
			ProcessPopup();
		}
		else
		{
			dx = (Var.screen_width-1280)/2.0f;
			dy = (Var.screen_height-720)/2.0f;

			// The three 280x366 hero hit boxes start at x offsets 90, 508 and 918. With a 1600x720
			// screen dx=160, so the first spans x 250 to 530.
			if(t_util.IsClick(dx+90.0f,dy,280.0f,366.0f))
			{
				if(infos.save.hero.type != 0){
					infos.save.hero.type = 0;
				}
			}
			if(t_util.IsClick(dx+508.0f,dy,280.0f,366.0f))
			{
				if(infos.save.hero.type != 1){
					infos.save.hero.type = 1;
				}
			}
			if(t_util.IsClick(dx+918.0f,dy,280.0f,366.0f))
			{
				if(infos.save.hero.type != 2){
					infos.save.hero.type = 2;
				}
			}
			
			if(t_util.IsClick(dx+639.0f,dy+488.0f,198.0f,57.0f))
			{
				infos.save.hero.dificult = 0;
			}
			
			if(t_util.IsClick(dx+639.0f,dy+564.0f,198.0f,57.0f))
			{
				infos.save.hero.dificult = 1;
			}
			if(t_util.IsClick(dx+923,dy+467,280.0f,144.0f))
			{
				// NewGame runs at once, but the mode change waits for the fade-out to end, via the
				// check at the top of Process. SetMode is skipped when IsOut reports true.
				infos.save.hero.NewGame();
				if(!proc_trans.IsOut()) proc_trans.SetMode(proc_trans.MODE_EFFECT_OUT);
			}
		}

		Draw();
		
	}
	
	/**
	 * Each tex batch is flushed before the unit draws, so the unit lands over its panel; the
	 * selection mark is batched after it, and the name comes from the font slot filled in Init.
	 */
	public static void DrawCan(float x, float y, int index)
	{
		c_res.tex.RenderStart();
		c_res.tex.AddLayer(x,y,49,255);
		c_res.tex.AddLayerDetail(x+82.0f-32.0f,y+83.0f,x+82.0f+129.0f+32.0f,y+83.0f+45.0f,66,255);
		c_res.tex.Rendering();
		units[index].Draw(0.0f, 0.0f);
		c_res.tex.RenderStart();
		if(infos.save.hero.type == index) c_res.tex.AddLayer(x+71.0f,y-197.0f,61,255);
		c_res.tex.Rendering();
		c_res.fnts.DrawNow(x+150.0f,y+92.0f,1,index+10);
	}

	public static void Draw()
	{
		// While the popup is up, clicks are suspended for the screen beneath and restored just
		// before the popup's own buttons draw.
		if(is_popup) t_util.IgnoreClick();
		c_res.back.RenderStart();
		c_res.back.AddLayerDetail(0.0f,0.0f,Var.screen_width,Var.screen_height,0,255);
		c_res.back.Rendering();
		float dx,dy;
		dx = (Var.screen_width-1280)/2.0f;
		dy = (Var.screen_height-720)/2.0f;
		c_res.tex.RenderStart();
		c_res.tex.AddLayer(76+dx,374+dy,68,255);
		// The hero's name image is centred on x offset 316 by subtracting half its width.
		c_res.tex.AddLayer(76+dx+316-c_res.tex.GetWidth(57+infos.save.hero.type)/2.0f,374+dy+47,57+infos.save.hero.type,255);
		// Eight stats of the selected hero come from balance.info, one row every 29 units. With
		// dy=0 the rows sit at 465, 494 and so on. Rows from start_skip_hit on get an extra layer
		// beside the number.
		float pos = 374+dy+91;
		c_res.tex.DrawNum(76+dx+410,pos,2,-2,balance.info[infos.save.hero.type].start_ap,8,255);
		pos+=29.0f;
		c_res.tex.DrawNum(76+dx+410,pos,2,-2,balance.info[infos.save.hero.type].start_hp,8,255);
		pos+=29.0f;
		c_res.tex.DrawNum(76+dx+410,pos,2,-2,balance.info[infos.save.hero.type].start_dp,8,255);
		pos+=29.0f;
		c_res.tex.DrawNum(76+dx+410,pos,2,-2,balance.info[infos.save.hero.type].start_skip_hit,8,255);
		c_res.tex.AddLayer(76+dx+410+2,pos,90);
		pos+=29.0f;
		c_res.tex.DrawNum(76+dx+410,pos,2,-2,balance.info[infos.save.hero.type].start_speed_attack,8,255);
		c_res.tex.AddLayer(76+dx+410+2,pos,90);
		pos+=29.0f;
		c_res.tex.DrawNum(76+dx+410,pos,2,-2,balance.info[infos.save.hero.type].start_speed_move,8,255);
		c_res.tex.AddLayer(76+dx+410+2,pos,90);
		pos+=29.0f;
		c_res.tex.DrawNum(76+dx+410,pos,2,-2,balance.info[infos.save.hero.type].start_skill_damage,8,255);
		c_res.tex.AddLayer(76+dx+410+2,pos,90);
		pos+=29.0f;
		c_res.tex.DrawNum(76+dx+410,pos,2,-2,balance.info[infos.save.hero.type].start_tuna_damage,8,255);
		c_res.tex.AddLayer(76+dx+410+2,pos,90);
		c_res.tex.Rendering();
		DrawCan(90.0f+dx,197.0f+dy,0);
		DrawCan(508.0f+dx,197.0f+dy,1);
		DrawCan(918.0f+dx,197.0f+dy,2);
		
		c_res.tex.RenderStart();
		c_res.tex.AddLayer(299+dx,7+dy,63,255);
		c_res.tex.AddLayer(738+dx,7+dy,64,255);
		c_res.tex.AddLayer(1116+dx,7+dy,65,255);
		c_res.tex.AddLayer(76+dx,14+dy,62,255);
		c_res.tex.AddLayer(649+dx,445+dy,72,255);
		
		if(infos.save.hero.dificult == 0)
		{
			c_res.tex.AddLayer(639+dx,488+dy,73,255);
			c_res.tex.AddLayer(639+dx,564+dy,76,255);
		}
		else
		{
			c_res.tex.AddLayer(639+dx,488+dy,74,255);
			c_res.tex.AddLayer(639+dx,564+dy,75,255);
		}
		c_res.tex.Rendering();
		// The selected hero's unit is drawn again near the bottom left.
		units[infos.save.hero.type].DrawCuston(190+dx,664+dy,false);
		t_util.DrawButton(c_res.tex,dx+923,dy+467,280.0f,144.0f,60);
		if(is_popup) 
		{
			t_util.RestoreClick();
			DrawPopup();
		}
	}

	
}
