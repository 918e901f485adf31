/*
 * UTF-8 file helpers. One reads a whole file into a string. The other opens an appending writer on
 * a dated log file in the app's cache directory.
 */
package cn.alrilia.demo.util;

import cn.alrilia.demo.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileUtils {

    public static String readFileToString(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * 追加写入缓存目录下的日志文件，文件名为前缀加日期
     */
    public static Writer openCacheWriter(String prefix) throws IOException {
        // The name is the prefix, then the current date as year-month-day, then ".log", so all
        // calls on one day share a file.
        String name = prefix + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".log";
        // Append mode keeps earlier records. The caller owns the writer and must close it to
        // flush.
        return new OutputStreamWriter(new FileOutputStream(new File(App.context.getCacheDir(), name), true), StandardCharsets.UTF_8);
    }
}
