/*
 * Maps a score percentage to a four-part message: a greeting, a lead-in, the score with a percent
 * sign, and a closing line, with more encouraging tiers for higher scores.
 */
package com.yolanda.cs10.util;

public class ResultMessages {

    private static final String[] messagesTier0 = {"小宝提醒您！", "您仅仅击败了","的用户\n得改变现状了！"};
    private static final String[] messagesTier1 = {"小宝提醒您！","您仅仅击败了","的用户\n要闭关修练了！"};
    private static final String[] messagesTier2 = {"小宝提醒您！","您仅仅击败了","的用户\n反击吧！"};
    private static final String[] messagesTier3 = {"小宝提醒您！","您成功击败了","的用户\n加强保养，提升战斗力！"};
    private static final String[] messagesTier4 = {"小宝恭喜您！","您成功击败了","的用户\n继续努力！"};
    private static final String[] messagesTier5 = {"小宝恭喜您！","您成功击败了","的用户\n战斗力惊人啊！"};
    private static final String[] messagesTier6 = {"小宝恭喜您！","您成功击败了","的用户\n求包养！"};
    private static final String[] messagesTier7 = {"小宝恭喜您！","您成功击败了","的用户\n太强悍了！"};

    public static String[] messagesForScore(double score) {
        String[] msgs = new String[4];

        // Concatenating a double keeps its decimal, so 75 becomes "75.0%".
        String percent = score + "%";
        String[] result = null;
        // Thresholds are checked from the highest down, so the first one met wins. Scores from 20
        // up to under 40 share one tier, and anything under 20, negatives included, gets the
        // lowest. For example, 75 picks messagesTier5 and yields 小宝恭喜您！, 您成功击败了, 75.0% and
        // 的用户\n战斗力惊人啊！.
        if (score >= 90) {
            result = messagesTier7;
        } else if (score >= 80) {
            result = messagesTier6;
        } else if (score >= 70) {
            result = messagesTier5;
        } else if (score >= 60) {
            result = messagesTier4;
        } else if (score >= 50) {
            result = messagesTier3;
        } else if (score >= 40) {
            result = messagesTier2;
        } else if (score >= 20) {
            result = messagesTier1;
        } else {
            result = messagesTier0;
        }
        msgs[0] = result[0];
        msgs[1] = result[1];
        msgs[2] = percent;
        msgs[3] = result[2];
        return msgs;
    }

}
