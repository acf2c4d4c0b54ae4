/*
 * Holds the login result; MasterSdk turns its id, token and new-user flag into the JSON it sends
 * to Unity.
 */
package com.channel.sdk;

/**
 * The login result handed to the game.
 */
public class LoginUserInfo {
    private String userId;
    private String token;
    private boolean newUser;

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public boolean isNewUser() { return newUser; }
    public void setiNewUser(boolean newUser) { this.newUser = newUser; }
}
