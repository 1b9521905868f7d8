/*
 * Runs the hero stat screen shown between stages. Each frame, Process either finishes a screen
 * transition or handles input and then calls Draw. All state is static and shared: SetPopup sets
 * is_popup and type_popup, ProcessPopup handles that popup's clicks and DrawPopup draws it on top.
 * mode_end stores where to go before a fade-out starts, so Process can change game mode once the
 * effect ends. Levels, free points and the drug count live in infos.save.hero and are read back on
 * every Draw. Init must run before Process, because it builds the hero unit that Process and
 * DrawCan use; Close releases it.
 */
package com.obnerio.omegaapocalypse;

import com.calravo.balance.bal_str;
import com.calravo.balance.balance;
import com.calravo.game.obj_unit;
import com.calravo.game_info.info_option;
import com.calravo.game_info.infos;
import com.calravo.module.t_util;
import com.calravo.process.proc_trans;

public class mod_stat {
	/**
	 * Popup kinds used by the switches in SetPopup, ProcessPopup and DrawPopup. NOTIFY has no
	 * branch in any of them, so it only gets the dark overlay and cannot be closed by a click,
	 * only by the back key.
	 */
	static final int TYPE_POPUP_NOTIFY = 0;
	static final int TYPE_POPUP_OPTION = 1;
	static final int TYPE_POPUP_NEW_GAME = 2;
	static final int TYPE_POPUP_IS_EXIT = 3;
	static final int TYPE_POPUP_RESET_STAT = 4;
	/**
	 * Only meaningful while is_popup is true; SetPopup always sets the two together.
	 */
	static int type_popup;
	static boolean is_popup;
	/**
	 * Destinations for the end of the fade-out. Process reads mode_end only once proc_trans
	 * reports the effect has ended.
	 */
	static final int MODE_END_SELECT = 0;
	static final int MODE_END_GAME = 1;
	static int mode_end;
	/**
	 * Offsets of the eight upgrade buttons from the right column's origin. The index order is the
	 * same in Process and DrawStatBtns: 0 ap, 1 dp, 2 speed attack, 3 hit skip, 4 hp, 5 skill dmg,
	 * 6 speed move, 7 tuna dmg.
	 */
	static final int[][] btn_upgrade_info = {
		{ 211, 183 }, { 211, 259 }, { 211, 337 }, { 211, 412 },
		{ 454, 183 }, { 454, 259 }, { 454, 337 }, { 454, 412 }
	};
	/**
	 * Positions of the eight totals in DrawStatInfo, relative to its origin. The order differs
	 * from btn_upgrade_info: ap, hp, dp, hit skip, speed attack, speed move, skill dmg, tuna dmg.
	 */
	static final int[][] pos_stat_info = {
		{ 224, 83 }, { 224, 123 }, { 224, 156 }, { 224, 194 }, 
		{ 224, 252 }, { 224, 287 }, { 224, 331 }, { 224, 373 }
	};
	/**
	 * Created in Init, animated in Process and drawn in DrawCan. Close sets it back to null.
	 */
	static obj_unit hero;
	/**
	 * Set by TouchProcess and cleared by the next Process, so each back press is handled once.
	 */
	static boolean is_back;
	/**
	 * Chooses whether an upgrade button click spends a point or refunds one. Init sets it to true.
	 */
	static boolean is_plus;
	/**
	 * Opens a popup. The new-game, exit and reset types copy their strings into font slots from 0
	 * upward and call Build, so DrawPopup can draw those slots. The option and notify types load
	 * no text.
	 */
	public static void SetPopup(int t) {
		is_popup = true;
		type_popup = t;
		switch (type_popup) {
		case TYPE_POPUP_IS_EXIT:
			c_res.fnts.Insert(
					0, bal_str.core[1]);
			c_res.fnts.Build();
			break;
		case TYPE_POPUP_NEW_GAME:
			for (int i = 0; i < bal_str.restart.length; i++) {
				c_res.fnts.Insert(i, bal_str.restart[i]);
			}
			c_res.fnts.Build();
			break;
		case TYPE_POPUP_RESET_STAT:
			for (int i = 0; i < bal_str.stat_init.length; i++) {
				c_res.fnts.Insert(i, bal_str.stat_init[i]);
			}
			c_res.fnts.Build();
			break;
		default:
			break;
		}
	}
	/**
	 * Hit tests for the open popup. Every rectangle here must match the one DrawPopup draws for
	 * the same button.
	 */
	public static void ProcessPopup() {
		switch (type_popup) {
		case TYPE_POPUP_NOTIFY:
			break;
		case TYPE_POPUP_OPTION:
			// Centers a 291x368 panel. At 1280x720 this gives draw_x 494.5 and draw_y 176, so the
			// first toggle's hit box starts at (670.5, 297). Each box sits 5 pixels above its row,
			// while the marker is drawn 13 below it.
			float draw_x = (Var.screen_width - 291) / 2.0f;
			float draw_y = (Var.screen_height - 368) / 2.0f;
			if (t_util.IsClick(
					draw_x + 176, draw_y + 126 - 5,
					84, 31)) {
				// Flips a 0/1 flag: 0 becomes 1 and 1 becomes 0. Any other stored value would not
				// toggle cleanly.
				// StopBGM only stops while is_bgm is still 1, so it runs before the flip
				snd.StopBGM();
				info_option.is_bgm = (info_option.is_bgm + 1) % 2;
			}
			if (t_util.IsClick(
					draw_x + 176, draw_y + 181 - 5,
					84, 31)) {
				info_option.is_sound = (info_option.is_sound + 1) % 2;
			}
			if (t_util.IsClick(
					draw_x + 176, draw_y + 235 - 5,
					84, 31)) {
				info_option.is_screen_eff = (info_option.is_screen_eff + 1) % 2;
			}
			if (t_util.IsClick(
					draw_x + 52, draw_y + 290,
					198, 57)) {
				// Options are saved only when the popup is closed with this button. Closing it
				// with the back key goes through Process and skips Save.
				is_popup = false;
				info_option.Save();
			}
			break;
		case TYPE_POPUP_NEW_GAME:
			// Two 242x119 buttons 16 apart sit under a 120-high panel. At 1280x720, draw_x is
			// (1280-484+16)/2 = 406 and draw_y is (720-239+5)/2 = 243, so the buttons start at y
			// 368, with x 406 (confirm) and 664 (cancel).
			draw_x = (Var.screen_width - 484 + 16) / 2.0f;
			draw_y = (Var.screen_height - 119 - 120 + 5) / 2.0f;
			c_res.popup.DrawNinePatch(
					draw_x, draw_y, 242 * 2 + 16, 120, 255);
			c_res.fnts.RenderStart();
			for (int i = 0; i < 2; i++) {
				c_res.fnts.Draw(
						draw_x + 242 + 8, 
						draw_y + 24 + i * 32, 
						1, i);
			}
			c_res.fnts.Rendering();
			if (t_util.IsClick(draw_x, 
					draw_y + 120 + 5, 242, 119)) {
				// The popup closes before the transition check, so a tap during a fade-out only
				// dismisses it.
				is_popup = false;
				// Ignored while a transition is already under way, so repeated taps cannot restart
				// it. mode_end must be set before SetMode(MODE_EFFECT_OUT) because Process reads it
				// when the effect ends.
				if (proc_trans.IsOut() == false) {
					// The save is written before the fade starts; Process then switches to
					// MODE_SELECT.
					infos.save.is_play_game = 0;
					infos.save.hero.NewGame();
					infos.save.Save("save");
					mode_end = MODE_END_SELECT;
					proc_trans.SetMode(proc_trans.MODE_EFFECT_OUT);
				}
			}
			if (t_util.IsClick(draw_x + 242 + 16, 
					draw_y + 120 + 5, 242, 119)) {
				is_popup = false;
			}
			break;
		case TYPE_POPUP_IS_EXIT:
			draw_x = (Var.screen_width - 484 + 16) / 2.0f;
			draw_y = (Var.screen_height - 119 - 120 + 5) / 2.0f;
			if (t_util.IsClick(draw_x, 
					draw_y + 120 + 5, 242, 119)) {
				t_util.Exit();
			}
			if (t_util.IsClick(draw_x + 242 + 16, 
					draw_y + 120 + 5, 242, 119)) {
				is_popup = false;
			}
			break;
		case TYPE_POPUP_RESET_STAT:
			draw_x = (Var.screen_width - 484 + 16) / 2.0f;
			draw_y = (Var.screen_height - 119 - 120 + 5) / 2.0f;
			if (t_util.IsClick(draw_x, 
					draw_y + 120 + 5, 242, 119)) {
				// Zeroes all eight levels and the drug count, then rebuilds the free points from
				// the stage. Difficulty 0 gives 5 per stage and any other value gives 4:
				// stage.Get() 9 gives 50 or 40 points.
				infos.save.hero.lv_ap.Set(0);
				infos.save.hero.lv_dp.Set(0);
				infos.save.hero.lv_hp.Set(0);
				infos.save.hero.lv_hit_skip.Set(0);
				infos.save.hero.lv_skill_dmg.Set(0);
				infos.save.hero.lv_speed_attack.Set(0);
				infos.save.hero.lv_speed_move.Set(0);
				infos.save.hero.lv_tuna_dmg.Set(0);
				infos.save.hero.num_drug.Set(0);
				if (infos.save.hero.dificult == 0) {
					infos.save.hero.stat_point.Set((infos.save.hero.stage.Get() + 1) * 5);
				} else {
					infos.save.hero.stat_point.Set((infos.save.hero.stage.Get() + 1) * 4);
				}
				is_popup = false;
			}
			if (t_util.IsClick(draw_x + 242 + 16, 
					draw_y + 120 + 5, 242, 119)) {
				is_popup = false;
			}
			break;
		default:
			break;
		}
	}
	public static void DrawPopup() {
		// Darkens the screen before the switch, so every popup type gets the overlay, NOTIFY
		// included.
		t_util.PopupDark();
		switch (type_popup) {
		case TYPE_POPUP_NOTIFY:
			break;
		case TYPE_POPUP_OPTION:
			float draw_x = (Var.screen_width - 291) / 2.0f;
			float draw_y = (Var.screen_height - 368) / 2.0f;
			c_res.tex.RenderStart();
			c_res.tex.AddLayer(
					draw_x, draw_y, 
					52);
			// Each toggle draws frame 53 when its value is 1 and 54 otherwise. Rows 126, 181 and
			// 235 match the hit boxes in ProcessPopup.
			if (info_option.is_bgm == 1) {
				c_res.tex.AddLayerModify(
						draw_x + 225, 126 + draw_y + 13, 
						53, 255,
						1, 0);
			} else {
				c_res.tex.AddLayerModify(
						draw_x + 225, 126 + draw_y + 13, 
						54, 255,
						1, 0);
			}
			if (info_option.is_sound == 1) {
				c_res.tex.AddLayerModify(
						draw_x + 225, 181 + draw_y + 13, 
						53, 255,
						1, 0);
			} else {
				c_res.tex.AddLayerModify(
						draw_x + 225, 181 + draw_y + 13, 
						54, 255,
						1, 0);
			}
			if (info_option.is_screen_eff == 1) {
				c_res.tex.AddLayerModify(
						draw_x + 225, 235 + draw_y + 13, 
						53, 255,
						1, 0);
			} else {
				c_res.tex.AddLayerModify(
						draw_x + 225, 235 + draw_y + 13, 
						54, 255,
						1, 0);
			}
			c_res.tex.Rendering();
			t_util.DrawButton(c_res.tex, 
					draw_x + 52, draw_y + 290,
					198, 57, 
					55);
			break;
		case TYPE_POPUP_NEW_GAME:
		case TYPE_POPUP_RESET_STAT:
			// Both types share one layout: text slots 0 and 1 are 32 pixels apart, with frame 47
			// on the left (confirm) button and 48 on the right (cancel) one.
			draw_x = (Var.screen_width - 484 + 16) / 2.0f;
			draw_y = (Var.screen_height - 119 - 120 + 5) / 2.0f;
			c_res.popup.DrawNinePatch(draw_x, draw_y, 242 * 2 + 16, 120, 255);
			c_res.fnts.RenderStart();
			for (int i = 0; i < 2; i++) {
				c_res.fnts.Draw(
						draw_x + 242 + 8, 
						draw_y + 24 + i * 32, 
						1, i);
			}
			c_res.fnts.Rendering();
			t_util.DrawButton(
					c_res.tex,
					draw_x, 120 + draw_y + 5,
					242, 119,
					47);
			t_util.DrawButton(
					c_res.tex,
					draw_x + 242 + 16, 120 + draw_y + 5 ,
					242, 119,
					48);
			break;
		case TYPE_POPUP_IS_EXIT:
			draw_x = (Var.screen_width - 484 + 16) / 2.0f;
			draw_y = (Var.screen_height - 119 - 120 + 5) / 2.0f;
			c_res.popup.DrawNinePatch(draw_x, draw_y, 242 * 2 + 16, 120, 255);
			c_res.fnts.RenderStart();
			// A single line, slot 0, drawn at +48, which falls between the two line positions (+24
			// and +56) used by the other confirm popups.
			c_res.fnts.Draw(draw_x + 242 + 8, 
					draw_y + 24 + 24 * 1, 
					1, 0);
			c_res.fnts.Rendering();
			t_util.DrawButton(
					c_res.tex,
					draw_x, 120 + draw_y + 5,
					242, 119,
					47);
			t_util.DrawButton(
					c_res.tex,
					draw_x + 242 + 16, 120 + draw_y + 5 ,
					242, 119,
					48);
			break;
		default:
			break;
		}
	}
	/**
	 * Resets both flags and builds the hero from the saved type. The hero's name goes into font
	 * slot 10, away from SetPopup's writes, which start at slot 0.
	 */
	public static void Init() {
		is_back = false;
		is_plus = true;
		hero = new obj_unit(
				0, 10);
		hero.Init(
				infos.save.hero.type, 
				0, 0, 
				false);
		c_res.fnts.Insert(
				10, 
				bal_str.hero_name[infos.save.hero.type]);
		c_res.fnts.Build();
	}
	/**
	 * The null check lets Close run even if Init never did.
	 */
	public static void Close() {
		c_res.Close();
		if (hero != null) hero.Close();
		hero = null;
	}
	/**
	 * Only records the back key. Clicks are polled through t_util in Process instead.
	 */
	public static void TouchProcess(int evt, int id, int x, int y) {
		// 3 is the back key event
		if (evt == 3) {
			is_back = true;
		}
	}
	public static void Process() {
		// In the frame the transition ends, this only switches mode and starts the fade-in; there
		// is no input handling and no Draw.
		if (proc_trans.IsEndEffect() == true) {
			switch (mode_end) {
			case MODE_END_SELECT:
				gp.ChangeGameMode(gp.MODE_SELECT);
				break;
			case MODE_END_GAME:
				// The game route saves and stops the music before switching; the select route does
				// neither.
				infos.save.Save("save");
				snd.StopBGM();
				gp.ChangeGameMode(gp.MODE_GAME);
				break;
			default:
				break;
			}
			proc_trans.SetMode(proc_trans.MODE_EFFECT_IN);
		} else {
			// With no popup open, back opens the exit confirmation; pressing back again closes it.
			if (is_back == true) {
				is_back = false;
				if (is_popup == true) {
					is_popup = false;
				} else {
					SetPopup(TYPE_POPUP_IS_EXIT);
				}
			}
			// BGM 설정
			if (info_option.is_bgm == 1 && 
					snd.IsPlayBGM() == false) {
				snd.PlayBGM(R.raw.inter_bgm);
			}
			hero.Process(Var.addtime);
			if (is_popup == false) {
				// right is 95+214+110+110+32+6 = 567. Draw uses the same value and must stay
				// equal. dx and dy center a 1280x720 layout and are both 0 at that size.
				float right = 95 + 214 + 110 + 110 + 32 + 6;
				float dx = (Var.screen_width - 1280) / 2.0f;
				float dy = (Var.screen_height - 720) / 2.0f;
				
				// A drug costs one free point, with at most 5. IsClickNoSound is used so that
				// sound 28 plays only when the purchase goes through.
				if (infos.save.hero.num_drug.Get() < 5) {
					if (infos.save.hero.stat_point.Get() > 0) {
						if (t_util.IsClickNoSound(
								320 + dx, 589 + dy, 
								69, 65) == true) {
							snd.Play(28);
							infos.save.hero.stat_point.Calc(-1);
							infos.save.hero.num_drug.Calc(1);
						}
					}
				}
				// Reset and new game ask for confirmation through popups; the third button opens
				// the option popup. Nothing here is tested while a popup is open.
				if (t_util.IsClick(396 + dx, 539 + dy, 217, 123) == true) {
					SetPopup(TYPE_POPUP_RESET_STAT);
				}
				if (t_util.IsClick(75 + dx, 0 + 32 + dy, 110, 110) == true) {
					SetPopup(TYPE_POPUP_NEW_GAME);
				}
				if (t_util.IsClick(75 + dx + 110, 0 + 32 + dy, 110, 110) == true) {
					t_util.Msg(998);
				}
				if (t_util.IsClick(75 + dx + 220, 0 + 32 + dy, 110, 110) == true) {
					SetPopup(TYPE_POPUP_OPTION);
				}
				// Moves to the right column's origin. At 1280x720, dx = 1280-567-32 = 681 and dy =
				// (720-674)/2 = 23, the same origin Draw passes to DrawStatBtns.
				dx = Var.screen_width - right - 32;
				dy = (Var.screen_height - 674) / 2.0f;
				if (t_util.IsClick(dx + 350, dy + 100, 69, 65) == true) {
					is_plus = true;
				}
				if (t_util.IsClick(dx + 425, dy + 100, 69, 65) == true) {
					is_plus = false;
				}
				// Spend mode needs a free point and the matching Possible* check, then adds one
				// level and takes one point. With no points left, i is set to the length, which
				// ends the loop without testing the rest.
				for (int i = 0; i < btn_upgrade_info.length; i++) {
					if (t_util.IsClickNoSound(
							dx + btn_upgrade_info[i][0], 
							dy + btn_upgrade_info[i][1], 
							69, 65) == true) {
						if (is_plus == true) {
							if (infos.save.hero.stat_point.Get() > 0) {
								boolean is_ok = true;
								switch (i) {
								case 0:
									is_ok = infos.save.hero.PossibleUpAp();
									break;
								case 1:
									is_ok = infos.save.hero.PossibleUpDp();
									break;
								case 2:
									is_ok = infos.save.hero.PossibleUpSpeedAttack();
									break;
								case 3:
									is_ok = infos.save.hero.PossibleUpHitSkip();
									break;
								case 4:
									is_ok = infos.save.hero.PossibleUpHp();
									break;
								case 5:
									is_ok = infos.save.hero.PossibleUpSkillDmg();
									break;
								case 6:
									is_ok = infos.save.hero.PossibleUpSpeedMove();
									break;
								case 7:
									is_ok = infos.save.hero.PossibleUpTunaDmg();
									break;
								default:
									break;
								}
								if (is_ok == true) {
									switch (i) {
									case 0:
										infos.save.hero.lv_ap.Calc(1);
										break;
									case 1:
										infos.save.hero.lv_dp.Calc(1);
										break;
									case 2:
										infos.save.hero.lv_speed_attack.Calc(1);
										break;
									case 3:
										infos.save.hero.lv_hit_skip.Calc(1);
										break;
									case 4:
										infos.save.hero.lv_hp.Calc(1);
										break;
									case 5:
										infos.save.hero.lv_skill_dmg.Calc(1);
										break;
									case 6:
										infos.save.hero.lv_speed_move.Calc(1);
										break;
									case 7:
										infos.save.hero.lv_tuna_dmg.Calc(1);
										break;
									default:
										break;
									}
									if (is_ok == true) {
										snd.Play(28);
										infos.save.hero.stat_point.Calc(-1);
									}
								}
							} else {
								i = btn_upgrade_info.length;
							}
						} else {
							// Refund mode only needs the level to be above zero. It takes one
							// level and returns one point, whatever the current free point count
							// is.
							boolean is_refund = false;
							switch (i) {
							case 0:
								if (infos.save.hero.lv_ap.Get() > 0) {
									infos.save.hero.lv_ap.Calc(-1);
									is_refund = true;
								}
								break;
							case 1:
								if (infos.save.hero.lv_dp.Get() > 0) {
									infos.save.hero.lv_dp.Calc(-1);
									is_refund = true;
								}
								break;
							case 2:
								if (infos.save.hero.lv_speed_attack.Get() > 0) {
									infos.save.hero.lv_speed_attack.Calc(-1);
									is_refund = true;
								}
								break;
							case 3:
								if (infos.save.hero.lv_hit_skip.Get() > 0) {
									infos.save.hero.lv_hit_skip.Calc(-1);
									is_refund = true;
								}
								break;
							case 4:
								if (infos.save.hero.lv_hp.Get() > 0) {
									infos.save.hero.lv_hp.Calc(-1);
									is_refund = true;
								}
								break;
							case 5:
								if (infos.save.hero.lv_skill_dmg.Get() > 0) {
									infos.save.hero.lv_skill_dmg.Calc(-1);
									is_refund = true;
								}
								break;
							case 6:
								if (infos.save.hero.lv_speed_move.Get() > 0) {
									infos.save.hero.lv_speed_move.Calc(-1);
									is_refund = true;
								}
								break;
							case 7:
								if (infos.save.hero.lv_tuna_dmg.Get() > 0) {
									infos.save.hero.lv_tuna_dmg.Calc(-1);
									is_refund = true;
								}
								break;
							default:
								break;
							}
							if (is_refund == true) {
								snd.Play(28);
								infos.save.hero.stat_point.Calc(1);
							}
						}
					}
				}
				// When stage.Get() is exactly 65, this shows the bal_str.update text instead of
				// starting. Otherwise it records MODE_END_GAME and fades out, once per transition.
				if (t_util.IsClick(dx + 155, dy + 497, 280, 144) == true) {
					if (infos.save.hero.stage.Get() == 65) {
						Var.popup_title = bal_str.update[0];
						Var.popup_contents = bal_str.update[1];
						t_util.Msg(6);
					} else {
						if (proc_trans.IsOut() == false) {
							snd.Play(27);
							mode_end = MODE_END_GAME;
							proc_trans.SetMode(proc_trans.MODE_EFFECT_OUT);
						}
					}
				}
			} else {
				// While a popup is open, only its input is handled; the screen buttons above are
				// skipped.
				ProcessPopup();
			}
			Draw();
		}
	}
	/**
	 * When a popup is open, the screen is drawn between IgnoreClick and RestoreClick, so the popup
	 * drawn last is the one that follows RestoreClick. Drawing order: background, stat column,
	 * info panel, can, drug row, left buttons, popup.
	 */
	public static void Draw() {
		if (is_popup == true) t_util.IgnoreClick();
		c_res.back.RenderStart();
		c_res.back.AddLayerDetail(
				0, 0, 
				Var.screen_width, Var.screen_height, 
				0, 255);
		c_res.back.Rendering();
		float right = 95 + 214 + 110 + 110 + 32 + 6;
		DrawStatBtns(Var.screen_width - right - 32, (Var.screen_height - 674) / 2.0f);
		// The info panel sits 282 pixels left of the stat column (x 399 at width 1280), at a fixed
		// y of 60 that is not centered.
		float dx = Var.screen_width - right - 32 - 282;
		float dy = 60;
		DrawStatInfo(dx, dy);
		dx = (Var.screen_width - 1280) / 2.0f;
		dy = (Var.screen_height - 720) / 2.0f;
		DrawCan(75 + dx, 0 + 390 + dy);
		c_res.tex.RenderStart();
		c_res.tex.AddLayer(
				dx + 67, dy + 586, 
				6, 255);
		// At 5 drugs, frame 31 replaces the counter and the button is drawn dimmed at alpha 64.
		// This matches the limit of 5 checked in Process.
		if (infos.save.hero.num_drug.Get() >= 5) {
			c_res.tex.AddLayer(
					dx + 200 + 60, dy + 583 + 11, 
					31, 255);
		} else {
			c_res.tex.AddLayer(290 + dx - 20, 0 + 594 + dy, 
					18, 255);
			c_res.tex.DrawNum(260 + dx + 30, 594 + dy, 
					0, -2, 
					infos.save.hero.num_drug.Get(), 
					8, 255);
		}
		c_res.tex.Rendering();
		if (infos.save.hero.num_drug.Get() >= 5) {
			c_res.tex.AddLayerNow(320 + dx, 589 + dy, 3, 64);
		} else {
			t_util.DrawButton(c_res.tex, 320 + dx, 589 + dy, 69, 65, 3);
		}
		t_util.DrawButton(c_res.tex, 396 + dx, 0 + 539 + dy, 217, 123, 2);
		t_util.DrawButton(c_res.tex, 75 + dx, 0 + 32 + dy, 110, 110, 51);
		t_util.DrawButton(c_res.tex, 75 + dx + 110, 0 + 32 + dy, 110, 110, 50);
		t_util.DrawButton(c_res.tex, 75 + dx + 220, 0 + 32 + dy, 110, 110, 5);

		
		if (is_popup == true) {
			t_util.RestoreClick();
			DrawPopup();
		}
	}
	/**
	 * The icon goes 10 pixels left of the number's start as computed by GetNumFornt. When
	 * is_percent is set, frame 89 is appended after the number.
	 */
	public static void DrawPlusNumber(float x, float y, 
			int number, boolean is_percent) {
		c_res.tex.AddLayer(
				c_res.tex.GetNumFornt(x, 2, 0, number, 78) - 10, 
				y, 
				88);
		c_res.tex.DrawNum(
				x, y, 
				2, 0, 
				number, 
				78, 
				255);
		if (is_percent == true) c_res.tex.AddLayer(x + 2, y, 89);
	}
	/**
	 * Draws the stat column: the panel, each level count (icon at -70, number at -50), the bonus
	 * per level from balance.info for the hero type (+42 down), the free points, the start button
	 * and the eight upgrade buttons.
	 */
	public static void DrawStatBtns(float dx, float dy) {
		c_res.tex.RenderStart();
		c_res.tex.AddLayer(
				dx, dy, 
				0, 255);
		for (int i = 0 ; i < btn_upgrade_info.length; i++) {
			c_res.tex.AddLayer(
					dx + btn_upgrade_info[i][0] - 70, 
					dy + btn_upgrade_info[i][1] + 3, 
					18, 255);
		}
		c_res.tex.DrawNum(
				dx + btn_upgrade_info[0][0] - 50, 
				dy + btn_upgrade_info[0][1] + 3, 
				0, -2, 
				infos.save.hero.lv_ap.Get(), 8, 255);
		c_res.tex.DrawNum(
				dx + btn_upgrade_info[1][0] - 50, 
				dy + btn_upgrade_info[1][1] + 3, 
				0, -2, 
				infos.save.hero.lv_dp.Get(), 8, 255);
		c_res.tex.DrawNum(
				dx + btn_upgrade_info[2][0] - 50, 
				dy + btn_upgrade_info[2][1] + 3, 
				0, -2, 
				infos.save.hero.lv_speed_attack.Get(), 8, 255);
		c_res.tex.DrawNum(
				dx + btn_upgrade_info[3][0] - 50, 
				dy + btn_upgrade_info[3][1] + 3, 
				0, -2, 
				infos.save.hero.lv_hit_skip.Get(), 8, 255);
		c_res.tex.DrawNum(
				dx + btn_upgrade_info[4][0] - 50, 
				dy + btn_upgrade_info[4][1] + 3, 
				0, -2, 
				infos.save.hero.lv_hp.Get(), 8, 255);
		c_res.tex.DrawNum(
				dx + btn_upgrade_info[5][0] - 50, 
				dy + btn_upgrade_info[5][1] + 3, 
				0, -2, 
				infos.save.hero.lv_skill_dmg.Get(), 8, 255);
		c_res.tex.DrawNum(
				dx + btn_upgrade_info[6][0] - 50, 
				dy + btn_upgrade_info[6][1] + 3, 
				0, -2, 
				infos.save.hero.lv_speed_move.Get(), 8, 255);
		c_res.tex.DrawNum(
				dx + btn_upgrade_info[7][0] - 50, 
				dy + btn_upgrade_info[7][1] + 3, 
				0, -2, 
				infos.save.hero.lv_tuna_dmg.Get(), 8, 255);
		// The percent frame is added for speed attack, hit skip, skill damage, speed move and tuna
		// damage; ap, dp and hp show plain numbers.
		DrawPlusNumber(
				dx + btn_upgrade_info[0][0] - 30, 
				dy + btn_upgrade_info[0][1] + 42, 
				balance.info[infos.save.hero.type].plus_ap, false);
		DrawPlusNumber(
				dx + btn_upgrade_info[1][0] - 30, 
				dy + btn_upgrade_info[1][1] + 42, 
				balance.info[infos.save.hero.type].plus_dp, false);
		DrawPlusNumber(
				dx + btn_upgrade_info[2][0] - 30, 
				dy + btn_upgrade_info[2][1] + 42, 
				balance.info[infos.save.hero.type].plus_speed_attack, true);
		DrawPlusNumber(
				dx + btn_upgrade_info[3][0] - 30, 
				dy + btn_upgrade_info[3][1] + 42, 
				balance.info[infos.save.hero.type].plus_skip_hit, true);
		DrawPlusNumber(
				dx + btn_upgrade_info[4][0] - 30, 
				dy + btn_upgrade_info[4][1] + 42, 
				balance.info[infos.save.hero.type].plus_hp, false);
		DrawPlusNumber(
				dx + btn_upgrade_info[5][0] - 30, 
				dy + btn_upgrade_info[5][1] + 42, 
				balance.info[infos.save.hero.type].plus_skill_damage, true);
		DrawPlusNumber(
				dx + btn_upgrade_info[6][0] - 30, 
				dy + btn_upgrade_info[6][1] + 42, 
				balance.info[infos.save.hero.type].plus_speed_move, true);
		DrawPlusNumber(
				dx + btn_upgrade_info[7][0] - 30, 
				dy + btn_upgrade_info[7][1] + 42, 
				balance.info[infos.save.hero.type].plus_tuna_damage, true);
		c_res.tex.DrawNum(
				dx + 418 - 273, 0 + 140 - 2 + dy, 
				0, -2, 
				infos.save.hero.stat_point.Get(), 8, 255);
		c_res.tex.Rendering();
		t_util.DrawButton(c_res.tex, dx + 155, dy + 497, 280, 144, 4);
		// Frame 3 in spend mode and 91 in refund mode. A button whose Possible* check fails is
		// drawn dimmed at alpha 64 in either mode.
		int frm = 3;
		if (is_plus == false) frm = 91;
		int pos = 0;
		// The order of the Possible* checks follows the indices of the upgrade switch in Process.
		if (infos.save.hero.PossibleUpAp()) t_util.DrawButton(c_res.tex, dx + btn_upgrade_info[pos][0], 
				dy + btn_upgrade_info[pos][1], 69, 65, frm);
		else c_res.tex.AddLayerNow(dx + btn_upgrade_info[pos][0], 
				dy + btn_upgrade_info[pos][1], frm, 64);
		pos++;
		if (infos.save.hero.PossibleUpDp()) t_util.DrawButton(c_res.tex, dx + btn_upgrade_info[pos][0], 
				dy + btn_upgrade_info[pos][1], 69, 65, frm);
		else c_res.tex.AddLayerNow(dx + btn_upgrade_info[pos][0], 
				dy + btn_upgrade_info[pos][1], frm, 64);
		pos++;
		if (infos.save.hero.PossibleUpSpeedAttack()) t_util.DrawButton(c_res.tex, dx + btn_upgrade_info[pos][0], 
				dy + btn_upgrade_info[pos][1], 69, 65, frm);
		else c_res.tex.AddLayerNow(dx + btn_upgrade_info[pos][0], 
				dy + btn_upgrade_info[pos][1], frm, 64);
		pos++;
		if (infos.save.hero.PossibleUpHitSkip()) t_util.DrawButton(c_res.tex, dx + btn_upgrade_info[pos][0], 
				dy + btn_upgrade_info[pos][1], 69, 65, frm);
		else c_res.tex.AddLayerNow(dx + btn_upgrade_info[pos][0], 
				dy + btn_upgrade_info[pos][1], frm, 64);
		pos++;
		if (infos.save.hero.PossibleUpHp()) t_util.DrawButton(c_res.tex, dx + btn_upgrade_info[pos][0], 
				dy + btn_upgrade_info[pos][1], 69, 65, frm);
		else c_res.tex.AddLayerNow(dx + btn_upgrade_info[pos][0], 
				dy + btn_upgrade_info[pos][1], frm, 64);
		pos++;
		if (infos.save.hero.PossibleUpSkillDmg()) t_util.DrawButton(c_res.tex, dx + btn_upgrade_info[pos][0], 
				dy + btn_upgrade_info[pos][1], 69, 65, frm);
		else c_res.tex.AddLayerNow(dx + btn_upgrade_info[pos][0], 
				dy + btn_upgrade_info[pos][1], frm, 64);
		pos++;
		if (infos.save.hero.PossibleUpSpeedMove()) t_util.DrawButton(c_res.tex, dx + btn_upgrade_info[pos][0], 
				dy + btn_upgrade_info[pos][1], 69, 65, frm);
		else c_res.tex.AddLayerNow(dx + btn_upgrade_info[pos][0], 
				dy + btn_upgrade_info[pos][1], frm, 64);
		pos++;
		if (infos.save.hero.PossibleUpTunaDmg()) t_util.DrawButton(c_res.tex, dx + btn_upgrade_info[pos][0], 
				dy + btn_upgrade_info[pos][1], 69, 65, frm);
		else c_res.tex.AddLayerNow(dx + btn_upgrade_info[pos][0], 
				dy + btn_upgrade_info[pos][1], frm, 64);
		pos++;
		// The spend and refund mode buttons, at the same offsets Process tests.
		t_util.DrawButton(c_res.tex, dx + 350, dy + 100, 69, 65, 
				3);
		t_util.DrawButton(c_res.tex, dx + 425, dy + 100, 69, 65, 
				91);
	}
	/**
	 * Shows the difficulty and type as frames offset by their values (32 + dificult, 44 + type)
	 * and the stage counting from 1. Totals come from the hero's Get* methods. Frame 30 is drawn 3
	 * pixels to the right of hit skip, both speeds, skill damage and tuna damage.
	 */
	public static void DrawStatInfo(float dx, float dy) {
		c_res.tex.RenderStart();
		c_res.tex.AddLayer(dx, dy, 1, 255);
		c_res.tex.AddLayer(
				dx + 54, dy + 48, 
				32 + infos.save.hero.dificult, 255);
		c_res.tex.DrawNum(
				dx + 164, dy + 52, 
				1, -2, 
				infos.save.hero.stage.Get() + 1, 
				19, 255);
		c_res.tex.AddLayer(
				dx + 37, dy + 67, 
				44 + infos.save.hero.type, 255);
		c_res.tex.DrawNum(
				pos_stat_info[0][0] + dx, 
				pos_stat_info[0][1] + dy, 
				2, -2, 
				infos.save.hero.GetAp(), 
				19, 
				255);
		c_res.tex.DrawNum(
				pos_stat_info[1][0] + dx, 
				pos_stat_info[1][1] + dy, 
				2, -2, 
				infos.save.hero.GetHp(), 
				19, 
				255);
		c_res.tex.DrawNum(
				pos_stat_info[2][0] + dx, 
				pos_stat_info[2][1] + dy, 
				2, -2, 
				infos.save.hero.GetDp(), 
				19, 
				255);
		c_res.tex.DrawNum(
				pos_stat_info[3][0] + dx, 
				pos_stat_info[3][1] + dy, 
				2, -2, 
				infos.save.hero.GetHitSkip(), 
				19, 
				255);
		c_res.tex.AddLayer(
				pos_stat_info[3][0] + dx + 3, pos_stat_info[3][1] + dy, 
				30, 255);
		c_res.tex.DrawNum(
				pos_stat_info[4][0] + dx, 
				pos_stat_info[4][1] + dy, 
				2, -2, 
				infos.save.hero.GetSpeedAttack(), 
				19, 
				255);
		c_res.tex.AddLayer(
				pos_stat_info[4][0] + dx + 3, pos_stat_info[4][1] + dy, 
				30, 255);
		c_res.tex.DrawNum(
				pos_stat_info[5][0] + dx, 
				pos_stat_info[5][1] + dy, 
				2, -2, 
				infos.save.hero.GetSpeedMove(), 
				19, 
				255);
		c_res.tex.AddLayer(
				pos_stat_info[5][0] + dx + 3, pos_stat_info[5][1] + dy, 
				30, 255);
		c_res.tex.DrawNum(
				pos_stat_info[6][0] + dx, 
				pos_stat_info[6][1] + dy, 
				2, -2, 
				infos.save.hero.GetSkillDmg(), 
				19, 
				255);
		c_res.tex.AddLayer(
				pos_stat_info[6][0] + dx + 3, pos_stat_info[6][1] + dy, 
				30, 255);
		c_res.tex.DrawNum(
				pos_stat_info[7][0] + dx, 
				pos_stat_info[7][1] + dy, 
				2, -2, 
				infos.save.hero.GetTunaDmg(), 
				19, 
				255);
		c_res.tex.AddLayer(
				pos_stat_info[7][0] + dx + 3, pos_stat_info[7][1] + dy, 
				30, 255);
		c_res.tex.Rendering();
	}
	/**
	 * Draws frame 49, a strip stretched 32 pixels past each side, then the hero at (140, 24) and
	 * its name at (150, 92) relative to x and y.
	 */
	public static void DrawCan(float x, float y) {
		c_res.tex.RenderStart();
		c_res.tex.AddLayer(x, y, 49, 255);
		c_res.tex.AddLayerDetail(
				82 + x - 32, y + 83, 
				82 + x + 129 + 32, y + 83 + 45, 
				66, 255);
		c_res.tex.Rendering();
		hero.DrawCuston(140 + x, 0 + 24 + y, false);
		// slot 10 holds the hero name inserted in Init
		c_res.fnts.DrawNow(
				150 + x, 92 + y, 
				1, 10);
	}
}
