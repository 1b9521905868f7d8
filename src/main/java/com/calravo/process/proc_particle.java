package com.calravo.process;

import com.obnerio.omegaapocalypse.Var;

/**
 * Fixed pool of MAXIMUM_PARTICLE particles. Reset or Init must run before Install or Process,
 * which index data directly.
 */
public class proc_particle
{
	static data_particle[] data;       // 1개의 파티클
	final static int MAXIMUM_PARTICLE = 1000;             // 최대 파티클 갯수
	final static float GRAVITY = 0.1f;              // 중력 가속도
	final static int PROCESS_TIME = 10;        // 갱신 시간 (10ms)
	final static int ALPHA_TIME = 30;          // 알파값 변경 갱신 시간
	
	
	
	
	public static void Init()
	{		
		Reset();
	}
	public static void Close()
	{
		if( data != null )
		{
			for( int i=0; i<data.length; i++ )
			{
				data[i] = null;
			}
			
			data = null;
		}
	}
	
	
	// 파티클 초기화
	public static void Reset()
	{
		// 한번이라도 생성된 적이 있느냐
		if( data == null )
		{
			// 파티클 만들기
			data = new data_particle[ MAXIMUM_PARTICLE ];
			for( int i=0; i<data.length; i++ )
				data[i] = new data_particle();
		}
		
		
		
		// 파티클 초기화
		for( int i=0; i<MAXIMUM_PARTICLE; i++ )
		{
			data[i].is_process = false;		
		}
	}
	
	
	
	
	
	public static void Install( int order, int type, float x, float y, float fx, float fy, float scale, float rot, int alpha )
	{
		// Takes the first free slot. If all 1000 are busy, the new particle is dropped.
		for( int i=0; i<MAXIMUM_PARTICLE; i++ )
		{
			// 작동중이면 다음거 검색
			if( data[i].is_process == true )
				continue;


			// 비어있는 애를 찾았다.
			data[i].is_process = true;
			data[i].type = type;
			data[i].order = order;
			data[i].alpha = alpha;
			data[i].x = x;
			data[i].y = y;

			data[i].fx = fx;
			data[i].fy= fy;
			data[i].scale = scale;
			data[i].rot = rot;

			data[i].time_alpha = 0;
			data[i].time_proc = 0;

			break;
		}
	}
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	// 파티클 갱신
	public static void Process()
	{
		// 파티클 갯수 만큼 토크 하면서, 작동하는 파티클을 찾는다.
		for( int i=0; i<MAXIMUM_PARTICLE; i++ )
		{
			if( data[i].is_process == true )
			{
				// 알파 갱신시간 처리
				data[i].time_alpha += Var.addtime;
				while( data[i].time_alpha >= ALPHA_TIME )
				{
					data[i].time_alpha -= ALPHA_TIME;


					// alpha rises by one every 30 ms, and the particle ends once alpha passes
					// 0xFF. So a start of 235 lasts about 21 steps, or 630 ms.
					if( ++data[i].alpha > 0xFF )
						data[i].is_process = false; // 종료
				}



				// 실제 갱신 시간 처리
				data[i].time_proc += Var.addtime;
				// Motion steps every 10 ms, so 35 ms runs three steps and keeps 5 ms.
				while( data[i].time_proc >= PROCESS_TIME )
				{
					data[i].time_proc -= PROCESS_TIME;


					// 현재 위치 갱신
					data[i].y += data[i].fy;
					data[i].x += data[i].fx;

					// 바닥으로 잡아 당기기
					data[i].fy += GRAVITY;

					// 회전 시킨다.
					data[i].rot += 0.2f;

					// 크기를 줄여 나가기
					data[i].scale /= 1.01f;

					// 바닥에 닿으면 삭제
					if( data[i].y > 384.0f )
						data[i].is_process = false; // 종료
				}
			}
		}
	}
	
	
	
	
	
	
	
	
	
	
	
	public static void Draw( int order, float fix_x, float fix_y )
	{
	}
}
