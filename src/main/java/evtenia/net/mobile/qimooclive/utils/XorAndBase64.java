/*
 * Turns strings and byte arrays into XOR-and-Base64 encoded text and back, and computes an
 * HMAC-SHA1 signature, using XorUtils, Base64Codec and MD5. One shared instance, made on the first
 * getXorAndBase64Instance call, holds the application Context in a static field. The public
 * synchronized methods hand off to private ones. The Base64 pair build their key from the device
 * ID XORed with the package name, then MD5; the string pair use the MD5 of the constant KEY.
 * Encoding runs Base64, then XOR, then Base64 again, and decoding undoes these steps in reverse
 * order.
 */
package evtenia.net.mobile.qimooclive.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import java.io.UnsupportedEncodingException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * XorAndBase64工具类，实现异或加密和base64加密的功能以及MD5和SHA1功能
 */
public final  class XorAndBase64 {

    /**
     * Created lazily by getXorAndBase64Instance and reused by every later call.
     */
    private  static   XorAndBase64 mXorAndBase64=null;
    /**
     * The first non-null Context passed in is kept; Contexts passed on later calls are ignored.
     */
    private  static   Context mContext=null;
    private  static  final String KEY="evtenia.net.mobile";

    private XorAndBase64(Context context){
        this.mContext=context;
    }


    /**
     * The first call must pass a non-null Context or a RuntimeException is thrown; after that a
     * null argument is accepted because the stored Context is used.
     */
    public static final synchronized XorAndBase64 getXorAndBase64Instance(Context context){
       if(mContext==null){
           if(context==null)
           {
               throw new RuntimeException("Context == null !!!");
           }else
           {
               mContext=context;
           }
       }

        if(mXorAndBase64==null){
            mXorAndBase64=new XorAndBase64(mContext);
        }

        return mXorAndBase64;
    }

    /**
     * 异或加密算法
     * @param encDataStr 要加密的数据byte[]
     * @param key        加密key  byte[]
     * @return           byte[]
     */
     public synchronized byte[]  xorEncrpty(byte[] encDataStr,byte[] key,int offset){

            // Modifies encDataStr in place and returns it; the key index starts at offset reduced
            // by AppConst.encodeLength and then by the key length.
            return XorUtils.encrypt(encDataStr, key, encDataStr.length, offset);

     }
    /**
     * 异或解密算法
     * @param decDataStr 要解密的数据byte[]
     * @param key        解密key  byte[]
     * @return           byte[]
     */
     public synchronized byte[]  xorDecrpty(byte[] decDataStr,byte[] key ,int offset){

            // XOR with the same key and offset cancels itself, so decoding reuses the same
            // routine.
            return XorUtils.encrypt(decDataStr,key,decDataStr.length, offset);

    }
    /**
     * Base64加密算法
     * @param  str 要加密的数据字符串
     * @return       加密数据字符串
     */
     public synchronized   String base64Encrpty(String str){
        return base64EncryptWithImei(str);
     }

    /**
     * Base64解密算法
     * @param  str 要解密的数据字符串
     * @return       解密数据字符串
     */
    public synchronized  String  base64Decrpty(String str){
        return base64DecryptWithImei(str);
    }

    /**
     * 字符串encode算法
     * @param  str 要加密的数据字符串
     * @return       加密数据字符串
     */
    public synchronized  String  stringEncrpty(String str){

        return stringEncryptWithKey(str);
    }
    /**
     * 字符串decode算法
     * @param  str 要解密的数据字符串
     * @return       解密数据字符串
     */
    public synchronized  String  stringDecrpty(String str){

        return stringDecryptWithKey(str);
    }

    /**
     * @param urldata 数据
     * @param key 密钥
     */
    public static String getSignature(byte[] urldata, byte[] key) {
        String signature = "";
        try {
            SecretKeySpec signingKey = new SecretKeySpec(key, "HmacSHA1");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(signingKey);
            byte[] rawHmac = mac.doFinal(urldata);
            // The raw HMAC bytes are hashed again with MD5.encode to form the returned signature.
            signature = new String(MD5.encode(rawHmac));
        } catch (Exception e) {
            // Any failure, such as an empty key rejected by SecretKeySpec, falls back to a double
            // MD5 of the data read as a default-charset string.
            signature = MD5.encode(MD5.encode(new String(urldata)));
        }
        return signature;
    }

