/*
 * Keeps a fixed pool of 100 timed sprite effects, each tied to a unit by force and unit index. A
 * caller fills the shared src record with Get, may adjust it, then calls Put to copy it into the
 * first free slot; when no slot is free the effect is dropped. Process advances the frames, and
 * Draw renders one unit's effects at a given position.
 */
package com.calravo.game;

public class obj_effect
{

	static final int TYPE_EFFECT_TUNA = 0;
	static final int TYPE_EFFECT_HEAL = 1;

	static final int MAXIMUM_EFFECT = 100;

	static data_obj_effect[] data;
	static data_obj_effect src;

	/**
	 * Close runs first to drop any previous pool, so Init can be called again.
	 */
	static void Init()
	{
		Close();

		data = new data_obj_effect[MAXIMUM_EFFECT];
		for(int i = 0; i < data.length; i++)
		{
			data[i] = new data_obj_effect();
			data[i].is_process = false;
		}
		src = new data_obj_effect();
	}

	/**
	 * Returns the single shared scratch record, not a pooled slot, so each Get must be followed by
	 * Put before the next Get overwrites it.
	 */
	public static data_obj_effect Get(obj_unit unit, int type)
	{
		src.is_process = true;
		src.type = type;
		src.time = 0;
		src.point = 0;
		src.value = type;
		src.idx_force = unit.idx_force;
		src.idx = unit.idx_unit;

		return src;
	}

	public static void Put()
	{
		for(int i = 0; i < data.length; i++)
		{
			if(!data[i].is_process)
			{
				data[i].Copy(src);
				break;
			}
		}
	}

	static void Clear()
	{
		for(int i = 0; i < data.length; i++)
			data[i].is_process = false;
	}

	static void Close()
	{
		src = null;
		if(data != null)
		{
			for(int i = 0; i < data.length; i++)
				data[i] = null;
			data = null;
		}
	}

	static boolean isEffect(obj_unit unit, int type)
	{
		boolean result = false;
		for(int i = 0; i < data.length; i++)
		{
			if(data[i].is_process && data[i].idx_force == unit.idx_force && data[i].idx == unit.idx_unit && data[i].type == type)
			{
				result = true;
				break;
			}
		}

		return result;
	}

	static void EraseEffect(obj_unit unit)
	{
		for(int i = 0; i < data.length; i++)
		{
			if(data[i].is_process && data[i].idx_force == unit.idx_force && data[i].idx == unit.idx_unit)
				data[i].is_process = false;
		}
	}

	/**
	 * Each frame lasts 100; tuna ends after 5 frames and heal after 3, and the while loop advances
	 * several frames after a long step.
	 */
	static void Process(int addtime)
	{
		for(int i = 0; i < data.length; i++)
		{
			if(data[i].is_process)
			{
				data[i].time += addtime;
				switch(data[i].type)
				{
				case TYPE_EFFECT_TUNA:
					while(data[i].time >= 100)
					{
						data[i].time -= 100;
						data[i].point++;
						if(data[i].point >= 5)
							data[i].is_process = false;
					}
					break;

				case TYPE_EFFECT_HEAL:
					while(data[i].time >= 100)
					{
						data[i].time -= 100;
						data[i].point++;
						if(data[i].point >= 3)
							data[i].is_process = false;
					}
					break;
				}
			}
		}
	}

	static void DrawBefore()
	{
		for(int i = 0; i < data.length; i++)
		{
			if(data[i].is_process)
			{
				switch(data[i].type)
				{
				case TYPE_EFFECT_TUNA:
					break;

				case TYPE_EFFECT_HEAL:
					break;
				}
			}
		}
	}

	static void Draw(obj_unit unit, float x, float y)
	{
		if(data != null)
		{
			for(int i = 0; i < data.length; i++)
			{
				if(data[i].is_process && data[i].idx == unit.idx_unit && data[i].idx_force == unit.idx_force)
				{
					switch(data[i].type)
					{
					case TYPE_EFFECT_TUNA:
						g_res.eff.RenderStart();
						g_res.eff.AddLayerScalePos(x, y, 266, 386, data[i].point, 255, false, 2);
						g_res.eff.Rendering();
						break;

					case TYPE_EFFECT_HEAL:
						g_res.eff.RenderStart();
						// Heal draws frames 63 to 65 of the same sheet at scale 1.4, against
						// tuna's frames 0 to 4 at scale 2.
						g_res.eff.AddLayerScalePos(x, y, 89, 218, data[i].point + 63, 255, false, 1.4f);
						g_res.eff.Rendering();
						break;
					}
				}
			}
		}
	}
}
