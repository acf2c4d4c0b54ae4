/*
 * Carries a device description as nine String values (screen size, MAC, SDK version, CPU, network
 * type, IP, carrier and RAM), each set and read through its own accessor. All values start as
 * empty strings, so a getter returns null only if a setter was given null.
 */
package com.prinodor.geographersdiwwk.alarmedntity;

import java.io.Serializable;

/**
 * Implements Serializable without declaring a serialVersionUID, so the JVM computes one from the
 * class shape; adding or renaming a field changes it and stops older serialized instances from
 * being read back.
 */
public class DeviceInfo2 implements Serializable {
    private String screen_width = "";//屏幕宽度
    private String screen_height = "";//屏幕高度
    private String mac = "";//mac地址
    private String sdk_veriosn = "";//sdk版本
    private String cpu = "";//cpu型号
    private String network_type = "";//网络类型
    private String ip = "";//ip地址
    private String device_carrier = "";//设备运营商
    private String ram = "";//设备运存

    public String getCpu() {
        return cpu;
    }

    public String getDevice_carrier() {
        return device_carrier;
    }

    public String getIp() {
        return ip;
    }

    public String getMac() {
        return mac;
    }

    public String getNetwork_type() {
        return network_type;
    }

    public String getRam() {
        return ram;
    }

    public String getScreen_height() {
        return screen_height;
    }

    public String getScreen_width() {
        return screen_width;
    }

    public void setCpu(String cpu) {
        this.cpu = cpu;
    }

    public void setDevice_carrier(String device_carrier) {
        this.device_carrier = device_carrier;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setNetwork_type(String network_type) {
        this.network_type = network_type;
    }

    public void setRam(String ram) {
        this.ram = ram;
    }

    public void setScreen_height(String screen_height) {
        this.screen_height = screen_height;
    }

    public void setScreen_width(String screen_width) {
        this.screen_width = screen_width;
    }
}