    /**
     * Base64加密算法，带有IMEI,key由IMEI与包名异或后取MD5得到
     * @param  str 要加密的数据字符串
     * @return       加密数据字符串
     */
    private  String base64EncryptWithImei(String str){

        String result=null;
        String imei=null;
        TelephonyManager telephonyManager=(TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
        imei=telephonyManager.getDeviceId();
        try {
            String pkgName = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).packageName;
            // With begin -1, Java's remainder stays negative when AppConst.encodeLength and the
            // key length both exceed 1, so the first byte is left unchanged and key[0] applies
            // from the second byte on.
            byte[] enStr=XorUtils.xorEncrypt(imei.getBytes(),pkgName.getBytes(),imei.length(),-1);
            // The hex MD5 of the XORed ID becomes the key for the payload XOR.
            imei = MD5.encode(enStr);
            // Base64 output is ASCII, so str.length() equals its byte count and the whole encoded
            // text is XORed.
            str = Base64Codec.encode(str.getBytes());
            enStr = XorUtils.xorEncrypt(str.getBytes(), imei.getBytes(), str.length(), -2);
            result = Base64Codec.encode(enStr);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Null is returned when the package lookup fails.
        return result;
    }

    /**
     * Base64解密码算法，带有IMEI,key由IMEI与包名异或后取MD5得到
     * @param  str 要解密的数据字符串
     * @return       解密数据字符串
     */
    private  String base64DecryptWithImei(String str){

        try{
            String result=null;
            String imei=null;
            TelephonyManager telephonyManager=(TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
            imei=telephonyManager.getDeviceId();
            String pkgName=mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).packageName;
            byte[] enStr=XorUtils.xorEncrypt(imei.getBytes(),pkgName.getBytes(),imei.length(),-1);
            imei = MD5.encode(enStr);
            // Steps run in the reverse order of base64EncryptWithImei: outer Base64, then XOR with
            // the same device-derived key and offset -2, then inner Base64.
            byte[] enStr64 = Base64Codec.decode(str);
            enStr = XorUtils.xorEncrypt(enStr64, imei.getBytes(), enStr64.length, -2);
            String e64Str=new String(enStr,"utf-8");
            result=new String(Base64Codec.decode(e64Str));
            return result;
        }catch(PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }catch (UnsupportedEncodingException e)
        {e.printStackTrace();}

        // Reached only when the package lookup or the UTF-8 decoding throws.
        return null;
    }

    /**
     * 字符串加密算法，带有字符串KEY
     * @param  str 要加密的数据字符串
     * @return       加密数据字符串
     */
    private  String stringEncryptWithKey(String str){

               String result=null;
               // The key does not depend on the device, so text encoded on one device decodes on
               // any other.
               String key=MD5.encode(KEY);
               byte[] eKey=key.getBytes();
               str= Base64Codec.encode(str.getBytes());
               // Begin is KEY.length(), 18, reduced by AppConst.encodeLength and then by the key
               // length to pick the first key byte.
               byte[] enStr=XorUtils.xorEncrypt(str.getBytes(), eKey, str.length(), KEY.length());
               result=Base64Codec.encode(enStr);

               return result;
    }

    /**
     * 字符串解密算法，带有字符串KEY
     * @param  str 要解密的数据字符串
     * @return        字符串
     */
    private  String stringDecryptWithKey(String str){

        String result=null;
        String key=MD5.encode(KEY);
        byte[] eKey=key.getBytes();

        byte[] enStr=Base64Codec.decode(str);
        enStr=XorUtils.xorEncrypt(enStr,eKey,enStr.length,KEY.length());
        // If decoding throws, the empty string is returned rather than null.
        String eStr="";
        try {
             eStr=new String(enStr, "utf-8");

             eStr=new String(Base64Codec.decode(eStr));
        }catch(Exception e){e.printStackTrace();}

        result=eStr;

        return result;
    }







}
