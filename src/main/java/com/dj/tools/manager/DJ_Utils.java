/*
 * Turns an exception into its full printed stack trace as a string, for logging.
 */
package com.dj.tools.manager;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * <p>类描述:工具方法</p>
 */
public class DJ_Utils {

    /**
     * <p>方法描述:异常的完整堆栈信息</p>
     */
    public static String getExceptionAllinformation(Exception e) {
        StringWriter writer = new StringWriter();
        // Writing through a StringWriter captures the trace that printStackTrace would otherwise
        // send to standard error.
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
