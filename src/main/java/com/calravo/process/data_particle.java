package com.calravo.process;

/**
 * One slot in proc_particle's fixed pool. is_process marks the slot as in use, and only such slots
 * are updated.
 */
class data_particle
{
	boolean is_process;     // 행동중인가?
	int type;             // 어떤 종류 인가?
	int order;              // 어떤 그림이 나가야 하는지?
	float x,y;               // 현재 좌표
	float fx,fy;             // 미는 방향
	float scale;       // 크기
	float rot;       // 회전 각도
	int alpha;       // 알파 값
	int time_proc;       // 갱신 시간
	int time_alpha;       // 갱신 시간
}
