/*
 * Logging helper: each level method writes the message to Logcat under the "sslTour" tag and also
 * passes it to writerLog, which opens sslTour.txt at the external storage root, prints the message
 * and closes the file. Both outputs happen only while the debug constant is true.
 */
package com.garnevia.seller_tstc.Utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public class LogUtil {
    private static final String tag = "sslTour";
    /**
     * Being a compile-time true, this flag keeps every level writing to both Logcat and the file;
     * setting it false turns off both.
     */
    private static final boolean debug = true;
    public static void e(String msg){
        if(debug){
            Log.e("sslTour", msg);
            writerLog(msg);
        }

    }
    public static void w(String msg){
        if(debug){
            Log.w("sslTour", msg);
            writerLog(msg);
        }

    }
    public static void i(String msg){
        if(debug){
            Log.i("sslTour", msg);
            writerLog(msg);
        }

    }
    public static void d(String msg){
        if(debug){
            Log.d("sslTour", msg);
            writerLog(msg);
        }

    }
    /**
     * v logs through Log.d, so its messages appear at debug level, not verbose.
     */
    public static void v(String msg){
        if(debug){
            Log.d("sslTour", msg);
            writerLog(msg);
        }

    }
    public static void writerLog(String msg){
        LogWriter mLogWriter;
        // Every call opens and closes the file, so each message costs one open; any exception,
        // including a failure to open, is caught and printed, and the caller is never interrupted.
        try {
            File sdCard = Environment.getExternalStorageDirectory();
            String path = sdCard.getPath();
            mLogWriter = LogWriter.open(path+"/sslTour.txt");
            mLogWriter.print(msg);
            mLogWriter.close();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
