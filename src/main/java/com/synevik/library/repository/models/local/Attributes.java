/*
 * Holds the device and install details sent to the server as a plain bean that Gson reads and
 * writes by field, each private field carrying its JSON key in @SerializedName and exposed through
 * a getter and setter. A Device holds one of these, and NDeviceAttributes places it in the device
 * payload. Unset string fields stay null, which default Gson output leaves out of the JSON, while
 * the unset numeric fields stay 0.
 */
package com.synevik.library.repository.models.local;

import com.google.gson.annotations.SerializedName;

/**
 * What the server is told about this device and app install.
 */
public class Attributes {
    @SerializedName("fcmToken")
    private String fcmToken;
    @SerializedName("codeVersion")
    private String codeVersion;
    @SerializedName("sdkVersion")
    private String sdkVersion;
    @SerializedName("manufacturer")
    private String manufacturer;
    /**
     * A primitive int, so an unset count is written as 0 instead of being left out like the string
     * fields.
     */
    @SerializedName("launchCount")
    private int launchCount;
    @SerializedName("osTimeZone")
    private String osTimeZone;
    @SerializedName("osModel")
    private String osModel;
    @SerializedName("osLocale")
    private String osLocale;
    @SerializedName("osVersion")
    private String osVersion;
    @SerializedName("osConnection")
    private String osConnection;
    /**
     * A primitive long, so, like launchCount, it is always written, as 0 when never set.
     */
    @SerializedName("availableMemory")
    private long availableMemory;

    /**
     * Setters store the value as given with no checks, so null strings are accepted.
     */
    public String getFcmToken() { return fcmToken; }
    public void setFcmToken(String value) { fcmToken = value; }
    public String getCodeVersion() { return codeVersion; }
    public void setCodeVersion(String value) { codeVersion = value; }
    public String getSdkVersion() { return sdkVersion; }
    public void setSdkVersion(String value) { sdkVersion = value; }
    public String getManufacturer() { return manufacturer; }
    public void setManufacturer(String value) { manufacturer = value; }
    public int getLaunchCount() { return launchCount; }
    public void setLaunchCount(int value) { launchCount = value; }
    public String getOsTimeZone() { return osTimeZone; }
    public void setOsTimeZone(String value) { osTimeZone = value; }
    public String getOsModel() { return osModel; }
    public void setOsModel(String value) { osModel = value; }
    public String getOsLocale() { return osLocale; }
    public void setOsLocale(String value) { osLocale = value; }
    public String getOsVersion() { return osVersion; }
    public void setOsVersion(String value) { osVersion = value; }
    public String getOsConnection() { return osConnection; }
    public void setOsConnection(String value) { osConnection = value; }
    public long getAvailableMemory() { return availableMemory; }
    public void setAvailableMemory(long value) { availableMemory = value; }
}
