/*
 * Reads and writes SystemMsg rows through the FinalDb that DataAccess.getDb() returns, building
 * each where clause as a string. The single-message lookups keep only rows with status 0 or 1.
 * They sort by status and then by newest date, and return the first row, or null when nothing
 * matches. getLatestMsg tries the 'tencent' type first and otherwise falls back to any active row.
 * A second group of queries filters on operateFlag, finishOperateFlag and viewFlag, and
 * hasUnreadMsgs combines two of those queries.
 */
package com.yolanda.cs10.service;

import com.yolanda.cs10.model.SystemMsg;
import com.yolanda.cs10.util.DataAccess;

import java.util.List;

import net.tsz.afinal.FinalDb;

public class SystemMsgService {
    
    /**
     * Returns the newest active 'tencent' row if there is one. Otherwise it returns the first
     * active row of any type, with status 0 sorted before status 1 and newer dates first within
     * each status. It returns null when there are no active rows at all.
     */
    public static SystemMsg getLatestMsg() {
        SystemMsg msg = getTencentMsg();
        if (msg == null) {
            // The ordering text also carries "limit 1", so the query stops at the first row of
            // that order.
            List<SystemMsg> msgs = DataAccess.getDb().findAllByWhere(SystemMsg.class, " status = 0 or status = 1 ", " status, date desc limit 1");
            
            if (msgs == null || msgs.size() == 0) {
                return null;
            }
            return msgs.get(0);
        } else {
            return msg;
        }
    }
    
    public static SystemMsg getMsgByTypeAndCode(String type, String code) {
        // Both values sit inside quoted literals and go through escape first, so a quote in them
        // is doubled instead of closing the literal; for example, O'x becomes O''x.
        StringBuilder builder = new StringBuilder(" (status = 0 or status = 1 ) and type = '");
        builder.append(escape(type)).append("' and code = '").append(escape(code)).append("'");
        List<SystemMsg> msgs = DataAccess.getDb().findAllByWhere(SystemMsg.class, builder.toString(), " status, date desc limit 1");
        
        if (msgs == null || msgs.size() == 0) {
            return null;
        }
        return msgs.get(0);
    }
    
    /**
     * Works like getMsgByTypeAndCode but also requires extra to match. It returns null unless one
     * active row matches all three columns.
     */
    public static SystemMsg getMsgByTypeCodeExtra(String type, String code, String extra) {
        StringBuilder builder = new StringBuilder(" (status = 0 or status = 1 ) and type = '");
        builder.append(escape(type)).append("' and code = '").append(escape(code)).append("' and extra = '").append(escape(extra)).append("'");
        List<SystemMsg> msgs = DataAccess.getDb().findAllByWhere(SystemMsg.class, builder.toString(), " status, date desc limit 1");
        
        if (msgs == null || msgs.size() == 0) {
            return null;
        }
        return msgs.get(0);
    }
    
    // Doubles single quotes so a value cannot break out of its SQL string literal
    private static String escape(String value) {
        // A null passes through unchanged, and StringBuilder.append then writes the text null, so
        // the clause compares against the quoted word 'null' rather than SQL NULL.
        return value == null ? null : value.replace("'", "''");
    }
    
    public static void saveMsg(SystemMsg msg) {
        // Writes the id returned by saveBindId back into msg, so the caller's object refers to the
        // stored row.
        msg.setLocalId(DataAccess.getDb().saveBindId(msg));
    }
    
    public static SystemMsg getTencentMsg() {
        StringBuilder builder = new StringBuilder(" (status = 0 or status = 1 ) and type ='tencent'");
        List<SystemMsg> msgs = DataAccess.getDb().findAllByWhere(SystemMsg.class, builder.toString(), " status, date desc limit 1");
        
        if (msgs == null || msgs.size() == 0) {
            return null;
        }
        return msgs.get(0);
    }
    
    /**
     * Matches on serverId, which is concatenated unquoted. If a row exists, the stored row's
     * localId is copied into msg so that update rewrites that row instead of adding one. If
     * several rows share the serverId, only the first one's localId is used. Otherwise the message
     * is inserted through DataAccess.save2.
     */
    public static void saveOrUpdateMsg(SystemMsg msg) {
        FinalDb db = DataAccess.getDb();
        List<SystemMsg> msgs = db.findAllByWhere(SystemMsg.class, "serverId = " + msg.getServerId());
        // 已经存在，直接更新
        if (msgs != null && msgs.size() != 0) {
            msg.setLocalId(msgs.get(0).getLocalId());
            db.update(msg);
        }
        else {
            DataAccess.save2(msg);
        }
    }
    
    public static List<SystemMsg> getAllMsgs() {
        FinalDb db = DataAccess.getDb();
        return db.findAll(SystemMsg.class);
    }
    
    public static void deleteMsgByServerId(SystemMsg msg) {
        FinalDb db = DataAccess.getDb();
        // Removes every row with this serverId, not just one.
        db.deleteByWhere(SystemMsg.class, " serverId  = " + msg.getServerId());
    }
    
    public static List<SystemMsg> getUnfinishedOperateMsgs() {
        FinalDb db = DataAccess.getDb();
        // The ordering is written inside the where text. This query returns rows with operateFlag
        // 1 and finishOperateFlag 0 that have a time, newest time first.
        return db.findAllByWhere(SystemMsg.class, "operateFlag = 1 and finishOperateFlag = 0 and time is not null order by time desc");
    }
    
    public static List<SystemMsg> getOperateMsgs() {
        FinalDb db = DataAccess.getDb();
        // Returns operate rows with operateFlag 0 that have a time, newest first. These are the
        // rows that deleteOperateMsgs later removes.
        return db.findAllByWhere(SystemMsg.class, " operateFlag  = 0 and time is not null order by time desc");
    }
    
    public static List<SystemMsg> getUnreadOperateMsgs() {
        FinalDb db = DataAccess.getDb();
        // Narrows getOperateMsgs to rows with viewFlag 0 and a status other than 2.
        return db.findAllByWhere(SystemMsg.class, " operateFlag  = 0 and viewFlag = 0 and status != 2 and time is not null order by time desc");
    }
    
    public static boolean hasUnreadMsgs() {
        // Returns true if either query returns at least one row. Because || short-circuits, the
        // unfinished queries run only when there are no unread rows.
        return (getUnreadOperateMsgs() != null && getUnreadOperateMsgs().size() != 0)
                || (getUnfinishedOperateMsgs() != null && getUnfinishedOperateMsgs().size() != 0);
    }
    
    public static void deleteOperateMsgs() {
        FinalDb db = DataAccess.getDb();
        db.deleteByWhere(SystemMsg.class, " operateFlag  = 0");
    }
}
