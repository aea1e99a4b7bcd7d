/*
 * Holds the identity that service and transaction records share: content type, descriptor,
 * application name, host, a period key and level, and the period start time. The name setters
 * truncate and lowercase their input and keep the original case as a display name. The host is
 * filled from PHMartCommon when it is absent. getKey joins the normalised fields into one
 * pipe-separated string, and the three output methods supply the leading part of each subclass's
 * text, CSV and XML.
 */
package com.selririx.west.contenttech.phmart.dao;

import com.selririx.west.contenttech.phmart.PHMartCommon;

import java.util.Collection;

/**
 * Encapsulates all of the base query information for both services and
 * transactions
 */
public abstract class PHMartVO{

    private String key;
    private String appName = "AppName";
    private String descriptor = "Discriptor";
    private String contentType = "ContentType";
    /**
     * Null until it is set or first read; getHost then resolves it through phCommon.
     */
    private String host;
    /**
     * This default keeps its mixed case, while any value passed to setPerLevel is lowercased.
     */
    private String perLevel = "5-Minute";
    private long perKey = 0;
    private String descriptorDisplayName = "DescriptorDisplayName";
    private String appDisplayName = "AppDisplayName";
    private String contentDisplayName = "ContentDisplayName";

    private long startTime = 0;
    PHMartCommon phCommon;


    public PHMartVO() {
    // Each instance creates its own PHMartCommon, which setHost uses to look up a default host.
    phCommon = new PHMartCommon();
  }

    public String getAppName() {
        return this.appName;
    }

    public void setAppName(String appName) {
    // A null name is ignored and the previous name kept; longer names are cut to 40 characters,
    // e.g. "Billing" gives display name "Billing" and name "billing".
    if (appName != null){
      if (appName.length() > 40)
      appName = appName.substring(0,40);
      // Overwrites any display name set before, so setAppDisplayName must come after this call to
      // keep a custom value.
      this.appDisplayName = appName;
      this.appName = appName.toLowerCase();
    }
    }

    public String getContentType() {
        return this.contentType;
    }

    public void setContentType(String contentType) {
    if (contentType != null){
      if (contentType.length() > 40)
      contentType = contentType.substring(0,40);
      this.contentDisplayName = contentType;
      this.contentType = contentType.toLowerCase();
    }
    }

    public String getDescriptor() {
        return this.descriptor;
    }

    public void setDescriptor(String descriptor) {
    if (descriptor != null){
      if (descriptor.length() > 40)
      descriptor = descriptor.substring(0,40);
      this.descriptorDisplayName=descriptor;
      this.descriptor = descriptor.toLowerCase();
    }
    }

    public String getHost() {
    // An empty or unset host is replaced by the phCommon default, so this getter can change state.
    if ((host == null)|| (host.length() == 0))
      this.setHost(null);
        return this.host;
    }

    public void setHost(String host) {
        if (host == null) { // retrieve it from phCommon
           host = phCommon.getAppHost();
    }
      // Only the part before the first dot is kept, e.g. "Web01.example.com" becomes "web01"; a
      // dot at index 0 is left alone, since indexOf then returns 0.
      if (host.indexOf(".")>0){
      host = host.substring(0,host.indexOf("."));
      }
      // The host is cut to 32 characters before it is lowercased.
      if (host.length()>32)
      host = host.substring(0,32);
        this.host = host.toLowerCase();
    }

    /**
     * e.g. content type "docs", descriptor "search", application "billing", host "web01" and
     * perKey 0 give "docs|search|billing|web01|0".
     */
    public String getKey() {
      // The key is recomputed on every call, so a value passed to setKey is replaced here. The
      // host is read through getHost, so an unset host is filled in as it is for the output methods.
      this.key = contentType + "|" + descriptor + "|" + appName + "|" + this.getHost() + "|"+ perKey;
        return this.key;
    }

    protected void setKey(String key) {
      // A null key is ignored, and any stored value lasts only until the next getKey call.
      if (key != null)
        this.key = key;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getPerKey() {
        return this.perKey;
    }

    public void setPerKey(long perKey) {
        this.perKey = perKey;
    }

    public String getPerLevel() {
        return this.perLevel;
    }

    public void setPerLevel(String perLevel) {
      // Requires a non-null level; values over 10 characters are cut, e.g. "5-Minute" fits and is
      // stored as "5-minute".
      if (perLevel.length()>10)
      perLevel=perLevel.substring(0,10);
        this.perLevel = perLevel.toLowerCase();
    }

    public void clearValues(){
   // Only the start time is reset; identity fields are kept so subclasses can reuse the instance
   // after zeroing their counters.
   this.startTime=0;
 }

 public String getAppDisplayName(){
   return this.appDisplayName;
 }

 public String getContentDisplayName(){
   return this.contentDisplayName;
 }

 public String getDescriptorDisplayName(){
   return this.descriptorDisplayName;
 }

 /**
  * The last line has no trailing newline, so text appended by a subclass follows the start time
  * directly.
  */
 public String toString(){
    StringBuffer output = new StringBuffer();
    output.append("Content Type=" + this.getContentType() + "\n");
    output.append("Content Display Name=" + this.getContentDisplayName() + "\n");
    output.append("Descriptor=" + this.getDescriptor() + "\n");
    output.append("Descriptor Display Name=" + this.getDescriptorDisplayName() + "\n");
    output.append("Per Key=" + this.getPerKey() + "\n");
    output.append("Per Level=" + this.getPerLevel() + "\n");
    output.append("Application Name=" + this.getAppName() + "\n");
    output.append("Application Display Name=" + this.getAppDisplayName() + "\n");
    output.append("Host=" + this.getHost() + "\n");
    output.append("Begin Period=" + this.getStartTime());
    return output.toString();
  }

  /**
   * Six columns: content type, descriptor, perKey, perLevel, application name and host; display
   * names and the start time are not written.
   */
  public String toCSVString(){
    StringBuffer output = new StringBuffer();
    output.append(this.getContentType());
    output.append("," + this.getDescriptor());
    output.append("," + this.getPerKey());
    output.append("," + this.getPerLevel());
    output.append("," + this.getAppName());
    output.append("," + this.getHost());
    return output.toString();
  }

  /**
   * Produces elements without a root or declaration; each subclass wraps them in its own root
   * element.
   */
  public String toXMLString(){
   StringBuffer output = new StringBuffer();
   output.append("<type>" + this.getContentType() + "</type>");
   output.append("<descriptor>" + this.getDescriptor() + "</descriptor>");
   output.append("<perkey>" + this.getPerKey() + "</perkey>");
   output.append("<perlevel>" +this.getPerLevel() + "</perlevel>");
   output.append("<appname>" + this.getAppName() + "</appname>");
   output.append("<host>" + this.getHost() + "</host>");
   return output.toString();
 }

 public abstract Object clone() throws CloneNotSupportedException;

   // adds the counters of every VO in the collection to this one
   public abstract void addVOs(Collection VOCollection);

 /**
  * Stored as given; setAppName overwrites this value, so call this afterwards.
  */
 public void setAppDisplayName(String appDisName) {
     this.appDisplayName=appDisName;
 }

 public void setContentDisplayName(String conDisName) {
   this.contentDisplayName=conDisName;
 }

 public void setDescriptorDisplayName(String desDisName) {
   this.descriptorDisplayName=desDisName;
 }

}
