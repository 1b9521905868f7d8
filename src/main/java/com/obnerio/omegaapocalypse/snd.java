/*
 * Plays sound through static state. Short effects live in a SoundPool, with caller-chosen idx keys
 * mapped to pool sample ids in m_sound_pool_map. Looping music uses the MediaPlayer mp, and a
 * one-shot track uses once. Init must run first; Close releases everything, and the info_option
 * flags is_sound and is_bgm gate playback.
 */
package com.obnerio.omegaapocalypse;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.SparseIntArray;

import com.calravo.game_info.info_option;

/**
 * 사운드파일 관리
 */
public class snd 
{
	/*******************
	 * 사운드 기초 구조
	 *******************/
	static Context mContext;
	static SoundPool mSoundPool;
	static SparseIntArray m_sound_pool_map;
	static AudioManager  mAudioManager;
	
	static int now_play_bgm;
	static int pause_bgm;
	static MediaPlayer mp,once;
	
	public static void Init(Context cont)
	{
		mContext = cont;
		// At most five effect streams play at once, on the music stream.
		mSoundPool = new SoundPool(5,AudioManager.STREAM_MUSIC,0);
		m_sound_pool_map = new SparseIntArray();
		mAudioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
		mp = null;
		once= null;
		now_play_bgm = -1;
		pause_bgm = -1;
	}
	
	public static void Close()
	{
		if(mp != null)
		{
			mp.reset();
			mp.release();
			mp = null;
		}
		if(once != null)
		{
			once.reset();
			once.release();
			once = null;
		}
		if(m_sound_pool_map != null)
		{
			m_sound_pool_map.clear();
			m_sound_pool_map = null;
		}
		if(mSoundPool != null)
		{
			mSoundPool.release();
			mSoundPool = null;
		}
	}
	public static boolean IsPlayBGM()
	{
		if(mp == null) return false;
		return mp.isPlaying();
	}
	
	public static void Load(int idx,int res_id)
	{
		// A repeated idx keeps the first sample, even for a different res_id.
		if(m_sound_pool_map.indexOfKey(idx) >= 0) return;
		m_sound_pool_map.put(idx, mSoundPool.load(mContext,res_id,1));
	}
	
	public static void Play(int idx)
	{
		if(info_option.is_sound != 1) return;
		int vol;
		vol = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// An idx never loaded gives 0 from SparseIntArray.get.
		mSoundPool.play(m_sound_pool_map.get(idx),vol,vol,1,0,1f);
	}
	
	public static int bgm(int idx)
	{
		int ret = -1;
		if(info_option.is_sound != 1) return ret;
		int vol;
		vol = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// A loop value of -1 repeats until stopped. The returned stream id, or -1 when sound is
		// off, is what Stop takes.
		ret = mSoundPool.play(m_sound_pool_map.get(idx),vol,vol,1,-1,1f);
		
		return ret;
	}
	
	public static void Remove(int idx)
	{
		if(m_sound_pool_map.indexOfKey(idx) >= 0)
		{
		int tmp;
		tmp = m_sound_pool_map.get(idx);
		mSoundPool.unload(tmp);
		m_sound_pool_map.delete(idx);
		}
		else return;
	}
	
	public static void Stop(int idx)
	{
		// The argument goes to SoundPool.stop as a stream id, such as the one bgm returns, not the
		// idx key used by Load.
		mSoundPool.stop(idx);
	}

	public static void StopBGM()
	{
		// When the bgm option is off this returns without touching mp.
		if(info_option.is_bgm != 1) return;
		if(mp != null)
		{
			if(mp.isPlaying()) mp.stop();
			mp.reset();
			mp.release();
			mp = null;
		}
	}
	public static void StopOnce()
	{
		if(info_option.is_sound != 1) return;
		if(once != null)
		{
			if(once.isPlaying()) once.stop();
			once.reset();
			once.release();
			once = null;
		}
	}
	
	
	public static void PlayBGM(int index)
	{
		// Any previous player is stopped and released first, so only one music player is held at a
		// time.
		StopBGM();
		if(info_option.is_bgm == 1)
		{
			mp = MediaPlayer.create(mContext, index);
			mp.setLooping(true);
			mp.start();
		}
	}
	public static void PlayOnce(int index)
	{
		// The old one-shot player is released before a new one is created.
		StopOnce();
		if(info_option.is_sound == 1)
		{
			once = MediaPlayer.create(mContext, index);
			once.setLooping(false);
			once.start();
		}
	}


	
	
	
	
	
}
