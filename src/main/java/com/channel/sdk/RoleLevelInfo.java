/*
 * Carries zone id, role id, role name and level as strings that stay null until set. MasterSdk
 * fills them from ZoneId, RoleId, RoleName and GameLevel before uduyccRoleLevelReport.
 */
package com.channel.sdk;

/**
 * A role's level-up, reported by the game.
 */
public class RoleLevelInfo {
    private String sid;
    private String role_id;
    private String role_name;
    private String role_level;

    public String getSid() { return sid; }
    public void setSid(String sid) { this.sid = sid; }
    public String getRole_id() { return role_id; }
    public void setRole_id(String role_id) { this.role_id = role_id; }
    public String getRole_name() { return role_name; }
    public void setRole_name(String role_name) { this.role_name = role_name; }
    public String getRole_level() { return role_level; }
    public void setRole_level(String role_level) { this.role_level = role_level; }

    @Override
    public String toString() {
        // Unset fields print as null, for example RoleLevelInfo{sid=1, role_id=null,
        // role_name=null, role_level=null}.
        return "RoleLevelInfo{sid=" + sid + ", role_id=" + role_id + ", role_name=" + role_name + ", role_level=" + role_level + "}";
    }
}
