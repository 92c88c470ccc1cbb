/*
 * XORs bytes with a key that repeats cyclically, and uses this to write an XORed copy of a file.
 * The byte-array overloads change the array passed in and return that same array; the String
 * overload works on a fresh byte copy. The four-argument overloads start the key at an offset
 * reduced by AppConst.encodeLength. decodeFile streams a file in chunks of that length, and
 * initTempFile calls it to write a "temp"-prefixed copy beside the source.
 */
package evtenia.net.mobile.qimooclive.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import evtenia.net.mobile.qimooclive.AppConst;

public class XorUtils {
    // 用字符串key异或字符串
	public String encrypt(String strOld, String strKey) {
		int x = 0;
		int y = 0;
		byte[] bysource = strOld.getBytes();
		byte[] bykey = strKey.getBytes();
		y = 0;
		for (x = 0; x < bysource.length; x++) {
			// y walks the key and wraps to 0, so a 3-byte key covers data bytes 0..5 as
			// key[0],key[1],key[2],key[0],key[1],key[2].
			bysource[x] = (byte) (bysource[x] ^ bykey[y]);
			y++;
			if (y == bykey.length) {
				y = 0;
			}
		}
		// The bytes are turned back into a String with the default charset.
		return new String(bysource);
	}

    // 用字符串key原地异或整个数组
	public static byte[] encrypt(byte[] strOld, String strKey) {
		int x = 0;
		int y = 0;
		byte[] bysource = strOld;
		byte[] bykey = strKey.getBytes();
		y = 0;
		for (x = 0; x < strOld.length; x++) {
			bysource[x] = (byte) (bysource[x] ^ bykey[y]);
			y++;
			if (y == bykey.length) {
				y = 0;
			}
		}
		return bysource;
	}

    // 用字节key原地异或前strOldLen个字节
	public static byte[] encrypt(byte[] strOld, byte[] bykey, int strOldLen) {
		int x = 0;
		int y = 0;
		byte[] bysource = strOld;
		y = 0;
		// strOldLen must not exceed the array length; bytes past it are left unchanged.
		for (x = 0; x < strOldLen; x++) {
			bysource[x] = (byte) (bysource[x] ^ bykey[y]);
			y++;
			if (y == bykey.length) {
				y = 0;
			}
		}
		return bysource;
	}

    // 文件块加密
    public static byte[] encrypt(byte[] strOld, byte[] bykey, int strOldLen, int begin) {
        int x = 0;
        int y = 0;
        byte[] bysource = strOld;
        int keyLen = bykey.length;
        // The offset is first taken within a block of AppConst.encodeLength and then within the
        // key, so a block offset of 6 with a 4-byte key starts at key[2].
        y = begin%AppConst.encodeLength;
        y = y % keyLen;

        for (x = 0; x < strOldLen; x++) {
            bysource[x] = (byte) (bysource[x] ^ bykey[y]);
            y++;
            if (y == bykey.length) {
                y = 0;
            }
        }

        return bysource;
    }

    // 不处理0
    public static byte[] xorEncrypt(byte[] strOld, byte[] bykey, int strOldLen, int begin) {
        int x = 0;
        int y = 0;
        byte[] bysource = strOld;
        int keyLen = bykey.length;
        y = begin%AppConst.encodeLength;
        y = y % keyLen;

        for (x = 0; x < strOldLen; x++) {
            // A negative begin gives a negative y; those bytes are skipped until y counts up to 0.
            if(y >= 0)
            {
                int tmp=bysource[x] ^ bykey[y];
                // A byte equal to its key byte is left as is, so the XOR never turns a byte into
                // zero.
                if(	tmp != 0)
                {
                    bysource[x] =(byte)(bysource[x] ^ bykey[y]);
                }
            }

            y++;
            if (y == bykey.length) {
                y = 0;
            }
        }

        return bysource;
    }
	
	//解密文件
	public static int decodeFile(String oldPath,String newPath,String key) {
		int flag=0;
		int byteread = 0; // 读取的字节数
		int bytesum = 0;
		try {
			File oldfile = new File(oldPath);
			File newfile = new File(newPath);
			if (oldfile.exists()) { // 文件存在时,
				
				InputStream inStream = new FileInputStream(oldPath); // 读入原文件
			
                if (!FileUtils.isExist(newfile.getParent())) {
                	FileUtils.createDir(newfile.getParent());
                }
                
				if (newfile.exists()) {
			    	newfile.delete();
				}
				newfile.createNewFile();
				FileOutputStream fs = new FileOutputStream(newPath);
				byte[] buffer = new byte[AppConst.encodeLength];

				
				// read returns -1 at the end of the file; a read of 0 bytes loops again.
				while ((byteread = inStream.read(buffer)) >= 0) {
					// The whole buffer is XORed with the key starting at index 0 for every chunk,
					// but only byteread bytes are written.
					buffer = encrypt(buffer, key);
					bytesum += byteread; 
					fs.write(buffer, 0, byteread);
				}
				inStream.close();
				fs.close();
				// 1 means the source existed and the copy finished; a missing source or any
				// exception leaves 0.
				flag=1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}
	
	//加密临时文件
	public static String initTempFile(String savePath,String key){
		
		String tempPath="";
		try{
			// For "/a/b/v.mp4" this gives "/a/b/tempv.mp4"; with no slash, "temp" is prefixed to
			// the whole path.
			tempPath=savePath.substring(0,savePath.lastIndexOf("/")+1)+"temp"+savePath.substring(savePath.lastIndexOf("/")+1);
			int ret = decodeFile(savePath, tempPath, key);
			// The empty string tells the caller that no temporary file was written.
			if(ret==0){//加密失败
				tempPath = "";
			}
		}catch(Exception e){
			e.printStackTrace();
			LogTracker.traceI("" + e.toString());
			tempPath = "";
		}
		
		return tempPath;
	}
}
