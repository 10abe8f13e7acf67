/*
 * Single access point to the two ORMLite tables, each keyed by a phone number string. Records and
 * blacklist entries are upserted by loading any existing row by number, overwriting its fields and
 * saving with createOrUpdate. Reads return the rows in the reverse of the order the DAO iterator
 * yields them. Most methods catch SQLException, print it, and return null, false or nothing.
 */
package com.eltavik.interceptedcalls.database;

import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.Dao;
import com.eltavik.interceptedcalls.application.App;
import com.eltavik.interceptedcalls.model.BlackListInfo;
import com.eltavik.interceptedcalls.model.BlackListModel;
import com.eltavik.interceptedcalls.model.InterceptedInfo;
import com.eltavik.interceptedcalls.model.RecordModel;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DataManager {
    /**
     * The String key is the phone number, which is why every lookup below passes a number as the
     * id.
     */
    private Dao<InterceptedInfo, String> infoStringDao;
    private Dao<BlackListInfo, String> blackListInfoStringDao;

    /**
     * The holder idiom builds the instance on the first getInstance call, and JVM class
     * initialization makes that happen once.
     */
    private static class SingletonHolder {
        public static final DataManager instance = new DataManager();
    }

    public static DataManager getInstance() {
        return SingletonHolder.instance;
    }

    private DataManager() {
        // Needs App.onCreate to have set the static App instance already, because the context
        // comes from it.
        DBHelper helper = new DBHelper(App.getInstance().getApplicationContext());
        try {
            infoStringDao = helper.getDao(InterceptedInfo.class);
            blackListInfoStringDao = helper.getDao(BlackListInfo.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void updateInfo(RecordModel model) {

        try {
            InterceptedInfo info;
            // An existing row is reloaded so the same id is saved again. All three fields then
            // come from the model, so the count is replaced, not added to. For example, a stored
            // num of 2 and a model num of 5 leaves 5.
            if (infoStringDao.idExists(model.getPhone())) {
                info = infoStringDao.queryForId(model.getPhone());
            } else {
                info = new InterceptedInfo();
            }
            info.setPhone(model.getPhone());
            info.setDate(model.getDate());
            info.setNum(model.getNum());
            infoStringDao.createOrUpdate(info);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void updateBlackInfo(BlackListModel blackListModel) {

        try {
            BlackListInfo info;
            // Same upsert pattern as updateInfo: the name and number both come from the model, and
            // createOrUpdate inserts a new number or rewrites an existing one.
            if (blackListInfoStringDao.idExists(blackListModel.getBlackPhone())) {
                info = blackListInfoStringDao.queryForId(blackListModel.getBlackPhone());
            } else {
                info = new BlackListInfo();
            }
            info.setBlackName(blackListModel.getBlackName());
            info.setBlackPhone(blackListModel.getBlackPhone());
            blackListInfoStringDao.createOrUpdate(info);

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * @return 从数据库读取到的数据生成的列表
     */
    public List<InterceptedInfo> getRecordList() {


        List<InterceptedInfo> recordList = new ArrayList<>();
        CloseableIterator<InterceptedInfo> it = infoStringDao.iterator();
        while (it.hasNext()) {
            InterceptedInfo record = it.next();
            // Inserting at index 0 reverses the iteration order. Rows yielded as A, B, C come out
            // as C, B, A.
            recordList.add(0, record);
        }
        return recordList;
    }


    /**
     * 返回数据库记录列表
     *
     * @return 返回数据库声称列表
     */
    public List<BlackListInfo> getBlackList() {
        List<BlackListInfo> blackList = new ArrayList<>();
        CloseableIterator<BlackListInfo> it = blackListInfoStringDao.iterator();
        while (it.hasNext()) {
            BlackListInfo info = it.next();
            // The same head insertion as in getRecordList, so the blacklist is also returned in
            // reverse iteration order.
            blackList.add(0, info);
        }
        return blackList;
    }


    /**
     * 根据电话号码查询拦截记录表
     */
    public InterceptedInfo queryById(String phoneId) {
        InterceptedInfo info = null;
        try {
            // queryForId returns null when no row has this number, so callers get null both for an
            // unknown number and after a caught error.
            info = infoStringDao.queryForId(phoneId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return info;
    }


    public BlackListInfo queryByBlackId(String phoneId) {
        BlackListInfo info = null;
        try {
            info = blackListInfoStringDao.queryForId(phoneId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return info;
    }


    /**
     * 判断黑名单表中是否有此号码
     */
    public boolean idExists(String phoneId) {

        boolean isExist = false;
        try {
            // Stays false on a caught error, so a database failure reads the same as "not
            // blacklisted".
            isExist = blackListInfoStringDao.idExists(phoneId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return isExist;
    }


    public void deleteById(String phoneId) {
        try {
            // Deletes only from the blacklist table; intercept records for the same number are
            // kept.
            blackListInfoStringDao.deleteById(phoneId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * 根据电话号码id,返回对应黑名单的姓名
     */
    public String getBlackName(String blackPhoneNum) {
        try {
            // idExists already swallows errors and returns false, so a failed check returns null
            // here just like an absent number.
            if (idExists(blackPhoneNum)) {
                return blackListInfoStringDao.queryForId(blackPhoneNum).getBlackName();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void updateBlackName(String blackPhoneNum, String blackName) {
        try {
            BlackListInfo blackListInfo;
            if (blackListInfoStringDao.idExists(blackPhoneNum)) {
                blackListInfo = blackListInfoStringDao.queryForId(blackPhoneNum);
            } else {
                blackListInfo = new BlackListInfo();
            }
            blackListInfo.setBlackPhone(blackPhoneNum);
            blackListInfo.setBlackName(blackName);
            // update only changes a row whose id already exists. For a number not in the table,
            // the newly built object matches no row and nothing is stored.
            blackListInfoStringDao.update(blackListInfo);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    public void clearList() {
        // Every record is collected first and then removed in one delete call on the collection.
        // The head insertion only reorders the list and does not change what gets deleted.
        List<InterceptedInfo> recordList = new ArrayList<>();
        CloseableIterator<InterceptedInfo> it = infoStringDao.iterator();
        while (it.hasNext()) {
            InterceptedInfo record = it.next();
            recordList.add(0, record);
        }
        try {
            infoStringDao.delete(recordList);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
