/*
 * Pairs a user id with that user's call state; ArcCallClient builds these from channel lists and
 * departure data.
 */
package com.zenviro.arcvoice;

public class MemberCallStatus {

    private String userId;

    private UserState userState;

    public MemberCallStatus(String id, UserState state) {
        this.userId = id;
        this.userState = state;
    }

    public String getUserId() {
        return userId;
    }

    public UserState getUserState() {
        return userState;
    }
}
