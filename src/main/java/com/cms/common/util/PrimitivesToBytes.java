package com.cms.common.util;

/**
 * All conversions are big-endian, most significant byte first.
 */
public final class PrimitivesToBytes{
    
    /** Converts a long into an array of bytes */
    public static byte[] toByte(long lg){
        // For example, toByte(1L) gives seven zero bytes then 0x01, and -1L gives eight 0xFF
        // bytes.
        return new byte[] {
            (byte) ((lg >> 56) & 0xFF), 
            (byte) ((lg >> 48) & 0xFF),
            (byte) ((lg >> 40) & 0xFF),
            (byte) ((lg >> 32) & 0xFF),
            (byte) ((lg >> 24) & 0xFF),
            (byte) ((lg >> 16) & 0xFF),
            (byte) ((lg >> 8) & 0xFF),
            (byte) (lg & 0xFF)};
    }
    
    /** Converts an array of bytes into a long*/
    public static long toLong(byte[] array){
        // Needs at least eight bytes and reads only the first eight. Masking with 0xFF stops sign
        // extension, since byte 0x80 widens to -128.
        return ((((long)array[0] & 0xFF) << 56)
                | (((long)array[1] & 0xFF) << 48)
                | (((long)array[2] & 0xFF) << 40)
                | (((long)array[3] & 0xFF) << 32)
                | (((long)array[4] & 0xFF) << 24)
                | (((long)array[5] & 0xFF) << 16)
                | (((long)array[6] & 0xFF) << 8)
                | (((long)array[7] & 0xFF)));
        
    }
    
    /** Converts an int into an array of bytes */
    public static byte[] toByte(int i){
        // For example, toByte(258) gives {0x00, 0x00, 0x01, 0x02}.
        return new byte[] {
            (byte) ((i >> 24) & 0xFF), 
            (byte) ((i >> 16) & 0xFF),
            (byte) ((i >> 8) & 0xFF),
            (byte) (i & 0xFF)};
    }
    
    /** Converts an array of bytes into an int*/
    public static int toInt(byte[] array){
        // Needs at least four bytes and reads only the first four.
        return ((((int)array[0] & 0xFF) << 24)
                | (((int)array[1] & 0xFF) << 16)
                | (((int)array[2] & 0xFF) << 8)
                | (((int)array[3] & 0xFF)));
    }
}
