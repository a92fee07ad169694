/*
 * Writes a list through an xUtils DbManager made from a default DaoConfig, inserting new rows and
 * updating rows whose key already exists. Errors are logged, not thrown, so callers cannot tell
 * whether the save worked.
 */
package com.elvatra.yanyu.db;

import org.xutils.DbManager;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.DbException;
import org.xutils.x;

import java.util.List;

/**
 * 本地数据库 (xUtils)
 */
public class XDB {

    /**
     * 保存或更新 (按 @Column(isId = true) 的主键); 失败只记录日志.
     */
    public static void save(List list) {
        try {
            x.getDb(new DbManager.DaoConfig()).saveOrUpdate(list);
        } catch (DbException e) {
            LogUtil.e(e.getMessage(), e);
        }
    }
}
