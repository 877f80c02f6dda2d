/*
 * Appends timestamped lines to a file. open creates the writer in append mode, each print writes
 * the current time, a space and the text, then a line break, and close releases the file.
 */
package com.garnevia.seller_tstc.Utils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 把日志逐行追加到文件
 */
public class LogWriter {
    private BufferedWriter mWriter;
    private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    private LogWriter(String path) throws IOException {
        mWriter = new BufferedWriter(new FileWriter(new File(path), true));
    }

    public static LogWriter open(String path) throws IOException {
        return new LogWriter(path);
    }

    public void print(String log) throws IOException {
        mWriter.write(df.format(new Date()) + " " + log);
        mWriter.newLine();
        // Flushing each line puts it in the file at once, so nothing stays in the buffer if close
        // is never reached.
        mWriter.flush();
    }

    public void close() throws IOException {
        mWriter.close();
    }
}
