/*
 * Encrypts a string with single DES in ECB mode under a fixed key and returns uppercase hex. des
 * turns the text into bytes, hex-encodes them with bytesToHexString, pads the hex with zero bytes
 * through padding00 to whole 8-byte blocks, converts it back with str2bytes, encrypts, and
 * hex-encodes the result.
 */
package com.cylalix.sc.itour.utils;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class DesUtil {

	/**
     * 测试：
     * @param args
     */
    public static void main(String[] args) {
		// Here 11 bytes are padded to 16, so 32 hex characters are printed.
		String desdate = DesUtil.des("10000000000");
		System.out.println(desdate);
	}
	
	/**
	 * str2bytes turns these 16 hex characters into the 8 bytes DES takes as a key.
	 */
	private final static String key = "3A7C1E5B9D2F4860";
    /** 
     * 将字节转换为16进制字符串。 
     * byte[] -> hex string 
     * @param bArray 需要转换的字节数组 
     */  
	public static String bytesToHexString(byte[] bArray) {
		if (bArray != null) {  
			StringBuffer sb = new StringBuffer();  
			int len = bArray.length;  
			for (int i = 0; i < len; i++) {  
			    // The mask reads the byte as 0..255, and values under 16 get a leading '0' so
			    // every byte gives exactly two lowercase characters, e.g. 10 gives "0a".
			    if ((bArray[i] & 0xff) < 16) {  
			        sb.append('0');  
			    }  
			    sb.append(Integer.toHexString(bArray[i] & 0xff));  
			}  
			return sb.toString();  
		}else{  
			return "";  
		}
    }
	
	 /** 
     * 将十六进制字符串转换为字节数组。 
     * hex string -> byte[] 
     * @param src 十六进制字符串 
     */  
    public static byte[] str2bytes(String src) {  
          
        byte[] byteArrayResult = null;  
        // Null, empty or odd-length input yields null, and a non-hex pair makes parseInt throw;
        // the cast keeps the low 8 bits, so "ff" becomes -1.
        if (null != src && 0 != src.length() && src.length() % 2 == 0)  
        {  
            int nSrcLen = src.length();  
            byteArrayResult = new byte[nSrcLen / 2];  
            StringBuffer strBufTemp = new StringBuffer(src);  
            String strTemp;  
            int i = 0;  
            while (i < strBufTemp.length() - 1)  
            {  
                strTemp = src.substring(i, i + 2);  
                byteArrayResult[i / 2] = (byte) Integer.parseInt(strTemp, 16);  
                i += 2;  
            }  
            return byteArrayResult;  
        }  
        return byteArrayResult;  
    }
    
    
    /**
     * 进行00填充
     */
    public static String padding00(String data) {
		// Bytes are hex length / 2: 22 hex characters are 11 bytes, 11 % 8 = 3, so 5 "00" pairs
		// are added; aligned data gives 8 and is left as is.
		int padlen = 8 - (data.length() / 2) % 8;
		if (padlen != 8) {
			String padstr = "";
			for (int i = 0; i < padlen; i++) {
				padstr = padstr + "00";
			}
			data = data + padstr;
		}
		return data;
	}
	
    /**
     * 加密
     */
    public static String des(String data){
		String str = null;
	    if (data == null)
	    	data = "";
	    try {
	      // getBytes uses the platform default charset, and NoPadding below needs the
	      // block-aligned input built here.
	      data = padding00(DesUtil.bytesToHexString(data.getBytes()));
	      int opmode = Cipher.ENCRYPT_MODE;
	      SecretKey keySpec = new SecretKeySpec(DesUtil.str2bytes(key), "DES");
	      Cipher enc = Cipher.getInstance("DES/ECB/NoPadding");
	      enc.init(opmode, keySpec);
	      str = DesUtil.bytesToHexString(enc.doFinal(DesUtil.str2bytes(data))).toUpperCase();
	    } catch (Exception e1) {
	      // Any failure is printed and null is returned.
	      e1.printStackTrace();
	    }
	    return str;
	}
}
