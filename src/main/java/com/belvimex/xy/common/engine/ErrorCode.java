/*
 * Holds server error-code strings, each a group prefix (SUBSCRIPTION or BBS), a colon and a dotted
 * key. The fields are public static but not final and get their values in the static initializer.
 */
package com.belvimex.xy.common.engine;

public final class ErrorCode {
    public static String userDiseaseEmpty;
    public static String forumJoinNotAttention;
    public static String forumJoinNot;
    public static String forumJoinPat;
    public static String forumJoinDoc;
    public static String forumNotExists;
    public static String forumThreadNotExists;
    public static String forumThreadDeleted;
    public static String forumForumNotExists;
    public static String sportsDateTimeAfterToday;

    static {
        // Every field is set when the class initializes, so none reads as null unless some code
        // reassigns it.
        userDiseaseEmpty = "SUBSCRIPTION:user_disease.empty";
        forumJoinNotAttention = "BBS:forum.forum.join.notattention";
        forumJoinNot = "BBS:forum.forum.join.not";
        forumJoinPat = "BBS:forum.forum.join.pat";
        forumJoinDoc = "BBS:forum.forum.join.doc";
        forumNotExists = "BBS:forum.exists.not";
        forumThreadNotExists = "BBS:forum.thread.exists.not";
        forumThreadDeleted = "BBS:forum.thread.deleted";
        forumForumNotExists = "BBS:forum.forum.exists.not";
        sportsDateTimeAfterToday = "SUBSCRIPTION:usersports.datetime.aftertoday";
    }
}
