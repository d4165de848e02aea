/*
 * Records every uncaught exception as a timestamped log file, then passes it on to whatever
 * default handler was installed before. init must run first. It stores the log directory,
 * remembers the previous handler and installs this singleton for the whole process. After that,
 * each crash reaches uncaughtException, which writes one file through MPMFileManager.
 */
package mobi.welvoria.android.commonsdk.exception;

import android.content.Context;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import mobi.welvoria.android.commonsdk.manager.MPMFileManager;

/**
 * 异常崩溃监听：未捕获的异常写入崩溃日志，再交给原来的处理器
 */
public class MPMCrash implements Thread.UncaughtExceptionHandler {

    public static final String TAG = MPMCrash.class.getName();

    private static MPMCrash instance;

    private Context context;
    private String filePath;
    private Thread.UncaughtExceptionHandler defaultHandler;

    private MPMCrash() {

    }

    public static synchronized MPMCrash getInstance() {
        if (null == instance) {
            instance = new MPMCrash();
        }
        return instance;
    }

    /**
     * 初始化
     *
     * @param context  全局上下文
     * @param filePath 崩溃日志目录
     */
    public void init(Context context, String filePath) {
        this.context = context;
        this.filePath = filePath;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Skipping this handler itself means a second init call cannot chain the handler to
        // itself, which would recurse forever on the first crash.
        if (current != this) {
            defaultHandler = current;
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Locale.US keeps the digits ASCII, and milliseconds give two crashes in the same second
        // different names, e.g. a time part of 12-30-05-042 in crash_..._12-30-05-042.log.
        String time = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-SSS", Locale.US).format(new Date());
        StringWriter stackTrace = new StringWriter();
        ex.printStackTrace(new PrintWriter(stackTrace));
        String log = "time: " + time + "\nthread: " + thread.getName() + "\n" + stackTrace;
        // The log is written before delegating because the previous handler may end the process.
        MPMFileManager.getInstance().createFileAtPath(new File(filePath, "crash_" + time + ".log").getPath(),
                log.getBytes(StandardCharsets.UTF_8));
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
