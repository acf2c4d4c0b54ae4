/*
 * Holds one pay order as six strings that stay null until set. MasterSdk fills them from the
 * game's JSON and hands the object to uduyccPay.
 */
package com.channel.sdk;

/**
 * A pay order from the game; its fields go to the server as JSON under these names.
 */
public class PayData {
    private String product_id;
    private String role_id;
    private String role_name;
    private String cpsid;
    private String server_name;
    private String extension;

    public String getProduct_id() { return product_id; }
    public void setProduct_id(String product_id) { this.product_id = product_id; }
    public String getRole_id() { return role_id; }
    public void setRole_id(String role_id) { this.role_id = role_id; }
    public String getRole_name() { return role_name; }
    public void setRole_name(String role_name) { this.role_name = role_name; }
    /** The game zone id. */
    public String getCpsid() { return cpsid; }
    public void setCpsid(String cpsid) { this.cpsid = cpsid; }
    /**
     * There is no getter for server_name; toString is the only method in this class that reads it.
     */
    public void setServer_name(String server_name) { this.server_name = server_name; }
    public String getExtension() { return extension; }
    public void setExtension(String extension) { this.extension = extension; }

    /**
     * Returns exactly toString, so both give the same PayData{...} text, with unset fields shown
     * as null.
     */
    public String cosumerDataToString() {
        return toString();
    }

    @Override
    public String toString() {
        return "PayData{product_id=" + product_id + ", role_id=" + role_id + ", role_name=" + role_name
                + ", cpsid=" + cpsid + ", server_name=" + server_name + ", extension=" + extension + "}";
    }
}
