/*
 * Turns a throwable's stack trace into a string, or returns null for a null throwable.
 */
package com.tencent.videopioneer.ona.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;

/**
 * 收集错误信息
 */
public class ExceptionHelper {
    public static String PrintStack(Throwable ex){
        String val=null;
        if(ex==null){
            return val;
        }
        ByteArrayOutputStream bao=new ByteArrayOutputStream();
        try {
            // The trace also goes to standard error before being captured in memory.
            ex.printStackTrace();
            ex.printStackTrace(new PrintStream(bao));
        }finally{
            
            try {
                bao.close();
            } catch (IOException e) {
                
            }
        }
        val=bao.toString();
        return val;
        
    }
}
