/*
 * Offers one lazily created singleton for path-based file work: creating directories, writing a
 * byte array to a file, checking existence, reading, deleting and measuring size. Directory
 * creation uses java.io.File directly. Every other method passes its path to MPMFileUtils and
 * returns that helper's result unchanged, so failure handling is whatever that helper does.
 */
package mobi.welvoria.android.commonsdk.manager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;

import mobi.welvoria.android.commonsdk.utils.MPMFileUtils;
import mobi.welvoria.android.commonsdk.utils.MPMStringUtils;

/**
 * 文件管理类
 */
public class MPMFileManager {
    private static final String TAG = "MPMFileManager";
    private static MPMFileManager instance;

    /**
     * 单例
     *
     * @return instance
     */
    public static synchronized MPMFileManager getInstance() {
        if (instance == null) {
            instance = new MPMFileManager();
        }
        return instance;
    }

    /**
     * 创建文件目录
     *
     * @return
     */
    public boolean createDirectoriesForPath(String path) {
        // An empty path returns false before any File is built; MPMStringUtils.isEmpty decides
        // what counts as empty.
        if (MPMStringUtils.isEmpty(path)) {
            return false;
        }
        File folder = new File(path);
        // An existing directory counts as success without calling mkdirs. If a regular file
        // already sits at the path, exists() is true but isDirectory() is false, and mkdirs then
        // returns false because the path exists, so the method reports failure.
        return folder.exists() && folder.isDirectory() ? true : folder.mkdirs();
    }

    /**
     * 创建文件
     *
     * @param path
     * @param data
     * @return
     */
    public boolean createFileAtPath(String path, byte[] data) {
        // The byte array is wrapped in a stream for MPMFileUtils.writeFile; a null data array
        // throws NullPointerException here, before any file is touched.
        InputStream dataStream = new ByteArrayInputStream(data);
        return MPMFileUtils.writeFile(path, dataStream, false);
    }


    /**
     * 判断文件是否存在
     *
     * @param path
     * @return
     */
    public boolean existsItemAtPath(String path) {
        return MPMFileUtils.isFileExist(path);
    }

    /**
     * 读取文件内容
     *
     * @param path
     * @return
     */
    public StringBuilder readFileAtPath(String path) {
        return MPMFileUtils.readFile(path, null);
    }

    /**
     * 删除文件
     *
     * @param path
     * @return
     */
    public boolean removeItemAtPath(String path) {
        return MPMFileUtils.deleteFile(path);
    }

    /**
     * 获取文件大小
     *
     * @param path
     * @return
     */
    public double sizeOfFileAtPath(String path) {
        return MPMFileUtils.getFileOrFilesSize(path, 2);
    }

    /**
     * 获取文件夹的大小
     *
     * @param path
     * @return
     */
    public double sizeOfDirectoryAtPath(String path) {
        // Makes the same call with the same arguments as sizeOfFileAtPath, so the two methods
        // return the same value for any path.
        return MPMFileUtils.getFileOrFilesSize(path, 2);
    }

}
