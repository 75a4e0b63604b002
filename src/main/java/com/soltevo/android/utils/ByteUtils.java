package com.soltevo.android.utils;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

/**
 * 
 * Utility class for various byte manipulation operations.
 */
public class ByteUtils  
{
	/**
	 * Matches a trailing "; filename=..." parameter in either letter case; the value is group 2,
	 * and quotes around it are optional but must be paired.
	 */
	private static final Pattern filenamePattern;
    static {
  	  // The \1 backreference makes the closing quote match the opening one, so "a.txt without its
  	  // closing quote fails to match.
  	  filenamePattern = Pattern.compile(";\\s*filename\\s*=\\s*(\"?)([^\"]*)\\1\\s*$", Pattern.CASE_INSENSITIVE);
  	}
  /** Format filesize
   */
  public static String formatSize(long size){
	  String result	 = "";
	  DecimalFormat df = new DecimalFormat("#.##");
	  // The thresholds are strict, so exactly 1024 prints "1024B" and 1536 prints "1.5KB";
	  // negative sizes return an empty string.
	  if(size>(1024*1024*1024)){
		  result = df.format(size/(1024*1024*1024.0)) + "GB";
	  }else if(size>(1024*1024)){
	      result = df.format(size/(1024*1024.0)) + "MB";
	  }else if(size>1024){
		  result = df.format(size/(1024.0)) + "KB";
	  }else if(size>=0){
		  result = size + "B";
	  }
	  return result;
  }

  /** Converts an integer in to a byte array
   *  of given size.
   */
  public static byte[] intToBytes(int i, int size)
  {
	byte[] b = new byte[size];
	  
	for (int s=0; s<size; s++) {
	  // Big-endian: the lowest byte goes last, e.g. (0x1234, 2) gives {0x12, 0x34}; a smaller size
	  // drops the high bytes.
	  b[size-1-s] = (byte)((i >> 8*s) & 0xff);   
	}
	
	return b;
  }
  /** Converts a long in to a byte array
   *  of given size.
   */
  public static byte[] longToBytes(long l, int size)
  {
	byte[] b = new byte[size];  
	  
	for (int s=0; s<size; s++) {
	  b[size-1-s] = (byte)((l >> 8*s) & 0xff);   
	}
	
	return b;
  }
  
  /**
   * Converts 2 bytes to unsigned integer
   * @param b
   * @return
   */
  public static int bytesToUnsignedShort(byte[] b) {
	  int unsignedShort = 0;

	  // Big-endian and unsigned: {0x01, 0xFF} gives 511, and the range is 0..65535.
	  unsignedShort |= b[0] & 0xFF;
	  unsignedShort <<= 8;
	  unsignedShort |= b[1] & 0xFF;
	  
	  return unsignedShort;
  }
  
  
  /** Converts an array of bytes to a string
   */
  public static String bytesToString(byte[] b)
  {
	return new String(b);
  }
  
  /** Converts an array of int to a string
   */
  public static String intArrayToString(int b[])
  {
	String st = "";  
	for(int index=0;index<b.length; index++){
		st += Integer.toString(b[index]) + ":";
	}
	return st;
  }
  
  /** 
   * Convert bytes being read to Long 
   * @param b
   * @param bytesRead
   * @return
   */      
  public static final long bytesToLong(byte[] b, int bytesRead) {
      long ret=0;
      int tmp=0;
      // Big-endian over the first bytesRead bytes, e.g. {0x01, 0x02} with 2 gives 258; zero bytes
      // give 0.
      for (int i=0; i<bytesRead; i=i+1) {
          tmp = b[i];
          tmp= tmp & (0xff) ;
          ret = ret | tmp;
          // Shifting only between bytes leaves the last byte in the low eight bits.
          if (i != (bytesRead - 1))
              ret = ret << 8 ;
      }
      return ret;
  }
  
  /** 
   * Convert 4 bytes to an unsigned int held in a long
   * @param b
   * @return
   */      
  public static final long bytesToUnsignedInt(byte[] b) {
      // A long is used so that values up to 4294967295 stay positive.
      long ret=0;

      ret |= b[0]&0xFF ;
      ret = ret << 8 ;
      ret |= b[1]&0xFF ;
      ret = ret << 8 ;
      ret |= b[2]&0xFF ;
      ret = ret << 8 ;
      ret |= b[3]&0xFF ;

      return ret;
  }
  
  /**
   * Byte to Hex
   */
  public static String byteToHex(byte b) {
	  // The byte is sign-extended, so (byte)0xFF gives "ffffffff" and 0x0A gives "a" with no
	  // leading zero.
	  return Integer.toHexString(b);
  }
  
  
  /** Extract subarray from single byte array
   */
  public static byte[] subBytes(byte[] b, int startIndex, int length)
  {
	  byte[] b1 = new byte[length];
	  // Throws if startIndex + length runs past the end of b.
	  System.arraycopy(b,startIndex,b1,0,length);
	  return b1;
  }
  
