/*
 * Provides one lazily created, shared instance of a generic class that groups database-style
 * operations on model objects, addressed either by model object or by model class name plus a
 * caller-built where clause. All these operations have package-private access, so only classes in
 * this package can call them through the instance.
 */
package mobi.welvoria.android.commonsdk.manager;

import java.util.List;

/**
 * 数据库管理
 */
public class MPMDBManager<T> {
    /**
     * Stored as a raw type, so the shared instance is not tied to any one model type T, and
     * callers get it back unparameterised.
     */
    private static MPMDBManager instance;

    /**
     * 单例
     *
     * @return
     */
    public static synchronized MPMDBManager getInstance() {
        // getInstance is synchronized on the class, so two threads calling at once cannot each
        // build an instance; after the first call it always returns the same object.
        if (instance == null) {
            instance = new MPMDBManager();
        }
        return instance;
    }

    /**
     * 注册数据库
     *
     * @param dbname
     * @return
     */
    boolean initWithDBName(String dbname) {
        return false;
    }

    /**
     * 设置对应的model类表已创建
     *
     * @param modelClass model对应的类
     * @return 是否成功
     */
    boolean setTableCreatedWithClass(String modelClass) {
        return false;
    }

    /**
     * 删除对应的model表
     *
     * @param modelClass
     * @return
     */
    boolean dropTableWithClass(T modelClass) {
        return false;
    }

    /**
     * 执行sql语句
     *
     * @param sqlStr
     * @param values
     * @return
     */
    boolean executeSQL(String sqlStr, List<String> values) {
        return false;
    }

    /**
     * 根据对应的model类来查询
     *
     * @param modelClass modelname str
     * @param where      查询条件
     * @param orderBy    排序字段，逗号分隔
     * @param offSet     起始位置
     * @param count      数量
     * @return 对应的model类的list
     */
    List<T> search(String modelClass, String where, String orderBy, String offSet, String count) {
        return null;
    }

    /**
     * 单个/批量插入model
     *
     * @param model
     * @return
     */
    boolean insertWithClass(T model) {
        return false;
    }

    /**
     * 根据对应的Model类名 与 更新条件 来更新
     * （where 条件需自行拼接）
     *
     * @param modelClass moelclassname str
     * @param where      更新条件
     * @return 是否更新成功
     */
    boolean updateWithClass(String modelClass, String where) {
        return false;
    }


    /**
     * 删除对应表对应条件的数据
     * （where 查询条件需自行拼接）
     *
     * @param modelClass
     * @param where
     * @return
     */
    boolean deleteWithClass(String modelClass, String where) {
        return false;
    }
}
