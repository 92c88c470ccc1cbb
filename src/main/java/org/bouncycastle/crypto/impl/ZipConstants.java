package org.bouncycastle.crypto.impl;

/**
 * This interface contains constants which are used while reading/writing
 * Zip files (FLE, CEN and  EOC headers)
 */
public interface ZipConstants {
	
	  long LOCSIG = 0x04034b50L;	// "PK\003\004" 本地头部文件签名
	  long EXTSIG = 0x08074b50L;	// "PK\007\008" 数据完结符
	  long CENSIG = 0x02014b50L;	// "PK\001\002" 核心文件结构头签名
	  long ENDSIG = 0x06054b50L;	// "PK\005\006" 核心文件结构结束符
}
