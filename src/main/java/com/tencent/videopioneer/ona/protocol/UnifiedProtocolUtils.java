/*
 * Frames a request body into the binary packet sent over the wire and strips that framing from
 * replies. encodeUnifiedRequest gets the body from ProtocolPackage, wraps it in a small fixed
 * header, then prepends a larger header with command, sequence, app id, login uin, guid and app
 * version, and patches the total length in last. decodeUnifiedResponse checks magic, length,
 * command, return code, app id and the two trailing end markers before copying out the payload,
 * and returns null on any mismatch.
 */
package com.tencent.videopioneer.ona.protocol;

import android.text.TextUtils;

import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.ona.protocol.jce.RequestCommand;
import com.tencent.videopioneer.ona.utils.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class UnifiedProtocolUtils
{

	public static final int APPID = 1100001;
	public static final int MTA_APPID = 1100214736;
	public static final int QMF_APPID = 10025;
	private static final byte FIXED_MAGIC = 38;
	private static final byte FIXED_ETX = 40;
	private static final byte MAGIC = 19;
	private static final byte ETX = 3;
	private static final byte VER = 1;
	private static final byte PLATFORM_APHONE = 1;
	/**
	 * 65281 does not fit a signed short; writeShort sends its low 16 bits, and the decoder masks
	 * with 0xFFFF before comparing.
	 */
	private static final int CMD = 65281;
	private static final int FLAG_NEW_PROTOCOL = 512;

	public static final int ERROR_CODE_INVALID_USER = 15006;

	
	/**
	 * Gives 0 when no uin is logged in, when it contains non-digits, or when it overflows a long;
	 * e.g. "12345" gives 12345.
	 */
	private static long getLoginQQUin()
	{
	    long uin = 0;

	    String u =LoginManager.getInstance().getQQUin();
	    if (!TextUtils.isEmpty(u) && TextUtils.isDigitsOnly(u))
	    {
	        try
	        {
	            uin = Long.parseLong(u);
	        }
	        catch (NumberFormatException e)
	        {
	        }
	    }

	    return uin;
	}

	
	/**
	 * Returns null when buildPostData yields no body or writing fails; appSeq fills the 8-byte
	 * sequence field.
	 */
	public static byte[] encodeUnifiedRequest(RequestCommand requestCommand,long appSeq)
	{
		byte[] result = null;
		byte[] body = ProtocolPackage.buildPostData(requestCommand);
		
		if(body!=null){
			byte[] vData = prependFixedHeader(body);
			
			ByteArrayOutputStream bos = new ByteArrayOutputStream(vData.length + 50);
			DataOutputStream dos = new DataOutputStream(bos);
			
			try
			{
			    dos.writeByte(MAGIC);
			    // Length placeholder, overwritten once the whole packet size is known.
			    dos.writeInt(0);
			    dos.writeShort(VER);
			    dos.writeShort(CMD);
			    dos.writeShort(requestCommand.head.cmdId);
			    dos.writeShort(0);
			    dos.writeLong(appSeq);
			    dos.writeInt(FLAG_NEW_PROTOCOL);
			    dos.writeInt(QMF_APPID);
			    dos.writeLong(getLoginQQUin());
			    // The guid takes exactly 32 bytes: longer values are cut and shorter ones are
			    // zero-padded.
			    writeStringBytes(dos, requestCommand.head.guid, 32);
			    dos.writeByte(PLATFORM_APHONE);
			    int versionCode = AppUtils.getAppVersionCode();
			    dos.writeInt(versionCode);       
			    writeStringBytes(dos, null, 6); // 机器序列号
			    dos.writeByte(0); // 加密方式，0表示不加密
			    dos.writeShort(0); // security data全0
			    dos.writeShort(0); // security data全0
			    // The header is 89 bytes up to and including this field, so a 100-byte body gives
			    // 117 bytes of vData and a packet of 89 + 117 + 1 = 207 bytes.
			    dos.writeInt(vData.length);
			    dos.write(vData);
			    dos.writeByte(ETX);

			    dos.close();

			    byte[] data = bos.toByteArray();
			    ByteBuffer buff = ByteBuffer.wrap(data); 
			    // total packet length follows the magic byte
			    buff.putInt(1, data.length);
			    
			    result = buff.array();
			}
			catch (IOException e)
			{
			    e.printStackTrace();
			}
		}

		
		return result;
	}
	
	
	/**
	 * Writes exactly length bytes of the UTF-8 form: truncated if longer, zero-filled if shorter,
	 * all zeros for null; e.g. "abc" with length 6 gives its three bytes then three zeros. Writes
	 * nothing when length is 0 or negative.
	 */
	private static void writeStringBytes(OutputStream out, String val, int length) throws IOException{
	    if (length > 0){
	        byte[] bytes = null;
	        int bytesLen = 0;
	        if (val != null){
	            bytes = val.getBytes("UTF-8");
	            bytesLen = bytes.length;
	        }
	        if (bytesLen >= length){
	            out.write(bytes, 0, length);
	        } else {
	            if (bytesLen > 0)
	                out.write(bytes, 0, bytesLen);
	            for (int i = bytesLen; i<length; ++i)
	                out.write(0);
	        }
	    }
	}
	private static byte[] prependFixedHeader(byte[] body){
	    int bodyLen = body.length;
	    // 17 bytes of framing: magic 1, length 4, version 1, ten reserved bytes and the end marker
	    // 1.
	    int allLen = bodyLen + 17;
	    ByteBuffer buf = ByteBuffer.allocate(allLen);

	    buf.put(FIXED_MAGIC);
	    buf.putInt(allLen);
	    buf.put(VER);
	    // Skipping leaves the ten reserved bytes zero, since ByteBuffer.allocate zero-fills.
	    buf.position(buf.position() + 10);
	    buf.put(body);
	    buf.put(FIXED_ETX);

	    return buf.array();
	}
	
	
	/**
	 * Returns null on any failed check; a nonzero return code is also stored in error_out[0], so
	 * callers must pass an array of length at least 1.
	 */
	public static byte[] decodeUnifiedResponse(byte[] data, int[]error_out)
	{
		byte[] body = null;
		
		if (data != null && data.length != 0)
		{
		    ByteBuffer buff = ByteBuffer.wrap(data); 
		    // do/while(false) lets each failed check break straight to the return with body still
		    // null.
		    do
		    {
		        if (buff.get() != MAGIC) break;
		        // The length field must equal the whole array, so a truncated or padded reply is
		        // rejected.
		        if (buff.getInt() != data.length) break;
		        buff.getShort();    //version
		        int cmd = buff.getShort() & 0xFFFF;
		        if (cmd != CMD) break;
		        buff.getShort();    //sequence
		        int ret = buff.getShort() & 0xFFFF;
		        
		        if (ret != 0)
		        {
		            error_out[0] = ret;
		            break;
		        }
		        buff.getLong();//send_uin
		        buff.getInt();//time
		        int appid = buff.getInt();
		        if (appid != QMF_APPID)
		        {
		            break;
		        }
		        buff.getLong();//recv_uin
		        buff.position(buff.position() + 32);//guid
		        buff.get();//platform
		        buff.position(buff.position() + 10);//version && sequence && sec
		        buff.get();//encrypt flag
		        // The two blocks are each prefixed with an unsigned 16-bit size and skipped whole.
		        buff.position(buff.position() + (buff.getShort() & 0xFFFF));    //res
		        buff.position(buff.position() + (buff.getShort() & 0xFFFF));    //exp
		        buff.getInt();    //req appid
		        
		        // The payload starts 16 bytes past the end of the request app id field.
		        int offset = buff.position() + 8 + 4 + 4;
		        
		        byte b1 = buff.get(data.length - 2);
		        byte b2 = buff.get(data.length - 1);
		        // The reply must end with FIXED_ETX followed by ETX, the same pair of end markers
		        // the encoder writes.
		        if (!(b1 == FIXED_ETX && b2 == ETX))
		        {
		            break;
		        }
		        
		        // Both trailing markers are excluded from the copy; a length of 0 or less leaves
		        // body null.
		        int len = data.length - offset - 2;

		        if (len > 0)
		        {
		            body = new byte[len];
		            System.arraycopy(data, offset, body, 0, len);
		        }
		        
		    }while (false);	
		}

		return body;
	}
}