  /** A hex dump of a given byte array */
  public static String bytesToHexDump(byte b[]){
	  
	  String out = new String();
	  for(int i=0;i< b.length;i++){
		  // A line break goes in before every 17th value, so each line holds 17 values.
		  if((i%17) == 0 && i!=0){
			  out += "\n";
		  }
		  out+= "|" + Integer.toHexString(b[i]);
	  }
	  return out;	  
  } 
  
  /** A hex dump of a given int array */
  public static String intArrayToHexDump(int b[]){
	  
	  String out = new String();
	  for(int i=0;i< b.length;i++){
		  if((i%17) == 0 && i!=0){
			  out += "\n";
		  }
		  out+= "|" + Integer.toHexString(b[i]);
	  }
	  return out;	  
  } 

  /** Convert bytes being read to Long 
   * @param bytesRead */
  public static final long intArrayToLong(int[] b, int bytesRead) {
	  long ret=0;
	  int tmp=0;
	  for (int i=0; i<bytesRead; i=i+1) {
		  tmp = b[i];
		  tmp= tmp & (0xff) ;
		  ret = ret | tmp;
		  if (i!=bytesRead-1)
			  ret = ret << 8 ;
	  }
	  return ret;
  }


  /**
   * Same layout as bytesToUnsignedShort; the mask keeps only the low byte of each int.
   */
  public static long intArrayToUnsignedShort(int[] b) {
	  long res =0;

	  res |= b[0]&0xFF;
	  res <<= 8;
	  res |= b[1]&0xFF;
	  return res;	  
  }
  
  /**
   * Read variable length long
   * @param data
   * @param offset
   * @param count
   * @return value
   */
  public static long readVarLong(byte[] data, int offset, int count[]) {
	  // Reads at most 4 bytes; a set high bit means another byte follows.
	  int c=0;
	  boolean more=true;
	  while(more==true && c<4){
		  more=((data[offset+c]&0xFF&0x80)==128);
		  c++;
	  }
	  long val=0;
	  int n;
	  for(n=c-1;n>=0;n--){
		  // The first byte is most significant with 7 bits per byte, so {0x81, 0x00} gives 128.
		  val+=((data[offset+n]&0x7F)<<(7*(c-n-1)));
	  }
	  // count must have at least one slot and receives the number of bytes consumed.
	  count[0]=c;
	
	  return val;
  }
  
  /** Power
   * @param n the number
   * @param power power of the given number
   * @returns n raised to power
   */
  public static int power(int n, int power)
  {
	  int pow = 1;
	  // A power of zero or less returns 1.
	  for(int i=1;i<=power;i++)
		pow*=n;
	  return pow;
  }
  
  /** Insert bytes to the way to existing array
   * 
   */
  public static byte[] insertBytes(byte[] source, int offset, byte[] ins)
  {
	  byte[] dest = new byte[source.length+ins.length];	  
	  // offset must lie in 0..source.length; for example, inserting {9} into {1,2} at 1 gives
	  // {1,9,2}.
	  System.arraycopy(source,0,dest,0,offset);
	  System.arraycopy(ins,0,dest,offset, ins.length);
	  System.arraycopy(source,offset,dest,ins.length+offset, source.length-offset);
	  
	  return dest;
  }
  
  /** Replace Bytes array
  * 
  */
 public static byte[] overwriteBytes(byte[] source, int offset, byte[] ins)
 {
	 byte[] dest = new byte[source.length];	  
	 System.arraycopy(source,0,dest,0,source.length);
	 int len = ins.length;
	 // The copy is clamped to the space after offset, so any extra part of ins is dropped.
	 System.arraycopy(ins,0,dest,offset, len>(source.length-offset)?(source.length-offset):len);
	 return dest;
 }
  
  /** Convert the duration in ms in to appropriate format
   * i.e mins:secs
   */
  public static String formatDuration(long dur,double speed){
	  
	  // The scaled value is truncated back to a long.
	  dur *=speed;
	  long secs = dur/1000;
	  int  hund = (int)((dur%1000)/10);
	  String Ts = Integer.toString(hund);
	  int secs2   = (int)(secs%60);
      String secs3 = Integer.toString(secs2);
      // Minutes
      int min2	= (int)((secs%3600)/60);
      String min2_f = Integer.toString(min2);
      
	  if(min2<10)min2_f = "0" + min2_f;
      if(secs2<10)secs3 = "0" + secs3;
      if(hund<10)Ts = "0"+Ts;
	  
      return (min2_f+":"+secs3);
  }

  /** Truncate the floating 
   * decimal to 'd' digits.
   * 
   * @param d Number of digits to round
   * @return The value cut after its d-th decimal digit
   */
  public static double truncateDecimals(double value, int d){
	  int powerVal = power(10,d);
	  int powerValint = (int)(powerVal*value);
	  
	  return ((double)powerValint/powerVal);
  }

}
