package com.calravo.game;

import com.calravo.game_info.infos;
import com.obnerio.omegaapocalypse.phone;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowMediaPlayer;

// test helper: reaches the game through the stat screen and plays it by a simple policy
public class play
{
	static List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();

	// true while a player of this raw resource is started
	public static boolean Playing(int res)
	{
		for(ShadowMediaPlayer p : players)
			if(p.getSourceResId() == res && p.getState() == ShadowMediaPlayer.State.STARTED) return true;
		return false;
	}

	public static void Start() throws Exception
	{
		players.clear();
		ShadowMediaPlayer.setCreateListener((mp, shadow) -> players.add(shadow));
		phone.Start();
	}

	// a game in progress at this stage opens on the stat screen; start stage fades into the game
	public static void ToGame(int stage, int type) throws Exception
	{
		Start();
		infos.save.is_play_game = 1;
		infos.save.hero.stage.Set(stage);
		infos.save.hero.type = type;
		phone.Run(100);
		phone.Tap(976, 592);
		phone.Run(700);
	}

	public static void ToPlay(int stage, int type) throws Exception
	{
		ToGame(stage, type);
		while(mod_game.mode != mod_game.MODE_GAME_PLAY) phone.Frame();
	}

	// walks to the nearest enemy and presses B while it is in reach, until the game screen closes
	public static void Fight(int ms) throws Exception
	{
		long end = System.currentTimeMillis() + ms;
		boolean joy = false, b = false;
		while(phone.shown_mode == 2 && System.currentTimeMillis() < end)
		{
			obj_unit e = null;
			if(combat.enemys != null)
				for(obj_unit u : combat.enemys)
					if(u.is_live && u.mode != obj_unit.MODE_UNIT_DIE && (e == null || Math.abs(u.x - combat.hero.x) < Math.abs(e.x - combat.hero.x))) e = u;
			if(e == null || mod_game.mode != mod_game.MODE_GAME_PLAY)
			{
				if(joy) phone.Up(0, 300, 500);
				if(b) phone.Up(0, 1177, 640);
				joy = b = false;
				phone.Frame();
				continue;
			}
			float dx = e.x - combat.hero.x, dy = e.y - combat.hero.y;
			boolean facing = (dx > 0) == !combat.hero.dir;
			if(Math.abs(dx) < 150 && Math.abs(dy) < 60 && facing)
			{
				if(joy) { phone.Up(0, 300, 500); joy = false; phone.Frame(); }
				if(b) phone.Up(0, 1177, 640); else phone.Down(0, 1177, 640);
				b = !b;
			}
			else
			{
				if(b) { phone.Up(0, 1177, 640); b = false; phone.Frame(); }
				float ex = e.x - (dx > 0 ? 90 : -90) - combat.hero.x;
				float jx = Math.abs(ex) > 30 ? Math.signum(ex) * 34 : (facing ? 0 : Math.signum(dx) * 34);
				float jy = Math.abs(dy) > 30 ? Math.signum(dy) * 34 : 0;
				if(!joy) { phone.Down(0, 300, 500); phone.Frame(); joy = true; }
				phone.Move(0, 300 + jx, 500 + jy);
			}
			phone.Frame();
		}
	}
}
