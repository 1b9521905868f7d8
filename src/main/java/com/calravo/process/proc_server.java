/*
 * Reads stage files and balance data from bundled assets through proc_file; stage 3 reads
 * stage/3.txt.
 */
package com.calravo.process;

public class proc_server
{
	public static byte[] DownloadStage( int stg )
	{
		return proc_file.LoadAsset( "stage/" + stg + ".txt" );
	}
	public static byte[] DownloadData( String dname )
	{
		return proc_file.LoadAsset( "balance/" + dname + ".jsn" );
	}
}
