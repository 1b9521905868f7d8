/*
 * Packs boolean flags into bytes, eight per byte: flag index lives in byte index/8 at bit index%8,
 * and Set loads size_alloc raw bytes from an array.
 */
package com.calravo.module;

public class t_boolean{
    final static int []bit_value={1,2,4,8,16,32,64,128};
    public byte [] data;
    public int size_alloc;
    
    /**
     * Rounds up: 10 flags need 2 bytes.
     */
    public t_boolean(int size)
    {
        size_alloc=size/8;
        if (size%8>0) size_alloc++;
        data=new byte[size_alloc];
        Clear();
    }
    public void Close()
    {
        data=null;
    }
    
    public void Clear()
    {
        for (int i=0;i < size_alloc; i++)
            data[i]=0;
    }
    
    public void SetBit(int index)
    {
        int pos;
        pos=index/8;
        data[pos]=(byte)((data[pos]|bit_value[index%8])&0xff);
    }
    
    public void Set(byte []temp_data)
    {
        System.arraycopy(temp_data,0,data,0,this.size_alloc);
    }
    
    public void Set(byte []temp_data,int ii)
    {
        System.arraycopy(temp_data,ii,data,0,this.size_alloc);
    }
    
    public boolean GetBit(int index)
    {
        int value=(data[index/8]&bit_value[index%8]);
        if (value==bit_value[index%8])
        { return true;
        }	
        return false;
    }	 		
}
