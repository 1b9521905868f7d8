/*
 * Parses text into sets of byte-string entries: each data line starts with a set number, and
 * data[set][entry] holds that line's text portion, with num_of_datas giving each set's slot count.
 * Both parsers make one pass to count sets, one pass per set to size its entries, then one pass
 * per set to cut and store the texts. The input is therefore scanned 1+2·num_of_set times. GetInt
 * reads numeric fields out of a stored entry, and Close releases everything.
 */
package com.calravo.module;

public class T_STRING
{
	public byte[][][] data = null;
	public int[] num_of_datas = null;
	public int num_of_set = 0;
	
	public void Close()
	{
		int i, j;
		if(data != null) {
			for(i=0; i<num_of_set; i++){
				for(j=0; j<num_of_datas[i]; j++){
					data[i][j] = null;
				}
				data[i] = null;
			}
			data = null;
		}
		num_of_datas = null;
		num_of_set = 0;
		// System.gc only requests a collection.
		System.gc();
	}
	public boolean RealParsing(String data)
	{
		boolean ret=false;
		try{
			// getBytes uses the platform default charset. Any exception is printed and false is
			// returned.
			byte[] str_data = data.getBytes();
			ret = RealParsing(str_data);
		}catch(Exception e){
			e.printStackTrace();
		}
		return ret;
	}
	public boolean RealParsingAutoNumber(String data)
	{
		boolean ret=false;
		try{
			byte[] str_data = data.getBytes();
			ret = RealParsingAutoNumber(str_data);
		}catch(Exception e){
			e.printStackTrace();
		}
		return ret;
	}
	boolean RealParsing(byte[] str_data)
	{
		byte[] line_buf = new byte[256];
		final int[] index = {0};
		int n;
		while(t_util.fgets_from_buffer(str_data,line_buf,index))
		{
			if(IsDataLine(line_buf)){
				n = t_util.GetIntFromString(line_buf,0);
				// num_of_set ends as the largest set number seen plus one. Set numbers 0 and 3
				// give four sets, and sets 1 and 2 stay null because no line sizes them.
				if(num_of_set <= n) num_of_set = n+1;
			}
		}
		if(num_of_set == 0) return false;
		
		data = new byte[num_of_set][][];
		num_of_datas = new int[num_of_set];
		int[] tmp_index = new int[num_of_set];
		int i,j;
		for(i=0; i<num_of_set; i++) {
			tmp_index[i] = 0;
			num_of_datas[i] = 0;
			index[0] = 0;
			while(t_util.fgets_from_buffer(str_data,line_buf,index)) {
				if(!IsDataLine(line_buf)) continue;
				if(t_util.GetIntFromString(line_buf,0) != i) continue;
				// A negative entry number adds one slot, while an explicit one makes the set at
				// least j+1 slots long. Lines with entries 5 then -1 give seven slots, and the
				// third pass puts them at 5 and 6.
				j = t_util.GetIntFromString(line_buf,1);
				if(j < 0) {
					num_of_datas[i]++;
				}
				else if(num_of_datas[i] <= j) {
					num_of_datas[i] = j+1;
				}
			}
			if(num_of_datas[i] == 0) data[i] = null;
			else data[i] = new byte[num_of_datas[i]][];
		}
		char c;
		int str_start,str_end;
		byte[] p_data;
		int comma_cnt;
		for(i=0; i<num_of_set; i++) {
			index[0] = 0;
			while(t_util.fgets_from_buffer(str_data,line_buf,index))
			{
				if(!IsDataLine(line_buf)) continue;
				if(t_util.GetIntFromString(line_buf,0) != i) continue;
				j = t_util.GetIntFromString(line_buf,1);
				// Negative entry numbers take the next slot in line order, and an explicit number
				// moves that counter past itself when the counter is not already past it.
				if(j < 0) {
					j = tmp_index[i];
					tmp_index[i] = tmp_index[i] + 1;
				}
				else if(tmp_index[i] <= j){
					tmp_index[i] = j + 1;
				}
				
				//セリフ部分を検索
				str_start = str_end = -1;
				comma_cnt = 0;
				// Text begins at the first byte after the second comma and ends at the last byte
				// that is not a comma, CR or LF; everything between is copied. Each '@' becomes a
				// double quote, so "0,1,Hi@yo@,\r\n" stores Hi"yo". The scan stops at the first
				// zero byte.
				for(int p=0; line_buf[p]!=0; p++) {
					c = (char)line_buf[p];
					switch(c){
					case '@':
						line_buf[p] = '\"';
						if(comma_cnt > 1) {
							if(str_start == -1) str_start = p;
							str_end = p;
						}
					break;
					case '\r':
					case '\n':
						break;
					case ',':
						comma_cnt++;
					break;
					default:
						if(comma_cnt > 1) {
							if(str_start == -1) str_start = p;
							str_end = p;
						}
						break;
					}
				}
				
				// When several lines name the same entry, the first one keeps it. A line with no
				// text leaves its slot null.
				if(data[i][j] == null && str_start != -1){
					p_data = new byte[str_end-str_start+1];
					System.arraycopy(line_buf,str_start,p_data,0,str_end-str_start+1);
					data[i][j] = p_data;
				}
			}		
		}
		return true;
	}
	
	
	/**
	 * Works like RealParsing but ignores any second field. Each data line of a set takes the next
	 * slot in line order, so the slot count equals the line count.
	 */
	boolean RealParsingAutoNumber(byte[] str_data)
	{
		byte[] line_buf = new byte[256];
		final int[] index = {0};
		int i,j,n;
		while(t_util.fgets_from_buffer(str_data,line_buf,index))
		{
			if(IsDataLine(line_buf)){
				n = t_util.GetIntFromString(line_buf,0);
				if(num_of_set <= n) num_of_set = n+1;
			}
		}
		if(num_of_set == 0) return false;
		
		data = new byte[num_of_set][][];
		num_of_datas = new int[num_of_set];
		int[] tmp_index = new int[num_of_set];
		for(i=0; i<num_of_set; i++) {
			tmp_index[i] = 0;
			num_of_datas[i] = 0;
			index[0] = 0;
			while(t_util.fgets_from_buffer(str_data,line_buf,index)) {
				if(!IsDataLine(line_buf)) continue;
				if(t_util.GetIntFromString(line_buf,0) != i) continue;
				num_of_datas[i]++;
			}
			if(num_of_datas[i] == 0) data[i] = null;
			else data[i] = new byte[num_of_datas[i]][];
		}
		char c;
		int str_start,str_end;
		byte[] p_data;
		int comma_cnt;
		for(i=0; i<num_of_set; i++) {
			index[0] = 0;
			while(t_util.fgets_from_buffer(str_data,line_buf,index))
			{
				if(!IsDataLine(line_buf)) continue;
				if(t_util.GetIntFromString(line_buf,0) != i) continue;
				j = tmp_index[i];
				tmp_index[i] = tmp_index[i] + 1;
				//セリフ部分を検索
				str_start = str_end = -1;
				comma_cnt = 0;
				for(int p=0; line_buf[p]!=0; p++) {
					c = (char)line_buf[p];
					switch(c){
					case '\r':
					case '\n':
						if(str_start != -1) str_end = str_start;
						break;
					case ',':
						comma_cnt++;
						break;
					default:
						if(comma_cnt > 0) {
							// Here the text begins at the first byte after the first comma, and
							// '@' is kept unchanged.
							if(str_start == -1) str_start = p;
							str_end = p;
						}
						break;
					}
				}
				
				if(data[i][j] == null && str_start != -1){
					p_data = new byte[str_end-str_start+1];
					System.arraycopy(line_buf,str_start,p_data,0,str_end-str_start+1);
					data[i][j] = p_data;
				}
			}		
		}
		return true;
	}

	
	/**
	 * A line counts as data when it has at least one comma before its end (a zero byte, CR, LF or
	 * buffer end). A '/' seen before any character other than spaces and commas marks a comment,
	 * so "  // note" is rejected and "0,1,text" is accepted.
	 */
	boolean IsDataLine(byte[] str_line)
	{
		boolean start=false;
		int comma_cnt=0;
		int p=0;
		boolean loop = true;
		char c;
		while(loop)
		{
			if(p >= str_line.length) return (comma_cnt >= 1);
			c = (char)str_line[p];
			switch(c)
			{
			case '/': if(!start) return false; break;	//コメント行
			case '\0':
			case '\r':
			case '\n':
				return (comma_cnt >= 1);
			case ',': comma_cnt++; break;
			case ' ': break;
			default: start = true; break;
			}
			p++;
		}
		return false;
	}
	public int GetInt(int set,int index,int pos)
	{
		// Returns -1 when set or index is past the parsed counts. Otherwise pos picks a field
		// inside the stored text, which for RealParsing starts after the line's second comma.
		if(num_of_set <= set || num_of_datas[set] <= index) return -1;
		return t_util.GetIntFromString(data[set][index],pos);
	}
}
