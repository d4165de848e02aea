/*
 * Static file helpers built on java.io: writing a stream to a file, reading a whole file,
 * recursive delete and recursive size. Each method catches IOException itself, prints it and
 * reports failure through its return value (false or null). Opened streams are closed in finally
 * through close.
 */
package mobi.welvoria.android.commonsdk.utils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * 文件工具类
 * @Description: 文件工具类
 */
public class MPMFileUtils {

    /**
     * 将输入流写入文件，缺少的上级目录会被创建，写完后关闭两端
     *
     * @param path   文件路径
     * @param in     输入流
     * @param append true 时追加，否则覆盖
     * @return 是否写入成功
     */
    public static boolean writeFile(String path, InputStream in, boolean append) {
        if (MPMStringUtils.isEmpty(path)) {
            return false;
        }
        OutputStream out = null;
        try {
            // getAbsoluteFile gives a bare name such as "a.txt" a parent, the working directory.
            // Without it getParentFile would return null.
            File parent = new File(path).getAbsoluteFile().getParentFile();
            if (parent != null && !parent.exists()) {
                // The mkdirs result is not checked. If it fails, the FileOutputStream below throws
                // an IOException and the method returns false.
                parent.mkdirs();
            }
            out = new FileOutputStream(path, append);
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Both ends are closed even on success, so this call consumes and closes the caller's
            // input stream.
            close(out);
            close(in);
        }
    }

    /**
     * 路径上是否有文件或文件夹
     */
    public static boolean isFileExist(String path) {
        return MPMStringUtils.isNotEmpty(path) && new File(path).exists();
    }

    /**
     * 读取文件全部内容（保留换行）
     *
     * @param path        文件路径
     * @param charsetName 编码，null 时为 UTF-8
     * @return 文件内容，文件不存在时为 null
     */
    public static StringBuilder readFile(String path, String charsetName) {
        // The isFile check makes a directory or a missing path return null instead of throwing.
        if (MPMStringUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        StringBuilder content = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(path),
                    charsetName == null ? "UTF-8" : charsetName));
            char[] buffer = new char[8192];
            int length;
            // Reading chars rather than lines keeps the line breaks exactly as stored.
            while ((length = reader.read(buffer)) != -1) {
                content.append(buffer, 0, length);
            }
            return content;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(reader);
        }
    }

    /**
     * 删除文件，或删除文件夹及其全部内容
     *
     * @return 路径上已没有任何东西时为 true
     */
    public static boolean deleteFile(String path) {
        if (MPMStringUtils.isEmpty(path)) {
            return true;
        }
        File file = new File(path);
        // listFiles is null for a plain file or a missing path, so recursion only descends into
        // directories. Each child's result is ignored; only the final exists check decides the
        // return value.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child.getPath());
            }
        }
        file.delete();
        return !file.exists();
    }

    /**
     * 获取文件或文件夹（含全部文件）的大小
     *
     * @param sizeType 1 B，2 KB，3 MB，4 GB
     * @return 该单位下的大小，路径上没有东西时为 0
     */
    public static double getFileOrFilesSize(String path, int sizeType) {
        if (!isFileExist(path)) {
            return 0;
        }
        double size = sizeOf(new File(path));
        // Divides sizeType - 1 times: 2048 bytes with sizeType 2 gives 2.0, and with sizeType 3
        // gives 0.001953125. A sizeType of 1 or less leaves the value in bytes.
        for (int i = 1; i < sizeType; i++) {
            size /= 1024;
        }
        return size;
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        // Plain files and missing paths return length(), which is 0 for a missing path. An empty
        // directory sums to 0, not to its own entry size.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    private static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
