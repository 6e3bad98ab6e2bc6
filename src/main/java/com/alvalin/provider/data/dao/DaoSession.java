/*
 * Builds one DAO per entity class for a session, each with its own copy of the master's
 * configuration. It registers them so the session's generic entity calls reach the right DAO. The
 * identity scope chosen at construction lives in those copies, and clear empties all three.
 */
package com.alvalin.provider.data.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.alvalin.provider.data.bean.BIData;
import com.alvalin.provider.data.bean.GameData;
import com.alvalin.provider.data.bean.GameRecord;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig bIDataDaoConfig;
    private final DaoConfig gameDataDaoConfig;
    private final DaoConfig gameRecordDaoConfig;

    private final BIDataDao bIDataDao;
    private final GameDataDao gameDataDao;
    private final GameRecordDao gameRecordDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope out of the master's shared config, so
        // sessions built from the same DaoMaster each get their own entity cache.
        bIDataDaoConfig = daoConfigMap.get(BIDataDao.class).clone();
        bIDataDaoConfig.initIdentityScope(type);

        gameDataDaoConfig = daoConfigMap.get(GameDataDao.class).clone();
        gameDataDaoConfig.initIdentityScope(type);

        gameRecordDaoConfig = daoConfigMap.get(GameRecordDao.class).clone();
        gameRecordDaoConfig.initIdentityScope(type);

        bIDataDao = new BIDataDao(bIDataDaoConfig, this);
        gameDataDao = new GameDataDao(gameDataDaoConfig, this);
        gameRecordDao = new GameRecordDao(gameRecordDaoConfig, this);

        registerDao(BIData.class, bIDataDao);
        registerDao(GameData.class, gameDataDao);
        registerDao(GameRecord.class, gameRecordDao);
    }
    
    /**
     * Only cached entity instances are dropped; rows in the tables are untouched.
     */
    public void clear() {
        bIDataDaoConfig.clearIdentityScope();
        gameDataDaoConfig.clearIdentityScope();
        gameRecordDaoConfig.clearIdentityScope();
    }

    public BIDataDao getBIDataDao() {
        return bIDataDao;
    }

    public GameDataDao getGameDataDao() {
        return gameDataDao;
    }

    public GameRecordDao getGameRecordDao() {
        return gameRecordDao;
    }

}
